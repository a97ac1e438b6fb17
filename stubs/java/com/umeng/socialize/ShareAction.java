// Stand-in for the Umeng share SDK's ShareAction (the share service can't be had): open() reports to the callback
// that sharing is not available.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

	private SHARE_MEDIA[] displayList = { SHARE_MEDIA.QQ };
	private UMShareListener callback;

	public ShareAction(Activity activity) {
	}

	public ShareAction withMedia(UMWeb web) {
		return this;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		displayList = list;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		callback = listener;
		return this;
	}

	public void open() {
		if (callback != null) {
			callback.onError(displayList[0], new UnsupportedOperationException("分享服务不可用"));
		}
	}
}
