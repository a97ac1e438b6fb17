/*
 * Lists work approval items of type NotifyBean with pull-to-refresh, requesting the action
 * workApproveList ten items per page. The view is inflated once and reused. Each pull starts a
 * GetDataTask that fetches the page numbered count in the background, then on the UI thread gives
 * it to the adapter and advances count if the server answered with code "1". Pulling down restarts
 * at page 1 with the adapter cleared. The visible button opens WorkIssuedActivity, and a tapped
 * row opens WorkHuifu2Activity with that item's id.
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
import com.lee.privatecustom.activity.WorkHuifu2Activity;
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

public class FragmentWorkMy extends BaseFragment implements View.OnClickListener {

	private View mView;
	private TextView mTitleTv;
	private PullToRefreshListView mPullToRefreshListView;
	private NotifyeListAdapter adapter;
	/**
	 * Last parsed page, returned by each task. A pull-down replaces it with an empty list before
	 * fetching.
	 */
	private List<NotifyBean> list = new ArrayList<NotifyBean>();
	/**
	 * Next page to request, starting at 1. It advances only on a successful load, so a page that
	 * failed is asked for again on the next pull-up.
	 */
	private int count = 1;
	private Button mRight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Setup and the first fetch run only while mView is null. Later calls hand back the same
		// view and its loaded rows.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_notify, container, false);
			init(mView);
			initEvents();
			intData();
			GetDataTask getDataTask = new GetDataTask();
			getDataTask.execute();
		}
		// The cached view may still belong to an earlier container. Removing it first avoids the
		// error Android raises when a child that already has a parent is added again.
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
		// The adapter begins with the empty list. Rows arrive only through setListDate after a
		// successful task.
		adapter = new NotifyeListAdapter(getActivity(), list);
		mPullToRefreshListView.setAdapter(adapter);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// count is reset before the new task reads it, so the fetch is for page 1.
				// setListNull clears rows from before the refresh.
				count = 1;
				list = new ArrayList<NotifyBean>();
				adapter.setListNull();
				GetDataTask getDataTask = new GetDataTask();
				getDataTask.execute();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Continues from page count, which already points one past the last loaded page.
				GetDataTask getDataTask = new GetDataTask();
				getDataTask.execute();
			}
		});
		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), WorkHuifu2Activity.class);
				// The list position is one ahead of the adapter index, so position-1 selects the
				// tapped item. For example, position 3 gives adapter item 2.
				intent.putExtra("id", adapter.getItem(position-1).getId());
				startActivity(intent);
			}
		});
	}

	/**
	 * 初始化
	 * 
	 * @param view
	 */
	private void init(View view) {
		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.listView1);
		// Mode BOTH allows pull-down and pull-up, the two callbacks set in intData.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// Unlike the other lists, this button is left visible, and clicking it opens
		// WorkIssuedActivity.
		mRight = (Button) view.findViewById(R.id.button);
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
	 * Fetches one page on a background thread and applies it on the UI thread. A fresh instance is
	 * needed for every request because an AsyncTask executes only once.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<NotifyBean>> {
		
		/**
		 * Response envelope shared between doInBackground and onPostExecute. onPostExecute treats
		 * it as the success signal.
		 */
		HttpResponseBean bean;

		/**
		 * 数据加载
		 */
		@Override
		protected List<NotifyBean> doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "workApproveList"));
			param.add(new BasicNameValuePair("userId", AppApplication.userId));
			param.add(new BasicNameValuePair("page", count + ""));
			param.add(new BasicNameValuePair("pageSize", "10"));
			try {
				// Sends the form fields to Constant.BJURL through HttpUtil and returns the
				// response text. Failures here are handled by the catch below.
				String json = HttpUtil.HttpResquest(Constant.BJURL, param);
				System.out.println("------------" + json);
				bean = GsonUtil.getObject(json,
						HttpResponseBean.class);
				Type data_type = new TypeToken<List<NotifyBean>>() {
				}.getType();
				// The parsed page overwrites the list field. If anything above throws, bean is
				// cleared, so the list from before is not shown as this page.
				list = GsonUtil.getGson().fromJson(
						bean.getData(), data_type);
			} catch (Exception e) {
				e.printStackTrace();
				bean = null;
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
			// bean is null if the request or parsing throws, so the failure toast is shown.
			if (bean != null && bean.getCode().equals("1")) {
				adapter.setListDate(result);
				adapter.notifyDataSetChanged();
				// Advancing count only here keeps it pointing at the first page not yet loaded.
				count++;
			}else{
				// On failure count stays the same, so the next pull-up asks for the same page.
				Toast.makeText(mPullToRefreshListView.getContext(), "获取工作审批单失败", Toast.LENGTH_SHORT).show();
			}
			// Stops the pull indicator on both branches, whatever the outcome.
			mPullToRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	
}
