/*
 * Shows a paged, pull-to-refresh list of attendance records for the logged-in user, ten per page.
 * onCreateView builds the view once, binds the adapter and refresh listener, and starts the first
 * GetDataTask. Pulling down resets the page counter and clears the adapter; pulling up asks for
 * the page in count. Each task fetches in the background, then on the main thread hands the result
 * to the adapter, advances count on success and ends the refresh animation.
 */
package com.lee.privatecustom.ui.two;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.IssuedNotice;
import com.lee.privatecustom.adapter.QingjiaxsListAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.QingJiaXsBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FragmentQingJiaXx extends BaseFragment implements View.OnClickListener{

	private View mView;
	private Button mRight;
	private QingjiaxsListAdapter adapter;
	/**
	 * Next page number to request; starts at 1 and advances only after a page loads.
	 */
	private int count = 1;
	private PullToRefreshListView mPullToRefreshListView;
	private List<QingJiaXsBean> list = new ArrayList<QingJiaXsBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(mView==null){
			mView =inflater.inflate(R.layout.fragment_notify, container, false);
			init(mView);
			initEvents();
			intData();
			new GetDataTask().execute();
		}
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	private void intData() {
		adapter = new QingjiaxsListAdapter(getActivity(), list);
		mPullToRefreshListView.setAdapter(adapter);
		//设置上下拉刷新监听
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2(){
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Restarting at page 1 with a fresh list and a cleared adapter stops old rows
				// staying beside the new first page.
				count=1;
				list = new ArrayList<QingJiaXsBean>();
				adapter.setListNull();
				new GetDataTask().execute();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// count already points past the last loaded page, so this fetches the following
				// ten.
				new GetDataTask().execute();
			}
		});
	}

	private void init(View view) {
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.listView1);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);//上下拉刷新
		mRight=(Button) view.findViewById(R.id.button);
		mRight.setOnClickListener(this);
		// The button is wired to this fragment's onClick but kept hidden.
		mRight.setVisibility(View.GONE);
	}

	private void initEvents() {
	}

	/**
	 * Each task keeps its own bean, so onPostExecute judges only the response this task received.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<QingJiaXsBean>> {
		HttpResponseBean bean;
		@Override
		protected List<QingJiaXsBean> doInBackground(Void... params) {
			List<NameValuePair> param =new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "kqListXS"));//请求考勤数据
			param.add(new BasicNameValuePair("userId", AppApplication.userId));
			param.add(new BasicNameValuePair("pageNo", count+""));
			param.add(new BasicNameValuePair("pageSize", "10"));
			try {
				String json= HttpUtil.HttpResquest(Constant.BJURL, param);
				System.out.println(json);
				bean =GsonUtil.getObject(json, HttpResponseBean.class);
				Type data_type=new TypeToken<List<QingJiaXsBean>>(){}.getType();
				// If the request or parsing throws, the previous list is returned unchanged; bean
				// stays null when the request itself failed.
				list =GsonUtil.getGson().fromJson(bean.getData(), data_type);
			}catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(List<QingJiaXsBean> result) {
			super.onPostExecute(result);
			// No response and a non-"1" code both show a failure toast; code "1" with null data
			// shows 无数据; otherwise the page goes to the adapter.
			if(bean!=null){
               if(bean.getCode().equals("1")){
				if(result!=null){
					adapter.setListDate(result);
					adapter.notifyDataSetChanged();
					// Advanced only here, so a failed or empty page is asked for again with the
					// same number.
					count+=1;
				}else{
					Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
				}
               }else{
            	   Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show(); 
               }
			}else{
         	   Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show(); 
			}
			//获取数据后停止刷新
			mPullToRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}


	@Override
	public void onClick(View v) {
		// Opens IssuedNotice only for a view whose id is right_img.
		switch (v.getId()) {
		case R.id.right_img:
			Intent intent=new Intent(getActivity(),IssuedNotice.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public String getFragmentName() {
		return null;
	}

}
