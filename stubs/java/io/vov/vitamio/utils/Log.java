// Stand-in for the Vitamio player library's log (io.vov.vitamio.utils), which can't be had: hands on to Android's log.
package io.vov.vitamio.utils;

public class Log {

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
