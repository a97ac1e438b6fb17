/*
 * Shows a paged pull-to-refresh list of WorkTwoBean records, fetched from Constant.BJURL with
 * action "WorkPlanList" and type "bs", ten rows per page. The field count holds the next page to
 * request. GetDataTask sends it and advances it only on a response with code "1"; pull-down resets
 * it to 1 and clears the adapter, while pull-up asks for the next page. Tapping a row opens Work3
 * with that bean. A long-press asks for confirmation, then deletes on a background thread, whose
 * outcome reaches handler as 200, 201 or 400; 200 reloads from page one. The add button opens
 * Work3 with no extras and is visible only to roles "gly" and "xld".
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
import com.lee.privatecustom.adapter.WorkTwoAdapterBs;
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

public class FragmentBs extends BaseFragment implements OnClickListener {
	private View mView;
	private PullToRefreshListView mPullToRefreshListView;
	
	private List<WorkTwoBean> list=new ArrayList<WorkTwoBean>();
	private WorkTwoAdapterBs adapter;
	
	/**
	 * Next page to request: starts at 1, goes up after each successful load, and returns to 1 on
	 * pull-down and after a delete.
	 */
	private int count =1;
	
	private Button mRight;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// The views, listeners and first page load run only once; later calls reuse the cached
		// view.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_work_3, container, false);
			init(mView);
			initEvents();
			intData();
			// Runs after intData so that adapter exists when onPostExecute fills it.
			new GetDataTask()
			.execute();
		}
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}
	
	

	private void intData() {
		mRight.setOnClickListener(this);
		// INVISIBLE hides the add button but keeps its layout space, so the layout does not shift
		// by role.
		if(AppApplication.juese.equals("gly")||AppApplication.juese.equals("xld")){
			mRight.setVisibility(View.VISIBLE);
		}else{
			mRight.setVisibility(View.INVISIBLE);
		}
		
		adapter=new WorkTwoAdapterBs(getActivity(), list);
		mPullToRefreshListView.setAdapter(adapter);

		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent=new Intent(getActivity(), Work3.class);
				intent.setAction("updata");
				// Position 0 of the pull-to-refresh list is its header, so row N maps to adapter
				// index N-1. This path sends action "updata" and the bean; the add button sends
				// neither.
				intent.putExtra("bean", adapter.getItem(arg2-1));
				startActivity(intent);
			}
		});
		mPullToRefreshListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int arg2, long arg3) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Translucent_NoTitle);
				builder.setMessage("是否删除记录？");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						System.out.println(arg2+"!!!!!!!!!!!!!!");
						// Uses the same header offset as the tap handler, so the id sent is that
						// of the pressed row.
						delete(adapter.getItem(arg2-1).getId());
						dialog.dismiss();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
				// Returning true consumes the long press, so the tap handler does not also fire.
				return true;
			}
		});
		
		//刷新
		mPullToRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			// 头部刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Full reset: back to page 1 with an empty list, so the task reloads from the
				// start.
				count = 1;
				list=new ArrayList<WorkTwoBean>();
				adapter.setListNull();
				new GetDataTask(
				).execute();
			}
			// 尾部刷新
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Uses the current count, which already points past the last page loaded
				// successfully.
				new GetDataTask().execute();
			}
		});
		
		
	}
	/**
	 * Sends the delete request off the main thread and reports only a status code through handler.
	 */
	private void delete(final String id){
		Thread thread=new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					List<NameValuePair> param=new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "delBs"));
					param.add(new BasicNameValuePair("id", id));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					String json=HttpUtil.HttpResquest(Constant.BJURL, param);
					System.out.println(json);
					HttpResponseBean bean=GsonUtil.getObject(json, HttpResponseBean.class);
					// Success is judged by the description text matching this literal. GetDataTask
					// instead checks for code "1".
					if(bean.getDescription().equals("成功")){
						handler.sendEmptyMessage(200);
					}else{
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
	/**
	 * Created on the main thread during field setup, so handleMessage runs on the UI thread and
	 * may touch views.
	 */
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// Same reset as pull-down, so the deleted row disappears when page one is
				// reloaded.
				count = 1;
				list=new ArrayList<WorkTwoBean>();
				adapter.setListNull();
				new GetDataTask().execute();
				Toast.makeText(mPullToRefreshListView.getContext(), "删除成功",Toast.LENGTH_LONG).show();
				break;
			case 201:
				Toast.makeText(mPullToRefreshListView.getContext(), "删除失败",Toast.LENGTH_LONG).show();
				break;
			case 400:
				Toast.makeText(mPullToRefreshListView.getContext(), "网络连接失败",Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	};
	
	
	private void init(View view) {
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.listView);
		// BOTH enables pulling from either end, and each direction drives its own refresh
		// callback.
		mPullToRefreshListView.setMode(Mode.BOTH);
		mRight=(Button) view.findViewById(R.id.button);
	}
	
	private void initEvents() {

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button:
			Intent intent =new Intent(getActivity(), Work3.class);
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}
	@Override
	public String getFragmentName() {
		return null;
	}

	private class GetDataTask extends AsyncTask<Void, Void, List<WorkTwoBean>> {
		
		/**
		 * Stays null if the request or parsing throws; onPostExecute treats that as failure.
		 */
		HttpResponseBean bean;
		
		@Override
		protected List<WorkTwoBean> doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "WorkPlanList"));
			param.add(new BasicNameValuePair("type", "bs"));
			param.add(new BasicNameValuePair("userId", AppApplication.userId));
			// The page comes from count, and the page size is fixed at 10 rows.
			param.add(new BasicNameValuePair("page", count+""));
			param.add(new BasicNameValuePair("rows", "10"));
			
			try {
				String json=HttpUtil.HttpResquest(Constant.BJURL, param);
				System.out.println(json);
				bean=GsonUtil.getObject(json, HttpResponseBean.class);
				Type data_type = new TypeToken<List<WorkTwoBean>>() {}.getType();
				// Parses the data field as a JSON array of WorkTwoBean into the list field, which
				// is what this method returns.
				list=GsonUtil.getGson().fromJson(bean.getData(), data_type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return list;
		}
		
		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(List<WorkTwoBean> result) {
			super.onPostExecute(result);
			// Only a non-null bean with code "1" counts as success. Only then does count advance,
			// so a failed pull-up asks for the same page next time.
			if (bean != null && bean.getCode().equals("1")) {
				adapter.setListDate(result);
				adapter.notifyDataSetChanged();
				count++;
			} else {
				Toast.makeText(mPullToRefreshListView.getContext(), "获取通知失败", Toast.LENGTH_SHORT).show();
			}

			// Ends the refresh animation in both outcomes; without this the pull indicator would
			// stay visible.
			mPullToRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
}
