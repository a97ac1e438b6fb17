/*
 * Shows a paged, pull-to-refresh list of KdxtBean items fetched with the "dataInfoList" action,
 * and opens KdxtInitActivity for a tapped item. onCreateView builds the view once and starts the
 * first GetDataTask. Pulling down resets paging and reloads, and pulling up fetches the next page.
 * GetDataTask reads the shared page counter count on a background thread. Back on the UI thread it
 * hands the result to the adapter and advances count only when the server code is "1".
 */
package com.lee.privatecustom.ui.five;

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
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.adapter.KdxtAllAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.KdxtBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FragmentKdxt0 extends BaseFragment implements View.OnClickListener {
	private View mView;
	private Button mRight;
	private PullToRefreshListView listView;
	private List<KdxtBean> list = null;
	private KdxtAllAdapter adapter = null;
	/**
	 * Next page number to request. It starts at 1, becomes 2 after the first successful load, and
	 * pull-down resets it to 1.
	 */
	private int count = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached in mView, so the list, adapter and pages already loaded
		// survive when the fragment's view is recreated. Setup and the first fetch run only on the
		// first call.
		if (mView == null) {
			mView = inflater
					.inflate(R.layout.fragment_kdxt, container, false);
			mRight = (Button) mView.findViewById(R.id.button);
			mRight.setVisibility(View.GONE);
			listView = (PullToRefreshListView) mView
					.findViewById(R.id.listView1);
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(getActivity(),
							KdxtInitActivity.class);
					// The pull-to-refresh list puts its header row at position 0, so position - 1
					// is the adapter index. The "type" extra "0" marks the item as coming from
					// this list.
					intent.putExtra("id", adapter.getItem(position - 1).getId());
					intent.putExtra("img", adapter.getItem(position - 1)
							.getImgUrl());
					intent.putExtra("type", "0");
					intent.putExtra("bean", adapter.getItem(position - 1));
					startActivity(intent);
				}
			});

			list = new ArrayList<KdxtBean>();
			adapter = new KdxtAllAdapter(getActivity(), list);
			listView.setAdapter(adapter);

			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// Pull-down starts over: count goes back to 1 and the adapter is told to drop
					// its rows before page 1 is requested again.
					count = 1;
					list = new ArrayList<KdxtBean>();
					adapter.setListNull();
					new GetDataTask().execute();
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// Pull-up requests whatever page count currently holds, which is the page
					// after the last successful load.
					new GetDataTask().execute();
				}

			});
			new GetDataTask().execute();
		}
		// A View can have only one parent, so the cached view is detached from the container it
		// was last added to before it is returned.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}

		return mView;
	}

	private class GetDataTask extends
			AsyncTask<Void, Void, List<KdxtBean>> {
		HttpResponseBean bean;

		@Override
		protected List<KdxtBean> doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "dataInfoList"));
			param.add(new BasicNameValuePair("role", "js"));
			param.add(new BasicNameValuePair("userId", AppApplication.userId));
			// For example, the first request sends page=1 with rows=15. After it succeeds count is
			// 2, so the next pull-up asks for page=2.
			param.add(new BasicNameValuePair("page", count + ""));
			param.add(new BasicNameValuePair("rows", "15"));
			try {
				String json = HttpUtil.HttpResquest(Constant.BJURL, param);
				System.out.println("dataInfoList=" + json);
				// The TypeToken keeps the List<KdxtBean> element type, which erasure would
				// otherwise lose, so the envelope's data field can be parsed a second time into
				// typed beans.
				Type data_type = new TypeToken<List<KdxtBean>>() {
				}.getType();
				bean = GsonUtil.getObject(
						json, HttpResponseBean.class);
				list = GsonUtil.getGson().fromJson(bean.getData(),
						data_type);
			} catch (Exception e) {
				// Any network or parse failure clears bean so that onPostExecute takes the error
				// branch. The returned value is then whatever the list field last held.
				bean = null;
				e.printStackTrace();
			}
			return list;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(List<KdxtBean> result) {
			super.onPostExecute(result);
			// count advances only on a response whose code is "1". Otherwise a toast reports the
			// failure and the same page is requested on the next pull.
			if (bean != null && bean.getCode().equals("1")) {
				adapter.setListDate(result);
				count++;
			} else {
				Toast.makeText(listView.getContext(), "获取内容失败，请查看网络连接是否正常！",
						Toast.LENGTH_SHORT).show();
			}
			// This runs in both branches, so the pull-to-refresh indicator stops whether the load
			// succeeded or failed.
			listView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public String getFragmentName() {
		return null;
	}
}
