/*
 * Lists class notices for the current user from Constant.BJURL with action bjtzList, in pages of
 * 10. Pull-down reloads from page 1, pull-up loads the next page, and tapping a row opens
 * NotifyBjHuifuActivity with that notice's id. onCreateView builds and wires the view once, and
 * intData shows the send button only for the roles checked against AppApplication.juese; clicking
 * it opens BjSendNotice. GetDataTask builds the request from userId and count on a worker thread
 * and parses the reply. On the UI thread it gives the rows to the adapter and advances count only
 * when the code is "1".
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
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.BjSendNotice;
import com.lee.privatecustom.activity.NotifyBjHuifuActivity;
import com.lee.privatecustom.adapter.NotifBjListAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.NotifyBjBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FragmentNotifyBj extends BaseFragment implements View.OnClickListener {
	private View mView;
	private Button mRight;
	private PullToRefreshListView mPullToRefreshListView;
	private NotifBjListAdapter adapter;
	private List<NotifyBjBean> list = new ArrayList<NotifyBjBean>();
	/**
	 * Holds the next pageNo. It is 1 initially and after pull-down and rises by one per successful
	 * page, so it holds 2 after the first load succeeds.
	 */
	private int count = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		// The view is inflated once and reused; detach it from any previous parent
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_notify, container, false);
			init(mView);
			initEvents();
			intData();
			// Only the first creation of the view triggers a fetch; a reused view keeps its rows.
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
		// Only these roles may send a class notice
		if (AppApplication.juese.equals("js")||AppApplication.juese.equals("gly")) {
			mRight.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the button's space in the layout while hiding it.
			mRight.setVisibility(View.INVISIBLE);
		}

		adapter = new NotifBjListAdapter(getActivity(), list);
		mPullToRefreshListView.setAdapter(adapter);

		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// count and the adapter are cleared together, so the reload requests page
						// 1 and shows it in an empty list.
						count = 1;
						list = new ArrayList<NotifyBjBean>();
						adapter.setListNull();
						new GetDataTask().execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// Leaves count as is, so this asks for the page after the last successful
						// load.
						new GetDataTask().execute();
					}

				});
		mPullToRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						Intent intent = new Intent(getActivity(),
                                NotifyBjHuifuActivity.class);
						 // Row positions include the refresh header, so arg2-1 gives the adapter
						 // index; arg2 1 is item 0.
						 intent.putExtra("id",
						 adapter.getItem(arg2-1).getId());
						startActivity(intent);
					}
				});
	}

	private class GetDataTask extends AsyncTask<Void, Void, List<NotifyBjBean>> {

		/**
		 * Remains null when the request or parsing throws, which onPostExecute handles as a
		 * failure.
		 */
		HttpResponseBean bean;

		@Override
		protected List<NotifyBjBean> doInBackground(Void... params) {

			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "bjtzList"));
			// userId comes from AppApplication at the moment each request is built.
			param.add(new BasicNameValuePair("userId", AppApplication.userId));

			// count is read here on the worker thread, before onPostExecute increments it.
			param.add(new BasicNameValuePair("pageNo", count + ""));

			// Every request asks for 10 rows.
			param.add(new BasicNameValuePair("pageSize", "10"));

			try {
				String json = HttpUtil.HttpResquest(Constant.BJURL, param);
				System.out.println("Constant.BJURL="+Constant.BJURL);
				System.out.println("!!"+json);
				bean = GsonUtil.getObject(json, HttpResponseBean.class);
				Type data_type = new TypeToken<List<NotifyBjBean>>() {
				}.getType();
				// data is parsed as a List<NotifyBjBean> through the TypeToken and also overwrites
				// the fragment's list field.
				list = GsonUtil.getGson().fromJson(bean.getData(), data_type);
			} catch (Exception e) {

				e.printStackTrace();
			}

			return list;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(List<NotifyBjBean> result) {
			super.onPostExecute(result);
			// Success requires code "1". Otherwise a toast is shown and count stays put, so the
			// next pull retries the same page.
			if (bean != null && bean.getCode().equals("1")) {
				adapter.setListDate(result);
				adapter.notifyDataSetChanged();
				count++;
			} else {
				Toast.makeText(getActivity(), "获取通知失败", Toast.LENGTH_SHORT).show();
			}
			// Runs after either branch so the refresh indicator always stops.
			mPullToRefreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}

	}

	private void init(View view) {
		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.listView1);
		// BOTH turns on pull-down and pull-up, which the listeners in intData rely on.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRight = (Button) view.findViewById(R.id.button);

	}

	private void initEvents() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Only the send button is handled; every other id falls to default.
		case R.id.button:

			Intent intent = new Intent(getActivity(), BjSendNotice.class);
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
