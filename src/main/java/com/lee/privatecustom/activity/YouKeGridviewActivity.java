/*
 * Lists the available schools in a grid and, when one is picked, switches the app's shared session
 * fields and server addresses to that school before opening MainActivity. onCreate shows a
 * progress dialog and wires the views; onResume fetches the list on a background thread from a
 * fixed endpoint, independent of Constant's addresses, and reports through handler with 200, 201
 * or 400. The list field written by that thread is what both the grid adapter and the item click
 * read.
 */
package com.lee.privatecustom.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lee.privatecustom.R;
import com.lee.privatecustom.adapter.YoukeGridViewAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.YouKeBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 学校列表
 */
public class YouKeGridviewActivity extends Activity {
	private GridView gridView;
	private HttpResponseBean bean;
	private List<YouKeBean> list;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youke_gridview);
		// Shown once per creation; each handler branch dismisses it, but later reloads from
		// onResume run without it.
		progressDialog = ProgressDialog.show(this, "提示框", "加载中,请稍候……");
		ImageView ivBack = (ImageView) findViewById(R.id.back_img);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		progressDialog.setCanceledOnTouchOutside(true);// 使dialog在touch窗口外消失；
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clears the user-specific fields and sets roleId to "0" before recording the
				// chosen school's name and id.
				AppApplication.id = "";
				AppApplication.roleId = "0";
				AppApplication.juese = "";
				AppApplication.img = "";
				AppApplication.token = "";
				AppApplication.school = list.get(position).getName();
				AppApplication.schoolId = list.get(position).getId();
				// The picked school's two addresses are stored both in the static fields and
				// through Constant.setip.
				Constant.IP=list.get(position).getIp();
				Constant.IP2=list.get(position).getIp2();
				Constant.setip(list.get(position).getIp(), list.get(position).getIp2());
				Intent intent = new Intent(YouKeGridviewActivity.this,
						MainActivity.class);
				startActivity(intent);
			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from MainActivity fetches the list again.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "schoolList"));
					String json = HttpUtil.HttpResquest(
							"http://api.example/mobileInfo.do?", param);
					System.out.println(json);
					bean = GsonUtil.getObject(json,
							HttpResponseBean.class);
					if (bean.getCode().equals("1")) {
						// data is a JSON object string whose "schoolList" array is deserialized
						// into YouKeBean objects.
						String schools = new JSONObject(bean.getData())
								.getString("schoolList");
						Type data_type = new TypeToken<List<YouKeBean>>() {
						}.getType();
						list = GsonUtil.getGson().fromJson(schools, data_type);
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

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// Replaces the adapter with one over the freshly loaded list.
				gridView.setAdapter(new YoukeGridViewAdapter(
						YouKeGridviewActivity.this, list));
				progressDialog.dismiss();
				break;
			case 201:
				Toast.makeText(YouKeGridviewActivity.this,
						bean.getDescription(), Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			case 400:
				Toast.makeText(YouKeGridviewActivity.this, "网络连接失败",
						Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			}
		};
	};

}
