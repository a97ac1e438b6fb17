// Stand-in for the RongCloud IM client library (see io.rong.imkit.RongIM): a chat user as the app describes one.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
	private final String userId;
	private final String name;
	private final Uri portraitUri;

	public UserInfo(String userId, String name, Uri portraitUri) {
		this.userId = userId;
		this.name = name;
		this.portraitUri = portraitUri;
	}
}
