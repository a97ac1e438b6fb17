/*
 * Shows an attendance grid for one org id and date, and lets some roles sign an entry in by hand.
 * onCreate reads the org id from the intent, wires a date-picker dialog and a grid tap handler,
 * then calls getData. getData and kqWake each run one HTTP request on a new thread, store the
 * parsed reply in the shared field bean, and post a code (200, 201 or 400) to handler or handler2.
 * Those handlers run on the main thread, update the grid or show a toast, and dismiss the shared
 * progressDialog. A successful manual sign-in in handler2 calls getData again, so the grid is
 * reloaded from the server.
 */
package com.lee.privatecustom.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.lee.privatecustom.adapter.QingJiaGridViewAdapter;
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

public class TeacherKqActivity extends Activity {
	private	GridView	gridView;
	private	List<QingJiaBean>	list;
	private	QingJiaGridViewAdapter	adapter;
	
	private	String	type="";
	/**
	 * Query date sent as cxDate; it starts as DateUtil's current date and changes only when the
	 * date dialog is confirmed.
	 */
	private	String	date="";
	/**
	 * Scratch value written by the picker while the dialog is open and copied into date only on
	 * confirm, so cancelling keeps the previous query date.
	 */
	private	String	newdate="";
	/**
	 * Last parsed reply, written on a worker thread and read by the handlers through
	 * getDescription after the message arrives.
	 */
	private HttpResponseBean bean;
	/**
	 * Org id from the intent extra "id", sent as orgId by getData; kqWake's parameter of the same
	 * name hides it.
	 */
	private	String	id="";
	private	TextView	tv_up;
	private	int	chooseitem=0;
	private AlertDialog ad;
	private ProgressDialog progressDialog;
	private	String	items[]={"推送孩子到校消息","手动签到","推送孩子离校消息","手动签出"	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jskq_gridview);
		date=DateUtil.getCurrentDate();
		System.out.println("date="+date);
		gridView=(GridView) findViewById(R.id.qj_gridView);
		tv_up=(TextView) findViewById(R.id.upload);
		id=getIntent().getStringExtra("id");
		list = new ArrayList<QingJiaBean>();
				tv_up.setOnClickListener(new View.OnClickListener() {
					
					@SuppressLint("NewApi") @Override
					public void onClick(View v) {

							View view = LayoutInflater.from(TeacherKqActivity.this).inflate(
									R.layout.time, null);
							// 设置我们自己定义的布局文件作为弹出框的Content
							DatePicker datePicker = (DatePicker) view
									.findViewById(R.id.datePicker1);
							Calendar calendar = Calendar.getInstance();
							int year = calendar.get(Calendar.YEAR);
							int monthOfYear = calendar.get(Calendar.MONTH);
							int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
							// Reset each time the dialog opens, so a date picked in an earlier,
							// cancelled dialog is not reused.
							newdate = DateUtil.getCurrentDate();
							datePicker.init(year, monthOfYear, dayOfMonth,
									new DatePicker.OnDateChangedListener() {

										/**
										 * params：view：传入DatePicker的view对象
										 * year：选中的年份 monthOfYear：选中的月份
										 * dayOfMonth：选中的日期
										 */
										@Override
										public void onDateChanged(DatePicker view,
												int year, int monthOfYear,
												int dayOfMonth) {
											System.out.println("您选择的日期是：" + year + "-"
													+ (monthOfYear + 1) + "-"
													+ dayOfMonth);
											// monthOfYear is zero-based, hence the +1, and the
											// parts are not padded: month index 2 and day 5 give a
											// string ending -3-5, which the parse and format below
											// turn into one ending -03-05.
											newdate = year + "-"
													+ (monthOfYear + 1) + "-"
													+ dayOfMonth;
											final String DATE_FORMAT = "yyyy-MM-dd";
											Date date = null;
											try {
												date = new SimpleDateFormat(
														DATE_FORMAT)
														.parse(newdate);
												String s = new SimpleDateFormat(
														DATE_FORMAT).format(date);
												System.out.println(s);
												newdate = s;
											} catch (ParseException e) {
												// If parsing fails, newdate keeps the unpadded
												// string and is still used on confirm.
												e.printStackTrace();
											}
										}
									});
							AlertDialog.Builder builder = new AlertDialog.Builder(TeacherKqActivity.this,
									R.style.Translucent_NoTitle);
							builder.setTitle("选择日期");
							// 设置自定义的View
							builder.setView(view);
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											// Opening the picker sets newdate to today, the date
											// it shows, so confirming an untouched picker loads
											// today.
											if(!newdate.equals("")){
												date = newdate;
												getData();//重新获取
											}
											dialog.dismiss();
										}
									});
							builder.setNeutralButton("取消",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											dialog.dismiss();
										}
									});
							builder.show();
						
					}
				});
		((ImageView) findViewById(R.id.back_img))
		.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {
				// Only the roles gly and xld may open the dialog, and only for entries whose swkq
				// is "0"; any other tap does nothing.
				if((AppApplication.juese.equals("gly")||AppApplication.juese.equals("xld"))&&list.get(position).getSwkq().equals("0")){
				AlertDialog.Builder builder = new AlertDialog.Builder(TeacherKqActivity.this,
						R.style.Translucent_NoTitle);
				builder.setTitle("手动签到？");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// position is final so the dialog callback marks the same grid position that
						// was tapped.
						kqWake(position,list.get(position).getId());
						dialog.dismiss();
					}
				});
				builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
				builder.show();
				}
			}
		});
		getData();
	}

	/**
	 * Loads the grid for the current date and org id. A reply with code "1" has its data parsed as
	 * a QingJiaBean list, which replaces list and triggers 200. Any other code triggers 201 with
	 * the server description. Any exception, including a malformed or null reply, triggers 400,
	 * and each branch in handler dismisses the progress dialog.
	 */
	private void getData() {
		progressDialog = ProgressDialog.show(this, "提示框", "加载中,请稍候……");
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "kqListJSNew"));
					param.add(new BasicNameValuePair("cxDate", date));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					param.add(new BasicNameValuePair("orgId", id));
					System.out.println("orgId="+id);
					String json=HttpUtil.HttpResquest(Constant.BJURL, param);
					System.out.println(json);
					bean = GsonUtil.getObject(json, HttpResponseBean.class);
					if(bean.getCode().equals("1")){
						Type listType = new TypeToken<List<QingJiaBean>>() {}.getType();  
			     		// list is replaced on the worker thread; the grid only sees it after
			     		// handler builds a new adapter for case 200.
			     		list = GsonUtil.getGson().fromJson(bean.getData(),listType);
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
	}
	
	/**
	 * Posts a manual sign-in for one grid entry; id is that entry's own id, not the org id field.
	 * On code "1" it stores the reply data in type, marks the entry locally and lets handler2
	 * reload.
	 */
	private void kqWake(final int position,final String id) {
		progressDialog = ProgressDialog.show(this, "提示框", "提交中,请稍候……");
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "kqSdqd"));
					param.add(new BasicNameValuePair("qdUser", id));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					String json=HttpUtil.HttpResquest(Constant.BJURL, param);
					System.out.println("!!!!!!!!!!!!!"+json);
					bean = GsonUtil.getObject(json, HttpResponseBean.class);
					if(bean.getCode().equals("1")){
						type = bean.getData();
						// Setting swkq to "3" makes the entry fail the "0" check in the grid tap
						// listener, so a second tap on it no longer opens the dialog before the
						// reload arrives.
						list.get(position).setSwkq("3");
						handler2.sendEmptyMessage(200);
					}else{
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
	 * Created as a field, so it binds to the thread that builds the activity, the main thread,
	 * where views may be touched. Case 200 builds a fresh adapter each time instead of updating
	 * the old one.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				adapter = new QingJiaGridViewAdapter(TeacherKqActivity.this, list);
				gridView.setAdapter(adapter);
				progressDialog.dismiss();
				break;
			case 201:
				Toast.makeText(TeacherKqActivity.this, bean.getDescription(), Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			case 400:
				Toast.makeText(TeacherKqActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Handles kqWake results; on 200 it shows the server message, dismisses this dialog and calls
	 * getData, which opens a new progress dialog.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				Toast.makeText(TeacherKqActivity.this, bean.getDescription(), Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				getData();
				break;
			case 201:
				Toast.makeText(TeacherKqActivity.this, bean.getDescription(), Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			case 400:
				Toast.makeText(TeacherKqActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			default:
				break;
			}
		}
	};
	  
	/**
	 * Formats a Date as yyyy-MM-dd with the default time zone.
	 */
	public static String ConverToString(Date date) {

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		return df.format(date);

	}

	/**
	 * Parses yyyy-MM-dd text back to a Date; unparseable text throws ParseException, declared here
	 * as Exception.
	 */
	public static Date ConverToDate(String strDate) throws Exception{

	DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

	return df.parse(strDate);

	} 
}
