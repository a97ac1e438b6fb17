// Stand-in for the Vitamio player library (its native decoders can't be had): there is nothing to unpack.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

	public static boolean isInitialized(Context context) {
		return true;
	}
}
