/*
 * Wraps android.util.Log, logging every message under the single tag LogUtils with the caller's
 * tag prefixed before an arrow.
 */
package com.lee.privatecustom.utils;

import android.util.Log;

public class LogUtils {
	
	private final static String TAG = "LogUtils";
	/**
	 * A compile-time constant, so setting it false lets the compiler drop every logging branch.
	 */
	private final static boolean LOGGER = true;
	
	public static void v(String tag, String msg) {
		if(LOGGER)
			Log.v(TAG, tag + "-->" + msg);
	}
	
	public static void d(String tag, String msg) {
		if(LOGGER)
			Log.d(TAG, tag + "-->" + msg);
	}
	
	public static void i(String tag, String msg) {
		if(LOGGER)
			Log.i(TAG, tag + "-->" + msg);
	}
	
	public static void w(String tag, String msg) {
		if(LOGGER)
			Log.w(TAG, tag + "-->" + msg);
	}
	
	public static void e(String tag, String msg) {
		if(LOGGER)
			Log.e(TAG, tag + "-->" + msg);
	}
	
	public static void e(String tag, String msg, Throwable tr) {
		if(LOGGER)
			Log.e(TAG, tag + "-->" + msg, tr);
	}
	
}
