/*
 * Lists weekly plan entries of type ZhouJhBean in a pull-to-refresh list, fetched with the action
 * weekPlanList ten per page. The view is built once and reused. Each pull starts a GetDataTask
 * whose background request uses count as the page number. On a response with code "1" it passes
 * the page to the adapter and advances count. Pulling down resets to page 1 and clears the
 * adapter. The button appears only for one value of AppApplication.juese and opens ZjhSendNotice,
 * and rows have no click action.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.ZjhSendNotice;
import com.lee.privatecustom.adapter.ZhouJhListAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.ZhouJhBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FragmentZhouJiHua extends BaseFragment implements View.OnClickListener {

	private View mView;
	private TextView mTitleTv;
	private PullToRefreshListView mPullToRefreshListView;
	private ZhouJhListAdapter adapter;
	/**
	 * Holds the latest parsed page; a failed request leaves the earlier content in place.
	 */
	private List<ZhouJhBean> list = new ArrayList<ZhouJhBean>();
	/**
	 * Page number for the next request, starting at 1. It advances only after a page loads
	 * successfully.
	 */
	private int count = 1;
	private Button mRight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating, wiring and the first fetch happen once. Later calls reuse mView with its
		// current rows.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_notify, container, false);
			init(mView);
			initEvents();
			intData();
			GetDataTask getDataTask = new GetDataTask();
			getDataTask.execute();
		}
		// The cached view is detached from any earlier parent, because Android will not add a view
		// that already has one.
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
		// The button is shown only when AppApplication.juese equals "js". Otherwise it is hidden
		// but keeps its space, and its click listener is set either way.
		if (AppApplication.juese.equals("js")) {
			mRight.setVisibility(Button.VISIBLE);
		}else{
			mRight.setVisibility(Button.INVISIBLE);
		}
		adapter = new ZhouJhListAdapter(getActivity(), list);
		mPullToRefreshListView.setAdapter(adapter);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Resetting count before the task reads it makes the request fetch page 1.
				// setListNull clears the rows shown before the refresh.
				count = 1;
				list = new ArrayList<ZhouJhBean>();
				adapter.setListNull();
				GetDataTask getDataTask = new GetDataTask();
				getDataTask.execute();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Pull-up requests page count, one past the last page that loaded.
				GetDataTask getDataTask = new GetDataTask();
				getDataTask.execute();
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
		// Mode BOTH turns on the pull-down and pull-up callbacks set in intData.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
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
			Intent intent = new Intent(getActivity(), ZjhSendNotice.class);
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
	 * Loads one page in the background and applies it on the UI thread. Each pull makes a new
	 * instance, since an AsyncTask can run only once.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<ZhouJhBean>> {
		
		/**
		 * Response envelope read by onPostExecute to decide success. It stays null when the
		 * request or its first parse throws.
		 */
		HttpResponseBean bean;

		/**
		 * 数据加载
		 */
		@Override
		protected List<ZhouJhBean> doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "weekPlanList"));
			// bjId is always sent empty, and the page number goes under the key pageNo, not page
			// as in the other lists.
			param.add(new BasicNameValuePair("bjId", ""));
			param.add(new BasicNameValuePair("userId", AppApplication.userId));
			param.add(new BasicNameValuePair("pageNo", count + ""));
			param.add(new BasicNameValuePair("pageSize", "10"));
			try {
				String json = HttpUtil.HttpResquest(Constant.BJURL, param);
				System.out.println(json);
				bean = GsonUtil.getObject(json,
						HttpResponseBean.class);
				Type data_type = new TypeToken<List<ZhouJhBean>>() {
				}.getType();
				// The envelope's data is parsed again as a ZhouJhBean list. It replaces the list
				// field, which is what the task returns.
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
		protected void onPostExecute(List<ZhouJhBean> result) {
			super.onPostExecute(result);
			// Only a non-null envelope with code "1" updates the adapter and moves count on.
			// Anything else shows a toast and keeps count, so the next pull-up retries that page.
			if (bean != null && bean.getCode().equals("1")) {
				adapter.setListDate(result);
				adapter.notifyDataSetChanged();
				count++;
			}else{
				Toast.makeText(getActivity(), "获取通知失败", Toast.LENGTH_SHORT).show();
			}
			// Runs on both branches, so the pull indicator always stops.
			mPullToRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

}
