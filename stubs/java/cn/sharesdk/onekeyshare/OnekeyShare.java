// Stand-in for ShareSDK's one-key share panel, which can't be had here: showing it tells the user that
// sharing is unavailable.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

public class OnekeyShare {
	private String title;

	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String url) {
	}

	public void setText(String text) {
	}

	public void setImageUrl(String url) {
	}

	public void setUrl(String url) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String url) {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void show(Context context) {
		Toast.makeText(context, "分享不可用：" + title, Toast.LENGTH_SHORT).show();
	}
}
