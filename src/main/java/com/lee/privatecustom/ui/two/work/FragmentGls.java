/*
 * Shows a paged list of WorkTwoBean records from Constant.BJURL (action WorkPlanList, type djs) in
 * a pull-to-refresh list that loads at both ends. GetDataTask asks for the page held in count, ten
 * rows at a time, and advances count only when the reply code is "1". Pull-down and a successful
 * delete reset count to 1 and clear the adapter first. A confirmed long press runs delete on a
 * worker thread, whose outcome returns to handler as 200, 201 or 400. The fragment is its own
 * click listener, and its button, shown only for the juese values gly and xld, opens Work1.
 */
package com.lee.privatecustom.ui.two.work;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.adapter.WorkTwoAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.WorkTwoBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FragmentGls extends BaseFragment implements OnClickListener {

	private View mView;
	private Button mRight;
	private WorkTwoAdapter adapter;
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * Initialised here so the adapter built in intData has a list; GetDataTask replaces it with
	 * each parsed page, and the refresh paths with a new empty list.
	 */
	private List<WorkTwoBean> list = new ArrayList<WorkTwoBean>();
	/**
	 * One-based page sent to the server; after pages 1 and 2 have loaded it is 3, so the next
	 * pull-up requests page 3.
	 */
	private int count = 1;
	/**
	 * Binds to the thread that creates the fragment, so delete's worker thread can hand results
	 * back for the toasts and the reload. 200 repeats the pull-down reset and reloads page 1, 201
	 * is a reply without success, and 400 covers any exception.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				count = 1;
				list = new ArrayList<WorkTwoBean>();
				adapter.setListNull();
				new GetDataTask().execute();
				Toast.makeText(mPullToRefreshListView.getContext(), "删除成功", Toast.LENGTH_LONG).show();
				break;
			case 201:
				Toast.makeText(mPullToRefreshListView.getContext(), "删除失败", Toast.LENGTH_LONG).show();
				break;

			case 400:
				Toast.makeText(mPullToRefreshListView.getContext(), "网络连接失败", Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}

		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates and wires the view; init must come before intData, which
		// uses the button and list view that init looks up.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_work_1, container, false);
			init(mView);
			initEvents();
			intData();
			new GetDataTask().execute();
		}
		// Detaches the cached view from any earlier container, since Android refuses to add a view
		// that already has a parent.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}
	/**
	 * The network call runs off the main thread, where Android disallows it; results come back
	 * only as handler messages.
	 */
	private void delete(final String id) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action","delBs"));
					param.add(new BasicNameValuePair("id", id));
					param.add(new BasicNameValuePair("userId",
							AppApplication.userId));
					String json = HttpUtil.HttpResquest(Constant.BJURL, param);
					System.out.println(json);
					HttpResponseBean bean = GsonUtil
							.getObject(json, HttpResponseBean.class);
					// If the reply cannot be parsed or has no description, the exception here
					// leads to the 400 message rather than 201.
					if (bean.getDescription().equals("成功")) {
						handler.sendEmptyMessage(200);
					} else {
						handler.sendEmptyMessage(201);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(400);
				}
			}
		});
		thread.start();
	}

	private void intData() {
		mRight.setOnClickListener(this);
		// INVISIBLE keeps the button's space in the layout and stops it receiving clicks for other
		// juese values.
		if (AppApplication.juese.equals("gly")||AppApplication.juese.equals("xld")) {
			mRight.setVisibility(View.VISIBLE);
		} else {
			mRight.setVisibility(View.INVISIBLE);
		}
		adapter = new WorkTwoAdapter(getActivity(), list);
		mPullToRefreshListView.setAdapter(adapter);

		mPullToRefreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down starts again from page 1, with an empty list and a cleared
						// adapter.
						count = 1;
						list = new ArrayList<WorkTwoBean>();
						adapter.setListNull();
						new GetDataTask().execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-up requests the page in count, the one after the last successful
						// load.
						new GetDataTask().execute();
					}
				});
		mPullToRefreshListView.getRefreshableView().setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position,
					long arg3) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity(), R.style.Translucent_NoTitle);
				builder.setMessage("是否删除记录？");
				builder.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								System.out.println(""+position+"!!!!!!!!!!!!!!");
								// the list view's header row shifts positions by one
								delete(adapter.getItem(position-1).getId());
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
				// Returning true marks the long press as handled, so no item click follows it.
				return true;
			}
		});
	}

	private class GetDataTask extends
			AsyncTask<Void, Void, List<WorkTwoBean>> {

		/**
		 * Envelope of the latest reply, or null if the request threw before it was parsed;
		 * onPostExecute checks it before using the result.
		 */
		HttpResponseBean bean;

		@Override
		protected List<WorkTwoBean> doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "WorkPlanList"));
			param.add(new BasicNameValuePair("type", "djs"));
			param.add(new BasicNameValuePair("userId", AppApplication.userId));
			param.add(new BasicNameValuePair("page", count + ""));
			param.add(new BasicNameValuePair("rows", "10"));
			try {
				String json = HttpUtil.HttpResquest(Constant.BJURL, param);
				System.out.println(json);
				bean = GsonUtil.getObject(json,
						HttpResponseBean.class);
				Type data_type = new TypeToken<List<WorkTwoBean>>() {
				}.getType();
				// The parsed page replaces list. If the request or parsing throws, the previous
				// list is returned and bean may stay null.
				list = GsonUtil.getGson().fromJson(bean.getData(), data_type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(List<WorkTwoBean> result) {
			super.onPostExecute(result);
			// Success needs a non-null envelope with code "1". Only then does the adapter get the
			// page and count move on, so a failed page is asked for again on the next pull-up.
			if (bean != null && bean.getCode().equals("1")) {
				adapter.setListDate(result);
				adapter.notifyDataSetChanged();
				count++;
			} else {
				Toast.makeText(mPullToRefreshListView.getContext(), "获取失败", Toast.LENGTH_SHORT).show();
			}
			// Called on both branches so the refresh indicator stops after success or failure.
			mPullToRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	private void init(View view) {
		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.listView);
		mPullToRefreshListView.setMode(Mode.BOTH);
		mRight = (Button) view.findViewById(R.id.button);
	}

	private void initEvents() {
	}

	/**
	 * Handles clicks for the button registered in intData; any other view id falls through with no
	 * action.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button:
			Intent intent = new Intent(getActivity(), Work1.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public String getFragmentName() {
		return null;
	}

}
