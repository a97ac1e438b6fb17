/*
 * Sets and cancels a repeating wake-up broadcast addressed to this receiver. onReceive fills the
 * AlarmManager and PendingIntent fields, so SetAlarm and CancelAlarm need an earlier onReceive on
 * the same instance. The repeat interval is 10000 ms, which is ten seconds.
 */
package com.lee.privatecustom.server;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmNotifReceiver extends BroadcastReceiver
{ 
	AlarmManager alarmManager;
	PendingIntent pendingIntent;
	Intent intent; 
	@Override 
	public void onReceive(Context context, Intent newIntent) 
	{
		// the intent must exist before the PendingIntent wraps it
		intent = new Intent(context,AlarmNotifReceiver.class);
		pendingIntent = PendingIntent.getBroadcast(context, 0, intent,0);
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE); 
	} 

	public void SetAlarm(Context context) 
	{
		// The first broadcast fires immediately, at the current wall-clock time.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),10000,pendingIntent);
	} 

	public void CancelAlarm(Context context)
	{
		alarmManager.cancel(pendingIntent); 
	} 
}
