/*
 * Changes the logged-in user's password. onClick checks the new password's length and confirmation
 * locally, then a worker thread posts chgPwd with the old, new and repeated passwords to
 * Constant.BJURL. handler then receives the result code. On success it stores the new password in
 * AppApplication and AppConfig and closes the screen; otherwise it shows the server's description
 * or a network error.
 */
package com.lee.privatecustom.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.app.AppConfig;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegisterNext extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private Button next;
	private EditText passWord;
	private EditText passTwo;
	private EditText passOld;
	private HttpResponseBean bean;
	private ProgressDialog progressDialog;// 进度条

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_next);
		initview();
	}

	/**
	 * 初始化组件
	 */
	private void initview() {
		back = (ImageView) findViewById(R.id.back_img);
		next = (Button) findViewById(R.id.next);
		back.setOnClickListener(this);
		next.setOnClickListener(this);
		passWord = (EditText) findViewById(R.id.editText1);
		passTwo = (EditText) findViewById(R.id.editText2);
		passOld = (EditText) findViewById(R.id.EditText01);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.next:
			String password = passWord.getText().toString();
			String confirmPassword = passTwo.getText().toString();
			// Accepts lengths 6 through 18: 5 and 19 fail, 6 and 18 pass.
			if (password.length() > 5 && password.length() < 19) {
				// The confirmation must match exactly; no request is sent otherwise.
				if (password.equals(confirmPassword)) {
					progressDialog = ProgressDialog.show(this, "提示框",
							"注册中,请稍候……");
					Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// The fields are read again here on the worker thread, not passed
								// in from the values checked above.
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair("action",
										"chgPwd"));
								params.add(new BasicNameValuePair("userId",
										AppApplication.userId));
								params.add(new BasicNameValuePair("oldPwd",
										passOld.getText().toString()));
								params.add(new BasicNameValuePair("newPwd",
										passWord.getText().toString()));
								params.add(new BasicNameValuePair("newPwd2",
										passTwo.getText().toString()));
								String json = HttpUtil.HttpResquest(
										Constant.BJURL, params);
								System.out.println("json=" + json);
								bean = GsonUtil.getObject(json,
										HttpResponseBean.class);
								// Code "1" means success; any other code goes to 201 and shows
								// bean's description.
								if (bean.getCode().equals("1")) {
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
				} else {
					showToast("两次密码请保持一致");
				}
			} else {
				showToast("密码应为6-16个字符");
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Created with the activity on the main thread, so each case below runs there and dismisses
	 * progressDialog before anything else.
	 */
	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				progressDialog.dismiss();
				// The new password is kept for remember-me and alarmreceiver's login.
				AppApplication.password = passWord.getText().toString();
				AppConfig.getInstance(RegisterNext.this).changePassword(AppApplication.password);
				showToast("修改成功");
				finish();
				break;
			case 201:
				progressDialog.dismiss();
				showToast(bean.getDescription());
				break;
			
			case 400:
				progressDialog.dismiss();
				showToast("网络连接异常，请检查网络");
				break;
			}
		};
	};

}
