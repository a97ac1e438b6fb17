/*
 * Implements the SDK's callback interface by writing each report as one line of the demo log under
 * a shared tag. Only the scalar fields are kept.
 */
package com.tallanor.client.tallanor_client_demo;

import com.tallanor.client.sdk.AYClientSDKCallBack;
import com.tallanor.client.tallanor_client_demo.tmp.UpdateLog;

/**
 * Writes the camera cloud SDK's status and play-state reports to the demo's log.
 */
public class AYClientSDKCallBackHandle implements AYClientSDKCallBack {

	private static final String TAG = "__AYClientSDKCallBack";

	@Override
	public void OnStatusMsg(int iCode, String pMessage) {
		UpdateLog.updateI(TAG, "status " + iCode + ": " + pMessage);
	}

	@Override
	public void OnRecvOEMData(byte[] pOutData, int iLength) {
		// Only the length is logged; the data bytes are never read.
		UpdateLog.updateI(TAG, "oem data " + iLength);
	}

	@Override
	public void OnNvrHistoryList(String pVideoVoucher, int iChannelId, int iResult, int iCount, int[] iStartTime,
			int[] iEndTime) {
		// The start and end time arrays are not logged, only their count.
		UpdateLog.updateI(TAG, "history channel " + iChannelId + " result " + iResult + " count " + iCount);
	}

	@Override
	public void OnPlaystateChange(String token, int iChannel, int type, int code, String pAdditonal) {
		UpdateLog.updateI(TAG, "play channel " + iChannel + " type " + type + " code " + code);
	}
}
