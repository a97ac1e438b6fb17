/*
 * Lets the user type a title and a text, then posts them to Constant.BJURL as action saveWorkPlan
 * with type "day" for the logged-in user. Tapping the right-hand text shows a progress dialog and
 * starts a worker thread that sends the form. The thread stores the parsed answer in bean and
 * signals the handler with 200 on a reply or 201 on an exception. On the main thread, the handler
 * dismisses the dialog and shows 成功 when the code is "1", otherwise the server's description or a
 * network-failure message. The screen stays open after posting; only the back image finishes it.
 */
package com.lee.privatecustom.ui.two.work;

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
import com.lee.privatecustom.activity.AppApplication;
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
 * Form screen that posts a title and a text as a work plan of type "day" (the daily plan list).
 */
public class WorkPhotoActivity2 extends Activity implements View.OnClickListener {

	private ImageView ivBack;
	private TextView tvSend;
	private EditText editText1, editText2;
	/**
	 * Written by the worker thread before it sends 200, and read only by the handler for that
	 * message.
	 */
	private HttpResponseBean bean;
	/**
	 * Created on each send tap and dismissed by the handler in both outcomes.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_photo2);
		ivBack = (ImageView) findViewById(R.id.back_img);
		tvSend = (TextView) findViewById(R.id.right_img);
		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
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
				// The dialog is shown before the thread starts, so it already exists when the
				// handler calls dismiss. Each tap creates its own dialog and its own request.
				progressDialog = ProgressDialog.show(WorkPhotoActivity2.this, "提示框",
						"发布中,请稍候……");
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						List<NameValuePair> param = new ArrayList<NameValuePair>();
						param.add(new BasicNameValuePair("action", "saveWorkPlan"));
						param.add(new BasicNameValuePair("userId", AppApplication.userId));
						param.add(new BasicNameValuePair("type", "day"));
						// The text is read at send time, and empty fields are sent as empty
						// strings.
						param.add(new BasicNameValuePair("name", editText1.getText().toString()));
						param.add(new BasicNameValuePair("content", editText2.getText().toString()));
						try {
							String json = HttpUtil.HttpResquest(Constant.BJURL, param);
							bean = GsonUtil.getObject(json, HttpResponseBean.class);
							// 200 only means a reply was parsed, not that the plan was saved; the
							// handler checks the code to decide.
							handler.sendEmptyMessage(200);
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(201);
						}
					}
				});
				thread.start();
				break;
			default:
				break;
		}
	}

	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 200:
					progressDialog.dismiss();
					if (bean.getCode().equals("1")) {
						DialogUtil.getInstance().showSimpleDialog(WorkPhotoActivity2.this, "成功");
					} else {
						DialogUtil.getInstance().showSimpleDialog(WorkPhotoActivity2.this, bean.getDescription());
					}
					break;
				case 201:
					DialogUtil.getInstance().showSimpleDialog(WorkPhotoActivity2.this, "连接网络失败");
					progressDialog.dismiss();
					break;
				default:
					break;
			}
		}
	};
}
