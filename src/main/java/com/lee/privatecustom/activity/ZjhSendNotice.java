/*
 * Collects a week plan name and one text for each weekday from Monday to Friday, then posts them
 * to the server with the saveWeekPlan action. Tapping the send button shows a progress dialog,
 * then a worker thread sends the request and stores the parsed reply in bean before posting
 * message 200, or 201 when the reply does not parse or the request throws. handler was created on
 * the main thread, so its handleMessage runs there; it dismisses the dialog and shows the result.
 * idsList is a public static list created in onCreate and set to null in onDestroy.
 */
package com.lee.privatecustom.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.DialogUtil;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// 发送周计划
public class ZjhSendNotice extends Activity implements View.OnClickListener {
	private ImageView ivBack;
	TextView tvSend;
	public static List<String> idsList;
	private ProgressDialog progressDialog;
	private EditText name, editText1, editText2, editText3, editText4,
			editText5;

	private HttpResponseBean bean;
	/**
	 * Message codes: 200 means bean holds a parsed reply, 201 means the request failed or gave
	 * nothing parseable; each of these branches dismisses the dialog.
	 */
	Handler handler = new Handler() {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 成功数据
			case 200:
				progressDialog.dismiss();
				// A code of "1" means success. Otherwise the server's description is shown.
				if ("1".equals(bean.getCode())) {
					DialogUtil.getInstance().showSimpleDialog(
							ZjhSendNotice.this, "成功");
				} else {
					DialogUtil.getInstance().showSimpleDialog(
							ZjhSendNotice.this, bean.getDescription());
				}
				break;
			// 网络连接失败
			case 201:
				DialogUtil.getInstance().showSimpleDialog(ZjhSendNotice.this,
						"连接网络失败");
				progressDialog.dismiss();
				break;
			// 请选择接受人员
			case 202:
				DialogUtil.getInstance().showSimpleDialog(ZjhSendNotice.this,
						"请选择要发送人员");
				progressDialog.dismiss();
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zjh_send_notice);
		// Created again on each onCreate, so because the field is static, ids left from an earlier
		// instance are dropped.
		idsList = new ArrayList<String>();
		findView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (idsList != null) {
			idsList = null;
		}
	}

	private void findView() {
		ivBack = (ImageView) findViewById(R.id.back_img);
		tvSend = (TextView) findViewById(R.id.right_img);

		name = (EditText) findViewById(R.id.name);
		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
		editText3 = (EditText) findViewById(R.id.editText3);
		editText4 = (EditText) findViewById(R.id.editText4);
		editText5 = (EditText) findViewById(R.id.editText5);
		ivBack.setOnClickListener(this);
		tvSend.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			ZjhSendNotice.this.finish();
			break;
		case R.id.right_img:
			// Each tap starts a new thread and a new dialog, and progressDialog then refers to the
			// newest one.
			progressDialog = ProgressDialog.show(ZjhSendNotice.this, "提示框",
					"发布中,请稍候……");
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Every field is sent as typed, empty strings included; nothing is checked
					// before the request.
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "saveWeekPlan"));
					param.add(new BasicNameValuePair("userId",
							AppApplication.userId));
					param.add(new BasicNameValuePair("name", name.getText()
							.toString()));
					param.add(new BasicNameValuePair("monday", editText1
							.getText().toString()));
					param.add(new BasicNameValuePair("tuesday", editText2
							.getText().toString()));
					param.add(new BasicNameValuePair("wednesday", editText3
							.getText().toString()));
					param.add(new BasicNameValuePair("thursday", editText4
							.getText().toString()));
					param.add(new BasicNameValuePair("friday", editText5
							.getText().toString()));
					try {
						String json = HttpUtil.HttpResquest(Constant.BJURL,
								param);
						// bean is assigned before the message goes out, so the handler reads this
						// reply when it handles 200.
						bean = GsonUtil.getObject(json,
								HttpResponseBean.class);
						// A null parse result is reported the same way as a failed connection, as
						// message 201.
						handler.sendEmptyMessage(bean != null ? 200 : 201);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(201);
					}

				}
			});
			thread.start();
			break;

		case R.id.add:
			Intent intent = new Intent(ZjhSendNotice.this,
					TxlBanJiActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
