/*
 * Shows a paged list of NewsBean records from Constant.BJURL (action gzjhList, type day) in a
 * pull-to-refresh list that loads at both ends. The page counter count ties the parts together.
 * GetDataTask requests the page count names and raises it after a reply with code "1". Pull-down,
 * or a successful delete, resets count to 1 and clears the adapter before reloading. A confirmed
 * long press runs delete on a worker thread, which reports back through handler as 200, 201 or 400
 * so the toasts and the reload run on the handler's thread. Tapping a row opens Work with the
 * chosen bean, and the button that opens WorkPhotoActivity2 is shown only for the juese values gly
 * and xld.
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
import android.widget.AdapterView.OnItemClickListener;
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
import com.lee.privatecustom.adapter.NewsAdapter2;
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

public class FragmentDay extends BaseFragment {

	private static final String TAG = "FragmentMonth";
	private View mView;
	private PullToRefreshListView listView;
	private Button mRight;
	/**
	 * Holds the page last parsed in GetDataTask, and the refresh paths reset it to a new empty
	 * list; the adapter built in intData starts from the first instance.
	 */
	private List<NewsBean> list = null;
	private NewsAdapter2 adapter = null;
	/**
	 * One-based page number sent as page with rows 10; it grows by one after each successful load,
	 * so after pages 1 and 2 have loaded it is 3 and a pull-up asks for page 3.
	 */
	private int count = 1;
	/**
	 * Created with no Looper argument, so it binds to the thread that constructs the fragment;
	 * delete posts to it from its worker thread so the toasts and the reload run here. Code 200
	 * repeats the pull-down reset, 201 means the reply did not report success, and 400 means the
	 * request or parsing threw.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				count = 1;
				list = new ArrayList<NewsBean>();
				adapter.setListNull();
				new GetDataTask().execute();
				Toast.makeText(listView.getContext(), "删除成功", Toast.LENGTH_LONG).show();
				break;
			case 201:
				Toast.makeText(listView.getContext(), "删除失败", Toast.LENGTH_LONG).show();
				break;

			case 400:
				Toast.makeText(listView.getContext(), "网络连接失败", Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}

		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across calls, so the views are wired and the first page
		// requested only on the first call; later calls reuse the same view and list state.
		if (mView == null) {
			mView = inflater
					.inflate(R.layout.fragment_notify, container, false);
			initViews(mView);
			intData();
			new GetDataTask().execute();
		}
		// A cached view may still be attached to its previous container, and Android throws when a
		// view that has a parent is added again, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	/**
	 * Must run after initViews, because it uses the listView that initViews looks up.
	 */
	private void intData() {
		list = new ArrayList<NewsBean>();
		adapter = new NewsAdapter2(getActivity(), list);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down starts over with page 1, an empty list and a cleared adapter before
				// the request.
				count = 1;
				list = new ArrayList<NewsBean>();
				adapter.setListNull();
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-up leaves count as it is, so it requests the page after the last one that
				// loaded.
				new GetDataTask().execute();
			}
		});
		listView.getRefreshableView().setOnItemLongClickListener(
				new OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, final int position, long arg3) {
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
										delete(adapter.getItem(position - 1).getId());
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
						// Returning true consumes the long press so the row's normal click does
						// not also fire.
						return true;
					}
				});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	private class GetDataTask extends AsyncTask<Void, Void, List<NewsBean>> {

		/**
		 * Envelope of the latest reply, or null if the request threw before parsing; onPostExecute
		 * reads it to choose between showing the page and the failure toast.
		 */
		HttpResponseBean bean;

		@Override
		protected List<NewsBean> doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "gzjhList"));
			param.add(new BasicNameValuePair("type", "day"));
			param.add(new BasicNameValuePair("userId", AppApplication.userId));
			param.add(new BasicNameValuePair("page", count + ""));
			param.add(new BasicNameValuePair("rows", "10"));
			try {
				String json = HttpUtil.HttpResquest(Constant.BJURL, param);
				Type data_type = new TypeToken<List<NewsBean>>() {
				}.getType();
				bean = GsonUtil.getObject(json,
						HttpResponseBean.class);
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
		protected void onPostExecute(List<NewsBean> result) {
			super.onPostExecute(result);
			// Only a non-null envelope whose code is "1" counts as success. Only then does the
			// adapter get the page and count advance, so a failed page is asked for again on the
			// next pull-up.
			if (bean != null && bean.getCode().equals("1")) {
				adapter.setListDate(result);
				adapter.notifyDataSetChanged();
				count++;
			} else {
				// getActivity() returns null once the fragment is detached, which would make
				// Toast.makeText throw; the catch keeps that from ending the app.
				try {
					Toast.makeText(getActivity(), "获取内容失败，请查看网络连接是否正常！",
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Runs on both branches so the pull indicator stops after a failure as well as a
			// success.
			listView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}

	private void delete(final String id) {
		// The request runs on its own thread because Android disallows network calls on the main
		// thread; results come back only as handler messages.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "delBs"));
					param.add(new BasicNameValuePair("id", id));
					param.add(new BasicNameValuePair("userId",
							AppApplication.userId));
					String json = HttpUtil.HttpResquest(Constant.BJURL, param);
					System.out.println(json);
					HttpResponseBean bean = GsonUtil
							.getObject(json, HttpResponseBean.class);
					// A null envelope or description throws here, and the catch reports it as 400,
					// the same as a network failure.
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

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initViews(View view) {
		listView = (PullToRefreshListView) view.findViewById(R.id.listView1);
		listView.setMode(Mode.BOTH);
		mRight = (Button) view.findViewById(R.id.button);
		// Only the juese values gly and xld get the button; INVISIBLE hides it but keeps its space
		// in the layout, and an invisible view receives no clicks.
		if (AppApplication.juese.equals("gly")||AppApplication.juese.equals("xld") ) {
			mRight.setVisibility(View.VISIBLE);
		} else {
			mRight.setVisibility(View.INVISIBLE);
		}
		mRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						WorkPhotoActivity2.class);
				startActivity(intent);
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(getActivity(), Work.class);
				// Uses the same one-row offset as the long press: tapping the first data row gives
				// position 1 and sends item 0.
				intent.putExtra("bean", adapter.getItem(position - 1));
				startActivity(intent);
			}
		});
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

}
