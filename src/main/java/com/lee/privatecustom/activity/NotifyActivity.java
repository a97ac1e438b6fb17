/*
 * Shows a paged, pull-to-refresh list of school notices for the current user. onCreate finds the
 * views in init() and then builds the adapter and listeners in intData(), which relies on those
 * views already being set. onResume and pull-down both reset to page 1 and clear the adapter;
 * pull-up asks for the page held in count. GetDataTask posts the request with page size 10 and, on
 * code "1", hands the page to the adapter and advances count. Only the "gly" and "xld" roles see
 * the right-hand button that opens IssuedNotice, and tapping a row opens NotifyHuifuActivity with
 * that notice's id.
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
import com.lee.privatecustom.adapter.NotifyeListAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.NotifyBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 通知
 */
public class NotifyActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitleTv, mRight;
    private ImageView imageView;  /**下拉刷新布局*/
    private PullToRefreshListView mPullToRefreshListView;
    private NotifyeListAdapter adapter;
    private List<NotifyBean> list = new ArrayList<NotifyBean>();
    /**
     * Next page to request. It starts at 1 and rises only after a successful load, so after pages
     * 1 and 2 load it is 3 and a pull-up asks for page 3.
     */
    private int count = 1; // 页码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify);
        init();
        initEvents();
        intData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches page 1 again on every resume, so a notice sent meanwhile shows at the top.
        count = 1;
        adapter.setListNull();
        new GetDataTask().execute();
    }

    /**
     * 设置相适配器对象
     */
    private void intData() {
        imageView = (ImageView)findViewById(R.id.back_img);
        imageView.setOnClickListener(this);
        mRight.setOnClickListener(this);
        // The role comes from login; other roles get INVISIBLE, which keeps the button's space in
        // the title bar.
        if(AppApplication.juese.equals("gly")||AppApplication.juese.equals("xld")){
            mRight.setVisibility(View.VISIBLE);
        }else{
            mRight.setVisibility(View.INVISIBLE);
        }
        imageView.setVisibility(View.VISIBLE);
        // Needs adapter to exist before onResume, which runs after onCreate and calls
        // adapter.setListNull().
        adapter = new NotifyeListAdapter(this, list);
        mPullToRefreshListView.setAdapter(adapter);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts paging from page 1 and empties the adapter before the
                // fetch, so old rows do not stay above the new first page.
                count = 1;
                list = new ArrayList<NotifyBean>();
                adapter.setListNull();
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up does not reset count, so it requests the page after the last one
                // loaded successfully.
                new GetDataTask().execute();
            }
        });
        /**
         * ListView条目的点击事件
         */
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NotifyActivity.this, NotifyHuifuActivity.class);
                // The pull-to-refresh list puts its header row at position 0, so the adapter index
                // is position - 1.
                intent.putExtra("id", adapter.getItem(position - 1).getId());
                startActivity(intent);
            }

        });

    }

    /**
     * 查找条目，设置默认标题
     */
    private void init() {
        mPullToRefreshListView = (PullToRefreshListView) this.findViewById(R.id.listView1);
        // BOTH turns on pull-down for a refresh and pull-up for the next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mTitleTv = (TextView) this.findViewById(R.id.title_tv);
        mTitleTv.setText("校内通知");
        mRight = (TextView) this.findViewById(R.id.right_img);

    }

    private void initEvents() {


    }


    /**
     * 返回键关闭页面，右侧按钮进入发布通知
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.right_img:
                Intent intent = new Intent(this, IssuedNotice.class);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    /**
     * The request runs in doInBackground on a worker thread; onPostExecute runs on the UI thread,
     * where the adapter and list view are updated.
     */
    private class GetDataTask extends AsyncTask<Void, Void, List<NotifyBean>> {
        /**
         * Per-task response. It is left null when the request or parsing throws, which
         * onPostExecute treats as failure.
         */
        HttpResponseBean bean;

        @Override
        protected List<NotifyBean> doInBackground(Void... params) {

            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("action", "list"));
            param.add(new BasicNameValuePair("userId", AppApplication.userId));
            param.add(new BasicNameValuePair("pageNo", String.valueOf(count)));
            param.add(new BasicNameValuePair("pageSize", "10"));
            // Failures are logged and leave bean null, so onPostExecute reports a failed load.
            try {
                String json = HttpUtil.HttpResquest(Constant.XNTZURL, param);
                System.out.println(json);

                bean = GsonUtil.getObject(json, HttpResponseBean.class);
                Type data_type = new TypeToken<List<NotifyBean>>() {
                }.getType();
                // Overwrites the activity's list field with just the page fetched, and that page
                // is what is returned to onPostExecute.
                list = GsonUtil.getGson().fromJson(bean.getData(), data_type);

            } catch (Exception e) {
                e.printStackTrace();
                bean = null;
            }
            return list;
        }

        @SuppressLint("ShowToast")
        @Override
        protected void onPostExecute(List<NotifyBean> result) {
            super.onPostExecute(result);
            // Only a response with code "1" updates the adapter and advances count. A null bean or
            // any other code shows the toast and keeps count, so the same page is retried next
            // time.
            if (bean != null && bean.getCode().equals("1")) {
                adapter.setListDate(result);
                adapter.notifyDataSetChanged();
                count++;
            } else {
                Toast.makeText(NotifyActivity.this, "获取通知失败", Toast.LENGTH_SHORT).show();
            }
            // Called in every case so that the pull-to-refresh header or footer stops spinning
            // even after a failed load.
            mPullToRefreshListView.onRefreshComplete();
            super.onPostExecute(result);
        }

    }

}
