/*
 * Loads the class's children on a background thread, shows them as a multiple-choice list with the
 * already tagged children pre-checked, and on save posts the checked ids from a second background
 * thread. Both threads report only through integer codes sent to handler (200 list ready, 202
 * saved, 201 server refused, 400 request or parse failed). handler runs on the main thread and
 * does all the view work. The fields list and bean are written by the threads and read by handler.
 * ListView row positions match list indices, and save relies on that.
 */
package com.lee.privatecustom.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
 * Changes the children tagged in a photo or video (its id is the Intent action; "ids" holds the
 * tagged user ids as "a;b;"). Saving returns "data" = {"ids","names"} and the "position" extra.
 */
public class TxlUpdataActivity extends Activity {
	/**
	 * Shown in onCreate and dismissed by the 200, 201 and 400 cases; save does not show it.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Last parsed response; both threads overwrite it, and handler reads its description or data
	 * for the message that follows.
	 */
	private HttpResponseBean bean;
	protected ListView listView;
	protected List<Map<String, String>> list;
	/**
	 * The Intent action, sent back as the record id when saving.
	 */
	private String id = "";
	private String ids = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.txl_updata);
		id = getIntent().getAction();
		// A missing extra becomes empty, so chosen matches nothing and no row starts checked.
		ids = getIntent().getStringExtra("ids") == null ? "" : getIntent().getStringExtra("ids");
		((ImageView) findViewById(R.id.back_img)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.listView);
		// Multiple choice mode is what lets getCheckedItemPositions in save report every ticked
		// row.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		((TextView) findViewById(R.id.upload)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		progressDialog = ProgressDialog.show(this, "提示框", "加载中,请稍候……");
		progressDialog.setCanceledOnTouchOutside(true);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "xsList"));
					param.add(new BasicNameValuePair("bjId", AppApplication.bjid));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					String json = HttpUtil.HttpResquest(Constant.TXLURL, param);
					bean = GsonUtil.getObject(json, HttpResponseBean.class);
					// Any code other than "1" goes to 201, which toasts the server's description.
					if (bean.getCode().equals("1")) {
						Type data_type = new TypeToken<List<Map<String, String>>>() {
						}.getType();
						list = GsonUtil.getGson().fromJson(bean.getData(), data_type);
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

	/**
	 * Whether the child is tagged already.
	 */
	protected boolean chosen(String userId) {
		// Matches the id together with its separator; with ids "3;7;", chosen("7") is true and
		// chosen("4") is false.
		return ids.contains(userId + ";");
	}

	/**
	 * Sends the checked children as "a;b;".
	 */
	protected void save() {
		SparseBooleanArray checked = listView.getCheckedItemPositions();
		String str = "";
		// The list != null test keeps a save made before loading has finished from failing; that
		// save then sends an empty string, as it also does when nothing is ticked. Example: ids 5,
		// 8 and 9 with positions 0 and 2 ticked give "5;9;".
		for (int i = 0; list != null && i < list.size(); i++) {
			if (checked.get(i)) {
				str = str + list.get(i).get("id") + ";";
			}
		}
		// Copied into a final local so the anonymous Runnable can read it.
		final String newIds = str;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "updataUsers"));
					param.add(new BasicNameValuePair("id", id));
					param.add(new BasicNameValuePair("ids", newIds));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					String json = HttpUtil.HttpResquest(Constant.MOBILEVIDEO, param);
					bean = GsonUtil.getObject(json, HttpResponseBean.class);
					if (bean.getCode().equals("1")) {
						handler.sendEmptyMessage(202);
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

	/**
	 * Created with the Activity on the main thread, so handleMessage runs there; that is why the
	 * worker threads send codes instead of touching views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// Names are added in list order, so row i stands for list.get(i), which save reads
				// back by position.
				List<String> names = new ArrayList<String>();
				for (Map<String, String> m : list) {
					names.add(m.get("name"));
				}
				listView.setAdapter(new ArrayAdapter<String>(TxlUpdataActivity.this,
						android.R.layout.simple_list_item_multiple_choice, names));
				for (int i = 0; i < list.size(); i++) {
					// Runs after setAdapter because setting an adapter clears earlier check
					// states.
					listView.setItemChecked(i, chosen(list.get(i).get("id")));
				}
				progressDialog.dismiss();
				break;
			case 202:
				Intent intent = new Intent();
				// Returns the server's data unchanged, with the caller's position, which defaults
				// to 0 if none was given.
				intent.putExtra("data", bean.getData());
				intent.putExtra("position", getIntent().getIntExtra("position", 0));
				setResult(RESULT_OK, intent);
				finish();
				break;
			case 201:
				Toast.makeText(TxlUpdataActivity.this, bean.getDescription(), Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			case 400:
				Toast.makeText(TxlUpdataActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			}
		}
	};
}
