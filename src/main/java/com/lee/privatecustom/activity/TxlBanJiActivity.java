/*
 * Fetches a phone book on a worker thread (action from getAction, endpoint Constant.TXLURL), fills
 * list with TxlBean objects and shows their names in a multiple-choice list. The confirm button
 * copies the ids of ticked rows into the list from getIdsList and closes the screen. The title,
 * the action and the receiving list come from three overridable methods, so a subclass can reuse
 * the whole screen for another group of people and another receiving list.
 */
package com.lee.privatecustom.activity;

import android.app.Activity;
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
import com.lee.privatecustom.bean.TxlBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 班级通讯录: the pupils of the class from the phone book; the ticked ones go into BjSendNotice.idsList.
 */
public class TxlBanJiActivity extends Activity implements View.OnClickListener {
	private ImageView ivBack;
	private TextView mTitleTv, mRight;
	private ListView listView;
	/**
	 * Starts empty, so a confirm tap before the data arrives adds nothing; a successful load
	 * replaces it wholesale.
	 */
	private List<TxlBean> list = new ArrayList<TxlBean>();
	private HttpResponseBean bean;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				List<String> names = new ArrayList<String>();
				// Row i shows the name of list.get(i), so checked positions map straight back to
				// beans in onClick.
				for (TxlBean txlBean : list) {
					names.add(txlBean.getName());
				}
				listView.setAdapter(new ArrayAdapter<String>(TxlBanJiActivity.this,
						android.R.layout.simple_list_item_multiple_choice, names));
				break;
			case 201:
				Toast.makeText(TxlBanJiActivity.this, bean.getDescription(), Toast.LENGTH_SHORT).show();
				break;
			case 400:
				Toast.makeText(TxlBanJiActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.txl_list);
		ivBack = (ImageView) findViewById(R.id.back_img);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mRight = (TextView) findViewById(R.id.right_img);
		listView = (ListView) findViewById(R.id.listView);
		mTitleTv.setText(getTitleText());
		ivBack.setOnClickListener(this);
		mRight.setOnClickListener(this);
		getData();
	}

	/** 标题 */
	protected String getTitleText() {
		return "班级通讯录";
	}

	/** The phone book's action: the pupils of the class. */
	protected String getAction() {
		// Sent as the request's "action" in getData; an override loads another group through the
		// same screen.
		return "bjTxl";
	}

	/** Where the ticked ids go: the list of the screen that opened this one. */
	protected List<String> getIdsList() {
		// Returns the shared static list itself, so the ids added in onClick are visible to
		// BjSendNotice through that field.
		return BjSendNotice.idsList;
	}

	private void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<NameValuePair> param = new ArrayList<NameValuePair>();
				// getAction is called on the worker thread, so an override must not touch views.
				param.add(new BasicNameValuePair("action", getAction()));
				param.add(new BasicNameValuePair("userId", AppApplication.userId));
				try {
					String json = HttpUtil.HttpResquest(Constant.TXLURL, param);
					bean = GsonUtil.getObject(json, HttpResponseBean.class);
					if (bean.getCode().equals("1")) {
						list = GsonUtil.getGson().fromJson(bean.getData(), new TypeToken<List<TxlBean>>() {
						}.getType());
						handler.sendEmptyMessage(200);
					} else {
						handler.sendEmptyMessage(201);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(400);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.right_img:
			SparseBooleanArray checked = listView.getCheckedItemPositions();
			for (int i = 0; i < list.size(); i++) {
				// Ids already in the target list are skipped, so ticking the same pupil on two
				// visits adds them once; unticked rows are never removed from it.
				if (checked != null && checked.get(i) && !getIdsList().contains(list.get(i).getId())) {
					getIdsList().add(list.get(i).getId());
				}
			}
			// Closes even when nothing was ticked, leaving the target list as it was.
			finish();
			break;
		default:
			break;
		}
	}
}
