// Stand-in for the JPush push SDK, which can't be had here: there is no push service, so the
// lifecycle hooks the screens call do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
