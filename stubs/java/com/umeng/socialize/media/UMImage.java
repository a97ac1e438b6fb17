// Stand-in for the Umeng share SDK (see ShareAction): a shared picture, by its address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}
}
