// Stand-in for the RongCloud IM kit, which can't be had here: there is no IM server to reach. A connect with a
// token is taken as made (without one it reports that the network is unavailable); a conversation opens the
// app's conversation screen through its rong:// address, whose ConversationFragment tells that chat is unavailable.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongIM {
	private static final RongIM instance = new RongIM();

	public static RongIM getInstance() {
		return instance;
	}

	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		if (token == null || token.length() == 0) {
			callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
		} else {
			callback.onSuccess(token);
		}
	}

	public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
		Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
				.appendPath(type.getName()).appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName()));
	}
}
