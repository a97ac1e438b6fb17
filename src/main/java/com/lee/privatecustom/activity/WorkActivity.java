/*
 * Shows a pull-to-refresh list of work-approval items fetched from the server, ten per page. count
 * holds the page to request next. Pull-down resets it to 1 and empties the adapter; pull-up and
 * every onResume request page count. GetDataTask posts the request off the main thread and parses
 * the response's data field into NotifyBean objects. onPostExecute hands them to the adapter and
 * advances count only when the response code is "1".
 */
package com.lee.privatecustom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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

public class WorkActivity extends BaseActivity implements View.OnClickListener {


    private PullToRefreshListView mPullToRefreshListView;
    private TextView mTitleTv, mRight;
    private ImageView imageView;
    private List<NotifyBean> list = new ArrayList<NotifyBean>();
    /**
     * Holds the next page to request, starting at 1. It grows only after a successful response, so
     * a failed fetch is retried with the same page number.
     */
    private int count = 1;

    private NotifyeListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work);
        init();
        initEvents();
        intData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate, so the first page is loaded here. On later resumes count has
        // already advanced, so the fetch asks for the following page.
        new GetDataTask().execute();
    }

    private void intData() {
        imageView = (ImageView) findViewById(R.id.back_img);
        imageView.setOnClickListener(this);
        mRight.setOnClickListener(this);
        imageView.setVisibility(View.VISIBLE);
        adapter = new NotifyeListAdapter(this, list);
        mPullToRefreshListView.setAdapter(adapter);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase refreshView) {
                // Restarts paging from page 1 and empties the adapter before refetching, so the
                // first page replaces what was shown.
                count = 1;
                list = new ArrayList<NotifyBean>();
                adapter.setListNull();
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                new GetDataTask().execute();
            }

        });
        mPullToRefreshListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long arg3) {
                        Intent intent = new Intent(WorkActivity.this,
                                WorkHuifuActivity.class);
                        // Subtracts one from position to skip the leading refresh header row that
                        // the pull-to-refresh list adds.
                        intent.putExtra("id", adapter.getItem(position - 1).getId());
                        startActivity(intent);
                    }
                });

    }

    private void init() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listView1);
        // BOTH enables pulling in either direction, so both callbacks of the refresh listener can
        // fire.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleTv.setText("工作审批单");
        mRight = (TextView) findViewById(R.id.right_img);
    }

    private void initEvents() {

    }

    @Override
    public void onClick(View v) {
        // The header's left image closes the screen, and the right item opens WorkIssuedActivity.
        switch (v.getId()) {
            case R.id.back_img: // 返回
                finish();
                break;
            case R.id.right_img:
                Intent intent = new Intent(WorkActivity.this,
                        WorkIssuedActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * Fetches page count in the background and applies the result on the main thread.
     */
    private class GetDataTask extends AsyncTask<Void, Void, List<NotifyBean>> {
        /**
         * Stays null if the request or parsing throws, and onPostExecute then takes the failure
         * path.
         */
        HttpResponseBean bean;

        @Override
        protected List<NotifyBean> doInBackground(Void... params) {
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("action", "workApproveInfoList"));
            param.add(new BasicNameValuePair("userId", AppApplication.userId));
            param.add(new BasicNameValuePair("page", count + ""));
            param.add(new BasicNameValuePair("pageSize", "10"));
            try {
                String json = HttpUtil.HttpResquest(Constant.BJURL, param);
                System.out.println("------------" + json);
                bean = GsonUtil.getObject(json,
                        HttpResponseBean.class);
                Type data_type = new TypeToken<List<NotifyBean>>() {
                }.getType();
                // Assigns the outer list field. If anything earlier throws, list keeps its
                // previous value and that value is returned.
                list = GsonUtil.getGson().fromJson(bean.getData(), data_type);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }


        @Override
        @SuppressLint("ShowToast")
        protected void onPostExecute(List<NotifyBean> result) {
            super.onPostExecute(result);
            // Treats only code "1" as success. On any failure the refresh spinner is still stopped
            // below, so the list does not stay in the loading state.
            if (bean != null && bean.getCode().equals("1")) {

                adapter.setListDate(result);
                adapter.notifyDataSetChanged();
                count++;
            } else {
                Toast.makeText(WorkActivity.this, "获取工作审批单失败", Toast.LENGTH_SHORT).show();
            }
            mPullToRefreshListView.onRefreshComplete();
            super.onPostExecute(result);

        }

    }


}
