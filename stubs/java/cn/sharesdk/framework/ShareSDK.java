// Stand-in for ShareSDK, which can't be had here: there is no share service, so starting it does nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
