/*
 * Lists the lessons (KdxtClass2Bean) of one item, fetched with "dataInfoVideoList" for the
 * activity's "id" extra in pages of 15. Pulling down reloads and pulling up fetches the next page.
 * A tapped lesson opens NewsContent with the read URL in the intent action, unless the activity's
 * "type" extra is "0" and the row is past the first. GetDataTask parses the response into a
 * KdxtClassBean, keeps it in the fragment field, hands its video list to the adapter, and advances
 * count on success.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.NewsContent;
import com.lee.privatecustom.adapter.KdxtInitAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.KdxtClass2Bean;
import com.lee.privatecustom.bean.KdxtClassBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FragmentKdxtInit1 extends BaseFragment implements View.OnClickListener {
	private View mView;
	private Button mRight;
	private PullToRefreshListView listView;
	private List<KdxtClass2Bean> list = null;
	private KdxtInitAdapter adapter = null;
	/**
	 * Next page to request. It starts at 1, increments after each successful load, and pull-down
	 * resets it to 1.
	 */
	private int count = 1;
	/**
	 * Most recent parsed response. Its videoList supplies the rows of the page just loaded.
	 */
	KdxtClassBean kdxtClassBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view and its listeners are built once and reused on later calls, so pages already
		// loaded are kept.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_kdxt2, container, false);
			mRight = (Button) mView.findViewById(R.id.button);
			mRight.setVisibility(View.GONE);
			listView = (PullToRefreshListView) mView
					.findViewById(R.id.listView1);
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// type "0": not bought yet, only the first lesson can be opened
					if (getActivity().getIntent().getStringExtra("type")
							.equals("0") && position > 1) {
						// Position 0 is the pull-to-refresh header, so position 1 is the first
						// lesson. For example, with type "0" tapping position 2 shows this toast
						// instead of opening the lesson.
						showToast("请先购买");
					} else {

						Intent intent = new Intent(getActivity(),
								NewsContent.class);
						// The read URL is built from Constant.BJURL, the dataInfoRead action and
						// the lesson id at position - 1. It reaches NewsContent as the intent
						// action, not as an extra.
						intent.setAction(Constant.BJURL
								+ "?action=dataInfoRead&id="
								+ adapter.getItem(position - 1).getId());
						intent.putExtra("type", "kdkt");
						intent.putExtra("title", adapter.getItem(position - 1)
								.getName());
						startActivity(intent);
					}
				}
			});

			list = new ArrayList<KdxtClass2Bean>();
			adapter = new KdxtInitAdapter(getActivity(), list);
			listView.setAdapter(adapter);

			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// Pull-down resets paging to page 1 and tells the adapter to drop its rows
					// before fetching.
					count = 1;
					list = new ArrayList<KdxtClass2Bean>();
					adapter.setListNull();
					new GetDataTask().execute();
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// Pull-up requests the page in count, which is the page after the last
					// successful load.
					new GetDataTask().execute();
				}

			});
			new GetDataTask().execute();
		}
		// The cached view is detached from its previous parent, because a View cannot be added to
		// a second parent.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}

		return mView;
	}

	private class GetDataTask extends
			AsyncTask<Void, Void, List<KdxtClass2Bean>> {
		HttpResponseBean bean;

		@Override
		protected List<KdxtClass2Bean> doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "dataInfoVideoList"));
			param.add(new BasicNameValuePair("role", "js"));
			param.add(new BasicNameValuePair("userId", AppApplication.userId));
			// infoId selects the item whose lessons are listed. It is read from the hosting
			// activity's "id" extra on the background thread.
			param.add(new BasicNameValuePair("infoId", getActivity()
					.getIntent().getStringExtra("id")));
			// For example, the first request sends page=1 and rows=15. After success count becomes
			// 2, so a pull-up asks for page=2.
			param.add(new BasicNameValuePair("page", count + ""));
			param.add(new BasicNameValuePair("rows", "15"));
			try {
				String json = HttpUtil.HttpResquest(Constant.BJURL, param);
				System.out.println("dataInfoMyList=" + json);
				bean = GsonUtil.getObject(
						json, HttpResponseBean.class);
				kdxtClassBean = GsonUtil.getGson().fromJson(
						bean.getData(), KdxtClassBean.class);
				// The lesson page is the videoList inside the parsed data object, not the data
				// field itself.
				list = kdxtClassBean.getVideoList();
			} catch (Exception e) {
				// Any failure clears bean so that onPostExecute shows the error toast. The list
				// field's earlier value is returned.
				bean = null;
				e.printStackTrace();
			}
			return list;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(List<KdxtClass2Bean> result) {
			super.onPostExecute(result);
			// Only code "1" updates the adapter and advances count. Otherwise the same page is
			// requested on the next pull.
			if (bean != null && bean.getCode().equals("1")) {
				adapter.setListDate(result);
				count++;
			} else {
				Toast.makeText(listView.getContext(), "获取内容失败，请查看网络连接是否正常！",
						Toast.LENGTH_SHORT).show();
			}
			// This runs on both paths, so the refresh indicator always stops after a request
			// finishes.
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
