// Stand-in for the Huawei push SDK's PushReceiver (the SDK and its push service can't be had): only the events the app checks.
package com.huawei.android.pushagent;

public class PushReceiver {

	public enum Event {
		NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
	}
}
