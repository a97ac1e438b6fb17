// Stand-in for the Umeng share SDK's share callback (the share service can't be had).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
	void onStart(SHARE_MEDIA media);

	void onResult(SHARE_MEDIA media);

	void onError(SHARE_MEDIA media, Throwable t);

	void onCancel(SHARE_MEDIA media);
}
