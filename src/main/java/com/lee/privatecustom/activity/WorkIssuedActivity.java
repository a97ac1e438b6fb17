/*
 * Composes a new approval item with a title, content and a set of recipients, then submits it to
 * the server. The recipients live in the static idsList and namesList, which onCreate points at
 * fresh lists; the add button opens TxlShenpiActivity, and onResume redraws the recipient count
 * and names whenever the screen returns. Submitting shows a progress dialog and runs the request
 * on a background thread, which reports to handler with 200, 201 or 202; every branch of handler
 * dismisses the dialog.
 */
package com.lee.privatecustom.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.DialogUtil;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WorkIssuedActivity extends Activity implements View.OnClickListener
{
	private ImageView ivBack,ivAdd;
	private TextView tvSend,tvChoice;
	private HttpResponseBean bean;
	private EditText editText,edTextContent;
	private ProgressDialog progressDialog;
	/**
	 * Static so other screens can read and change the current recipient selection while this one
	 * is in the background.
	 */
	public static List<String> idsList;
	/**
	 * Kept so onDestroy can tell by identity whether idsList still belongs to this instance.
	 */
	private final List<String> ownIds=new ArrayList<String>();
	public static List<String> namesList;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_issued_notice);
		idsList=ownIds;
		namesList=new ArrayList<String>();
		findView();
	}
	/**
	 * 初始化
	 */
	private void findView() {
		ivBack=(ImageView) findViewById(R.id.back_img);
		ivAdd=(ImageView) findViewById(R.id.add);
		tvSend=(TextView) findViewById(R.id.right_img);
		tvChoice=(TextView) findViewById(R.id.choice);
		editText=(EditText) findViewById(R.id.editText1);
		edTextContent=(EditText) findViewById(R.id.editText2);
		ivBack.setOnClickListener(this);
		ivAdd.setOnClickListener(this);
		tvSend.setOnClickListener(this);
	}
	@Override
	protected void onResume ()
	{
		super.onResume();
		String names="";
		// Each name is followed by ";", e.g. names A and B give "A;B;", shown after the count of
		// ids.
		for(String string :namesList){
			names=names+string+";";
		}
		System.out.println(names);
		tvChoice.setText("已选择"+idsList.size()+"人 "+names);
		String ids="";
		for(String string:idsList){
			ids=ids+string+";";
		}
		System.out.println(ids);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears the shared reference only if no newer instance has replaced it, so closing an old
		// screen does not wipe another screen's selection.
		if(idsList==ownIds){
			idsList=null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.right_img://确认提交
			progressDialog=ProgressDialog.show(this, "提示框", "发布中,请稍候……");
			Thread thread=new Thread(new Runnable() {
				
				@Override
				public void run() {
					// All request fields are gathered before the recipient check, so they are
					// built even when nothing will be sent.
					List<NameValuePair> param=new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "saveWorkApprove"));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					param.add(new BasicNameValuePair("title", editText.getText().toString()));
					param.add(new BasicNameValuePair("content", edTextContent.getText().toString()));
					String ids="";
					for(String string:idsList){
						ids=ids+string+";";
					}
					System.out.println(ids);
					param.add(new BasicNameValuePair("users", ids));
					String names="";
					for(String string:namesList){
						names=names+string+";";
					}
					System.out.println(names);
					param.add(new BasicNameValuePair("usersName", names));
					// With no recipients no request is made and message 202 asks the user to
					// choose people; otherwise the request goes out with the joined strings added
					// above.
					if(ids.length()>0){
						ids=ids.substring(0, ids.length()-1);
						try {
							String json=HttpUtil.HttpResquest(Constant.BJURL, param);
							bean=GsonUtil.getObject(json, HttpResponseBean.class);
							// A null parse result counts as a connection failure (201); a non-null
							// one goes to 200, where its code chooses between the success text and
							// the server's description.
							handler.sendEmptyMessage(bean!=null ? 200 : 201);
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(201);
						}
					}else{
						handler.sendEmptyMessage(202);
					}
				}
			});
			thread.start();
			break;
		case R.id.add:
			Intent intent=new Intent(this, TxlShenpiActivity.class);
			startActivity(intent);
			break;
		}
		
	}
	Handler handler=new Handler(){
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				progressDialog.dismiss();
				if("1".equals(bean.getCode())){
					DialogUtil.getInstance().showSimpleDialog(WorkIssuedActivity.this, "成功");
				}else{
					DialogUtil.getInstance().showSimpleDialog(WorkIssuedActivity.this, bean.getDescription());
				}
				break;
			case 201:
				DialogUtil.getInstance().showSimpleDialog(WorkIssuedActivity.this, "连接网络失败");
				progressDialog.dismiss();
				break;
			case 202:
				DialogUtil.getInstance().showSimpleDialog(WorkIssuedActivity.this, "请选择要发送人员");
				progressDialog.dismiss();

				break;
			}
		};
	
	};

}
