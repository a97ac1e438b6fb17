/*
 * Shows a read-only attendance grid for one class on one date. onCreate takes the class id from
 * the intent's "id" extra and loads today, and the date button lets the user pick another day and
 * reload. getData runs the query on a worker thread, stores the parsed response in the shared
 * fields bean and list, and signals handler with 200, 201 or 400; handler, on the main thread,
 * turns list into the attendance count and a new grid adapter. Taps on grid items do nothing.
 */
package com.lee.privatecustom.ui.two;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.adapter.QingJia2GridViewAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.QingJiaBean;
import com.lee.privatecustom.utils.DateUtil;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QingJia2Activity extends Activity {
	private GridView gridView;
	private List<QingJiaBean> list;
	private QingJia2GridViewAdapter adapter;
	private HttpResponseBean bean;
	private View mView;
	private TextView tv_up;
	private String type="";
	/**
	 * Sent as cxDate; starts as today and changes only when the picker dialog is confirmed.
	 */
	private String date = "";
	/**
	 * Pending picker value, separate from date so that cancelling the dialog changes nothing.
	 */
	private String newdate = "";
	/**
	 * Class id from the intent, sent as bjId with every list request.
	 */
	private String bjid="";
	private TextView textView1;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qingjia_gridview2);
		
		//获取今日日期
		date = DateUtil.getCurrentDate();
		System.out.println("date="+date);
		//获取跳转时的班级id
		Intent intent = getIntent();
		bjid=intent.getStringExtra("id");
		
		//初始化控件
		gridView = (GridView) findViewById(R.id.qj_gridView);
		tv_up = (TextView) findViewById(R.id.upload);
		textView1 = (TextView) findViewById(R.id.textView1);
		list = new ArrayList<QingJiaBean>();
		
		//设置点击事件
		tv_up.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				View view = LayoutInflater.from(QingJia2Activity.this).inflate(R.layout.time, null);
				DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker1);
				
				Calendar Cld = Calendar.getInstance();
				int yy = Cld.get(Calendar.YEAR);
				int mm = Cld.get(Calendar.MONTH);
				int dd = Cld.get(Calendar.DAY_OF_MONTH);
				// Reset to today each time the dialog opens, so a pick that was abandoned earlier
				// is not reused.
				newdate = DateUtil.getCurrentDate();

				datePicker.init(yy, mm, dd, new DatePicker.OnDateChangedListener() {

					@Override
					public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						System.out.println("您选择的日期是：" + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
						// monthOfYear counts from 0, hence the +1.
						newdate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
						String DATE_FORMAT = "yyyy-MM-dd";

						try {
							// Parsing and reformatting with yyyy-MM-dd zero-pads the parts, so
							// month 3 and day 5 come out as 03 and 05; if parsing fails, the
							// unpadded string stays.
							Date date = new SimpleDateFormat(DATE_FORMAT).parse(newdate);
							String value = new SimpleDateFormat(DATE_FORMAT).format(date);
							System.out.println(value);
							newdate=value;
						} catch (ParseException e) {
							e.printStackTrace();
						}
						
					}
				});
				AlertDialog.Builder builder = new AlertDialog.Builder(QingJia2Activity.this,R.style.Translucent_NoTitle);

				builder.setTitle("选择日期");
				builder.setView(view);

				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Loads the date the picker shows: newdate is set to today when it opens
						// and to the picked date when the wheel moves.
						if(!newdate.equals("")){
							date=newdate;
							getData();
						}
						dialog.dismiss();
					}
				});
				builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
				builder.show();
			}

		});
		
		//点击item
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				
			}
		
		});
		
		//初始化数据
		getData();

		// 返回
		ImageView back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	// 获取数据
	Handler handler = new Handler() {
		// Runs on the main thread after getData's worker thread has set bean and list.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// With a null list the grid keeps its previous adapter, and the server's
				// description is shown in its place.
				if (list != null) {
					int num=0;
					for(int i=0;i<list.size();i++){
						// Only an exact "0" in kqsj marks someone absent; any other value counts
						// as present, so 30 entries with two zeros show 应到30人,实到28人.
						if(list.get(i).getKqsj().equals("0")){
						}else{
							num=num+1;
						}
					}
					textView1.setText("出勤状况：应到"+list.size()+"人,实到"+num+"人。");
					adapter = new QingJia2GridViewAdapter(QingJia2Activity.this,list);
					gridView.setAdapter(adapter);
				}else{
					Toast.makeText(QingJia2Activity.this, bean.getDescription(), Toast.LENGTH_LONG).show();
				}
				
				break;
			case 201:
				Toast.makeText(QingJia2Activity.this, bean.getDescription(), Toast.LENGTH_LONG).show();
				break;
			case 400:
				Toast.makeText(QingJia2Activity.this, "网络连接失败", Toast.LENGTH_LONG).show();

				break;
			}
		}
	};
	
	/**
	 * Every branch dismisses progressDialog, so that dialog must have been shown before any
	 * message reaches this handler.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				Toast.makeText(QingJia2Activity.this, bean.getDescription(), Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			case 201:
				Toast.makeText(QingJia2Activity.this, bean.getDescription(), Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			case 400:
				Toast.makeText(QingJia2Activity.this, "网络连接失败", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			}
		}
	};
	
	/**
	 * The request runs on a new thread because Android forbids network access on the main thread;
	 * handler gets 200, 201 or 400.
	 */
	private void getData() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "kqList2"));
					param.add(new BasicNameValuePair("cxDate", date));
					param.add(new BasicNameValuePair("bjId", bjid));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					String data = HttpUtil.HttpResquest(Constant.BJURL, param);
					System.out.println(data);
					bean = GsonUtil.getObject(data, HttpResponseBean.class);
					// Only a code of "1" counts as success; any other code shows the server's
					// description through 201.
					if (bean.getCode().equals("1")) {
						Type data_type = new TypeToken<List<QingJiaBean>>() {
						}.getType();
						
			            // The data field holds the JSON array of entries, which replaces list as a
			            // whole.
			            list = GsonUtil.getGson().fromJson(bean.getData(),data_type);
						handler.sendEmptyMessage(200);
					} else {
						handler.sendEmptyMessage(201);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Network failures and parse errors all end here and are reported as a
					// connection failure.
					handler.sendEmptyMessage(400);
				}
			}

		});
		thread.start();
	}
	
	// 时间类型转换
	public static String ConverToString(Date date){
		   // Formats with a new formatter on each call; the output is always yyyy-MM-dd.
		   DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		   return df.format(date);
	}

	// 字符串转化为时间类型
	public static Date ConverToDate(String strDate) throws Exception{
	   DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	   // Throws ParseException, declared as Exception, when strDate does not begin with a date in
	   // that form; the lenient parser rolls month 13 into the next year.
	   return df.parse(strDate);
	}

}
