/*
 * Manages muting in the class chat. post does both jobs on a background thread: with a null ltId
 * it loads the current class's members (action ltUserList), and otherwise it sends ltJinyan with
 * that member's ltId and a flag. handler shows the members as checkable rows, ticking those whose
 * isJinyan is "1", and reports each mute change. It shows the server's description for 201 and a
 * network message for any exception.
 */
package com.lee.privatecustom.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
 * 禁言: the members of the teacher's class chat; a checked member is muted, a tap mutes or unmutes one.
 */
public class LiaoTianTxlActivity2 extends BaseActivity {
	private ListView listView;
	private List<Map<String, String>> list;
	private HttpResponseBean bean;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				List<String> names = new ArrayList<String>();
				for (Map<String, String> m : list) {
					names.add(m.get("userName"));
				}
				listView.setAdapter(new ArrayAdapter<String>(LiaoTianTxlActivity2.this,
						android.R.layout.simple_list_item_multiple_choice, names));
				// Checks are set after the adapter, row by row in list order, so row i shows
				// member i's isJinyan; any value other than "1", or a missing one, leaves the row
				// unchecked.
				for (int i = 0; i < list.size(); i++) {
					listView.setItemChecked(i, "1".equals(list.get(i).get("isJinyan")));
				}
				break;
			case 201:
				showToast(bean.getDescription());
				break;
			case 202:
				showToast(msg.arg1 == 1 ? "已禁言" : "已解除禁言");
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
		((TextView) findViewById(R.id.title_tv)).setText("禁言");
		((ImageView) findViewById(R.id.back_img)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LiaoTianTxlActivity2.this.finish();
			}
		});
		listView = (ListView) findViewById(R.id.listView);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list view has already toggled the row when this runs, so its new state is
				// sent: a row that just became checked sends 1 to mute, and one that became
				// unchecked sends 0.
				post(list.get(position).get("ltId"), listView.isItemChecked(position) ? 1 : 0);
			}
		});
		post(null, 0);
	}

	/** Loads the members (ltId null), or mutes (flag 1) or unmutes (0) one of them. */
	private void post(final String ltId, final int flag) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					// The action follows from ltId: null loads the member list, and anything else
					// changes one member.
					param.add(new BasicNameValuePair("action", ltId == null ? "ltUserList" : "ltJinyan"));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					param.add(new BasicNameValuePair("bjId", AppApplication.bjid));
					if (ltId != null) {
						param.add(new BasicNameValuePair("ltId", ltId));
						param.add(new BasicNameValuePair("flag", flag + ""));
					}
					String json = HttpUtil.HttpResquest(Constant.BJURL, param);
					bean = GsonUtil.getObject(json, HttpResponseBean.class);
					// A refused request reports 201 in both modes, before the mode is checked.
					if (!bean.getCode().equals("1")) {
						handler.sendEmptyMessage(201);
					} else if (ltId == null) {
						Type data_type = new TypeToken<List<Map<String, String>>>() {}.getType();
						list = GsonUtil.getGson().fromJson(bean.getData(), data_type);
						handler.sendEmptyMessage(200);
					} else {
						// arg1 carries the flag back so the toast can say whether the member was
						// muted (1) or unmuted (0).
						handler.sendMessage(handler.obtainMessage(202, flag, 0));
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(400);
				}
			}
		}).start();
	}
}
