/*
 * Shows a paged list of book records loaded from the server in pages of 15 rows, with pull-down to
 * reload from page one and pull-up to fetch the next page. GetDataTask sends the bookList request
 * in the background and, when the server answers with code "1", passes the page to the adapter and
 * advances the page counter. A long press (only for the "js" role) asks for confirmation and calls
 * delete, which posts delBook on a plain thread and reports back through handler; a successful
 * delete resets paging and reloads. The top button opens Tongyin_bookAddActivity.
 */
package com.lee.privatecustom.ui.four;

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
import com.lee.privatecustom.activity.Tongyin_bookAddActivity;
import com.lee.privatecustom.adapter.BookListAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.DateBean;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FragmentBookList extends BaseFragment implements OnClickListener {
	private View mView;
	private Button mRight;
	private PullToRefreshListView listView ;
	private List<DateBean> list = null;
	private BookListAdapter adapter = null;
	/**
	 * Page number sent with the next request: it starts at 1, goes up only after a successful
	 * load, and is reset to 1 on pull-down or after a delete.
	 */
	private int count=1;
	/**
	 * Written by the delete thread and read by the handler for the server description; GetDataTask
	 * declares its own bean field, which hides this one inside the task.
	 */
	HttpResponseBean bean;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_notify2, container,
					false);
			mRight=(Button)mView.findViewById(R.id.button);
			mRight.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getActivity(), Tongyin_bookAddActivity.class);
					startActivity(intent);
				}
			});
			
			listView = (PullToRefreshListView)mView.findViewById(R.id.listView1);
			// BOTH enables pulling in both directions, so both callbacks of the listener below can
			// fire.
			listView.setMode(Mode.BOTH);
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
				}
			});
			list = new ArrayList<DateBean>();
			adapter = new BookListAdapter(getActivity(), list);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// Resetting the counter and emptying the adapter before the fetch makes the
					// fresh first page replace the old rows instead of following them.
					count=1;
					list= new ArrayList<DateBean>();
					adapter.setListNull();
					new GetDataTask().execute();
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// No reset here, so the next page is requested, e.g. after two successful
					// loads count is 3.
					new GetDataTask().execute();
				}
			});
			listView.getRefreshableView().setOnItemLongClickListener(new OnItemLongClickListener() {
            	
				@Override
	            public boolean onItemLongClick(AdapterView<?> parent, View view,
	                    final int position, long id) {
	                //长按listview子项时，弹出对话框来确认是否删除当前的子项
					if(AppApplication.juese.equals("js")){
	               AlertDialog.Builder builder=new AlertDialog.Builder(getActivity(),R.style.Translucent_NoTitle);    //先得到构造器
	               builder.setMessage("是否删除记录？"); //设置内容
	               builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
	                   
	                   @Override
	                   public void onClick(DialogInterface dialog, int which) {
	                       System.out.println(position+"!!!!!!!!!!!!!!");
	                       // the list's header view takes position 0
	                       delete(adapter.getItem(position-1).getId());
	                       dialog.dismiss(); //关闭dialog
	                   }
	               });
	               builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	                   
	                   @Override
	                   public void onClick(DialogInterface dialog, int which) {
	                       dialog.dismiss();
	                   }
	               });
	               builder.create().show();
					}
	               return true;
	                
	            }
	        });
			// The first page is fetched only when the view is first created; later onCreateView
			// calls reuse what is already loaded.
			new GetDataTask().execute();
		}
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;

	}
	/**
	 * Bound to the looper of the thread that constructs the fragment, so these cases can touch
	 * views; 200 means a delete succeeded, 201 means the server returned another code, and 400
	 * means the request or parsing threw.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// Same reset as a pull-down, so the list reloads from page 1 without the deleted
				// record.
				count= 1;
				list = new ArrayList<DateBean>();
				adapter.setListNull();
				new GetDataTask().execute();
				Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_LONG).show();
				break;
			case 201:
				// Shows the description from the response that delete stored in the bean field.
				Toast.makeText(getActivity(), bean.getDescription(), Toast.LENGTH_LONG).show();
				break;
			case 400:
				Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Sends action delBook with the record id and the current userId to Constant.BJURL on a new
	 * thread, then maps code "1" to message 200, any other code to 201 and any exception to 400.
	 */
	private void delete(final String id) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "delBook"));
					param.add(new BasicNameValuePair("id", id));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					String json = HttpUtil.HttpResquest(Constant.BJURL, param);
					System.out.println(json);
					bean = GsonUtil.getObject(json,HttpResponseBean.class);
					if (bean.getCode().equals("1")) {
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
	public String getFragmentName() {
		return null;
	}
	/**
	 * doInBackground sends the current page number with rows 15, parses the response envelope and
	 * then its data field as a list of DateBean, using a TypeToken because the list type is
	 * generic; onPostExecute then runs on the main thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<DateBean>> {
		HttpResponseBean bean;

		@Override
		protected List<DateBean> doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "bookList"));
			param.add(new BasicNameValuePair("userId", AppApplication.userId));
			param.add(new BasicNameValuePair("page",count+""));
			param.add(new BasicNameValuePair("rows", "15"));
			try {
				String json = HttpUtil.HttpResquest(Constant.BJURL, param);
				System.out.println("jsonJZKT=" + json);
				Type data_type=new TypeToken<List<DateBean>>(){}.getType();
				bean=GsonUtil.getObject(json, HttpResponseBean.class);
				// The parsed page is stored in the outer list field and returned; if the request
				// or parsing throws, the value returned is whatever that field already held.
				list=GsonUtil.getGson().fromJson(bean.getData(), data_type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}

		@Override
		@SuppressLint("ShowToast")
		protected void onPostExecute(List<DateBean> result) {
			super.onPostExecute(result);
			// Only code "1" hands the rows to the adapter and advances count; otherwise a toast is
			// shown and count stays, so the next pull-up asks for the same page again.
			if (bean!=null&&bean.getCode().equals("1")) {
				adapter.setListDate(result);
				count++;
			} else {
				Toast.makeText(getActivity(),
						"获取内容失败，请查看网络连接是否正常！",Toast.LENGTH_SHORT).show();
			}
			// Called in both branches so the pull indicator is hidden whether the load worked or
			// not.
			listView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	@Override
	public void onClick(View arg0) {
	}
}
