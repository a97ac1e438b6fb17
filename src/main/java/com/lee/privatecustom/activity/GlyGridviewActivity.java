/*
 * Lists accounts in a grid and logs in as the account the user taps. Each onResume starts a thread
 * that fetches "getSchoolList" and refills list, and the handler then sets a new adapter. A tap
 * starts an "sso" login thread with that entry's username and password, the device id and device
 * type "3". On success the thread copies the response map into static fields of AppApplication and
 * Constant and saves them through AppConfig, then sends 203 to open MainActivity and finish this
 * screen. The threads and the handler share bean and list.
 */
package com.lee.privatecustom.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lee.privatecustom.R;
import com.lee.privatecustom.adapter.YoukeGridViewAdapter;
import com.lee.privatecustom.app.AppConfig;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.YouKeBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GlyGridviewActivity extends Activity {
	private GridView gridView;
	private ProgressDialog progressDialog;
	AppConfig appConfig;
	private HttpResponseBean bean;
	private List<YouKeBean> list;
	/**
	 * Cases 200, 201 and 400 serve the list load; 201 and 400 also serve login. Case 203 runs only
	 * after a successful login, once every static field has been written.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				gridView.setAdapter(new YoukeGridViewAdapter(
						GlyGridviewActivity.this, list));
				progressDialog.dismiss();
				break;
			case 201:
				Toast.makeText(GlyGridviewActivity.this,
						bean.getDescription(), Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			case 400:
				Toast.makeText(GlyGridviewActivity.this, "网络连接失败",
						Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			case 203:
				Intent intent = new Intent(GlyGridviewActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youke_gridview);
		progressDialog = ProgressDialog.show(GlyGridviewActivity.this, "提示框",
				"加载中,请稍候……");
		((ImageView) findViewById(R.id.back_img))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GlyGridviewActivity.this.finish();
					}
				});
		// Created here, before any tap can happen, so that the login thread can save the user and
		// the credentials through it.
		appConfig = new AppConfig(this);
		progressDialog.setCanceledOnTouchOutside(true);
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Reading the device id needs the phone-state permission. Without it
							// the call throws, and the catch below turns that into 400.
							TelephonyManager telMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
							String imei = telMgr.getDeviceId();
							List<NameValuePair> param = new ArrayList<NameValuePair>();
							param.add(new BasicNameValuePair("action", "sso"));
							// position is the index of the tapped cell, used against the list from
							// the most recent load.
							param.add(new BasicNameValuePair("username",
									list.get(position).getUsername()));
							param.add(new BasicNameValuePair("userId",
									AppApplication.id));
							param.add(new BasicNameValuePair("channelId",
									AppApplication.channelId));

							param.add(new BasicNameValuePair("password", list
									.get(position).getPassword()));
							param.add(new BasicNameValuePair("deviceId", imei));
							param.add(new BasicNameValuePair("deviceType", "3"));
							String json = HttpUtil.HttpResquest(
									Constant.LOGINURL, param);
							bean = GsonUtil.getObject(json,
									HttpResponseBean.class);
							// On success the tapped username becomes the app's user id before the
							// map fields are read.
							if (bean.getCode().equals("1")) {
								AppApplication.userId = list.get(position)
										.getUsername();
								Map<String, Object> map = GsonUtil
										.getMap(bean.getData());
								String role = map.get("roleId").toString();
								AppApplication.juese = role;
								// For the roles "js" and "xs" the class id bjId is stored and
								// roleId is set to "0"; every other role gets roleId "1". For
								// example, role "xs" stores bjId and sets "0", while role
								// "super_xld" sets "1".
								if (role.equals("js") || role.equals("xs")) {
									AppApplication.bjid = map.get("bjId")
											.toString();
									AppApplication.roleId = "0";
								} else {
									AppApplication.roleId = "1";
								}
								if (AppApplication.juese.equals("super_xld")) {
									handler.sendEmptyMessage(202);
								}
								// The two server addresses from the response are set directly on
								// Constant and are also passed to setip.
								Constant.IP = map.get("ip").toString();
								Constant.IP2 = map.get("ip2").toString();
								Constant.setip(map.get("ip").toString(), map
										.get("ip2").toString());
								AppApplication.password = list.get(position)
										.getPassword();
								AppApplication.img = map.get("img").toString();
								AppApplication.token = map.get("token")
										.toString();
								AppApplication.videoAccount = map.get(
										"videoAccount").toString();
								// Only the first character is parsed, so "1.0" gives "1" and then
								// 1. If that character is not a digit, NumberFormatException leads
								// to 400, after the earlier fields have already been changed.
								AppApplication.feeFlag = Integer
										.parseInt(map.get("feeFlag").toString()
												.substring(0, 1));
								AppApplication.videoFlag = map.get("videoFlag")
										.toString();
								AppApplication.ltFlag = Integer.parseInt(map.get("ltFlag").toString().substring(0, 1));
								AppApplication.schoolId = map.get("schoolId").toString();
								AppApplication.school = map.get("school").toString();

								// If any key is missing from the map, calling toString on null
								// throws and the flow ends in 400, so the static fields may be
								// left partly updated.
								appConfig.saveUser(
										map.get("userName").toString(), map
												.get("sex").toString(), map
												.get("usersId").toString(),
										map.get("school").toString(),
										map.get("birthday").toString(), map
												.get("imgURL").toString());

								// Saves the tapped credentials with two false flags.
								appConfig.save(AppApplication.userId,
										AppApplication.password, false, false);
								handler.sendEmptyMessage(203);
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
			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list reloads each time the screen comes back, replacing list and the adapter.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "getSchoolList"));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					String json = HttpUtil.HttpResquest(
							"http://school.example//mobileInfo.do?", param);
					System.out.println(json);
					bean = GsonUtil.getObject(json,
							HttpResponseBean.class);
					if (bean.getCode().equals("1")) {
						Type data_type = new TypeToken<List<YouKeBean>>() {
						}.getType();
						list = GsonUtil.getGson().fromJson(bean.getData(),
								data_type);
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
	}

}
