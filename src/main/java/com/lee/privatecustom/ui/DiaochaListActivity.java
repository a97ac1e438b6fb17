/*
 * Loads the questions of one survey, whose id arrives as the Intent action, lets the user pick
 * options, and submits the answers. Network calls run on plain background threads that store the
 * results in the shared fields list and bean, then post a code to handler, which acts on the main
 * thread. Code 200 fills the adapter, 201 shows the server's description, 202 returns RESULT_OK
 * and finishes, and 400 reports a network or parse failure. Every handler case dismisses
 * progressDialog. Submission is allowed only after the questions have loaded and every question
 * has at least one option chosen.
 */
package com.lee.privatecustom.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.adapter.QuestionDetailAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.Diaocha2Bean;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DiaochaListActivity extends Activity {
	private TextView title;
	private TextView mRight;
	private ListView listView;
	private QuestionDetailAdapter adapter;
	private ArrayList<Diaocha2Bean> list;
	private ProgressDialog progressDialog;
	/**
	 * Submitted answer text: for each question its id and "#", then each chosen option id followed
	 * by ",", then ";", e.g. "q1#a,;q2#c,d,;".
	 */
	String answer="";
	/**
	 * Last response envelope, written by the worker threads; the 201 case reads its description.
	 */
	private HttpResponseBean bean;
	/**
	 * Created while the activity is constructed on the main thread, so messages sent from worker
	 * threads are handled on the main thread, where views can be touched.
	 */
	Handler  handler=new Handler(){
   	 public void handleMessage(Message msg) {
   		 switch(msg.what){
   		 case 200:
   			 adapter.setData(list);
   			 progressDialog.dismiss();
   			 break;
   		 case 201:
   			 Toast.makeText(DiaochaListActivity.this, bean.getDescription(), Toast.LENGTH_LONG).show();
   			 progressDialog.dismiss();
   			 break;
   		 case 202:
   			 progressDialog.dismiss();
   			 Intent data=new Intent();
   			 // RESULT_OK makes DiaoChaFragment reload its list from page 1.
   			 DiaochaListActivity.this.setResult(RESULT_OK, data);
   			 DiaochaListActivity.this.finish();
   			 break;
   		 case 400:
   			 Toast.makeText(DiaochaListActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
			 progressDialog.dismiss();
   			 break;
   		 }
   	 };
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_list);
		// Shown before the load starts; each handler case dismisses it.
		progressDialog = ProgressDialog.show(this, "提示框", "加载中,请稍候……");
		title=(TextView) findViewById(R.id.title_tv);
		title.setText("调查详情");
		findViewById(R.id.back_img).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DiaochaListActivity.this.finish();
					}
				});
		progressDialog.setCanceledOnTouchOutside(true);
	    listView=(ListView) findViewById(R.id.listView);
		// This view acts as the submit button.
		mRight=(TextView) findViewById(R.id.right_img);
		mRight.setVisibility(View.VISIBLE);
	    adapter=new QuestionDetailAdapter(this);
	    listView.setAdapter(adapter);
	    Thread thread=new Thread(new Runnable() {
	    	@Override
	    	public void run() {
	    		try {
	    	    	List<NameValuePair> param=new ArrayList<NameValuePair>();
	    	    	param.add(new BasicNameValuePair("action","questionAskList"));
	    	    	param.add(new BasicNameValuePair("quesId",DiaochaListActivity.this.getIntent().getAction()));
	    	    	param.add(new BasicNameValuePair("userId",AppApplication.userId));
		    		String json=HttpUtil.HttpResquest(Constant.BJURL, param);
		    		System.out.println(json);
		    		bean = GsonUtil.getObject(json, HttpResponseBean.class);
		    		// list is set only for code "1"; any exception, including a response that
		    		// fails to parse, ends in message 400.
		    		if(bean.getCode().equals("1")){
		    			Type data_type=new TypeToken<List<Diaocha2Bean>>(){}.getType();
			    		list = GsonUtil.getGson().fromJson(DiaochaListActivity.this.bean.getData(),data_type);
		    			handler.sendEmptyMessage(200);
		    		}else{
		    			handler.sendEmptyMessage(201);
		    		}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(400);
				}
	    	}
	    });
	    thread.start();
	    mRight.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View arg0) {
	    		// Clicks do nothing until a non-empty question list has loaded.
	    		if(list!=null&&list.size()>0){
	    			// Selection state from the adapter, keyed by option id, with true meaning
	    			// checked.
	    			Map<String, Boolean> map=DiaochaListActivity.this.adapter.getMap();
			    	Boolean incomplete=false;
			    	// Each question needs at least one checked option; the scan stops at the first
			    	// question with none.
			    	for(Diaocha2Bean bean:list){
			    		Boolean chosen=false;
			    		for(Diaocha2Bean bean2:bean.getOptionList()){
			    			if(map.get(bean2.getId()))
			    				chosen=true;
			    		}
			    		if(!chosen){
			    			incomplete=true;
			    			break;
			    		}
			    	}
			    	if(incomplete)
			    		Toast.makeText(DiaochaListActivity.this, "请输入完整！", Toast.LENGTH_LONG).show();
			    	else{
			    		// Cleared first, so a repeated submit does not append to the previous
			    		// text.
			    		answer="";
			    		for(Diaocha2Bean bean:list){
				    		answer+=bean.getId()+"#";
				    		for(Diaocha2Bean bean2:bean.getOptionList()){
				    			if(map.get(bean2.getId()))
				    				answer+=bean2.getId()+",";
				    		}
				    		answer+=";";
				    	}
			    		// A new dialog covers the submit; handler dismisses it when postDate
			    		// reports back.
			    		progressDialog = ProgressDialog.show(DiaochaListActivity.this, "提示框", "加载中,请稍候……");
			    		postDate();
			    	}
	    		}
	    	}
	    });
	}
	
	/**
	 * Posts the answer string for this survey on a background thread; code "1" leads to message
	 * 202 and closing the activity.
	 */
	protected void postDate() {
		 Thread thread=new Thread(new Runnable() {
		    	@Override
		    	public void run() {
		    		try {
		    	    	List<NameValuePair> param=new ArrayList<NameValuePair>();
		    	    	param.add(new BasicNameValuePair("action","saveQuestionAnswer"));
		    	    	param.add(new BasicNameValuePair("quesId",DiaochaListActivity.this.getIntent().getAction()));
		    	    	param.add(new BasicNameValuePair("userId",AppApplication.userId));
		    	    	param.add(new BasicNameValuePair("answer",DiaochaListActivity.this.answer));
			    		String json=HttpUtil.HttpResquest(Constant.BJURL, param);
			    		System.out.println(json);
			    		bean = GsonUtil.getObject(json, HttpResponseBean.class);
			    		if(bean.getCode().equals("1")){
			    			Type data_type=new TypeToken<List<Diaocha2Bean>>(){}.getType();
				    		// On success, list is replaced by the parsed data of the save response
				    		// before handler finishes the activity.
				    		list = GsonUtil.getGson().fromJson(DiaochaListActivity.this.bean.getData(),data_type);
			    			handler.sendEmptyMessage(202);
			    		}else{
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

}
