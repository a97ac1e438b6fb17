// Stand-in for the Vitamio player library (io.vov.vitamio), which can't be had: its native decoders are not there.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

	/** Whether the native decoders are unpacked for this app; they never are here. */
	public static boolean isInitialized(Context context) {
		return false;
	}
}
