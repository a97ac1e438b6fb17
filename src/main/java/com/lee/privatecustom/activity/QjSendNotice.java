/*
 * Sends the typed leave text with the user's id to Constant.BJURL as action saveQj on a worker
 * thread while a progress dialog is shown. The thread stores the parsed reply in bean and posts
 * message 200 (reply parsed) or 201 (no parseable reply or an exception) to the handler. The
 * handler dismisses the dialog and shows the outcome on the UI thread; bean is written before the
 * message is sent, so the handler reads the reply of this request.
 */
package com.lee.privatecustom.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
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

/**
 * 请假: a parent sends a leave request to the teachers of the class.
 */
public class QjSendNotice extends Activity implements View.OnClickListener {
	private ImageView ivBack;
	private TextView tvSend;
	private EditText edTextContent;
	private ProgressDialog progressDialog;
	/**
	 * Last parsed reply; written by the worker thread and read only in case 200 of the handler.
	 */
	private HttpResponseBean bean;

	Handler handler = new Handler() {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			// 200: reply parsed, code "1" means saved, otherwise the server's description is
			// shown. 201: the request threw or returned nothing parseable.
			switch (msg.what) {
			case 200:
				progressDialog.dismiss();
				if ("1".equals(bean.getCode())) {
					DialogUtil.getInstance().showSimpleDialog(QjSendNotice.this, "成功");
				} else {
					DialogUtil.getInstance().showSimpleDialog(QjSendNotice.this, bean.getDescription());
				}
				break;
			case 201:
				DialogUtil.getInstance().showSimpleDialog(QjSendNotice.this, "连接网络失败");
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
		setContentView(R.layout.qj_send_notice);
		ivBack = (ImageView) findViewById(R.id.back_img);
		tvSend = (TextView) findViewById(R.id.right_img);
		edTextContent = (EditText) findViewById(R.id.editText2);
		ivBack.setOnClickListener(this);
		tvSend.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.right_img:
			// This form of ProgressDialog.show is not cancelable, so it stays up until the handler
			// dismisses it in case 200 or 201.
			progressDialog = ProgressDialog.show(this, "提示框", "发布中,请稍候……");
			new Thread(new Runnable() {

				@Override
				public void run() {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "saveQj"));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					// The text is read on the worker thread at send time; empty text is not
					// checked and is sent as it is.
					param.add(new BasicNameValuePair("content", edTextContent.getText().toString()));
					try {
						String json = HttpUtil.HttpResquest(Constant.BJURL, param);
						bean = GsonUtil.getObject(json, HttpResponseBean.class);
						// A null parse result counts as failure, so case 200 only runs with a
						// non-null bean.
						handler.sendEmptyMessage(bean != null ? 200 : 201);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(201);
					}
				}
			}).start();
			break;
		default:
			break;
		}
	}
}
