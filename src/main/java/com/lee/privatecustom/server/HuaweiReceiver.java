/*
 * Receives push-agent callbacks. onToken stores the token as AppApplication.channelId and
 * registers it with the server on a worker thread as "savePush", sending the user id, the token,
 * type "hw" and the device brand. onPushMsg only logs the message decoded as UTF-8. When a
 * notification is opened or its button is clicked, onEvent removes that notification and starts
 * LoginSelectActivity with the push extras. Every event is then passed to the base class.
 */
package com.lee.privatecustom.server;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.LoginSelectActivity;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HuaweiReceiver extends PushEventReceiver {

	@Override
	public void onToken(Context context, String token, Bundle extras) {
		// Used only in the log line below.
		String belongId = extras.getString("belongId");
		// the push token is the channel that alarmreceiver binds to the account
		AppApplication.channelId = token;
		String content = "\u83b7\u53d6token\u548cbelongId\u6210\u529f\uff0ctoken = " + token + ",belongId = " + belongId;
		
	    // Network calls are not allowed on the main thread, so the request runs on its own thread.
	    // Failures are only printed.
	    Thread thread = new Thread(new Runnable() {
	  	   public void run() {
	  		 try {
	  			   List<NameValuePair> param = new ArrayList<NameValuePair>();
	  			   param.add(new BasicNameValuePair("action", "savePush"));
	  			   param.add(new BasicNameValuePair("userId", AppApplication.userId));
	  			   param.add(new BasicNameValuePair("deviceId", token));
	  			   param.add(new BasicNameValuePair("pushType", "hw"));
	  			   param.add(new BasicNameValuePair("deviceNo", Build.BRAND));
	  				String json = HttpUtil.HttpResquest(Constant.BJURL ,param);
	  				System.out.println(json);
					HttpResponseBean bean = GsonUtil.getObject(json,HttpResponseBean.class);
					bean.getCode().equals("1");
	  		 } catch (Exception e) {
	  			 e.printStackTrace();
	  		 }
	  	   }
	     });
	     thread.start();
		Log.d("HuaWeiReceiver", content);
	}

	@Override
	public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
		try {
			String content = "\u6536\u5230\u4e00\u6761Push\u6d88\u606f\uff1a " + new String(msg, "UTF-8");
			Log.d("HuaWeiReceiver", content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
	     if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
	         // Falls back to 0 when the extra is absent, and 0 skips the cancel.
	         int notifyId = extras.getInt("pushNotifyId", 0);
	         if (0 != notifyId) {
	             NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	             manager.cancel(notifyId);
	         }
	         String content = "\u6536\u5230\u901a\u77e5\u9644\u52a0\u6d88\u606f\uff1a ";    
	         content = content + extras.getString("pushMsg");
	         Intent intent = new Intent(context, LoginSelectActivity.class);
	         // Needed to start an activity from a receiver's non-activity context.
	         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	         // Forwards all push extras, including "pushMsg", to the opened activity.
	         intent.putExtras(extras);
	         intent.toUri(Intent.URI_INTENT_SCHEME);
	         context.getApplicationContext().startActivity(intent);
	     } else if (PushReceiver.Event.PLUGINRSP.equals(event)) {
	        extras.getInt("reportType", -1);
	        extras.getBoolean("isReportSuccess", false);
	    }    
	    // Called after the local handling so the base class still sees each event.
	    super.onEvent(context, event, extras);
	}
}
