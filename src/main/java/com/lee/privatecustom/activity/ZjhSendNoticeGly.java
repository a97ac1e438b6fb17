/*
 * Collects a week plan name and one text for each of the seven days, then posts them with the
 * saveGzap action. When started with a serialized ZhouJhBean in the "bean" extra, findView fills
 * the form from it and the request also carries that bean's id; without it no id is sent. Sending
 * takes the same path as the five-day form: a progress dialog, a worker thread that posts the
 * request and stores the parsed reply in bean, then message 200 or 201 to handler, which dismisses
 * the dialog and shows the outcome. idsList is a public static list created in onCreate and set to
 * null in onDestroy.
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
import com.lee.privatecustom.bean.ZhouJhBean;
import com.lee.privatecustom.utils.DialogUtil;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// 管理员发送周计划
public class ZjhSendNoticeGly extends Activity implements View.OnClickListener {
	private ImageView ivBack;
	TextView tvSend;
	public static List<String> idsList;
	private ProgressDialog progressDialog;
	private EditText name, editText1, editText2, editText3, editText4,
			editText5, editText6, editText7;
	/**
	 * Null unless the launching intent carried a ZhouJhBean under "bean"; findView reads it to
	 * prefill the form, and the send thread reads it for the id.
	 */
	ZhouJhBean zhouJhBean = null;

	private HttpResponseBean bean;
	/**
	 * Created on the main thread, so handleMessage runs there. Message 200 means bean holds a
	 * parsed reply, 201 means the request failed or gave nothing parseable; each of these branches
	 * dismisses the dialog.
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
							ZjhSendNoticeGly.this, "成功");
				} else {
					DialogUtil.getInstance().showSimpleDialog(
							ZjhSendNoticeGly.this, bean.getDescription());
				}
				break;
			// 网络连接失败
			case 201:
				DialogUtil.getInstance().showSimpleDialog(ZjhSendNoticeGly.this,
						"连接网络失败");
				progressDialog.dismiss();
				break;
			// 请选择接受人员
			case 202:
				DialogUtil.getInstance().showSimpleDialog(ZjhSendNoticeGly.this,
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
		setContentView(R.layout.zjh_send_notice_gly);
		// Created again on each onCreate, so because the field is static, ids left from an earlier
		// instance are dropped.
		idsList = new ArrayList<String>();
		// Must be read before findView, which uses it to prefill the fields.
		zhouJhBean = (ZhouJhBean) getIntent().getSerializableExtra("bean");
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
		editText6 = (EditText) findViewById(R.id.editText6);
		editText7 = (EditText) findViewById(R.id.editText7);
		ivBack.setOnClickListener(this);
		tvSend.setOnClickListener(this);
		// Fills the form only; the user can change any field before sending, and the edited texts
		// are what get sent.
		if (zhouJhBean != null) {
			name.setText(zhouJhBean.getName());
			editText1.setText(zhouJhBean.getMonday());
			editText2.setText(zhouJhBean.getTuesday());
			editText3.setText(zhouJhBean.getWednesday());
			editText4.setText(zhouJhBean.getThursday());
			editText5.setText(zhouJhBean.getFriday());
			editText6.setText(zhouJhBean.getSaturday());
			editText7.setText(zhouJhBean.getSunday());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			ZjhSendNoticeGly.this.finish();
			break;
		case R.id.right_img:
			// Each tap starts a new thread and a new dialog, and progressDialog then refers to the
			// newest one.
			progressDialog = ProgressDialog.show(ZjhSendNoticeGly.this, "提示框",
					"发布中,请稍候……");
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Every field is sent as typed, empty strings included; nothing is checked
					// before the request.
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "saveGzap"));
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
					param.add(new BasicNameValuePair("saturday", editText6
							.getText().toString()));
					param.add(new BasicNameValuePair("sunday", editText7
							.getText().toString()));
					// The id is added only when a bean was passed in, so the request names that
					// plan's id; a form opened without one sends no id parameter.
					if (zhouJhBean != null) {
						param.add(new BasicNameValuePair("id", zhouJhBean
								.getId()));
					}
					try {
						String json = HttpUtil.HttpResquest(Constant.BJURL,
								param);
						// bean is assigned before the message goes out, so case 200 can read its
						// code and description.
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
			Intent intent = new Intent(ZjhSendNoticeGly.this,
					TxlBanJiActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
