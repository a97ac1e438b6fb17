/*
 * Reuses the approver picker of TxlShenpiActivity but, instead of filling WorkIssuedActivity's
 * lists, sends the choice straight to the server as action saveWorkApproveInfo on a worker thread.
 * The reply goes into the inherited bean and is reported through handler2, apart from the parent's
 * handler that loads the list. Only a reply with code "1" closes the screen; other codes and
 * exceptions show a toast and keep the choice on screen.
 */
package com.lee.privatecustom.activity;

import android.os.Handler;
import android.os.Message;

import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Passes a work approval on: sends the reply in extra "wcontent" to the approval in extra "id"
 * together with the people chosen here.
 */
public class TxlShenpiSendActivity extends TxlShenpiActivity {

	@Override
	protected void onChosen(final List<String> ids, final List<String> names) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// Each id is followed by ';', e.g. ids 3 and 7 give "3;7;"; no choice gives an
					// empty string, and names are joined the same way.
					String users = "";
					for (String string : ids) {
						users = users + string + ";";
					}
					String usersname = "";
					for (String string : names) {
						usersname = usersname + string + ";";
					}
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "saveWorkApproveInfo"));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					// The same approval id from the extra is sent both as id and as wid.
					param.add(new BasicNameValuePair("id", getIntent().getStringExtra("id")));
					param.add(new BasicNameValuePair("wid", getIntent().getStringExtra("id")));
					param.add(new BasicNameValuePair("wcontent", getIntent().getStringExtra("wcontent")));
					param.add(new BasicNameValuePair("users", users));
					param.add(new BasicNameValuePair("usersname", usersname));
					String json = HttpUtil.HttpResquest(Constant.BJURL, param);
					bean = GsonUtil.getObject(json, HttpResponseBean.class);
					if (bean.getCode().equals("1")) {
						handler2.sendEmptyMessage(200);
					} else {
						handler2.sendEmptyMessage(201);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler2.sendEmptyMessage(400);
				}
			}
		});
		thread.start();
	}

	/**
	 * A second handler keeps this send's 200/201/400 messages apart from the parent's list-loading
	 * messages, which use the same codes.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				showToast("转发成功");
				finish();
				break;
			case 201:
				showToast(bean.getDescription());
				break;
			case 400:
				showToast("网络连接失败");
				break;
			}
		}
	};
}
