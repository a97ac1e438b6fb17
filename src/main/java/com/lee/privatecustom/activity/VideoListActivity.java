/*
 * Logs into a shared camera session, walks the session's node tree to collect every camera, and
 * lists the camera names. Tapping a name opens VideoActivity with that camera's name, key and
 * online flag. onCreate shows a progress dialog and calls login(), which runs logout() to reset
 * local state and detach the handler, then registers SessionHandler and starts the login. The SDK
 * reports progress to SessionHandler through the bundle fields "event", "wparam" and "lparam". A
 * completion event rebuilds m_lstCamera and the adapter, and a session-ending event tears both
 * down and toasts a reason.
 */
package com.lee.privatecustom.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ancda.player.OnPlayerWidgetListener;
import com.ancda.sdk.AncdaCamera;
import com.ancda.sdk.AncdaNode;
import com.ancda.sdk.AncdaSession;
import com.lee.privatecustom.R;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends Activity implements OnPlayerWidgetListener {
    private static final String LogTag = "AncdaLog";
    private ListView listView;
    private TextView mTextState;
    private ProgressDialog progressDialog;
    /**
     * Static, so every instance of the activity sees one reference; onCreate assigns it from
     * shareInstance() again before calling login().
     */
    public static AncdaSession m_Session = AncdaSession.shareInstance();
    /**
     * Holds cameras in the order fillChildrenForNode visits them. Row positions in listView index
     * straight into this list, so it must stay in step with the adapter that getData() builds.
     */
    private ArrayList<AncdaCamera> m_lstCamera = new ArrayList<AncdaCamera>();
    /**
     * Set true when the completion event is handled and false in logout().
     */
    private boolean m_bLogin = false;

    /**
     * Reads only the bundle fields, not msg.what. Events not listed in the switch are ignored.
     */
    private Handler SessionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String message = "";
            // wParam picks the reason a session ended. lParam carries a further code that
            // GetErrorDesc turns into text, but only when wParam is 1026.
            int wParam = msg.getData().getInt("wparam");
            int lParam = msg.getData().getInt("lparam");

            // Session events reported by the SDK
            switch (msg.getData().getInt("event")) {
                case 769: {
                    updatMessage("正在连接. . .");
                }
                    break;
                case 772: {
                    updatMessage("正在登录 . . .");
                }
                    break;
                // Event 771 always ends the session: logout() detaches this handler and clears the
                // cameras and their rows. Every branch dismisses the progress dialog before the toast
                // is shown.
                case 771: {
                    logout();
                    switch (wParam) {
                        case 1028: {
                            message = "用户已经过期，请进行续费处理。";
                            progressDialog.dismiss();
                        }
                            break;
                        case 1026: {
                            message = GetErrorDesc(lParam);
                            progressDialog.dismiss();
                        }
                            break;
                        case 1025: {
                            message = "无法连接到服务器，请检查网络是否工作正常。";
                            progressDialog.dismiss();
                        }
                            break;
                        default: {
                            message = "出现无法预知的错误，请和开发商联系。";
                            progressDialog.dismiss();
                        }
                            break;
                    }
                    showMessage(message);
                }
                    break;
                case 774: {
                    updatMessage("正在更新列表. . .");
                }
                    break;
                // The camera tree is loaded before the adapter is built so that getData() below
                // has names to show. The click listener then reads m_lstCamera by those same
                // positions.
                case 773: {
                    loadAllCamera();
                    updatMessage("登录完成...");
                    m_bLogin = true;
                    listView.setAdapter(new ArrayAdapter<String>(VideoListActivity.this,
                            android.R.layout.simple_expandable_list_item_1, getData()));
                    progressDialog.dismiss();
                    // The adapter was built from m_lstCamera in the same order, so a row's
                    // position is also the index of its camera.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                            Intent intent = new Intent(VideoListActivity.this, VideoActivity.class);
                            intent.putExtra("name", m_lstCamera.get(position).Name);
                            intent.putExtra("key", m_lstCamera.get(position).Key);
                            intent.putExtra("isOnline", m_lstCamera.get(position).isOnline);
                            startActivity(intent);
                        }
                    });
                }

                    break;
            }
        }

    };

    /**
     * Maps a login failure code to a message. Codes 9, 10 and 24 share one text. Any other code is
     * formatted into a generic message, so 42, for example, yields a text containing "(42)".
     */
    private String GetErrorDesc(int lParam) {
        String errorDesc;
        switch (lParam) {
            case 3:
                errorDesc = "用户已经在别处登录，请稍后再试！";
                break;
            case 7:
                errorDesc = "用户名或者密码错误，请重新输入！";
                break;
            case 9:
            case 24:
            case 10:
                errorDesc = "网络正忙，请稍后再试！";
                break;
            case 18:
                errorDesc = "用户已经过期，请进行续费！";
                break;
            case 21:
                errorDesc = "客户端版本错误，请重新下载安装！";
                break;
            case 23:
                errorDesc = "用户已经达到同时登录上限，请稍后重试！";
                break;
            default:
                errorDesc = String.format("未预知的错误(%d)，请稍后重试！", lParam);
        }
        return errorDesc;
    }

    /**
     * Statuses 257, 258, 260, 263 and 267 only change the status line. Statuses 266 and 268 choose
     * a toast by errno, and an errno not listed shows nothing. For 268, errno 0x0205 shows two
     * toasts one after the other.
     */
    @Override
    public void onPlayerState(int status, int errno) {
        switch (status) {
            case 257: {
                updatMessage("正在连接...");
            }
                break;
            case 258: {
                updatMessage("正在打开...");
            }
                break;
            case 260: {
                updatMessage("正在播放...");
            }
                break;
            case 263: {
                updatMessage("正在重连...");
            }
                break;
            case 266: {
                switch (errno) {
                    case 513: {
                        showMessage("网络连接失败...");
                    }
                        break;
                    case 514: {
                        showMessage("用户校验失败...");
                    }
                        break;
                    case 515: {
                        showMessage("视频已经离线...");

                    }
                        break;
                    case 767: {
                        showMessage("未知的错误...");
                    }
                        break;
                    default:
                        break;
                }
            }
                break;
            case 267: {
                updatMessage("正在登录...");
            }
                break;
            case 268: {
                switch (errno) {
                    case 0: {
                        showMessage("对方停止通话。");
                    }
                        break;
                    case 1: {
                        showMessage("开始通话...");
                    }
                        break;
                    case 0x0204: {
                        showMessage("对讲通道使用中，请稍候再试。");
                    }
                        break;
                    case 0x0205: {
                        showMessage("本地音频设备给占用，请关闭其他音频程序。");
                        showMessage("对方停止通话。");
                    }
                        break;
                    default:
                        break;
                }
            }
                break;
        }

    }

    /**
     * Command results are not acted on in this activity.
     */
    @Override
    public void onCommandState(int command, int errno) {
    }

    void updatMessage(String msg) {
        mTextState.setText(msg);
    }

    /**
     * Shows a short toast at the bottom edge with no offset.
     */
    void showMessage(String msg) {
        Toast mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.BOTTOM, 0, 0);
        mToast.show();
    }

    /**
     * Walks the tree depth-first. Cameras directly under fatherKey are appended before any child
     * node is descended into, so a parent's cameras come before those of its subnodes. A null
     * array from the session is skipped, and recursion goes as deep as the tree.
     */
    void fillChildrenForNode(String fatherKey) {
        AncdaCamera[] lstCamera = m_Session.GetCamera(fatherKey);
        AncdaNode[] lstNode = m_Session.GetNode(fatherKey);
        if (lstCamera != null) {
            for (AncdaCamera cam : lstCamera) {
                m_lstCamera.add(cam);
                Log.d(LogTag, "CameraName:" + cam.Name);
            }
        }
        if (lstNode != null) {
            for (AncdaNode node : lstNode) {
                fillChildrenForNode(node.Key);
                Log.d(LogTag, "NodeName:" + node.Name);
            }
        }

    }

    void loadAllCamera() {
        // Clearing first stops a repeated completion event from appending the same cameras twice.
        m_lstCamera.clear();
        fillChildrenForNode("");

    }

    /**
     * Copies the camera names in list order, so adapter row i shows the name of
     * m_lstCamera.get(i).
     */
    private List<String> getData() {
        List<String> data = new ArrayList<String>();
        for (int i = 0; i < m_lstCamera.size(); i++) {
            data.add(m_lstCamera.get(i).Name);

        }

        return data;
    }

    /**
     * Resets local state, then detaches the handler and ends the SDK session. Both login() and the
     * session-end branch call it. Setting the adapter to null removes the rows whose positions
     * pointed into the cleared camera list.
     */
    void logout() {

        m_bLogin = false;
        m_lstCamera.clear();
        listView.setAdapter(null);
        m_Session.removeHandler(SessionHandler);
        m_Session.Logout();
    }

    void login() {

        // Running logout() first removes any earlier handler registration and old cameras before
        // the handler is added again. The handler is attached before Login, so events raised while
        // the login is in progress reach it.
        logout();
        m_Session.addHandler(SessionHandler);
        m_Session.Login("d3.ancda.net", (short) 8116, "USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER");
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list);
        // The dialog stays up until the completion event or a session-end branch dismisses it, or
        // until the user touches outside it.
        progressDialog = ProgressDialog.show (VideoListActivity.this, "提示框", "加载中,请稍候……") ;
        progressDialog.setCanceledOnTouchOutside (true) ;
        mTextState = (TextView) findViewById(R.id.txtState);
        listView = (ListView) findViewById(R.id.listView);
        m_Session = AncdaSession.shareInstance();
        login();
        ((ImageView)findViewById(R.id.back_img)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Detaches from the shared session first, then drops any queued messages, so handleMessage
        // does not run for an activity that is being destroyed.
        m_Session.removeHandler(SessionHandler);
        SessionHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
