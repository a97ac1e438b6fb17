/*
 * Shows the detail of one work approval, named by the "id" intent extra, and lets the user send a
 * reply. getList() fetches the detail on a worker thread, reads its data field as a JSON object
 * whose "list" array becomes WorkBean rows, and reports to handler with 200, 201 or 400. The
 * button asks whether to forward. One choice opens TxlShenpiSendActivity with the id and the typed
 * text. The other calls sendMessage(), which posts the reply and reports to handler2 with the same
 * codes. A successful send shows a dialog and fetches the detail again.
 */
package com.lee.privatecustom.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lee.privatecustom.R;
import com.lee.privatecustom.adapter.WorkAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.WorkBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class WorkHuifu2Activity extends BaseActivity implements
        View.OnClickListener {
    private TextView mTitleTv, mRight;
    private ImageView imageView;
    private ListView listView;
    private WorkAdapter adapter;
    private Button button;
    private LinearLayout layout;
    /**
     * Written by both worker threads and read by the handlers for the server description when the
     * code is not "1".
     */
    private HttpResponseBean bean;
    private List<WorkBean> list = new ArrayList<WorkBean>();
    private EditText editText;

    /**
     * Static, and replaced with empty lists in every onCreate, so any other code reading them sees
     * the newest instance's lists.
     */
    public static List<String> idsList;
    public static List<String> namesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_xn_hf);
        idsList = new ArrayList<String>();
        namesList = new ArrayList<String>();
        init();
        intData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void intData() {
        layout = (LinearLayout) findViewById(R.id.linearLayout);
        // Hides this container, so the screen opens with the detail list and the reply controls.
        layout.setVisibility(View.GONE);
        imageView = (ImageView) findViewById(R.id.back_img);
        button = (Button) findViewById(R.id.button);
        editText = (EditText) findViewById(R.id.editText);
        button.setOnClickListener(this);
        imageView.setOnClickListener(this);
        getList();
    }

    /**
     * Each call starts a new thread. It is called from intData() and again after a successful
     * send.
     */
    private void getList() {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    List<NameValuePair> param = new ArrayList<NameValuePair>();
                    param.add(new BasicNameValuePair("action",
                            "workApproveDeatil"));
                    param.add(new BasicNameValuePair("userId",
                            AppApplication.userId));
                    // The approval to load comes from the "id" extra of the intent that started
                    // this activity.
                    param.add(new BasicNameValuePair("id", getIntent()
                            .getStringExtra("id")));
                    String json = HttpUtil.HttpResquest(Constant.BJURL, param);
                    System.out.println("json=" + json);
                    bean = GsonUtil.getObject(json,
                            HttpResponseBean.class);
                    Type data_type = new TypeToken<List<WorkBean>>() {
                    }.getType();
                    if (bean.getCode().equals("1")) {
                        // The data field is a JSON object rather than an array; only its "list"
                        // member is read into WorkBean rows.
                        JSONObject jsonObject = new JSONObject(bean.getData());
                        String strlist = jsonObject.getString("list");
                        list = GsonUtil.getGson().fromJson(strlist, data_type);
                        // 200, 201 and 400 are message ids passed from this thread to handler:
                        // success, server rejection, and exception.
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

    /**
     * Runs on the main thread, where views may be touched. bean and list are written by the worker
     * before it sends each message.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    // Gson can give null for the list, and then the adapter is left unchanged.
                    if (list != null) {
                        listView.setAdapter(new WorkAdapter(
                                WorkHuifu2Activity.this, list));
                    }
                    break;
                case 201:
                    // Shows the server's own description when the code is not "1".
                    showSimpleDialog(bean.getDescription());
                    break;
                case 400:
                    showSimpleDialog("连接服务器失败");
                    break;
                default:
                    break;
            }
        }
    };

    private void init() {
        listView = (ListView) findViewById(R.id.listView);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleTv.setText("审批详情");
        mRight = (TextView) findViewById(R.id.right_img);
    }

    private void initEvents() {

    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // Uses the two-argument AlertDialog.Builder constructor with a custom theme, which
                // is why onClick carries @SuppressLint("NewApi").
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Translucent_NoTitle);
                builder.setTitle("提示");
                builder.setMessage("是否需要转发？");
                builder.setNegativeButton("需要",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                Intent intent = new Intent(
                                        WorkHuifu2Activity.this,
                                        TxlShenpiSendActivity.class);
                                // Forwarding passes the approval id and the reply text on, so the
                                // next screen can send both.
                                intent.putExtra("id",
                                        getIntent().getStringExtra("id"));
                                intent.putExtra("wcontent", editText.getText()
                                        .toString());
                                startActivity(intent);
                            }
                        });
                builder.setPositiveButton("不需要",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // Closes the dialog before the send starts; the send's result is
                                // reported through handler2.
                                dialog.dismiss();
                                sendMessage();
                            }
                        });
                builder.show();
                break;
            case R.id.back_img:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the typed text as the reply. The intent id is sent as both id and wid, and users and
     * usersname are sent empty. editText is read on the worker thread when the request is built.
     */
    private void sendMessage() {

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    List<NameValuePair> param = new ArrayList<NameValuePair>();
                    param.add(new BasicNameValuePair("action",
                            "saveWorkApproveInfo"));
                    param.add(new BasicNameValuePair("userId",
                            AppApplication.userId));
                    param.add(new BasicNameValuePair("id", getIntent()
                            .getStringExtra("id")));
                    param.add(new BasicNameValuePair("wid", getIntent()
                            .getStringExtra("id")));
                    param.add(new BasicNameValuePair("wcontent", editText
                            .getText().toString()));
                    param.add(new BasicNameValuePair("users", ""));
                    param.add(new BasicNameValuePair("usersname", ""));
                    String json = HttpUtil.HttpResquest(Constant.BJURL, param);
                    System.out.println("回复" + json);
                    bean = GsonUtil.getObject(json,
                            HttpResponseBean.class);
                    // Uses the same success rule as getList(): only code "1" counts as success.
                    if (bean.getCode().equals("1")) {
                        handler2.sendEmptyMessage(200);
                    } else {
                        handler2.sendEmptyMessage(201);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler2.sendEmptyMessage(400);
                }
            }
        });
        thread.start();
    }

    /**
     * Handles the send result on the main thread with the same message ids as handler. On success
     * it shows a confirmation and calls getList() to fetch the detail list again.
     */
    Handler handler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:

                    showSimpleDialog("发送成功");
                    getList();
                    break;
                case 201:
                    showSimpleDialog(bean.getDescription());
                    break;
                case 400:
                    showSimpleDialog("连接服务器失败");
                    break;
                default:
                    break;
            }
        }
    };

}
