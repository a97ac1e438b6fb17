/*
 * Loads the staff who can approve (action shenpiUserList at Constant.BJURL) on a worker thread
 * into list, maps with "id" and "name", and shows the names in a multiple-choice list. The confirm
 * button collects the id and name of each ticked row into two parallel lists in row order and
 * hands them to onChosen. The base onChosen overwrites WorkIssuedActivity's static lists and
 * closes the screen; a subclass overrides it to use the choice another way, and bean is protected
 * so it can store its own reply there.
 */
package com.lee.privatecustom.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Picks the approvers of a new work approval among the school's staff; fills WorkIssuedActivity's
 * idsList and namesList.
 */
public class TxlShenpiActivity extends BaseActivity implements View.OnClickListener {
	private ImageView imageView;
	private TextView mTitleTv, mRight;
	private ListView listView;
	/**
	 * Protected so subclasses can store and read their own replies in it.
	 */
	protected HttpResponseBean bean;
	/**
	 * Raw maps from GsonUtil.getList, whose values are cast to String when read; null until a load
	 * succeeds.
	 */
	private List<Map> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.txl_shenpi);
		imageView = (ImageView) findViewById(R.id.back_img);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleTv.setText("选择审批人");
		mRight = (TextView) findViewById(R.id.right_img);
		listView = (ListView) findViewById(R.id.listView);
		// Multiple choice mode is what lets getCheckedItemPositions report the ticks in onClick.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		imageView.setOnClickListener(this);
		mRight.setOnClickListener(this);
		getList();
	}

	private void getList() {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "shenpiUserList"));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					String json = HttpUtil.HttpResquest(Constant.BJURL, param);
					bean = GsonUtil.getObject(json, HttpResponseBean.class);
					if (bean.getCode().equals("1")) {
						// Set before message 200 is sent, so the handler reads the loaded rows.
						list = GsonUtil.getList(bean.getData());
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
				List<String> names = new ArrayList<String>();
				// Adapter position i shows list.get(i), which the confirm loop relies on to map
				// ticks back to rows.
				for (Map map : list) {
					names.add((String) map.get("name"));
				}
				listView.setAdapter(new ArrayAdapter<String>(TxlShenpiActivity.this,
						android.R.layout.simple_list_item_multiple_choice, names));
				break;
			case 201:
				showToast(bean.getDescription());
				break;
			case 400:
				showToast("网络连接失败");
				break;
			}
		}
	};

	/**
	 * Takes the ids and names of the people chosen.
	 */
	protected void onChosen(List<String> ids, List<String> names) {
		// Clears before adding, so a new choice replaces the earlier one: choosing A, then
		// reopening and choosing B, leaves only B.
		WorkIssuedActivity.idsList.clear();
		WorkIssuedActivity.idsList.addAll(ids);
		WorkIssuedActivity.namesList.clear();
		WorkIssuedActivity.namesList.addAll(names);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.right_img:
			List<String> ids = new ArrayList<String>();
			List<String> names = new ArrayList<String>();
			SparseBooleanArray checked = listView.getCheckedItemPositions();
			// The null check makes a confirm tap before loading hand two empty lists to onChosen.
			for (int i = 0; list != null && i < list.size(); i++) {
				if (checked.get(i)) {
					ids.add((String) list.get(i).get("id"));
					names.add((String) list.get(i).get("name"));
				}
			}
			// ids and names stay aligned: index k of both lists is the same person.
			onChosen(ids, names);
			break;
		}
	}
}
