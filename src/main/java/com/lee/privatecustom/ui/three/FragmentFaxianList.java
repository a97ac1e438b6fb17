/*
 * Lists the school's discover items, fifteen a page, in a two-way pull list, and opens a tapped
 * item's page in NewsContent. The first page loads when the view is first built. Pull-down resets
 * the page counter and clears the adapter, and pull-up fetches the next page. Each GetDataTask
 * reads count when it builds its request and increments it only after a page arrives with code
 * "1".
 */
package com.lee.privatecustom.ui.three;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.lee.privatecustom.adapter.FaxianAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.VideoBean2;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 发现: the school's discover items; a tap opens the item's page.
 */
public class FragmentFaxianList extends BaseFragment {
	private static final String TAG = "FragmentFaxianList";
	private View mView;
	private PullToRefreshListView listView;
	private FaxianAdapter adapter = null;
	/**
	 * Next page to request: 1 on the first load, then 2 for the first pull-up.
	 */
	private int count = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.news, container, false);
			listView = (PullToRefreshListView) mView.findViewById(R.id.listView);
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The pull-to-refresh list counts its header row, so list position 1 is
					// adapter item 0.
					VideoBean2 bean = adapter.getItem(position - 1);
					Intent intent = new Intent(getActivity(), NewsContent.class);
					// The item's page address is passed as the intent action, built from
					// Constant.BJURL with action faxianRead and the item id; "type" and "title" go
					// along as extras.
					intent.setAction(Constant.BJURL + "?action=faxianRead&id=" + bean.getId());
					intent.putExtra("type", "faxian");
					intent.putExtra("title", bean.getName());
					startActivity(intent);
				}
			});
			adapter = new FaxianAdapter(getActivity(), new ArrayList<VideoBean2>());
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase refreshView) {
					count = 1;
					adapter.setListNull();
					new GetDataTask().execute();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase refreshView) {
					new GetDataTask().execute();
				}
			});
			// Runs only when the view is first built; later displays reuse the loaded list.
			new GetDataTask().execute();
		}
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	private class GetDataTask extends AsyncTask<Void, Void, List<VideoBean2>> {
		/**
		 * Remains null when the request throws, which sends onPostExecute to the failure toast.
		 */
		HttpResponseBean bean;

		@Override
		protected List<VideoBean2> doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "faxianList"));
			param.add(new BasicNameValuePair("userId", AppApplication.userId));
			param.add(new BasicNameValuePair("school", AppApplication.schoolId));
			param.add(new BasicNameValuePair("page", count + ""));
			param.add(new BasicNameValuePair("rows", "15"));
			try {
				String json = HttpUtil.HttpResquest(Constant.BJURL, param);
				// The envelope's data field holds a JSON array of VideoBean2.
				Type data_type = new TypeToken<List<VideoBean2>>() {}.getType();
				bean = GsonUtil.getObject(json, HttpResponseBean.class);
				return GsonUtil.getGson().fromJson(bean.getData(), data_type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(List<VideoBean2> result) {
			super.onPostExecute(result);
			if (bean != null && bean.getCode().equals("1")) {
				adapter.setListDate(result);
				count++;
			} else {
				// getActivity() returns null once the fragment is detached, and Toast.makeText
				// then throws; catching that lets onRefreshComplete still run.
				try {
					Toast.makeText(getActivity(), "获取内容失败，请查看网络连接是否正常！",
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Stops the pull indicator whether or not the page loaded.
			listView.onRefreshComplete();
		}
	}
}
