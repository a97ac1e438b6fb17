/*
 * Shows the login screen, which can also enter a visitor mode, and signs in against the server on
 * a background thread. onCreate binds the views and fills in saved credentials when auto-login is
 * on. It then either opens DialogActivity for a pushed title and content, logging in once that
 * returns RESULT_OK, or logs in at once when auto-login is on with a saved account and password
 * and no "type" extra. login() posts the form fields and device id, copies the returned user data
 * into AppApplication, Constant and AppConfig, and sends a code to handler. On the UI thread,
 * handler dismisses the progress dialog, then opens the next screen or shows a toast.
 */
package com.lee.privatecustom.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lee.privatecustom.R;
import com.lee.privatecustom.app.AppConfig;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;
import com.lee.privatecustom.utils.StringUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginSelectActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "LoginSelectActivity";
	private TextView youke_TextView;
	private ProgressDialog progressDialog;
	private EditText userName;
	private EditText passWord;
	private String strmsg = "";
	/**
	 * Set by the login thread before it sends code 201, so that handler case can show the server's
	 * description in its toast.
	 */
	HttpResponseBean bean;
	CheckBox remember_user;
	AppConfig appConfig;
	private ImageView imageView;
	private LinearLayout layout;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_page_pm);
		youke_TextView = (TextView) findViewById(R.id.textView1);
		userName = (EditText) findViewById(R.id.username);
		passWord = (EditText) findViewById(R.id.EditText02);
		remember_user = (CheckBox) findViewById(R.id.checkBox);
		appConfig = AppConfig.getInstance(this);
		imageView = (ImageView) findViewById(R.id.shipin7_logo_lyt);
		layout = (LinearLayout)findViewById(R.id.RelativeLayout01);
		youke_TextView.setOnClickListener(this);
		findViewById(R.id.goto_cameralist_btn).setOnClickListener(this);
		// The checkbox and both fields are filled only when auto-login was saved; otherwise the
		// user types them.
		if (appConfig.isAutoLogin()) {
			remember_user.setChecked(true);
			userName.setText(appConfig.getAccount());
			passWord.setText(appConfig.getPassword());
		}
		//调用一个alpha动画  
        Animation alphaAnimation = AnimationUtils.loadAnimation(LoginSelectActivity.this,R.anim.alpha);  
        imageView.startAnimation(alphaAnimation);
        
        Animation fadeAnimation = AnimationUtils.loadAnimation(LoginSelectActivity.this,R.anim.fade);  
        layout.startAnimation(fadeAnimation);
 
		// A launch carrying a "title" extra shows DialogActivity first with request code 1000, and
		// login waits for onActivityResult; without it, auto-login may run at once.
		if(!StringUtil.isNullOrEmpty(getIntent().getStringExtra("title"))){
			Intent intent = new Intent();
			intent.setClass(LoginSelectActivity.this, DialogActivity.class);
			intent.putExtra("title", getIntent().getStringExtra("title"));
			intent.putExtra("description", getIntent().getStringExtra("content"));
			startActivityForResult(intent, 1000);
		}else{
			// Auto-login needs the saved flag, a non-empty saved account and password, and no
			// "type" extra; any "type" extra leaves the user on this screen.
			if(appConfig.isAutoLogin()&&!appConfig.getAccount().equals("")&&!appConfig.getPassword().equals("")&&
					StringUtil.isNullOrEmpty(getIntent().getStringExtra("type"))){
				login();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK for request 1000 starts a login; any other result leaves the screen idle.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1000:
				login();

				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with JPushInterface.onPause below so push statistics follow this screen's visible
		// time.
		JPushInterface.onResume(LoginSelectActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(LoginSelectActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView1:
			// Visitor mode is flagged globally here; login() sets the flag back to false before
			// each sign-in.
			Constant.IS_YOUKE = true;
			Intent intent = new Intent(this, YouKeGridviewActivity.class);
			startActivity(intent);

			break;
		case R.id.goto_cameralist_btn:

			login();

			break;

		default:
			break;
		}
	}

	/**
	 * Runs the login request off the UI thread and reports the outcome through handler: 200
	 * success, 201 rejected by the server, 202 super_xld account, 400 any exception. The user
	 * cannot cancel the progress dialog; handler cases 200, 201, 202 and 400 dismiss it.
	 */
	private void login() {
		Constant.IS_YOUKE = false;
		// The dialog is shown on the UI thread before the worker starts, and only handler
		// dismisses it.
		progressDialog = ProgressDialog.show(this, "提示框", "登陆中,请稍候……");
		progressDialog.setCancelable(false);
		// 登陆
		Thread thread = new Thread(new Runnable() {

			@SuppressWarnings({ "unchecked" })
			public void run() {
				try {
					// Without the phone-state permission, getDeviceId throws a SecurityException,
					// which the catch below turns into code 400.
					TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
					String imei = telMgr.getDeviceId();
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "sso"));
					param.add(new BasicNameValuePair("username", userName
							.getText().toString()));
					param.add(new BasicNameValuePair("userId", AppApplication.id));
					param.add(new BasicNameValuePair("channelId",AppApplication.channelId));
					param.add(new BasicNameValuePair("password", passWord
							.getText().toString()));
					param.add(new BasicNameValuePair("deviceId", imei));
					param.add(new BasicNameValuePair("deviceType", "3"));
					String response = HttpUtil.HttpResquest(Constant.LOGINURL,
							param);
					bean = GsonUtil.getObject(response, HttpResponseBean.class);
					// Only code "1" counts as success; every other code sends 201 and the server's
					// description is shown.
					if (bean.getCode().equals("1")) {
						AppApplication.userId = userName.getText().toString();
						Map<String, Object> map = GsonUtil.getMap(bean.getData());
						// Roles "js" and "xs" must also carry "bjId" and get roleId "0"; every
						// other role gets roleId "1".
						String juese = map.get("roleId").toString();
						AppApplication.juese = juese;
						if(juese.equals("js")||juese.equals("xs")){
							AppApplication.bjid = map.get("bjId").toString();
							AppApplication.roleId = "0";
						}else{
							AppApplication.roleId = "1";
						}
						// Both server addresses are stored in the fields directly and also passed
						// to Constant.setip.
						Constant.IP = map.get("ip").toString();
						Constant.IP2 = map.get("ip2").toString();
						Constant.setip(map.get("ip").toString(),
								map.get("ip2").toString());
						AppApplication.password = passWord.getText()
								.toString();
						AppApplication.img = map.get("img").toString();
						AppApplication.token = map.get("token").toString();
						// Only the first character is parsed, so a value whose text is "1.0" gives
						// 1. A missing key makes toString() throw, and the request ends in code
						// 400.
						AppApplication.ltFlag =  Integer.parseInt(map.get("ltFlag").toString().substring(0,1));
						AppApplication.videoAccount = map.get("videoAccount").toString();
						AppApplication.feeFlag = Integer.parseInt(map.get("feeFlag").toString().substring(0,1));
						AppApplication.videoFlag = map.get("videoFlag").toString();
						AppApplication.schoolId = map.get("schoolId").toString();
						AppApplication.school = map.get("school").toString();
						// 保存用户信息
						appConfig.saveUser(map.get("userName").toString(), map
								.get("sex").toString(), map.get("usersId")
								.toString(), map.get("school").toString(), map
								.get("birthday").toString(), map.get("imgURL")
								.toString());
						// Stores the typed account and password with the checkbox state, which
						// later visits read back.
						appConfig.save(userName.getText().toString(), passWord
								.getText().toString(), remember_user
								.isChecked(), false);
						// "super_xld" goes to a separate screen (202); every other successful role
						// goes through 200.
						if(AppApplication.juese.equals("super_xld")){
							handler.sendEmptyMessage(202);
						}else{
							handler.sendEmptyMessage(200);
						}
					} else {
						handler.sendEmptyMessage(201);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure in the request, parsing or map lookups reaches this single
					// network-failure code.
					handler.sendEmptyMessage(400);
				}
			}
		});
		thread.start();
	}

	Dialog dialog = null;
	/**
	 * Created with the activity on the UI thread, so handleMessage runs there and may touch views,
	 * dialogs and startActivity.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				progressDialog.dismiss();
				// With ltFlag 1, MainActivity opens from the RongIM callback, whether it reports
				// success, a bad token or an error. Otherwise MainActivity opens directly.
				if (AppApplication.ltFlag == 1) {
					// RongIM connects only from the app's main process. If the process name
					// differs or cannot be found, nothing opens and the user stays here with the
					// dialog dismissed.
					if (getApplicationInfo().packageName.equals(
							getCurProcessName(getApplicationContext()))) {
						try {
							RongIM.connect(AppApplication.token, new RongIMClient.ConnectCallback() {
								@Override
								public void onTokenIncorrect() {
									Log.d("LoginActivity", "--onTokenIncorrect");
									Intent intent = new Intent(LoginSelectActivity.this, MainActivity.class);
									startActivity(intent);
									finish();
								}

								@Override
								public void onSuccess(String userid) {
									Log.d("LoginActivity", "--onSuccess" + userid);
									try {
										userid = URLDecoder.decode(userid,"UTF-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									Intent intent = new Intent(LoginSelectActivity.this, MainActivity.class);
									startActivity(intent);
									finish();
								}
								@Override
								public void onError(RongIMClient.ErrorCode errorCode) {
									Log.d("LoginActivity", "--onError" + errorCode);
									Intent intent = new Intent(LoginSelectActivity.this, MainActivity.class);
									startActivity(intent);
									finish();
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else{
					Intent intent = new Intent(LoginSelectActivity.this,
							MainActivity.class);
					startActivity(intent);
					finish();
				}
				break;
			case 201:
				Toast.makeText(LoginSelectActivity.this, bean.getDescription(),
						Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			case 202:
				progressDialog.dismiss();
				// The login screen is not finished here, so Back from GlyGridviewActivity returns
				// to it.
				Intent intent = new Intent(LoginSelectActivity.this,
						GlyGridviewActivity.class);
				startActivity(intent);
				break;
			case 400:
				// Shown for code 400, which the login thread sends on any exception.
				Toast.makeText(LoginSelectActivity.this, "网络连接失败",
						Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			}
		}
	};

	/**
	 * Finds this process's name by matching its pid against the running app processes. It returns
	 * null when no entry matches.
	 */
	public static String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
				.getRunningAppProcesses()) {

			if (appProcess.pid == pid) {

				return appProcess.processName;
			}
		}
		return null;
	}

}
