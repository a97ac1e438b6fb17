/*
 * Shows the user's surveys as a paged pull-to-refresh list and opens DiaochaListActivity for any
 * survey not yet answered. onViewCreated resets the page counter and list, installs the adapter
 * and starts the first GetDataTask. Pull-down starts again from page 1, and pull-up fetches the
 * page held in count. GetDataTask posts the request off the main thread, parses the response
 * envelope and its data into list, and on the main thread passes the result to the adapter; count
 * is advanced only when the response code is "1". A RESULT_OK from the detail activity triggers a
 * full reload from page 1.
 */
package com.lee.privatecustom.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.adapter.DiaochaAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.DiaochaBean;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DiaoChaFragment extends BaseFragment {
	/**
	 * Returned by getFragmentName as this fragment's name.
	 */
	private static final String TAG = "HomeTabFragment";
	
	/**
	 * Cached root view, so a second onCreateView call reuses the same hierarchy instead of
	 * inflating again.
	 */
	private View mView;
    private PullToRefreshListView listView;
    private List<DiaochaBean> list=null;
    private DiaochaAdapter adapter=null;
    /**
     * Next page number to request, starting at 1; reset to 1 on every full reload and incremented
     * only after a successful load.
     */
    private int count=1;
    /**
     * On message 200, pushes the current list field into the adapter.
     */
    Handler  handler=new Handler(){
    	 public void handleMessage(Message msg) {
    		 switch(msg.what){
    		 case 200:
    			 adapter.setListDate(list);
    			 break;
    		 }
    	 };
     };
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(mView==null){
			mView = inflater.inflate(R.layout.news, container, false);
			initViews(mView);
		}
		// A view can have only one parent, so the cached view is detached from its previous
		// container before it is returned for reattachment.
		ViewGroup parent = (ViewGroup)mView.getParent();
		if(parent!=null) {
			parent.removeView(mView);
		}
		return mView;
	}
	
    /**
     * Climbs the getParentFragment chain and returns the topmost fragment that has no parent of
     * its own.
     */
    private Fragment getRootFragment() {
        Fragment rootFragment = getParentFragment();
        Fragment parent = rootFragment;
        while((parent = rootFragment.getParentFragment()) != null) {
        	rootFragment = parent;
        }
        return rootFragment;
    }
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// State is reset each time the view is created, so the first request always asks for page
		// 1 with an empty list.
		count=1;
		list=new ArrayList<DiaochaBean>();
		adapter=new DiaochaAdapter(this.getActivity(), list);
		listView.setAdapter(adapter);
		new GetDataTask().execute();   
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down is a full reload: back to page 1, with the adapter emptied before the
				// request goes out.
				count=1;
				list=new ArrayList<DiaochaBean>();
				adapter.setListNull();
				new GetDataTask().execute();   
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-up asks for page `count`, which the last successful load has already
				// advanced, e.g. after pages 1 and 2 it requests 3.
				new GetDataTask().execute();
			}
		});
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
    private void initViews(View view) {
    	listView = (PullToRefreshListView) view.findViewById(R.id.listView);
    	// BOTH enables pull-down (reload) and pull-up (next page).
    	listView.setMode(PullToRefreshBase.Mode.BOTH);
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					final View view, int position, long id) {
				// The click position is one ahead of the adapter index, so a tap on position 1
				// reads item 0; an isAnswer value of 1 means the survey was already filled in.
				if(1!=adapter.getItem(position-1).getIsAnswer()){
	    			 Intent intent=new Intent(getActivity(),DiaochaListActivity.class);
	 	    			 // The survey id travels as the Intent action, and DiaochaListActivity
	 	    			 // reads it back with getIntent().getAction().
	 	    			 intent.setAction(adapter.getItem(position-1).getId());
	 	    			startActivityForResult(intent,999);
	    		 }else{
	    			 Toast.makeText(getActivity(), "已经填写过此调查问卷，不需要重新填写！", Toast.LENGTH_SHORT).show();
	    		 }
			}
		});
    	
    }
    
	private class GetDataTask extends AsyncTask<Void, Void, List<DiaochaBean>> {
		/**
		 * Response envelope of this task's request; left null when the request or parsing fails,
		 * which onPostExecute treats as failure.
		 */
		HttpResponseBean bean;

		@Override
		protected List<DiaochaBean> doInBackground(Void... params) {
			List<NameValuePair> param=new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("userId",AppApplication.userId));
			param.add(new BasicNameValuePair("action","questionList"));
			// Page number taken from count, with a fixed page size of ten rows.
			param.add(new BasicNameValuePair("page",count+""));
			param.add(new BasicNameValuePair("rows","10"));
			try {
				String json=HttpUtil.HttpResquest(Constant.BJURL, param);
				// Two-stage parse: first the HttpResponseBean envelope, then its data field into a
				// list of DiaochaBean.
				Type data_type=new TypeToken<List<DiaochaBean>>(){}.getType();
				bean = GsonUtil.getObject(json, HttpResponseBean.class);
				// If the request or parsing throws, bean is cleared and list keeps its previous
				// value, so onPostExecute takes the failure branch.
				list=GsonUtil.getGson().fromJson(bean.getData(),data_type);
			} catch (Exception e) {
				bean=null;
				e.printStackTrace();
			}
			// Returns the shared list field, so after a failure this is whatever list held before.
			return list;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(List<DiaochaBean> result) {
			super.onPostExecute(result);
			// Success needs a parsed envelope with code "1". Because count only grows here, a
			// failed page is asked for again on the next pull-up.
			if(bean!=null&&bean.getCode().equals("1")){
				adapter.setListDate(result);
				adapter.notifyDataSetChanged();
				count++;
			}else{
				// Any exception from showing the toast is only logged, so onRefreshComplete below
				// still runs.
				try {
					Toast.makeText(DiaoChaFragment.this.getActivity(), "获取内容失败，请查看网络连接是否正常！",
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Stops the refresh indicator on both success and failure.
			listView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	

	@Override
	public String getFragmentName() {
		return TAG;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("DiaoChaFragment", "onActivityResult() requestCode:"+requestCode+",resultCode:"+resultCode+",data:"+data);
		// The request code is not checked; any RESULT_OK (sent after a survey is submitted)
		// reloads from page 1 so the answered state shows up.
		if (resultCode == Activity.RESULT_OK) {
			count=1;
			list=new ArrayList<DiaochaBean>();
			adapter.setListNull();
			new GetDataTask().execute();
		}
	}

}
