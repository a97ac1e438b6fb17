// Stand-in for the Huawei push SDK's PushEventReceiver (the SDK and its push service can't be had): hands each
// push broadcast to its callback: REGISTRATION (extra "device_token") to onToken, RECEIVE (extra "msg") to
// onPushMsg, CLICK to onEvent as a notification opened.
package com.huawei.android.pushagent.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;

public abstract class PushEventReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
		String action = intent.getAction();
		if ("com.huawei.android.push.intent.REGISTRATION".equals(action)) {
			onToken(context, extras.getString("device_token"), extras);
		} else if ("com.huawei.android.push.intent.RECEIVE".equals(action)) {
			onPushMsg(context, extras.getByteArray("msg"), extras);
		} else if ("com.huawei.android.push.intent.CLICK".equals(action)) {
			onEvent(context, PushReceiver.Event.NOTIFICATION_OPENED, extras);
		}
	}

	public void onToken(Context context, String token, Bundle extras) {
	}

	public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
		return false;
	}

	public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
	}
}
