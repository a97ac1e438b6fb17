/*
 * Creates or edits one record with a school name and two content fields. If the launching Intent
 * carries a serialized WorkTwoBean under "bean", the fields are prefilled from it and its id is
 * sent, which marks the request as an edit. On send, a worker thread posts action saveBs and type
 * bs with the user id and the field texts. A main-thread Handler turns the parsed reply into code
 * 200 or 201 and shows the matching dialog after dismissing the progress dialog.
 */
package com.lee.privatecustom.ui.two.work;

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
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.WorkTwoBean;
import com.lee.privatecustom.utils.DialogUtil;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Work3 extends Activity implements View.OnClickListener {

	private ImageView ivBack;
	TextView tvSend;
	private EditText editText1, editText2, editText3;

	/**
	 * Static and shared by all Work3 instances; replaced in onCreate and set to null in onDestroy.
	 */
	public static List<String> idsList;

	/**
	 * Filled by the worker thread before message 200 and read only by the handler.
	 */
	private HttpResponseBean bean;
	private ProgressDialog progressDialog;
	/**
	 * Null means a new record; non-null means an existing one is being edited, and its id goes
	 * into the request.
	 */
	WorkTwoBean workBean = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_3);
		idsList = new ArrayList<String>();
		findView();
		// Runs after findView, because prefilling needs the EditTexts. The result is null when the
		// Intent has no such extra, for example from the add button, which leaves the fields
		// empty.
		workBean = (WorkTwoBean) getIntent().getSerializableExtra("bean");
		if (workBean != null){
			// editText3 holds the school name, while editText1 and editText2 map to content1 and
			// content2; the send request uses the same mapping.
			editText3.setText(workBean.getSchoolName());
			editText1.setText(workBean.getContent1());
			editText2.setText(workBean.getContent2());
		}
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
		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
		editText3 = (EditText) findViewById(R.id.editText3);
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
				finish();
				break;
			case R.id.right_img:
				// Shown before the worker starts so both handler branches have a dialog to
				// dismiss.
				progressDialog = ProgressDialog.show(Work3.this, "提示框",
						"发布中,请稍候……");
				// The network request must run off the UI thread on Android.
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						List<NameValuePair> param = new ArrayList<NameValuePair>();
						param.add(new BasicNameValuePair("action", "saveBs"));
						param.add(new BasicNameValuePair("userId", AppApplication.userId));
						param.add(new BasicNameValuePair("type", "bs"));
						param.add(new BasicNameValuePair("content1", editText1.getText().toString()));
						param.add(new BasicNameValuePair("content2", editText2.getText().toString()));
						// editText3 is sent as schoolName here rather than as content3.
						param.add(new BasicNameValuePair("schoolName", editText3.getText().toString()));
						// editing an existing entry sends its id
						if (workBean != null){
							param.add(new BasicNameValuePair("id", workBean.getId()));
						}
						try {
							String json = HttpUtil.HttpResquest(Constant.BJURL,
									param);
							bean = GsonUtil.getObject(
									json, HttpResponseBean.class);
							// bean is set before this message, so case 200 reads the parsed reply;
							// an empty reply counts as a failed request.
							handler.sendEmptyMessage(bean != null ? 200 : 201);
						} catch (Exception e) {
							e.printStackTrace();
							// Failures in both the request and the parsing are reported as code
							// 201.
							handler.sendEmptyMessage(201);
						}
					}
				});
				thread.start();
				break;
			case R.id.add:
				// The new Intent has no bean extra, so the started form is empty and creates a new
				// record.
				Intent intent = new Intent(this, Work3.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * Constructed on the main thread with the activity, so its messages are handled on the UI
	 * thread.
	 */
	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 200:// request completed
					progressDialog.dismiss();
					// A code of "1" shows success, and any other code shows the server's
					// description. The literal-first comparison also handles a null code.
					if ("1".equals(bean.getCode())){
						DialogUtil.getInstance().showSimpleDialog(Work3.this,"成功");
					}else{
						DialogUtil.getInstance().showSimpleDialog(Work3.this,bean.getDescription());
					}
					break;
				case 201:// request failed
					DialogUtil.getInstance().showSimpleDialog(Work3.this,"连接网络失败");
					progressDialog.dismiss();
					break;

				default:
					break;
			}
		}
	};



}
