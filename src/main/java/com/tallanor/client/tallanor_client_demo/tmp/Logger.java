package com.tallanor.client.tallanor_client_demo.tmp;

import android.util.Log;

/**
 * Log output of the chat bar.
 */
public class Logger {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
