/*
 * Loads the directory in onCreate on a worker thread: action txlList to Constant.TXLURL with the
 * user's id. On code "1" the data is parsed as a list of string maps and stored in list before
 * message 200, so the handler can bind it to a SimpleAdapter. Tapping a row opens the dialer with
 * that row's phone number filled in. Other codes show the server's description, and any exception
 * shows a network failure.
 */
package com.lee.privatecustom.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lee.privatecustom.R;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 单位通讯录: the people of the user's school with their phone numbers; a tap dials one.
 */
public class TxlActivity extends BaseActivity {
	private ListView listView;
	/**
	 * Rows as name/phone maps; null until a load succeeds, and the click listener indexes it by
	 * row position.
	 */
	private List<Map<String, String>> list;
	private HttpResponseBean bean;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// Maps "name" to textView and "phone" to textView1 of the news_item row layout.
				listView.setAdapter(new SimpleAdapter(TxlActivity.this, list, R.layout.news_item,
						new String[] {"name", "phone"}, new int[] {R.id.textView, R.id.textView1}));
				break;
			case 201:
				showToast(bean.getDescription());
				break;
			case 400:
				showToast("网络连接失败");
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_list);
		((TextView) findViewById(R.id.title_tv)).setText("单位通讯录");
		((ImageView) findViewById(R.id.back_img)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TxlActivity.this.finish();
			}
		});
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// ACTION_DIAL only opens the dialer with the number filled in, e.g. phone 12345
				// gives tel:12345; the user still places the call.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(position).get("phone"))));
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "txlList"));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					String json = HttpUtil.HttpResquest(Constant.TXLURL, param);
					bean = GsonUtil.getObject(json, HttpResponseBean.class);
					if (bean.getCode().equals("1")) {
						// The TypeToken keeps the generic type List<Map<String, String>>, which a
						// plain class literal would lose to erasure.
						Type data_type = new TypeToken<List<Map<String, String>>>() {}.getType();
						list = GsonUtil.getGson().fromJson(bean.getData(), data_type);
						handler.sendEmptyMessage(200);
					} else {
						handler.sendEmptyMessage(201);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, including a null or malformed reply, ends as the
					// network-failure toast.
					handler.sendEmptyMessage(400);
				}
			}
		}).start();
	}
}
