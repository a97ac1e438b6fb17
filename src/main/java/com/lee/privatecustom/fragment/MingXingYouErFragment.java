/*
 * Loads a list of images from the Constant.NEWS endpoint, shows them in a grid and opens
 * NewsContent for a tapped cell. onViewCreated finds the grid, then starts a worker thread that
 * sends action "listMxye", type "mxye" and the school id from AppApplication, and parses the reply
 * into the list field. The worker passes the outcome to the handler as a message code, and the
 * handler either sets the adapter or shows a toast. The list field is shared: the worker writes
 * it, and both the handler and the click listener read it.
 */
package com.lee.privatecustom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.NewsContent;
import com.lee.privatecustom.adapter.ImageGridViewAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.ImageBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MingXingYouErFragment extends BaseFragment {
    private static final String TAG = "MingXingYouErFragment";
    private GridView gridView;
    private HttpResponseBean bean;
    private List<ImageBean> list;

    /**
     * Built with no looper argument, so it binds to the thread constructing the fragment, and
     * adapter and toast calls run there instead of on the worker.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200: // 获取信息

                    // The adapter is created only here, after a successful parse, so the grid
                    // stays empty until a reply with code "1" arrives.
                    gridView.setAdapter(new ImageGridViewAdapter(gridView.getContext(),
                            list));
                    break;
                case 400: // 网络错误
                    Toast.makeText(gridView.getContext(), "网络连接失败", Toast.LENGTH_LONG)
                            .show();
                    break;
                default:
                    break;
            }
        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mianfour_gridview,
                container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        // Runs the HTTP call off the thread that draws the views; the fragment keeps no reference
        // to this thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> param = new ArrayList<NameValuePair>();
                    param.add(new BasicNameValuePair("action", "listMxye"));
                    param.add(new BasicNameValuePair("type", "mxye"));
                    param.add(new BasicNameValuePair("school",AppApplication.schoolId));
                    String json = HttpUtil.HttpResquest(Constant.NEWS, param);
                    System.out.println(json);
                    bean = GsonUtil.getObject(json,
                            HttpResponseBean.class);
                    // A reply counts as success only when it parses and its code is the string
                    // "1". The data field is then parsed as a JSON array of ImageBean.
                    if (bean != null && bean.getCode().equals("1")) {
                        Type data_type = new TypeToken<List<ImageBean>>() {
                        }.getType();
                        list = GsonUtil.getGson().fromJson(bean.getData(),
                                data_type);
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

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(), NewsContent.class);
                // The tapped item's id travels as the intent action rather than an extra, and its
                // content as the "title" extra. position indexes list directly, matching the
                // adapter built from that same list.
                intent.setAction(list.get(position).getId());
                intent.putExtra("type","people");
                intent.putExtra("title",list.get(position).getContent());
                startActivity(intent);
            }

        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews(View view) {
        gridView = (GridView) view.findViewById(R.id.gridView1);
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }
}
