/*
 * Shows a paged list of notices fetched from Constant.BJURL with action "bjtzList", ten rows per
 * request, inside a pull-to-refresh list. onResume and pull-down reset the page counter and clear
 * the adapter, then start a GetDataTask; pull-up starts a task for the next page. Each task reads
 * the shared count on a worker thread and advances it in onPostExecute only when the server
 * answers code "1". Tapping a row opens NotifyBjHuifuActivity with that notice's id, and the
 * right-hand button opens BjSendNotice.
 */
package com.lee.privatecustom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.adapter.NotifBjListAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.NotifyBjBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NotifyBjActivity extends BaseActivity implements View.OnClickListener
{
	private NotifBjListAdapter adapter;

	private List<NotifyBjBean> list = new ArrayList<NotifyBjBean>();

	private PullToRefreshListView mPullToRefreshListView;

	private ImageView imageView;

	private TextView mTitleTv, mRight;

	/**
	 * Page number sent as pageNo. It starts at 1, goes back to 1 on resume and pull-down, and
	 * moves up only after a successful response.
	 */
	private int count = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify_bj);
		init();
		initEvents();
		intData();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// onCreate starts no fetch itself, so this is the first load. Resetting here means each
		// return to the screen reloads from page 1 instead of adding to what was shown.
		count = 1;
		adapter.setListNull();
		new GetDataTask().execute();
	}

	private void intData()
	{
		imageView = (ImageView) findViewById(R.id.back_img);
		imageView.setOnClickListener(this);
		mRight.setOnClickListener(this);

		// The right-hand button is made visible only when juese is "js" or "gly". For any other
		// value it is INVISIBLE, so it still takes up its space.
		if (AppApplication.juese.equals("js")
				|| AppApplication.juese.equals("gly"))
		{
			mRight.setVisibility(View.VISIBLE);
		}
		else
		{
			mRight.setVisibility(View.INVISIBLE);
		}
		adapter = new NotifBjListAdapter(this, list);
		mPullToRefreshListView.setAdapter(adapter);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
				{
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView)
					{
						// Pull-down starts over: count goes back to page 1 and the adapter is
						// emptied before the request.
						count = 1;
						list = new ArrayList<NotifyBjBean>();
						adapter.setListNull();
						new GetDataTask().execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView)
					{
						// Pull-up keeps the current count, so after two successful loads this
						// requests pageNo 3.
						new GetDataTask().execute();
					}
				});

		mPullToRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
					{
						Intent intent = new Intent(NotifyBjActivity.this,
								NotifyBjHuifuActivity.class);
						// The click position is lowered by one before the adapter lookup, so
						// position 1 maps to adapter item 0.
						intent.putExtra("id", adapter.getItem(position - 1)
								.getId());
						startActivity(intent);
					}
				});
	}

	private void init()
	{
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listView1);
		// BOTH turns on both gestures, so both callbacks of the OnRefreshListener2 set below can
		// fire.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleTv.setText("班级通知");
		mRight = (TextView) findViewById(R.id.right_img);

	}

	private void initEvents()
	{

	}

	/**
	 * Fetches one page on a worker thread and applies it on the UI thread. bean belongs to the
	 * task instance and stays null if the request or response parse throws.
	 */
	private class GetDataTask extends
			AsyncTask<Void, Void, List<NotifyBjBean>>
	{
		HttpResponseBean bean;

		@Override
		protected List<NotifyBjBean> doInBackground(Void... params)
		{
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "bjtzList"));
			param.add(new BasicNameValuePair("userId", AppApplication.userId));
			param.add(new BasicNameValuePair("pageNo", count + ""));
			// Ten rows per page; with count at 2 the server is asked for the second batch of ten.
			param.add(new BasicNameValuePair("pageSize", "10"));
			try
			{
				String json = HttpUtil.HttpResquest(Constant.BJURL, param);

				System.out.println("Constant.BJURL=" + Constant.BJURL);
				System.out.println("!!" + json);
				bean = GsonUtil.getObject(json, HttpResponseBean.class);
				Type data_type = new TypeToken<List<NotifyBjBean>>()
				{
				}.getType();
				// Assigns the activity's list field from the worker thread. If any earlier step
				// throws, the catch leaves list as it was, and that earlier list is returned.
				list = GsonUtil.getGson().fromJson(bean.getData(), data_type);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return list;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(List<NotifyBjBean> result)
		{
			super.onPostExecute(result);
			// A failed request (bean null) and a server code other than "1" both end in the
			// failure toast. count is not advanced in that case, so the next pull-up asks for the
			// same page again.
			if (bean != null && bean.getCode().equals("1"))
			{
				adapter.setListDate(result);
				adapter.notifyDataSetChanged();
				count++;
			}
			else
			{
				Toast.makeText(NotifyBjActivity.this, "获取通知失败", Toast.LENGTH_SHORT).show();
			}
			// Runs on both branches, so the pull indicator is always released.
			mPullToRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.back_img:
				finish();
				break;
			case R.id.right_img:
				Intent intent = new Intent(NotifyBjActivity.this,
						BjSendNotice.class);
				startActivity(intent);
				break;
			default:
				break;
		}

	}
}
