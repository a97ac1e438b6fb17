/*
 * Shows a paged, pull-to-refresh list of DateBean records loaded from Constant.BJURL with the
 * childFunIndexList2 action for the current user and school. onCreateView builds the view once and
 * caches it in mView, and later calls only detach it from its old parent. Each GetDataTask
 * requests page count on a background thread. When the response code is "1", it hands the parsed
 * rows to the adapter and advances count. Pulling down resets count to 1 and reloads, and pulling
 * up requests the next page; the handler field is given to the adapter and turns message codes
 * into toasts.
 */
package com.lee.privatecustom.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.TongyanListActivity;
import com.lee.privatecustom.activity.TongyinAddActivity;
import com.lee.privatecustom.adapter.TongyanListAdapter2;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.DateBean;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OneFragmentTongyan extends BaseFragment implements
		OnClickListener {
	private View mView;
	private PullToRefreshListView listView;// 内容列表
	private List<DateBean> list = null;
	private TongyanListAdapter2 adapter = null;// 适配器
	/**
	 * Next page to request, starting at 1. It grows by one after each successful load and goes
	 * back to 1 on pull-down; for example, after pages 1 and 2 succeed it holds 3.
	 */
	private int count = 1;// 页码数
	private Button mRight;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_notify2, container,
					false);
			// The button is set to GONE but still gets a listener that opens TongyinAddActivity.
			mRight = (Button) mView.findViewById(R.id.button);
			mRight.setVisibility(View.GONE);
			mRight.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),TongyinAddActivity.class);
					startActivity(intent);
				}
			});
			listView = (PullToRefreshListView) mView
					.findViewById(R.id.listView1);
			// BOTH turns on pull-down (reload from page 1) and pull-up (fetch the next page).
			listView.setMode(Mode.BOTH);
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(getActivity(), TongyanListActivity.class);
					// Position is treated as one ahead of the adapter index, so position - 1 picks
					// the tapped item. That DateBean goes to TongyanListActivity as the "bean"
					// extra.
					intent.putExtra("bean", adapter.getItem(position-1));
					startActivity(intent);
				}
			});
			list = new ArrayList<DateBean>();
			adapter = new TongyanListAdapter2(getActivity(),
					list,handler);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(new OnRefreshListener2() {

				@Override
				public void onPullDownToRefresh(PullToRefreshBase refreshView) {
					// count is reset before the task starts because doInBackground reads it for
					// the page parameter, and setListNull is called on the adapter before the
					// reload.
					count = 1;
					list = new ArrayList<DateBean>();
					adapter.setListNull();
					new GetDataTask().execute();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase refreshView) {

					new GetDataTask().execute();
				}
			});
			// The first page-1 load runs only when the view is first built, not when the cached
			// view is reused.
			new GetDataTask().execute();
		}

		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	@Override
	public void onClick(View v) {


	}

	/**
	 * Loads one page. bean is written in doInBackground and read in onPostExecute, so whether it
	 * is null shows whether the response envelope was parsed.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<DateBean>> {

		HttpResponseBean bean;

		@Override
		protected List<DateBean> doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "childFunIndexList2"));
			param.add(new BasicNameValuePair("userId",AppApplication.userId));
			// count is read here on the worker thread; only onPostExecute advances it, and only
			// after success.
			param.add(new BasicNameValuePair("page", count + ""));
			param.add(new BasicNameValuePair("rows", "15"));
			param.add(new BasicNameValuePair("school", AppApplication.schoolId));
			try {
				String json = HttpUtil.HttpResquest(Constant.BJURL, param);
				System.out.println("jsonJZKT=" + json);
				Type data_type = new TypeToken<List<DateBean>>() {
				}.getType();
				bean = GsonUtil.getObject(json,
						HttpResponseBean.class);
				// The response's data field is parsed into List<DateBean>, and the TypeToken
				// supplies the generic element type to Gson.
				list = GsonUtil.getGson().fromJson(
						bean.getData(), data_type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// On any exception the field list is returned as it stood, so result may be the
			// earlier list; onPostExecute judges success by bean, not by result.
			return list;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(List<DateBean> result) {
			super.onPostExecute(result);
			// A null bean (the request or first parse threw) or any code other than "1" shows the
			// failure toast and leaves count unchanged, so the next pull asks for the same page
			// again.
			if (bean != null && bean.getCode().equals("1")) {
				adapter.setListDate(result);
				count++;
			} else {
				Toast.makeText(getActivity(), "获取内容失败，请查看网络连接是否正常！",
						Toast.LENGTH_SHORT).show();
			}
			// Called on both paths so the pull-to-refresh indicator stops whether or not the load
			// worked.
			listView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}

	@Override
	public String getFragmentName() {
		return null;
	}
	/**
	 * Bound to the looper of the thread that constructs the fragment and passed to the adapter. It
	 * turns codes 400, 200 and 201 into toasts and ignores all other codes.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 400:
				Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_LONG).show();
				break;
			case 200:
				Toast.makeText(getActivity(), "点赞成功", Toast.LENGTH_LONG).show();
				break;
			case 201:
				Toast.makeText(getActivity(), "点赞失败", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	};

}
