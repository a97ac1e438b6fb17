/*
 * Shows a list of entries and, when one is tapped, picks the screen to open from the tapped
 * position and the static fields feeFlag, juese, userId and roleId on AppApplication. onCreateView
 * inflates the layout. onViewCreated then calls initViews to find the title and list and attach
 * InteractionListviewAdapter, and only after that registers the click listener, so listView is
 * assigned before it is used. A user with feeFlag 0 and juese "xs" gets a blocking dialog for
 * every position except 5. Every other user needs a non-empty userId or is sent to
 * LoginSelectActivity first. At positions 0, 2 and 3, roleId "1" opens a different activity than
 * other roles.
 */
package com.lee.privatecustom.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanor.client.tallanor_client_demo.MainActivity;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.ClassListActivity;
import com.lee.privatecustom.activity.ClassMouldActivity;
import com.lee.privatecustom.activity.ClassTwoActivity;
import com.lee.privatecustom.activity.ClassVideoListActivity;
import com.lee.privatecustom.activity.JzktVideoListActivity;
import com.lee.privatecustom.activity.LoginSelectActivity;
import com.lee.privatecustom.activity.PhotoGridviewActivity;
import com.lee.privatecustom.activity.PhotoListActivity;
import com.lee.privatecustom.adapter.InteractionListviewAdapter;
import com.lee.privatecustom.bean.HttpResponseBean;

/**
 * 系统设置fragment
 *
 */
public class InteractionFragment extends BaseFragment{
    private static final String TAG = "InteractionFragment";
    private TextView mTitleTv;
    private ListView listView;
    private HttpResponseBean bean;
    /**
     * This Handler is built with no looper argument, so handleMessage runs on the looper of the
     * thread that constructs the fragment. Codes other than 200, 201 and 400 are ignored.
     */
    Handler handler=new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    break;
                case 201:
                    Toast.makeText(getActivity(), bean.getData(), Toast.LENGTH_LONG).show();
                    break;
                case 400:				//网络错误
                    Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Factory with no arguments: the fragment carries no arguments bundle, and its behaviour
     * depends only on its views and the static fields of AppApplication.
     */
    public static InteractionFragment newInstance() {
        return new InteractionFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interaction, container,
                false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The unpaid-student gate is checked before login. For example, feeFlag 0, juese
                // "xs" and position 3 shows the dialog without looking at userId, while position 5
                // still goes through the login check below.
                if(AppApplication.feeFlag==0&&AppApplication.juese.equals("xs")){
                    if(position!=5){
                        // The dialog has a single button, labelled 取消, which only dismisses it, so
                        // nothing is opened.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Translucent_NoTitle);
                        builder.setTitle("提示");
                        builder.setMessage("对不起，您没有缴费，不能观看此内容");
                        builder.setPositiveButton("取消",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }else{
                        // An empty userId means no one is logged in, so the login chooser opens
                        // instead of the content.
                        if(AppApplication.userId.equals("")){
                            Intent intent = new Intent(getActivity(), LoginSelectActivity.class);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(getActivity(), ClassTwoActivity.class);
                            intent.setAction("spzl");
                            startActivity(intent);
                        }
                    }
                }else{
                    // For every other user the login check comes first, so any position, even one
                    // with no branch below, opens LoginSelectActivity when userId is empty.
                    if(AppApplication.userId.equals("")){
                        Intent intent = new Intent(getActivity(), LoginSelectActivity.class);
                        startActivity(intent);
                    }else{
                        // Positions are matched to rows by index. A position outside 0 to 5 falls
                        // through every branch and does nothing.
                        if(position==1){
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);

                        }else if(position==3){
                            // roleId "1" opens ClassListActivity. Any other role opens
                            // ClassVideoListActivity directly, with an empty "id" extra.
                            if(AppApplication.roleId.equals("1")){
                                Intent intent = new Intent(getActivity(), ClassListActivity.class);
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent(getActivity(), ClassVideoListActivity.class);
                                intent.putExtra("id", "");
                                startActivity(intent);
                            }
                        }else if(position==2){
                            // Same role split for photos: roleId "1" gets PhotoListActivity, and
                            // other roles get PhotoGridviewActivity with an empty "id" extra.
                            if(AppApplication.roleId.equals("1")){
                                Intent intent = new Intent(getActivity(), PhotoListActivity.class);
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent(getActivity(), PhotoGridviewActivity.class);
                                intent.putExtra("id", "");
                                startActivity(intent);
                            }
                        }else if(position==0){
                            // Both targets receive the action "sply"; only the activity class
                            // depends on roleId.
                            if(AppApplication.roleId.equals("1")){
                                Intent intent = new Intent(getActivity(), ClassMouldActivity.class);
                                intent.setAction("sply");
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent(getActivity(), ClassTwoActivity.class);
                                intent.setAction("sply");
                                startActivity(intent);
                            }
                        }else if(position==5){
                            Intent intent = new Intent(getActivity(), ClassTwoActivity.class);
                            intent.setAction("spzl");
                            startActivity(intent);
                        }else if(position==4){
                            // JzktVideoListActivity receives a boolean "type" extra computed from
                            // the same fee test used at the top of the listener.
                            Intent intent = new Intent(getActivity(), JzktVideoListActivity.class);
                            if(AppApplication.feeFlag==0&&AppApplication.juese.equals("xs")){
                                intent.putExtra("type", true);
                            }else {
                                intent.putExtra("type", false);
                            }
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Must run before the click listener is attached, since it assigns listView. The title text
     * comes from the string resource setting.
     */
    private void initViews(View view) {
        mTitleTv = (TextView)view.findViewById(R.id.title_tv);
        mTitleTv.setText(R.string.setting);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new InteractionListviewAdapter(getActivity()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Reports the TAG constant as the fragment name this BaseFragment subclass must supply.
     */
    @Override
    public String getFragmentName() {
        return TAG;
    }
}
