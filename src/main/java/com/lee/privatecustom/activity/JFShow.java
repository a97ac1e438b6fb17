/*
 * Fetches one value for the current user with action "jf" and role "js" and shows it as an
 * InformationItem added to the page layout. onCreate starts the worker thread and then calls
 * initview, which finds the layout. The handler runs on the main thread only after onCreate
 * returns, so layout is already set when it handles 200. The worker stores the response in bean
 * and the value in jf before it signals.
 */
package com.lee.privatecustom.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lee.privatecustom.R;
import com.lee.privatecustom.app.AppConfig;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;
import com.lee.privatecustom.view.InformationItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class JFShow extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private LinearLayout layout;
	private String jf = "";
	private HttpResponseBean bean;
	private ProgressDialog progressDialog;
	/**
	 * Each 200 adds one more item to the layout. 201 shows the server's description and 400 shows
	 * a fixed message.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				layout.addView(getInformationItem(jf));
				break;
			case 201:
				Toast.makeText(JFShow.this, bean.getDescription(),
						Toast.LENGTH_LONG).show();
				break;
			case 400:
				Toast.makeText(JFShow.this, "网络连接失败", Toast.LENGTH_LONG)
						.show();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jf_show);
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "jf"));
					param.add(new BasicNameValuePair("role", "js"));
					param.add(new BasicNameValuePair("userId",
							AppApplication.userId));
					String json = HttpUtil.HttpResquest(Constant.BJURL, param);
					System.out.println(json);
					bean = GsonUtil.getObject(json,
							HttpResponseBean.class);
					// Only the code "1" counts as success, and the data string is shown as it is.
					// Any exception, including a missing bean or code, leads to 400.
					if (bean.getCode().equals("1")) {
						jf = bean.getData();
						handler.sendEmptyMessage(200);
					} else {
						handler.sendEmptyMessage(201);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(400);
				}
			}
		});
		thread.start();
		initview();
	}

	private void initview() {
		back = (ImageView) findViewById(R.id.back_img);
		back.setOnClickListener(this);
		layout = (LinearLayout) findViewById(R.id.linearLayout);
		AppConfig.getInstance(this).getUserBean();
	}

	/**
	 * Wraps the given text in a new InformationItem tied to this activity.
	 */
	private InformationItem getInformationItem(String str) {
		return new InformationItem(this, str);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;

		default:
			break;
		}
	}
}
