package com.tallanor.client.tallanor_client_demo.tmp;

import com.tallanor.client.model.ClientModel;

/**
 * The demo's step log: each step and the SDK's last error, written to the log.
 */
public class UpdateLog {

	public static void updateI(String tag, String msg) {
		Logger.i(tag, msg);
	}

	public static void updateLastError(String tag) {
		updateI(tag, "errcode=" + ClientModel.getClientModel().mLastErrorCode + " errdesc="
				+ ClientModel.getClientModel().mLastErrorDesc);
	}

	public static void clean(String tag) {
		updateI(tag, "----------");
	}
}
