/*
 * Loads the school's class forums on a background thread and lists their names; a tap opens a chat
 * room for that class. The thread posts action bjltList with the signed-in user's id and parses
 * the reply into bean and list. It then sends handler a result code: 200 fills the list, 201 shows
 * the server's description and 400 covers any exception. The handler runs on the main thread, so
 * all view work happens there.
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
import com.lee.privatecustom.bean.ClassBean;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 班级论坛 for the school's admins: the classes of the school; a tap opens that class's chat room.
 */
public class ClassBjltListActivity extends BaseActivity {
	private ListView listView;
	private List<ClassBean> list;
	/**
	 * Set by the loader thread before it sends 201, so the handler can read the server's
	 * description from it.
	 */
	private HttpResponseBean bean;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				List<String> names = new ArrayList<String>();
				for (ClassBean c : list) {
					names.add(c.getName());
				}
				listView.setAdapter(new ArrayAdapter<String>(ClassBjltListActivity.this,
						android.R.layout.simple_expandable_list_item_1, names));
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
		((TextView) findViewById(R.id.title_tv)).setText("班级论坛");
		((ImageView) findViewById(R.id.back_img)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClassBjltListActivity.this.finish();
			}
		});
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes list directly because the adapter's names were added
				// from it in the same order; the class id and name label the chat room.
				RongIM.getInstance().startConversation(ClassBjltListActivity.this,
						Conversation.ConversationType.CHATROOM, list.get(position).getId(), list.get(position).getName());
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "bjltList"));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					String json = HttpUtil.HttpResquest(Constant.BJURL, param);
					bean = GsonUtil.getObject(json, HttpResponseBean.class);
					// A code other than "1" is a refusal reported with the server's own
					// description; any exception in this block, including a null code, ends as
					// 400.
					if (bean.getCode().equals("1")) {
						Type data_type = new TypeToken<List<ClassBean>>() {}.getType();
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
		}).start();
	}
}
