/*
 * Shows a paged, pull-to-refresh list of ImageBean items loaded from Constant.NEWS with the
 * listImg action for the current school. The root view is built once and cached in mView, then
 * detached from any old parent on later onCreateView calls. GetDataTask requests page count with
 * 15 rows. Only a response code of "1" passes rows to ShipinAdapter and advances count. Pull-down
 * resets to page 1, pull-up loads the next page, and tapping a row opens NewsContent for that
 * item's id.
 */
package com.lee.privatecustom.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.lee.privatecustom.activity.NewsContent;
import com.lee.privatecustom.adapter.ShipinAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.ImageBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OneShipinList extends BaseFragment implements
		OnClickListener {
	private View mView;
	private PullToRefreshListView listView;// 内容列表
	private List<ImageBean> list;
	private ShipinAdapter adapter = null;// 适配器
	/**
	 * A 1-based page number: two successful loads leave it at 3, and pull-down sets it back to 1.
	 */
	private int count = 1;// 页码数
	private Button mRight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_notify, container,false);
			mRight = (Button) mView.findViewById(R.id.button);
			// Set to GONE, and no click listener is attached to it here.
			mRight.setVisibility(View.GONE);
			listView = (PullToRefreshListView) mView
					.findViewById(R.id.listView1);
			listView.setMode(Mode.BOTH);
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(getActivity(),
							NewsContent.class);
					// The read URL travels in the Intent's action string, made of Constant.IP2,
					// the readImg path and the item id; for example, id 42 gives Constant.IP2 +
					// "/mobileNews.do?action=readImg&id=42". position - 1 maps the list row to the
					// adapter index.
					intent.setAction(Constant.IP2 + "/mobileNews.do?action=readImg&id="
							+ adapter.getItem(position-1).getId());
					intent.putExtra("title", adapter.getItem(position-1).getName());
					// NewsContent receives the item's name as "title" and the fixed value
					// "zhaopian" as "type".
					intent.putExtra("type", "zhaopian");
					startActivity(intent);
				}
			});
			list = new ArrayList<ImageBean>();
			adapter = new ShipinAdapter(getActivity(), list);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(new OnRefreshListener2() {

				@Override
				public void onPullDownToRefresh(PullToRefreshBase refreshView) {
					// Page 1 is set before the task starts because doInBackground reads count when
					// it builds the request.
					count = 1;
					list = new ArrayList<ImageBean>();
					adapter.setListNull();
					new GetDataTask().execute();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase refreshView) {

					new GetDataTask().execute();
				}
			});
			// The initial page-1 load runs only when the view is first built.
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

	private class GetDataTask extends AsyncTask<Void, Void, List<ImageBean>> {

		HttpResponseBean bean;

		@Override
		protected List<ImageBean> doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			// No userId is sent here; the request carries the action, page, a page size of 15 and
			// the school id.
			param.add(new BasicNameValuePair("action", "listImg"));
			param.add(new BasicNameValuePair("page", count + ""));
			param.add(new BasicNameValuePair("rows", "15"));
			param.add(new BasicNameValuePair("school", AppApplication.schoolId));
			try {
				String json = HttpUtil.HttpResquest(Constant.NEWS, param);
				System.out.println("jsonJZKT=" + json);
				Type data_type = new TypeToken<List<ImageBean>>() {
				}.getType();
				bean = GsonUtil.getObject(json,
						HttpResponseBean.class);
				list = GsonUtil.getGson().fromJson(
						bean.getData(), data_type);
			} catch (Exception e) {
				// If the request or the first parse throws, bean stays null. list keeps its
				// earlier value, and that value is what gets returned.
				e.printStackTrace();
			}
			return list;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(List<ImageBean> result) {
			super.onPostExecute(result);
			// Only code "1" counts as success, and then the rows go to the adapter and count moves
			// on. Otherwise the failure toast shows and count stays, so the next pull retries the
			// same page.
			if (bean != null && bean.getCode().equals("1")) {
				adapter.setListDate(result);
				count++;
			} else {
				Toast.makeText(getActivity(), "获取内容失败，请查看网络连接是否正常！",
						Toast.LENGTH_SHORT).show();
			}
			// Stops the refresh indicator on both the success and failure paths.
			listView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}

	@Override
	public String getFragmentName() {
		return null;
	}
}
