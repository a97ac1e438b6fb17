/*
 * Lets the user write a notice and send it to a set of recipient ids held in the shared idsList.
 * Tapping send shows a progress dialog and starts a worker thread that builds the form fields,
 * posts them and parses the reply. The worker reports back to the main-thread handler with code
 * 200 (reply parsed), 201 (request failed or empty reply) or 202 (no recipients). The handler
 * closes the dialog and shows the result. The add button opens TxlBanJiActivity, and onResume
 * refreshes the shown recipient count.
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

/**
 * 班级发送通知
 * 
 */
public class BjSendNotice extends Activity implements View.OnClickListener {
	private ImageView ivBack, ivAdd;
	private TextView tvSend, tvChoice;
	/**
	 * Shared recipient ids, read by onResume and the send thread. Every onCreate puts the screen's
	 * own empty list here, and onDestroy sets it to null only while it is still that list, so a
	 * selection lasts only while this screen exists.
	 */
	public static  List<String> idsList ;
	/**
	 * The list this instance publishes through idsList; it is final so the identity test in
	 * onDestroy keeps working.
	 */
	private final List<String> ownIds = new ArrayList<String>();
	private EditText editText, edTextContent;
	private ProgressDialog progressDialog;
	private HttpResponseBean bean;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bj_send_notice);
		idsList = ownIds;
		findView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The test is by identity, so a newer instance that has already put its own list in
		// idsList keeps that list.
		if (idsList == ownIds) {
			idsList = null;
		}
	}

	private void findView() {
		ivBack = (ImageView) findViewById(R.id.back_img);
		ivAdd = (ImageView) findViewById(R.id.add);
		tvSend = (TextView) findViewById(R.id.right_img);
		tvChoice = (TextView) findViewById(R.id.choice);
		editText = (EditText) findViewById(R.id.editText1);
		edTextContent = (EditText) findViewById(R.id.editText2);
		ivBack.setOnClickListener(this);
		ivAdd.setOnClickListener(this);
		tvSend.setOnClickListener(this);

	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// The count is recomputed on every resume, so a change to the list made while another
		// screen was on top shows on return.
		tvChoice.setText("已选择"+idsList.size()+"人 ");
       
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.right_img:
			// The dialog stays up until the handler dismisses it in one of its three cases.
			progressDialog = ProgressDialog.show(this, "提示框", "发布中,请稍候……");
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "saveBJTZ"));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					// The text is read on the worker thread at send time, not when the button was
					// tapped.
					param.add(new BasicNameValuePair("content", edTextContent.getText().toString()));
					String ids=""; 
					// Each id is followed by ';', so the ids "a" and "b" give "a;b;" as the users
					// value, and an empty list gives "".
					for (String id : idsList) {
						ids=ids+id+";";
					}
					param.add(new BasicNameValuePair("users", ids));
					
					// An empty string means no id was chosen, so no request is made.
					if (ids.length() > 0) {
						ids = ids.substring(0, ids.length() - 1);
						try {
							String json = HttpUtil.HttpResquest(Constant.BJURL, param);

							bean = GsonUtil.getObject(json, HttpResponseBean.class);
							// bean is set before the message is posted, so the handler reads the
							// parsed response; an empty reply counts as a failed request.
							handler.sendEmptyMessage(bean != null ? 200 : 201);
						} catch (Exception e) {
							e.printStackTrace();
							// A request or parse exception is reported with the same code as an
							// empty reply.
							handler.sendEmptyMessage(201);
						}
					} else {
						handler.sendEmptyMessage(202);
					}
				}
			});
			thread.start();
			break;
		case R.id.add:
			Intent intent =new Intent(this,TxlBanJiActivity.class);
			 startActivity(intent);
			
			break;
		default:
			break;
		}

	}

	/**
	 * The Handler is created while the activity is built on the main thread, so handleMessage runs
	 * there and may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				progressDialog.dismiss();
				// Code "1" means success; any other code shows the server's own description.
				if ("1".equals(bean.getCode())) {
					DialogUtil.getInstance().showSimpleDialog(BjSendNotice.this, "成功");
				} else {
					DialogUtil.getInstance().showSimpleDialog(BjSendNotice.this, bean.getDescription());
				}
				break;
			case 201:
				DialogUtil.getInstance().showSimpleDialog(BjSendNotice.this, "连接网络失败");
				progressDialog.dismiss();
				break;
			case 202:
				DialogUtil.getInstance().showSimpleDialog(BjSendNotice.this, "请选择要发送人员");
				progressDialog.dismiss();
				break;
			}

		};

	};

}
