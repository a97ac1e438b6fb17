// Stand-in for the Umeng share SDK's image of a share (the share service can't be had).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	public UMImage(Context context, String url) {
	}
}
