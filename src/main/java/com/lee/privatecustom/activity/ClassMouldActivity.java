/*
 * Loads a list of classes for the type given by the starting intent's action and shows their
 * names. Tapping a row opens ZhouJiHuaActivity with the class id when the isZjh extra is set,
 * otherwise ClassTwoActivity with the same type and the id. A worker thread posts the bjlist
 * request with that type, page 1 and rows 100. On code "1" it decodes the data into list and sends
 * 200; any other code sends 201, and an exception sends 400. The main-thread handler fills the
 * ListView or shows a toast, and dismisses the progress dialog in each case.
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lee.privatecustom.R;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.ClassBean;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 班级列表 模板
 * 
 * 
 */
public class ClassMouldActivity extends Activity {
	private ProgressDialog progressDialog;
	private HttpResponseBean bean;
	private List<ClassBean> list;
	private ListView listView;
	/**
	 * Holds the starting intent's action; getAction returns null when none was set, which replaces
	 * this "" default.
	 */
	private String type = "";
	/**
	 * This flag picks the screen opened on click; it is false when the extra is absent.
	 */
	private boolean isZjh= false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_list);
		isZjh= getIntent().getBooleanExtra("isZjh", false);
		progressDialog = ProgressDialog.show(this, "提示框", "加载中,请稍候……");
		((ImageView)findViewById(R.id.back_img)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ClassMouldActivity.this.finish();
			}
		});
		// Touching outside cancels the dialog, so the user can close it before the load ends.
		progressDialog.setCanceledOnTouchOutside(true);
		listView = (ListView) findViewById(R.id.listView);
		// The type is read before the worker starts, so the request and the click both see the
		// same value.
		type = getIntent().getAction();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(isZjh){
					Intent intent = new Intent(ClassMouldActivity.this, ZhouJiHuaActivity.class);
					// position indexes list directly because getData keeps list order.
					intent.putExtra("id", list.get(position).getId());
					startActivity(intent);
				}else{
					Intent intent = new Intent(ClassMouldActivity.this, ClassTwoActivity.class);
					// The type is passed on unchanged as the next screen's action.
					intent.setAction(type);
					intent.putExtra("id", list.get(position).getId());
					startActivity(intent);
				}
				
			}
		});

		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "bjlist"));
					param.add(new BasicNameValuePair("type", type));
					param.add(new BasicNameValuePair("page", "1"));
					param.add(new BasicNameValuePair("rows", "100"));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					String json = HttpUtil.HttpResquest(Constant.MOBILEVIDEO, param);
					System.out.println(json);
					bean = GsonUtil.getObject(json, HttpResponseBean.class);
					// Only on success is data decoded, so list stays unset when the server returns
					// another code.
					if (bean.getCode().equals("1")) {
						// The TypeToken subclass keeps the generic element type, so Gson builds
						// ClassBean objects rather than plain maps.
						Type data_type = new TypeToken<List<ClassBean>>() {
						}.getType();
						list = GsonUtil.getGson().fromJson(bean.getData(), data_type);
						handler.sendEmptyMessage(200);
					} else {
						handler.sendEmptyMessage(201);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception from the request, the parsing or the decoding lands here and
					// is shown as a network failure.
					handler.sendEmptyMessage(400);
				}
			}
		});
		thread.start();
	}

	/**
	 * Maps list to names in the same order, so adapter row i is list element i; it is called only
	 * from the handler after list is set.
	 */
	private List<String> getData() {
		List<String> data = new ArrayList<String>();

		for (int i = 0; i < list.size(); i++) {
			data.add(list.get(i).getName());
		}

		return data;
	}

	/**
	 * Handler
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				listView.setAdapter(
						new ArrayAdapter(ClassMouldActivity.this, android.R.layout.simple_expandable_list_item_1, getData()));
				progressDialog.dismiss();
				break;
			case 201:
				// 返回码错误信息
				Toast.makeText(ClassMouldActivity.this, bean.getDescription(), Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			case 400:
				Toast.makeText(ClassMouldActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			}
		};

	};

}
