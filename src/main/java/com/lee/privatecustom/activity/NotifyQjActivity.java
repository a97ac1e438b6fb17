/*
 * Shows a paged list of NotifyQjBean items from the Constant.BJURL endpoint in a pull-to-refresh
 * list. Pulling down clears the adapter and reloads page 1, pulling up fetches the next page, and
 * onResume reloads page 1 again. GetDataTask builds the "qjList" request and appends results to
 * NotifQjListAdapter; count holds the next page. Tapping an item as role "js" sends a "qjYD"
 * request on a worker thread, and handler then toasts the server's description.
 */
package com.lee.privatecustom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.adapter.NotifQjListAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.NotifyQjBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NotifyQjActivity extends BaseActivity implements View.OnClickListener {

	private NotifQjListAdapter adapter;
	private PullToRefreshListView mPullToRefreshListView;
	private List<NotifyQjBean> list = new ArrayList<NotifyQjBean>();
	/**
	 * Next page number sent as pageNo. It resets to 1 on resume and pull-down, and advances only
	 * after a response with code "1".
	 */
	private int count = 1;
	/**
	 * Written by the item-click thread and read by handler on message 200. GetDataTask uses its
	 * own field of the same name, so page loads never touch this one.
	 */
	HttpResponseBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify_qj);
		init();
		initEvents();
		intData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the first page load happens here. Coming
		// back from QjSendNotice reloads page 1.
		count = 1;
		adapter.setListNull();
		new GetDataTask().execute();
	}

	private void intData() {
		imageView = (ImageView) findViewById(R.id.back_img);
		imageView.setOnClickListener(this);
		mRight.setOnClickListener(this);
		imageView.setVisibility(View.VISIBLE);
		adapter = new NotifQjListAdapter(this, list);
		mPullToRefreshListView.setAdapter(adapter);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {
						count = 1;
						list = new ArrayList<NotifyQjBean>();
						adapter.setListNull();
						new GetDataTask().execute();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						// No reset here: after pages 1 and 2 load, count is 3, so page 3 is
						// requested.
						new GetDataTask().execute();
					}
				});

		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						List<NameValuePair> param = new ArrayList<NameValuePair>();
						param.add(new BasicNameValuePair("action", "qjYD"));
						param.add(new BasicNameValuePair("userId",
								AppApplication.userId));
						// position 0 is the pull-to-refresh header
						param.add(new BasicNameValuePair("id", adapter
								.getItem(position - 1).getId()));

						try {
							String json = HttpUtil.HttpResquest(Constant.BJURL, param);
							bean = GsonUtil.getObject(json,
									HttpResponseBean.class);

							// The toast is left to handler because it must run on the thread that
							// created handler, not this worker thread.
							handler.sendEmptyMessage(200);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				// The thread is always built but only started for role "js"; for other roles a tap
				// does nothing.
				if (AppApplication.juese.equals("js")) {
					thread.start();
				}

			}
		});
	}

	private class GetDataTask extends
			AsyncTask<Void, Void, List<NotifyQjBean>> {

		/**
		 * Shadows the activity's bean, so handler's toast never reflects a list response.
		 */
		HttpResponseBean bean;

		@Override
		protected List<NotifyQjBean> doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "qjList"));
			param.add(new BasicNameValuePair("userId", AppApplication.userId));
			// With pageSize 10, pageNo 3 asks for the third block of ten items.
			param.add(new BasicNameValuePair("pageNo", count + ""));
			param.add(new BasicNameValuePair("pageSize", "10"));
			try {
				String json = HttpUtil.HttpResquest(Constant.BJURL, param);
				System.out.println(json);
				bean = GsonUtil.getObject(json,
						HttpResponseBean.class);
				Type data_type = new TypeToken<List<NotifyQjBean>>() {
				}.getType();

				// The response's data field is parsed a second time as a JSON list of
				// NotifyQjBean.
				list = GsonUtil.getGson()
						.fromJson(bean.getData(), data_type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(List<NotifyQjBean> result) {
			super.onPostExecute(result);
			// bean stays null when the request or the first parse throws, which gives the same
			// toast as a non-"1" code.
			if (bean != null) {
				if (bean.getCode().equals("1")) {
					adapter.setListDate(result);
					adapter.notifyDataSetChanged();
					// Because count only advances on success, a failed page is requested again on
					// the next pull-up.
					count++;
				} else {
					Toast.makeText(NotifyQjActivity.this, "获取通知失败", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(NotifyQjActivity.this, "获取通知失败", Toast.LENGTH_SHORT).show();
			}
			// Runs on every path so the refresh indicator stops even after a failure.
			mPullToRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	private TextView mRight, mTitleTv;
	private ImageView imageView;

	private void init() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listView1);
		// BOTH enables the two pull directions whose listeners are set in intData.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleTv.setText("请假");
		mRight = (TextView) findViewById(R.id.right_img);
		// The right button shows only for role "xs"; onClick opens QjSendNotice from it.
		if (AppApplication.juese.equals("xs")) {
			mRight.setVisibility(View.VISIBLE);
		}
	}

	private void initEvents() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.right_img:
			Intent intent = new Intent(this, QjSendNotice.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * Built as a field initializer during activity construction, so it handles messages on that
	 * thread's looper.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				Toast.makeText(NotifyQjActivity.this, bean.getDescription(), Toast.LENGTH_LONG)
						.show();
				break;

			default:
				break;
			}
		};
	};

}
