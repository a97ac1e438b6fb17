/*
 * Shows work approval items of type NotifyBean in a pull-to-refresh list. Data comes from the
 * server with the action workApproveInfoList, ten items per page, and the list loads on both
 * pull-down and pull-up. The view is built once and reused. GetDataTask runs each request off the
 * UI thread; on success it gives the parsed page to the adapter and advances the page counter
 * count. Pulling down resets count to 1 and clears the adapter first, and tapping a row opens
 * WorkHuifuActivity with that item's id.
 */
package com.lee.privatecustom.ui.two;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.WorkHuifuActivity;
import com.lee.privatecustom.activity.WorkIssuedActivity;
import com.lee.privatecustom.adapter.NotifyeListAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.NotifyBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FragmentWork extends BaseFragment implements View.OnClickListener {

	private View mView;
	private TextView mTitleTv;
	private PullToRefreshListView mPullToRefreshListView;
	private NotifyeListAdapter adapter;
	/**
	 * Holds the most recently parsed page, and GetDataTask returns it. If a request or parse
	 * throws, it still holds the previous page, or an empty list right after a pull-down.
	 */
	private List<NotifyBean> list = new ArrayList<NotifyBean>();
	/**
	 * Page number sent with the next request, starting at 1. It goes up only after a page loads
	 * with code "1", so a page that failed is requested again on the next pull-up.
	 */
	private int count = 1;
	private Button mRight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mView is kept across calls, so inflating, wiring listeners and the first fetch happen
		// only the first time. Later calls return the same view with the rows it already shows.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_notify, container, false);
			init(mView);
			initEvents();
			intData();
			GetDataTask getDataTask = new GetDataTask();
			getDataTask.execute();
		}
		// A reused view may still be attached to its earlier container. Removing it here lets the
		// caller attach it again, since Android throws when a child that already has a parent is
		// added.
		ViewParent parent = mView.getParent();
		if (parent != null) {
			ViewGroup viewGroup = (ViewGroup) parent;
			viewGroup.removeView(mView);
		}
		return mView;
	}
	
	/**
	 * 初始化数据
	 */
	private void intData() {
		mRight.setOnClickListener(this);
		// The adapter starts on the empty list; pages reach it only through setListDate in
		// GetDataTask.
		adapter = new NotifyeListAdapter(getActivity(), list);
		mPullToRefreshListView.setAdapter(adapter);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// count is reset before the task starts, so the request asks for page 1.
				// setListNull clears the rows shown before the refresh.
				count = 1;
				list = new ArrayList<NotifyBean>();
				adapter.setListNull();
				GetDataTask getDataTask = new GetDataTask();
				getDataTask.execute();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Pull-up asks for page count, which already points past the last page that
				// loaded.
				GetDataTask getDataTask = new GetDataTask();
				getDataTask.execute();
			}
		});
		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), WorkHuifuActivity.class);
				// The list position runs one ahead of the adapter index, so position-1 picks the
				// tapped item. For example, position 1 gives adapter item 0.
				intent.putExtra("id", adapter.getItem(position-1).getId());
				startActivity(intent);
		}});
	}

	/**
	 * 初始化
	 * 
	 * @param view
	 */
	private void init(View view) {
		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.listView1);
		// Mode BOTH turns on both pull directions, which the two callbacks in intData rely on.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRight = (Button) view.findViewById(R.id.button);
		// INVISIBLE hides the button but keeps its space in the layout. Its click listener is
		// still set in intData.
		mRight.setVisibility(View.INVISIBLE);
	}

	/**
	 * 初始化监听事件
	 */
	private void initEvents() {
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button:
			Intent intent = new Intent(getActivity(), WorkIssuedActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 获取Fragment名字
	 * 
	 * @return
	 */
	@Override
	public String getFragmentName() {
		return null;
	}

	
	/**
	 * Loads the page numbered count on a background thread and applies it on the UI thread. Each
	 * pull creates a new instance because an AsyncTask can be executed only once.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<NotifyBean>> {
		
		/**
		 * Parsed response envelope. It is set in doInBackground and read in onPostExecute to
		 * decide success, and it stays null if the request or its first parse throws.
		 */
		HttpResponseBean bean;

		/**
		 * 数据加载
		 */
		@Override
		protected List<NotifyBean> doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "workApproveInfoList"));
			param.add(new BasicNameValuePair("userId", AppApplication.userId));
			param.add(new BasicNameValuePair("page", count + ""));
			param.add(new BasicNameValuePair("pageSize", "10"));
			try {
				// Sends the fields to Constant.BJURL through HttpUtil. Any exception here or in
				// the parsing below is caught and leaves list unchanged.
				String json = HttpUtil.HttpResquest(Constant.BJURL, param);
				System.out.println("------------" + json);
				bean = GsonUtil.getObject(json,
						HttpResponseBean.class);
				Type data_type = new TypeToken<List<NotifyBean>>() {
				}.getType();
				// The envelope's data is parsed again as a list of NotifyBean. The result replaces
				// the list field and is what the task returns.
				list = GsonUtil.getGson().fromJson(
						bean.getData(), data_type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}

		/**
		 * UI刷新
		 */
		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(List<NotifyBean> result) {
			super.onPostExecute(result);
			// Success means a non-null envelope with code "1": the page goes to the adapter and
			// count moves on. Any other case shows a toast and leaves count alone.
			if (bean != null && bean.getCode().equals("1")) {
				adapter.setListDate(result);
				adapter.notifyDataSetChanged();
				count++;
			}else{
				Toast.makeText(mPullToRefreshListView.getContext(), "获取工作审批单失败", Toast.LENGTH_SHORT).show();
			}
			// Runs on both branches, so the pull indicator stops whether or not the page loaded.
			mPullToRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	
}
