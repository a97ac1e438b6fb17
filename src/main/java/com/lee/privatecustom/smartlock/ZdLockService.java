/*
 * Background service that listens for SCREEN_OFF and starts MainActivitySmartLock when the
 * "smartLockSetSetting" flag in the "setting" preferences is on.
 */
package com.lee.privatecustom.smartlock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;

import com.lee.privatecustom.service.base.BaseService;

/**
 * 锁屏服务: when the screen goes off and the lock is on (SmartLockSetting), shows the lock screen.
 * SCREEN_OFF reaches only receivers registered in code.
 */
public class ZdLockService extends BaseService {

	private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				SharedPreferences sh = getSharedPreferences("setting",
						Activity.MODE_PRIVATE);
				// A missing key counts as true, so the lock shows until the setting is turned off.
				if (sh.getBoolean("smartLockSetSetting", true)) {
					Log.i("ZdLockService", "显示锁屏");
					Intent lockIntent = new Intent(context, MainActivitySmartLock.class);
					// Needed because a Service has no task of its own to start an Activity in.
					lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(lockIntent);
				}
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after killing it, so the receiver
		// is registered again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mScreenOffReceiver);
		super.onDestroy();
	}
}
