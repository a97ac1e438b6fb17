/*
 * Shows a paged news list in a pull-to-refresh list and opens NewsContent for a tapped row.
 * onViewCreated resets the page counter, builds a new list and NewsAdapter, and starts GetDataTask
 * for page 1. Pulling down resets to page 1 and clears the adapter, and pulling up fetches the
 * next page. GetDataTask sends the page number and school id to Constant.NEWS in the background.
 * Its onPostExecute hands the parsed page to the adapter and advances count only on success. The
 * inflated view is kept in mView and reused whenever the view is created again.
 */
package com.lee.privatecustom.fragment;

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
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.NewsContent;
import com.lee.privatecustom.adapter.NewsAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.NewsBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NewsFragment extends BaseFragment {
	private static final String TAG = "HomeTabFragment";
	private View mView;
	private PullToRefreshListView listView;
	private List<NewsBean>list=null;
	private NewsAdapter adapter=null;
	/**
	 * Next page to request, starting at 1. It goes up by one only after a page loads with code
	 * "1", so a failed pull-up asks for the same page again.
	 */
	private int count=1;

	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 200:
					adapter.setListDate(list);
					break;
				default:
					break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reusing mView keeps the list view and its click listener when the view is recreated, so
		// initViews runs only for the first inflation.
		if(mView==null){
			mView=inflater.inflate(R.layout.news, container, false);
			initViews(mView);
		}
		// A view can have only one parent, so the cached view is detached from the container it
		// was last added to before it is returned.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if(parent!=null){
			parent.removeView(mView);
		}
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A fresh list and adapter are built on each call, and page 1 loads immediately.
		count=1;
		list=new ArrayList<NewsBean>();
		adapter=new NewsAdapter(getActivity(), list);
		listView.setAdapter(adapter);
		new GetDataTask().execute();//第一次加载
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				count=1;
				list=new ArrayList<NewsBean>();
				adapter.setListNull();
				new GetDataTask().execute(); //下拉重新加载
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				new GetDataTask().execute();
			}
		});
	}

	@Override
        public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
        }

	private void initViews(View view) {
		listView=(PullToRefreshListView)view.findViewById(R.id.listView);
		// Mode BOTH enables pull-down and pull-up, which trigger the two methods of the listener
		// set in onViewCreated.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), NewsContent.class);
				// The code maps the click position to an adapter index by subtracting one,
				// treating position 0 as a row ahead of the news items. Clicking position 1 reads
				// adapter item 0.
				intent.setAction(adapter.getItem(position-1).getId());
				intent.putExtra("type","news");
				intent.putExtra("title",adapter.getItem(position-1).getName());
				startActivity(intent);
			}

		});
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	private class GetDataTask extends AsyncTask<Void, Void, List<NewsBean>> {
		HttpResponseBean bean;
		@Override
		protected List<NewsBean> doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			// The page is sent as a decimal string; for example, count 3 sends page "3".
			param.add(new BasicNameValuePair("page", count+""));
			param.add(new BasicNameValuePair("school", AppApplication.schoolId));
			try {
				String json = HttpUtil.HttpResquest(
						Constant.NEWS,
						param);
				Type data_type = new TypeToken<List<NewsBean>>() {
				}.getType();
				bean = GsonUtil.getObject(json,
						HttpResponseBean.class);
				// If anything above throws, list keeps its previous value and bean is cleared, so
				// onPostExecute reports a failure.
				list = GsonUtil.getGson().fromJson(
						bean.getData(), data_type);
			} catch (Exception e) {
				bean=null;
				e.printStackTrace();
			}
			// Returns the fragment's list field, which after a successful parse holds only the
			// page just fetched.
			return list;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(List<NewsBean> result) {
			// 加载完成时
			super.onPostExecute(result);
			// Success needs a bean and code "1". On failure the adapter is left unchanged and a
			// toast is attempted inside a try, since getActivity can return null once the fragment
			// is detached.
			if (bean != null && bean.getCode().equals("1")) {
				adapter.setListDate(result);
				adapter.notifyDataSetChanged();
				count++;
			} else {
				try {
					Toast.makeText(getActivity(), "获取内容失败，请查看网络连接是否正常！",
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Call onRefreshComplete when the list has been refreshed.
			listView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}
}
