/*
 * Binds the push channel to the logged-in account on each broadcast. When AppApplication.channelId
 * holds a token, a worker thread posts an "sso" login with the stored user name, id, password,
 * channel id and device type "3". A reply with code "1" cancels the alarm that targets this
 * receiver, which stops further binding attempts. Without a token, nothing is sent and the alarm
 * is left in place, so a later broadcast can try again.
 */
package com.lee.privatecustom.server;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class alarmreceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		System.out.println("AppApplication.channelId========="+AppApplication.channelId);
		if(AppApplication.channelId!=null && !AppApplication.channelId.equals("")){
			// The login is a network call, so it runs off the main thread. Errors, including an
			// unparsable reply, are only printed, and the alarm then stays.
			Thread thread = new Thread(new Runnable() {
				public void run() {
					try {
						List<NameValuePair> param = new ArrayList<NameValuePair>();
						param.add(new BasicNameValuePair("action", "sso"));
						param.add(new BasicNameValuePair("username",AppApplication.userId));
						param.add(new BasicNameValuePair("userId", AppApplication.id));
						param.add(new BasicNameValuePair("channelId", AppApplication.channelId));
						param.add(new BasicNameValuePair("password", AppApplication.password));
						param.add(new BasicNameValuePair("deviceType", "3"));

						String json = HttpUtil.HttpResquest(Constant.LOGINURL, param);
						System.out.println(json);

						HttpResponseBean bean = GsonUtil.getObject(json,HttpResponseBean.class);
						if (bean.getCode().equals("1")) {
							System.out.println("\u7ed1\u5b9a\u6210\u529f="+json);
							cancle(context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			thread.start();
		}
		
	}
	
	 /**
	  * AlarmManager.cancel removes alarms whose intent matches this one. The match is on the same
	  * target receiver, and the PendingIntent also uses request code 0.
	  */
	 private void cancle(Context context){
         AlarmManager manager=(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
         Intent intent=new Intent(context,alarmreceiver.class);
         PendingIntent sender=PendingIntent.getBroadcast(context.getApplicationContext(), 0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
         manager.cancel(sender);
     }
}
