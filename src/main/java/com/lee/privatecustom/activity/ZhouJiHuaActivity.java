/*
 * Shows a paged list of week plans for the class id passed in the "id" extra, fetched ten at a
 * time from the server. onCreate looks up views in init before intData wires the adapter and the
 * pull-to-refresh listener, and onResume, which runs after onCreate, starts the first load. Each
 * GetDataTask posts the page number held in count, and on a successful reply hands the parsed page
 * to the adapter and advances count. Pulling down resets count to 1 and empties the adapter first,
 * while pulling up asks for the next page.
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
import com.lee.privatecustom.adapter.ZhouJhListAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.ZhouJhBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 周计划界面
 */
public class ZhouJiHuaActivity extends BaseActivity implements View.OnClickListener {
	private ImageView imageView;
	private ZhouJhListAdapter adapter;
	private PullToRefreshListView mPullToRefreshListView;
	private TextView mTitleTv;
	private TextView mRight;
	/**
	 * Replaced by each parsed page in doInBackground; if the request or parsing throws, the task
	 * returns whatever this held before.
	 */
	private List<ZhouJhBean> list = new ArrayList<ZhouJhBean>();
	/**
	 * Next page number to request, starting at 1; it only advances after a reply with code "1", so
	 * a failed load asks for the same page again. Example: after page 1 loads, count is 2 and the
	 * next pull-up sends pageNo=2.
	 */
	private int count = 1;
	/**
	 * Class id from the launching intent, sent to the server as bjId.
	 */
	String bjid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify);
		bjid = getIntent().getStringExtra("id");
		// init must run first, because intData uses mRight and mPullToRefreshListView, which init
		// looks up.
		init();
		initEvents();
		intData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches page 1 again on every resume, so a plan sent meanwhile shows at the top.
		count = 1;
		adapter.setListNull();
		new GetDataTask().execute();
	}

	private void intData() {
		imageView = (ImageView) findViewById(R.id.back_img);
		imageView.setOnClickListener(this);
		mRight.setOnClickListener(this);
		imageView.setVisibility(View.VISIBLE);
		mRight.setVisibility(View.GONE);

		adapter = new ZhouJhListAdapter(this, list);
		mPullToRefreshListView.setAdapter(adapter);
		// OnRefreshListener2 gives separate callbacks for the two pull directions that Mode.BOTH
		// enables in init.
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Goes back to page 1 and empties the adapter before loading, so the reply starts
				// from an empty list.
				count = 1;
				list = new ArrayList<ZhouJhBean>();
				adapter.setListNull();
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Leaves count as it is, so this requests the page after the last one that loaded.
				new GetDataTask().execute();
			}
		});
	}

	private void init() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listView1);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleTv.setText("周计划");
		mRight = (TextView) findViewById(R.id.right_img);
	}

	private void initEvents() {

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back_img:

			ZhouJiHuaActivity.this.finish();

			break;
		case R.id.right_img:
			intent = new Intent(ZhouJiHuaActivity.this,
					WorkIssuedActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private class GetDataTask extends AsyncTask<Void, Void, List<ZhouJhBean>> {
		/**
		 * Set per task, and left null if the request or parsing throws, which onPostExecute treats
		 * as a failure.
		 */
		HttpResponseBean bean;

		@Override
		protected List<ZhouJhBean> doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "weekPlanList"));
			param.add(new BasicNameValuePair("bjId", bjid));
			param.add(new BasicNameValuePair("userId", AppApplication.userId));
			param.add(new BasicNameValuePair("pageNo", count + ""));
			param.add(new BasicNameValuePair("pageSize", 10 + ""));
			try {
				String json = HttpUtil.HttpResquest(Constant.BJURL, param);
				System.out.println(json);
				bean = GsonUtil.getObject(json,
						HttpResponseBean.class);

				// TypeToken keeps the generic element type, which Gson needs to build ZhouJhBean
				// items; a plain List.class could not carry it.
				Type data_type = new TypeToken<List<ZhouJhBean>>() {
				}.getType();

				list = GsonUtil.getGson().fromJson(
						bean.getData(), data_type);
			} catch (Exception e) {

				e.printStackTrace();
			}
			return list;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(List<ZhouJhBean> result) {
			super.onPostExecute(result);
			// Success needs a parsed response whose code is "1"; anything else shows the toast and
			// leaves count unchanged.
			if (bean != null && bean.getCode().equals("1")) {
				adapter.setListDate(result);
				adapter.notifyDataSetChanged();
				count++;
			} else {
				Toast.makeText(ZhouJiHuaActivity.this, "获取通知失败",Toast.LENGTH_SHORT)
						.show();
			}
			// Stops the pull indicator whichever branch ran above.
			mPullToRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
