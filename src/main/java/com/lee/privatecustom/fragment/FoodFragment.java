/*
 * Shows a paged, pull-to-refresh list fetched from Constant.NEWS with action listFood, the page
 * number and AppApplication.schoolId. The root view is inflated once and reused across
 * onCreateView calls. count holds the next page to request, and GetDataTask raises it only after a
 * response with code "1". Pulling down resets to page 1 and clears the adapter. Pulling up
 * requests the current count. A tap opens NewsContent for the tapped item.
 */
package com.lee.privatecustom.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.NewsContent;
import com.lee.privatecustom.adapter.NewsAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.NewsBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FoodFragment extends BaseFragment {
    private static final String TAG = "HomeTabFragment";
    private PullToRefreshListView listView;
    /**
     * Written by doInBackground with each fetched page, and replaced with an empty list on
     * pull-down.
     */
    private List<NewsBean> list=null;
    private NewsAdapter adapter=null;
    private View mView = null;
    /**
     * Next page to request. It advances only on success, so a failed page is requested again on
     * the next pull. For example, after pages 1 and 2 load, count is 3.
     */
    private int count=1;
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    adapter.setListDate(list);
                    break;

                default:
                    break;
            }
        };
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews runs only when the view is first inflated. Later calls reuse the same view and
        // its click listener.
        if (mView == null) {
            mView = inflater.inflate(R.layout.news, container, false);
            initViews(mView);
        }
        // A View can have only one parent, so the cached view is detached from its old container
        // before being returned for a new one.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after every onCreateView, including when mView is reused. It builds a fresh list
        // and adapter and requests page 1.
        count=1;
        list=new ArrayList<NewsBean>();
        adapter=new NewsAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        new GetDataTask().execute();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Resets the page and clears the adapter so the first page starts a fresh list.
                count=1;
                list=new ArrayList<NewsBean>();
                adapter.setListNull();
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up keeps count, so it requests the page after the last one that loaded.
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
        // BOTH enables the pull-down and pull-up gestures that trigger the two listener callbacks.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                Intent intent=new Intent(getActivity(), NewsContent.class);
                // Click positions are one ahead of the adapter's: position 1 reads item 0. The
                // item id travels as the Intent action.
                intent.setAction(adapter.getItem(position-1).getId());
                intent.putExtra("type", "food");
                intent.putExtra("title", adapter.getItem(position-1).getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    private class GetDataTask extends AsyncTask<Void, Void, List<NewsBean>> {
        /**
         * Set by doInBackground and read by onPostExecute. A null value marks a failed request or
         * parse.
         */
        HttpResponseBean bean;
        @Override
        protected List<NewsBean> doInBackground(Void... params) {
            List<NameValuePair> param=new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("action", "listFood"));
            // count is read on the background thread when the task runs.
            param.add(new BasicNameValuePair("page",count+""));
            param.add(new BasicNameValuePair("school", AppApplication.schoolId));
            try {
                // If the request or parse throws, list keeps its previous value and is returned
                // unchanged, and bean is cleared so that onPostExecute reports a failure.
                String json=HttpUtil.HttpResquest(Constant.NEWS, param);
                // TypeToken keeps the List<NewsBean> element type, which erasure would otherwise
                // lose, so Gson builds NewsBean items.
                Type data_type = new TypeToken<List<NewsBean>>() {}.getType();
                bean=GsonUtil.getObject(json,HttpResponseBean.class);
                list=GsonUtil.getGson().fromJson(bean.getData(), data_type);
            } catch (Exception e) {
                bean=null;
                e.printStackTrace();
            }
            return list;
        }
        @SuppressLint("ShowToast") @Override
        protected void onPostExecute(List<NewsBean> result) {
            super.onPostExecute(result);
            // Fails when the request threw or the server code is not "1". count then stays
            // unchanged.
            if (bean==null|| !bean.getCode().equals("1")) {
                try {
                    // getActivity() can be null once the fragment is detached, so the toast is
                    // guarded.
                    Toast.makeText(getActivity(), "获取内容失败，请查看网络连接是否正常！", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                // On success the adapter gets the fetched page and the page counter moves forward
                // by one.
                adapter.setListDate(result);
                adapter.notifyDataSetChanged();
                count=count+1;
            }
            // Runs in both branches so the refresh indicator stops even when loading fails.
            listView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }



}
