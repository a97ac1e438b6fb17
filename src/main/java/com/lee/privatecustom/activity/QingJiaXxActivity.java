/*
 * Shows the logged-in user's kqListXS records in a pull-to-refresh list, ten per page. GetDataTask
 * fetches page number count on a background thread. On code "1" it hands that page to the adapter
 * through setListDate and increments count. Pulling down resets count to 1 and clears the adapter
 * first, while pulling up and every onResume fetch page count. onPostExecute ends the refresh
 * animation in each case.
 */
package com.lee.privatecustom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.adapter.QingjiaxsListAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.QingJiaXsBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QingJiaXxActivity extends BaseActivity implements View.OnClickListener {

	private ImageView imageView;
	private TextView mTitleTv;
	private PullToRefreshListView mPullToRefreshListView;
	private QingjiaxsListAdapter adapter;
	private List<QingJiaXsBean> list = new ArrayList<QingJiaXsBean>();
	/**
	 * Next page number to request; it advances only after a page arrives with code "1" and
	 * non-null data.
	 */
	private int count = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qingjia_xs);
		init();
		initEvents();
		intData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, with whatever count
		// currently holds.
		new GetDataTask().execute();
	}

	private void intData() {
		imageView = (ImageView) findViewById(R.id.back_img);
		imageView.setOnClickListener(this);
		imageView.setVisibility(View.VISIBLE);
		adapter = new QingjiaxsListAdapter(this, list);
		mPullToRefreshListView.setAdapter(adapter);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase refreshView) {
						// Paging restarts at page 1 and the adapter is emptied, so the first page
						// starts from an empty list.
						count = 1;
						list = new ArrayList<QingJiaXsBean>();
						adapter.setListNull();
						new GetDataTask().execute();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						new GetDataTask().execute();
					}
				});
	}

	private void init() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listView1);
		// BOTH enables pulling down and pulling up, which reach the two OnRefreshListener2
		// callbacks.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleTv.setText("记录列表");
	}

	private void initEvents() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.right_img:
			Intent intent = new Intent(QingJiaXxActivity.this,
					IssuedNotice.class);
			startActivity(intent);
		default:
			break;
		}
	}

	/**
	 * bean belongs to each task instance, so onPostExecute checks the response of its own request.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<QingJiaXsBean>> {
		HttpResponseBean bean;

		@Override
		protected List<QingJiaXsBean> doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "kqListXS"));
			param.add(new BasicNameValuePair("userId", AppApplication.userId));
			param.add(new BasicNameValuePair("pageNo", count + ""));
			param.add(new BasicNameValuePair("pageSize", "10"));
			try {
				String json = HttpUtil.HttpResquest(Constant.BJURL, param);
				System.out.println(json);
				bean = GsonUtil.getObject(json, HttpResponseBean.class);
				Type data_type = new TypeToken<List<QingJiaXsBean>>() {
				}.getType();
				list = GsonUtil.getGson().fromJson(bean.getData(), data_type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If anything above throws, this returns whatever list held before.
			return list;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(List<QingJiaXsBean> result) {
			super.onPostExecute(result);

			// A missing response or any code other than "1" shows a failure toast; code "1" with
			// null data shows a no-data toast and leaves count unchanged.
			if (bean != null && bean.getCode().equals("1")) {
				if (result != null) {
					adapter.setListDate(result);
					adapter.notifyDataSetChanged();
					count = count + 1;
				} else {
					Toast.makeText(QingJiaXxActivity.this, "无数据",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(QingJiaXxActivity.this, "获取数据失败",
						Toast.LENGTH_SHORT).show();
			}
			mPullToRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
