/*
 * On any broadcast it receives, logs and shows a long toast, then starts two services: the
 * lock-screen service and the update service, which in turn launches its four worker threads.
 */
package com.lee.privatecustom.smartlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lee.privatecustom.service.AFileUpdateService;

public class BootReceiver extends BroadcastReceiver {

	public BootReceiver() {
	}
	public void onReceive(Context context, Intent intent) {
		Log.i("tag","开机启动锁屏");
		Toast.makeText(context, "开机启动锁屏", Toast.LENGTH_LONG).show();
		// Each service is started with its own explicit intent, naming the class directly.
		Intent smartLockIntent = new Intent();
		smartLockIntent.setClass(context, ZdLockService.class);
		context.startService(smartLockIntent);
		Intent aFileServiceIntent = new Intent();
		aFileServiceIntent.setClass(context, AFileUpdateService.class);
		context.startService(aFileServiceIntent);
	}
}
