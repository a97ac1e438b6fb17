/*
 * Shows server videos in a pull-to-refresh list, 15 per page, and opens VideoViewBuffer1 for the
 * tapped item. `count` holds the next page to request. Each GetDataTask sends it with
 * "action=videoList", and onPostExecute hands a successful page to the adapter and advances
 * `count`. Pulling down resets to page 1 and clears the adapter. Pulling up fetches the next page.
 * All tasks share `count` and `list` with the click listener.
 */
package com.lee.privatecustom.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.renverio.player.VideoViewBuffer1;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.adapter.VideoAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.VideoBean2;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VideoFragment extends BaseFragment {
	private final static String TAG = "HomeTabFragment";
	private View mView;
	private PullToRefreshListView listView;
	/**
	 * Replaced by each fetched page in doInBackground; the click listener indexes it.
	 */
	private List<VideoBean2> list=null;
	private VideoAdapter adapter=null;
	/**
	 * Starts at 1 and goes up only after a successful page, so a failed page is requested again on
	 * the next pull.
	 */
	private int count=1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.news, container, false);
			initViews(mView);
		}
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// The adapter starts empty and paging starts again at page 1, also when the view is
		// created again; pages reach it only through setListDate in onPostExecute.
		count=1;
		list=new ArrayList<VideoBean2>();
		adapter=new VideoAdapter(getActivity(), list);
		listView.setAdapter(adapter);
		new GetDataTask().execute();
		
		// Mode BOTH, set in initViews, makes both callbacks fire.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            	// Resetting to page 1 and clearing the adapter means the reply replaces the old
            	// rows instead of adding to them.
            	count=1;
            	list=new ArrayList<VideoBean2>();
            	adapter.setListNull();
            	new GetDataTask().execute();
            }
            
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            	// Requests page `count`; after loading page 1 this is page 2.
            	new GetDataTask().execute();
            }
        });
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	private void initViews(View view) {
		listView=(PullToRefreshListView)view.findViewById(R.id.listView);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(),VideoViewBuffer1.class);
				Bundle bundle=new Bundle();
				// Subtracts one because the pull-to-refresh list puts its header row at position
				// 0, so the first video arrives as position 1.
				bundle.putString("vidioPath", Constant.IP2+list.get(position-1).getFilePath());
				intent.putExtras(bundle);
				startActivity(intent);
            }
        });
	}
	
	 private class GetDataTask extends AsyncTask<Void, Void, List<VideoBean2>> {
		 /**
		  * Stays null when the request or the reply parse throws, which onPostExecute treats as
		  * failure.
		  */
		 HttpResponseBean bean;

		@Override
		protected List<VideoBean2> doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "videoList"));
			// Builds the page number as text, for example page=1 then page=2, with a fixed 15 rows
			// per page.
			param.add(new BasicNameValuePair("page", count+""));
			param.add(new BasicNameValuePair("rows", "15"));
			try {
				String json = HttpUtil.HttpResquest(Constant.NEWS, param);
				Type data_type = new TypeToken<List<VideoBean2>>() {}.getType();
				bean = GsonUtil.getObject(json,HttpResponseBean.class);
				list=GsonUtil.getGson().fromJson(bean.getData() , data_type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// After an exception this returns whatever `list` held before, and success is judged
			// by `bean` alone.
			return list;
		}
		
        @SuppressLint("ShowToast")
		@Override
        protected void onPostExecute(List<VideoBean2> result) {
        	super.onPostExecute(result);
        	// Only code "1" adds data and advances the page.
        	if (bean != null && bean.getCode().equals("1")) {
        		adapter.setListDate(result);
        		adapter.notifyDataSetChanged();
        		count=count+1;
        	} else {
        		Toast.makeText(getActivity(), "\u83b7\u53d6\u5185\u5bb9\u5931\u8d25\uff0c\u8bf7\u67e5\u770b\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u6b63\u5e38\uff01", Toast.LENGTH_SHORT).show();
        	}
        	
            // Runs on both branches so the pull header returns to rest even after a failed load.
            listView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

	@Override
	public String getFragmentName() {
		return TAG;
	}

}
