// Stand-in for the Umeng share SDK, which can't be had here: there is no share service to reach, so
// opening the share panel tells the user that sharing is unavailable and reports the cancel.
package com.umeng.socialize;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
	private final Activity activity;
	private UMWeb media;
	private SHARE_MEDIA[] list = new SHARE_MEDIA[0];
	private UMShareListener listener;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction withMedia(UMWeb media) {
		this.media = media;
		return this;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		this.list = list;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public void open() {
		Toast.makeText(activity, "分享不可用：" + (media == null ? "" : media.getTitle()), Toast.LENGTH_SHORT).show();
		if (listener != null && list.length > 0) {
			listener.onCancel(list[0]);
		}
	}
}
