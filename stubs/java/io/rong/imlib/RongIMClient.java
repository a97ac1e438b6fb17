// Stand-in for the RongCloud IM client library, which can't be had here: only the connect
// callback and its error code that the app's code names.
package io.rong.imlib;

public class RongIMClient {

	public enum ErrorCode {
		RC_NET_UNAVAILABLE
	}

	public static abstract class ConnectCallback {

		public abstract void onTokenIncorrect();

		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);
	}
}
