/*
 * Shows a pull-to-refresh list of course news loaded page by page from Constant.NEWS, and opens
 * KechengNewsContent for a tapped entry. onCreateView builds the view once, intData wires the
 * adapter and both refresh callbacks, and a GetDataTask then fetches the first page. Pull-down
 * resets count to 1 and empties the adapter before fetching, while pull-up fetches the page held
 * in count. GetDataTask parses the reply on a worker thread, then on the UI thread hands the rows
 * to the adapter and advances count only when the response code is "1".
 */
package com.lee.privatecustom.ui.two;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.IssuedNotice;
import com.lee.privatecustom.activity.KechengNewsContent;
import com.lee.privatecustom.adapter.NewsAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.NewsBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FragmentKecheng extends BaseFragment implements View.OnClickListener{
	private View mView;
	private TextView mTitleTv;
	private Button mRight;
	private PullToRefreshListView mPullToRefreshListView;
	private NewsAdapter adapter;
	private List<NewsBean> list = new ArrayList<NewsBean>();
	/**
	 * Holds the next page number to request. It starts at 1, goes back to 1 on pull-down, and
	 * grows by one after each successful load, so it holds 2 once the first page has arrived.
	 */
	private int count = 1;	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The view is inflated once and reused; detach it from any previous parent
		if(mView == null){
			mView = inflater.inflate(R.layout.fragment_notify, container, false);
			init(mView);
			initEvents();
			intData();
			// The first page is fetched only when the view is first built; a cached view that is
			// shown again is not reloaded.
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
		
		
		adapter = new NewsAdapter(getActivity(), list);
		mPullToRefreshListView.setAdapter(adapter);
		
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
				// count and the adapter are reset together, so the next request asks for page 1
				// and the list starts from empty.
				count = 1;
				list = new ArrayList<NewsBean>();
				adapter.setListNull();
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
				
				// count is not reset here, so this asks for the page after the last successful
				// load.
				new GetDataTask().execute();
			}
		
		});
		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				Intent intent = new Intent(getActivity(), KechengNewsContent.class);
				// Positions count the refresh header row, so arg2-1 is the adapter index; tapping
				// the first course gives arg2 1 and item 0. The item id travels as the Intent
				// action, not as an extra.
				intent.setAction(adapter.getItem(arg2-1).getId());
				intent.putExtra("type", true);
				startActivity(intent);
			}
		});
	}
	
	private class GetDataTask extends AsyncTask<Void, Void, List<NewsBean>> {

		/**
		 * Response envelope. It stays null if the request or parsing throws, and onPostExecute
		 * treats that as a failure.
		 */
		HttpResponseBean bean;
		@Override
		protected List<NewsBean> doInBackground(Void... params) {

			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "listCourse"));
			// count is read on the worker thread here, before onPostExecute increments it.
			param.add(new BasicNameValuePair("page", count+""));
		
			

			
			
			try {
				String json = HttpUtil.HttpResquest(Constant.NEWS, param);
				Type data_type = new TypeToken<List<NewsBean>>() {
				}.getType();
				bean = GsonUtil.getObject(json, HttpResponseBean.class);
				// The data field is read as a List<NewsBean> through the TypeToken, and the result
				// also replaces the fragment's list field.
				list = GsonUtil.getGson().fromJson(bean.getData(), data_type);

			} catch (Exception e) {

				e.printStackTrace();
			}

			return list;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(List<NewsBean> result) {
			super.onPostExecute(result);
			// Only code "1" counts as success. Any other code, or a null bean, shows the toast and
			// leaves count unchanged, so the same page is requested next time.
			if (bean!=null&&bean.getCode().equals("1")) {
				adapter.setListDate(result);
				adapter.notifyDataSetChanged();
				count++;
			} else {
				Toast.makeText(mPullToRefreshListView.getContext(), "获取课程失败", Toast.LENGTH_SHORT).show();
				
				
			}
			// Runs in both branches so the refresh indicator stops whether or not the load worked.
			mPullToRefreshListView.onRefreshComplete();
			
			super.onPostExecute(result);
		}
	
	}
	
	
	
	private void init(View view) {
		mPullToRefreshListView=(PullToRefreshListView) view.findViewById(R.id.listView1);
		// BOTH enables pull-down and pull-up, which drive the two callbacks in intData.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		mRight=(Button) view.findViewById(R.id.button);
		// GONE hides the button and also removes its space from the layout on this screen.
		mRight.setVisibility(View.GONE);
		
	}
	
	private void initEvents() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		
		case R.id.right_img:
			
			Intent intent = new Intent(getActivity(), IssuedNotice.class);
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
