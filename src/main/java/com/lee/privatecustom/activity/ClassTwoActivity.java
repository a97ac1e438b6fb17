/*
 * Shows the categories of the class whose id arrives as the "id" extra. The intent action, kept in
 * type, decides which list the server returns. onCreate wires the views, starts getData, and on a
 * separate thread posts a "videoLook" record for this id and user. getData and the add dialog each
 * run their request on a worker thread, store the parsed reply in the shared bean and list fields,
 * then signal the main-thread handler with a message code, and the handler builds the adapter or
 * shows the error. Tapping a row opens ClassThreeActivity with the same action and that row's id.
 */
package com.lee.privatecustom.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lee.privatecustom.R;
import com.lee.privatecustom.adapter.ClassLeiListAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.ClassLeiBean;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 班级类别列表
 */
public class ClassTwoActivity extends Activity {
	private ClassLeiListAdapter adapter;
	private ListView listView;
	/**
	 * Replaced by each successful load on a worker thread and read by the handler when it builds
	 * the adapter for code 200.
	 */
	private List<ClassLeiBean> list;
	/**
	 * Holds the last parsed server reply. The handler reads its description for code 201, so it is
	 * assigned before that message is sent.
	 */
	private HttpResponseBean bean;
	private ProgressDialog progressDialog;
	private TextView add;
	/**
	 * Holds the intent action. "spzl" switches getData to the "listZLLB" request, which sends no
	 * class id or type, and it also hides the add control.
	 */
	private String type="";
	/** 班级id */
	private String id="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_list2);
		((ImageView) findViewById(R.id.back_img)).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ClassTwoActivity.this.finish();
					}
				});
		add=(TextView) findViewById(R.id.title_add);
		listView=(ListView) findViewById(R.id.listView);
		// type and id are read before getData starts, because its worker thread puts both into the
		// request.
		type=getIntent().getAction();
		id=getIntent().getStringExtra("id");
		// The add control is hidden for role "xs" and for the "spzl" list; in every other case it
		// stays as the layout declares it.
		if (AppApplication.juese.equals("xs")||type.equals("spzl")) {
			add.setVisibility(View.GONE);
			
		}
		getData();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
					Intent intent=new Intent(ClassTwoActivity.this, ClassThreeActivity.class);
					intent.setAction(type);
					intent.putExtra("id", adapter.getItem(position).getId());
					startActivity(intent);
				
			}
		});
		// This request runs without waiting: its reply is only printed and any failure only
		// logged, so the screen never depends on it.
		Thread thread2 = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "videoLook"));
					param.add(new BasicNameValuePair("id", id));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					String json = HttpUtil.HttpResquest(Constant.MOBILEVIDEOColumn, param);
		        	System.out.println("上传点击事件="+json);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread2.start();
		add.setOnClickListener(new View.OnClickListener() {
			// 填写新类别名称和说明的弹出框
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				View layout = getLayoutInflater()
						.inflate(R.layout.addupload, null);
				final EditText tvName = (EditText) layout.findViewById(R.id.name);
				final EditText tvInfo = (EditText) layout.findViewById(R.id.info);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ClassTwoActivity.this,R.style.Translucent_NoTitle);
				builder.setTitle("\u63d0\u793a");
				builder.setView(layout);
				builder.setPositiveButton("\u53d6\u6d88",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("\u786e\u5b9a",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								Thread thread = new Thread(new Runnable() {
									@Override
									public void run() {
										try {
				        					List<NameValuePair> param = new ArrayList<NameValuePair>();
				        					param.add(new BasicNameValuePair("action", "saveLB"));
				        					param.add(new BasicNameValuePair("role", AppApplication.juese));
				        					param.add(new BasicNameValuePair("bjId", id));
				        					param.add(new BasicNameValuePair("type", type));
				        					param.add(new BasicNameValuePair("userId", AppApplication.userId));
				        					param.add(new BasicNameValuePair("name", tvName.getText().toString()));
				        					param.add(new BasicNameValuePair("info", tvInfo.getText().toString()));
				        					String json = HttpUtil.HttpResquest(Constant.MOBILEVIDEOColumn, param);
				        					System.out.println("ClassVideoListActivity="+json);
				        					// On code "1" the save reply's data is parsed into
				        					// list, but message 203 then reloads the whole list
				        					// through getData, which replaces it.
				        					bean = GsonUtil.getObject(json,
				        							HttpResponseBean.class);
				        					if (bean.getCode().equals("1")) {
				        						Type data_type = new TypeToken<List<ClassLeiBean>>() {
				        						}.getType();
				        						list = GsonUtil.getGson()
				        								.fromJson(bean.getData(), data_type);
				        						handler.sendEmptyMessage(203);
				        					} else
				        						handler.sendEmptyMessage(201);
				        				} catch (Exception e) {
				        					e.printStackTrace();
				        					// Any exception, including a failed request or an
				        					// unparsable reply, becomes message 400.
				        					handler.sendEmptyMessage(400);
				        				}
									}
								});
								// The save request is sent only when both name and info are
								// non-empty; otherwise the dialog just closes and nothing is sent.
								if (tvName.getText().toString().length() > 0&&tvInfo.getText().toString().length() > 0)
									thread.start();
							}
						});
				builder.show();

			}
		});
	}
	/**
	 * 加载类别列表
	 */
	private void getData() {
		// Each call shows a new progress dialog and stores it in the field. The 200, 201 and 400
		// branches of the handler dismiss it, and tapping outside also cancels it.
		progressDialog = ProgressDialog.show(this, "\u63d0\u793a\u6846", "\u52a0\u8f7d\u4e2d,\u8bf7\u7a0d\u5019\u2026\u2026");
		progressDialog.setCanceledOnTouchOutside(true);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					if (type.equals("spzl")) {
						param.add(new BasicNameValuePair("action", "listZLLB"));
					}else {
						param.add(new BasicNameValuePair("action", "listLB"));
						param.add(new BasicNameValuePair("bjId", id));
						param.add(new BasicNameValuePair("type", type));
					}
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					// Only the first page of at most 100 rows is requested, and no later page is
					// ever fetched.
					param.add(new BasicNameValuePair("page", "1"));
					param.add(new BasicNameValuePair("rows", "100"));
					String json = HttpUtil.HttpResquest(Constant.MOBILEVIDEOColumn, param);
					System.out.println("ClassVideoListActivity="+json);
					bean = GsonUtil.getObject(json,
							HttpResponseBean.class);
					// Success is the string code "1"; any other code takes the 201 path, which
					// shows the server's description.
					if (bean.getCode().equals("1")) {
						Type data_type = new TypeToken<List<ClassLeiBean>>() {
						}.getType();
						list = GsonUtil.getGson()
								.fromJson(bean.getData(), data_type);
						handler.sendEmptyMessage(200);
					} else
						handler.sendEmptyMessage(201);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(400);
				}
			}
		});
		thread.start();
	}
	/**
	 * Created during construction on the main thread, so adapter and toast work happens here
	 * rather than on the worker threads. The codes are 200 for loaded, 201 for a server refusal,
	 * 203 for a saved category and 400 for an exception.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				adapter = new ClassLeiListAdapter(ClassTwoActivity.this,list);
				listView.setAdapter(adapter);
				progressDialog.dismiss();
				break;
			case 201:
				Toast.makeText(ClassTwoActivity.this, bean.getDescription(), Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			// A successful save triggers a full reload instead of using the list parsed from the
			// save reply. That reload's own message later dismisses its progress dialog.
			case 203:
				getData();
				break;
			case 400:
				Toast.makeText(ClassTwoActivity.this, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25",
						Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			}
		};
	};
}
