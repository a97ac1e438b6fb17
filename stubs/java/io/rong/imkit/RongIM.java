// Stand-in for the RongCloud IM kit, which can't be had here: there is no IM server to reach, so a
// connect always reports that the network is unavailable.
package io.rong.imkit;

import io.rong.imlib.RongIMClient;

public class RongIM {

	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
	}
}
