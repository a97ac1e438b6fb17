/*
 * Shows leave requests ten per page in a two-way pull list. Only the "xs" role sees the send
 * button, and only a "js" tap sends the mark-read request. onCreateView runs init to find the
 * views, then intData to wire the button, adapter and listeners, then loads page one. GetDataTask
 * writes each parsed page into the shared list field and advances count on code "1". The mark-read
 * thread stores its response in the fragment's bean field and signals the handler with 200 or 400.
 */
package com.lee.privatecustom.ui.two;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.QjSendNotice;
import com.lee.privatecustom.adapter.NotifQjListAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.NotifyQjBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请假: the leave list as a tab, ten per page; a parent sends a request, a teacher's tap marks one read.
 */
public class FragmentNotifyQj extends BaseFragment implements View.OnClickListener {
	private View mView;
	private Button mRight;
	private PullToRefreshListView mPullToRefreshListView;
	private NotifQjListAdapter adapter;
	/**
	 * Shared between the loading task, which assigns each parsed page to it, and the pull-down
	 * listener, which replaces it with an empty list.
	 */
	private List<NotifyQjBean> list = new ArrayList<NotifyQjBean>();
	private int count = 1;
	/**
	 * Holds the mark-read response for the handler; GetDataTask has its own bean field and does
	 * not touch this one.
	 */
	private HttpResponseBean bean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_notify, container, false);
			// init must run first, because intData uses mRight and the list view that init looks
			// up.
			init(mView);
			intData();
			new GetDataTask().execute();
		}
		ViewGroup vg = (ViewGroup) mView.getParent();
		if (vg != null) {
			vg.removeView(mView);
		}
		return mView;
	}

	private void intData() {
		mRight.setOnClickListener(this);
		if (AppApplication.juese.equals("xs")) {
			mRight.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE hides the button but keeps its layout space.
			mRight.setVisibility(View.INVISIBLE);
		}
		adapter = new NotifQjListAdapter(getActivity(), list);
		mPullToRefreshListView.setAdapter(adapter);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resets the page, the shared list and the adapter before reloading page one.
				count = 1;
				list = new ArrayList<NotifyQjBean>();
				adapter.setListNull();
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				new GetDataTask().execute();
			}
		});
		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
				// Only the "js" role sends the qjYD request; for other roles the tap does nothing.
				if (!AppApplication.juese.equals("js")) {
					return;
				}
				new Thread(new Runnable() {

					@Override
					public void run() {
						List<NameValuePair> param = new ArrayList<NameValuePair>();
						param.add(new BasicNameValuePair("action", "qjYD"));
						param.add(new BasicNameValuePair("userId", AppApplication.userId));
						// The item is read on the worker thread; the minus one skips the
						// pull-to-refresh header row, so position 1 is adapter item 0.
						param.add(new BasicNameValuePair("id", adapter.getItem(arg2 - 1).getId()));
						try {
							String json = HttpUtil.HttpResquest(Constant.BJURL, param);
							bean = GsonUtil.getObject(json, HttpResponseBean.class);
							// Once a response has been parsed, its description is shown whatever
							// its code.
							handler.sendEmptyMessage(200);
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(400);
						}
					}
				}).start();
			}
		});
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				showToast(bean.getDescription());
				break;
			case 400:
				showToast("网络连接失败");
				break;
			default:
				break;
			}
		};
	};

	private class GetDataTask extends AsyncTask<Void, Void, List<NotifyQjBean>> {
		HttpResponseBean bean;

		@Override
		protected List<NotifyQjBean> doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "qjList"));
			param.add(new BasicNameValuePair("userId", AppApplication.userId));
			// This action pages with pageNo and pageSize rather than page and rows.
			param.add(new BasicNameValuePair("pageNo", count + ""));
			param.add(new BasicNameValuePair("pageSize", "10"));
			try {
				String json = HttpUtil.HttpResquest(Constant.BJURL, param);
				bean = GsonUtil.getObject(json, HttpResponseBean.class);
				Type data_type = new TypeToken<List<NotifyQjBean>>() {
				}.getType();
				list = GsonUtil.getGson().fromJson(bean.getData(), data_type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// When the request throws, the list field is returned as it stands; onPostExecute then
			// decides by bean and its code whether to show it.
			return list;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(List<NotifyQjBean> result) {
			super.onPostExecute(result);
			if (bean != null && bean.getCode().equals("1")) {
				adapter.setListDate(result);
				adapter.notifyDataSetChanged();
				// After page 1 loads, count becomes 2, so the next pull-up requests pageNo 2.
				count++;
			} else {
				Toast.makeText(getActivity(), "获取通知失败", Toast.LENGTH_SHORT).show();
			}
			// Stops the pull indicator on both paths.
			mPullToRefreshListView.onRefreshComplete();
		}
	}

	private void init(View view) {
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.listView1);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRight = (Button) view.findViewById(R.id.button);
	}

	@Override
	public void onClick(View v) {
		// Only R.id.button, the send button, is handled; it opens QjSendNotice.
		switch (v.getId()) {
		case R.id.button:
			Intent intent = new Intent(getActivity(), QjSendNotice.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public String getFragmentName() {
		return null;
	}
}
