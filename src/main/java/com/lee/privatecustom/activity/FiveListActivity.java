/*
 * Shows in a list the items returned by a "listFees" request for the category passed as the
 * intent's action string. onCreate shows a progress dialog, puts that action string in the title,
 * and starts a worker thread that sends the action, the type and the app's user id. The thread
 * stores the parsed response in the fields bean and list, then posts a status code to the
 * main-thread handler. The handler builds the adapter, shows a toast or reports a failure, and
 * dismisses the dialog in each case.
 */
package com.lee.privatecustom.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lee.privatecustom.R;
import com.lee.privatecustom.adapter.FiveListAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.FiveBean;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FiveListActivity extends Activity {
	private TextView title;
	private ListView listView;
	private ProgressDialog progressDialog;
	private FiveListAdapter adapter;
	private HttpResponseBean bean;
	private List<FiveBean> list;
	/**
	 * The status codes mean: 200 success, so list is ready; 201 the server answered with a code
	 * other than "1", so its description is shown; 400 the request or the parsing threw. The
	 * worker thread writes the fields before it sends the message, so they are set by the time a
	 * case reads them.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				adapter = new FiveListAdapter(FiveListActivity.this, list);
				listView.setAdapter(adapter);
				progressDialog.dismiss();
				break;
			case 201:
				Toast.makeText(FiveListActivity.this, bean.getDescription(),
						Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			case 400:
				Toast.makeText(FiveListActivity.this, "网络连接失败",
						Toast.LENGTH_LONG).show();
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
		setContentView(R.layout.video_list);
		progressDialog = ProgressDialog.show(FiveListActivity.this, "提示框",
				"加载中,请稍候……");
		title = (TextView) findViewById(R.id.title_tv);
		title.setText(getIntent().getAction());
		((ImageView) findViewById(R.id.back_img))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FiveListActivity.this.finish();
					}
				});
		// The user can close the dialog by tapping outside it, but the request keeps running and
		// the handler still dismisses the dialog when a result arrives.
		progressDialog.setCanceledOnTouchOutside(true);
		listView = (ListView) findViewById(R.id.listView);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "listFees"));
					param.add(new BasicNameValuePair("type", getIntent()
							.getAction()));
					param.add(new BasicNameValuePair("userId",
							AppApplication.userId));
					String json = HttpUtil.HttpResquest(Constant.NEWS, param);
					System.out.println(json);
					bean = GsonUtil.getObject(json,
							HttpResponseBean.class);
					// Only the code "1" counts as success. The data field is then decoded a second
					// time, and the TypeToken keeps the element type FiveBean, which a plain List
					// class would lose.
					if (bean.getCode().equals("1")) {
						Type data_type = new TypeToken<List<FiveBean>>() {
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
