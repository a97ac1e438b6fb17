/*
 * Shows one day's attendance entries for one group in a grid and lets a user whose role value is
 * "js" push an arrival or departure notice, or sign a child in or out by hand. onCreateView builds
 * the view once, wires the date button and the grid-tap dialog, then calls getData, which fetches
 * the list on a worker thread and posts a code to handler, which fills the grid and the summary
 * line. kqWake posts the chosen action for the tapped entry and reports through handler2, which
 * reloads through getData on success. The worker threads and both handlers share date, list and
 * bean, so a handler reads whatever bean the last finished request stored.
 */
package com.lee.privatecustom.ui.two;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.adapter.QingJia2GridViewAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.QingJiaBean;
import com.lee.privatecustom.fragment.BaseFragment;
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

public class FragmentQingJia2 extends BaseFragment{

	private GridView gridView;
	private QingJia2GridViewAdapter adapter;
	private List<QingJiaBean> list;
	private Button tv_up;

	private TextView textView1;
	/**
	 * date is the day being shown and sent as cxDate; newdate holds the picker's choice until it
	 * is confirmed; bjid is read from the hosting activity's intent extra "id" and sent as bjId.
	 */
	private String date="",newdate="",bjid="";

	private HttpResponseBean bean;
	private ProgressDialog progressDialog;

	private AlertDialog ad;
	/**
	 * Starting checked row of the choice dialog; it is read only once, when that dialog is first
	 * built.
	 */
	private int chooseitem=0;
	/**
	 * Set on every tap because the choice dialog is built once and reused, so its listener must
	 * read the latest position, not the one captured when it was created.
	 */
	private int clickedPosition;
	
	private View mView;
	/**
	 * The chosen index plus one is sent as type, so these labels map to types 1 to 4 in order;
	 * types 1 and 2 update swkq, types 3 and 4 update xwkq.
	 */
	private String[] items={"推送孩子到校消息","手动签到","推送孩子离校消息","手动签出"};
	
	@SuppressLint("SimpleDateFormat")
	@SuppressWarnings("static-access")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating, wiring and the first load happen only once; later calls return the cached
		// mView.
		if(mView==null){
		mView =inflater.inflate(R.layout.fragment_qingjia_gridview2, container, false);
		date=DateUtil.getCurrentDate();//当前日期
		System.out.println("date="+date);
		bjid=getActivity().getIntent().getStringExtra("id");
		gridView = (GridView) mView.findViewById(R.id.qj_gridView);
		tv_up = (Button) mView.findViewById(R.id.button);
		textView1 = (TextView) mView.findViewById(R.id.textView1);
		list = new ArrayList<QingJiaBean>();

		//选择日期
		tv_up.setOnClickListener(new View.OnClickListener(){
			@SuppressLint("NewApi") @Override
			public void onClick(View v){
				View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.time, null);
				DatePicker mDatePicker = (DatePicker) view2.findViewById(R.id.datePicker1);
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(calendar.YEAR);
				int month = calendar.get(calendar.MONTH);
				int day = calendar.get(calendar.DATE);
				newdate=DateUtil.getCurrentDate();
				mDatePicker .init( year, month, day, new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						System.out.println("您选择的日期是："+year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
						// monthOfYear is zero-based, hence the +1; the string has no zero padding,
						// so month index 2 and day 5 give "...-3-5".
						newdate=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
						String DATE_FORMAT = "yyyy-MM-dd";  
						try {  
							// Parsing and re-formatting with yyyy-MM-dd pads month and day,
							// turning "-3-5" into "-03-05"; if parsing fails, newdate keeps the
							// unpadded form.
							Date parse = new SimpleDateFormat(DATE_FORMAT).parse(newdate);  
							String format = new SimpleDateFormat(DATE_FORMAT).format(parse);  
							System.out.println(format);  
							newdate = format;
						} catch (ParseException e) {  
							e.printStackTrace();  
						}   
					}
				});
				AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),R.style.Translucent_NoTitle);
				builder2.setTitle("选择日期");
				builder2.setView(view2);
				builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Opening the picker sets newdate to today, the date it shows, so
						// confirming an untouched picker loads today.
						if(!newdate.equals("")){
							date=newdate;
							getData();
						}
						dialog.dismiss();
					}
				});
				builder2.setNeutralButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, final int which) {
						dialog.dismiss();
					}
				});
				builder2.show();
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi") @Override
			public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
				clickedPosition=position;
				// Any other role value makes a tap do nothing.
				if(AppApplication.juese.equals("js")){
				// The dialog is created on the first tap and later shown again only if it is not
				// already visible.
				if(ad==null){
					AlertDialog.Builder builder= new AlertDialog.Builder(getActivity(),R.style.Translucent_NoTitle);
					builder.setTitle("请选择").setCancelable(true);
					builder.setSingleChoiceItems(items, chooseitem, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, final int which) {
							ad.dismiss();
							AlertDialog.Builder builder2= new AlertDialog.Builder(getActivity(),R.style.Translucent_NoTitle);
							builder2.setTitle("是否提交数据？");
							builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									// which is zero-based, so adding one gives types 1 to 4.
									kqWake(which+1,clickedPosition);
									dialog.dismiss();
								}
							});
							builder2.setNeutralButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, final int which) {
									dialog.dismiss();
								}
							});
							builder2.show();
						}});
					ad=builder.create();
					ad.show();
				}else if(!ad.isShowing()){
					ad.show();
					}
				}
			};
		});
		// First load, for the current date.
		getData();
		}
		// Detaching the cached view from an old parent avoids the exception Android throws when a
		// view that already has a parent is added again.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	/**
	 * Runs on the looper of the thread that constructs the fragment; 200 means success, 201 a
	 * non-"1" server code, 400 an exception.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// list is null when the data field deserializes to null; then the server's
				// description is shown instead.
				if(list!=null){
					// i counts entries whose kqsj is "0", treated as absent: 30 entries with 4
					// zeros read 应到30人, 实到26人.
					int i=0;
					for(int j=0;j<list.size();j++){
						if(list.get(j).getKqsj().equals("0")){
							i++;
						}
					}
					textView1.setText("出勤状况：应到"+list.size()+"人,实到"+(list.size()-i)+"人。");
					adapter=new QingJia2GridViewAdapter(getActivity(),list);
					gridView.setAdapter(adapter);
				}else{
					Toast.makeText(getActivity(),bean.getDescription(), Toast.LENGTH_LONG).show();
				}
				break;
			case 201:
				Toast.makeText(getActivity(), bean.getDescription(), Toast.LENGTH_LONG).show();
				break;
			case 400:
				Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};


	// 唤醒数据=====================================
	private void kqWake(final int which,final int position) {
		// Shown before the thread starts; every handler2 branch dismisses it.
		progressDialog=ProgressDialog.show(getActivity(), "提示框", "提交中,请稍候……");
		Thread thread= new Thread(new Runnable(){
			@Override
			public void run(){
				try{
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "kqWake"));//请求刷新考勤数据值
					param.add(new BasicNameValuePair("cxDate",date));
					param.add(new BasicNameValuePair("type",which+""));//考勤状态
					// position indexes the list the grid was built from, so list must not have
					// been replaced since the tap.
					param.add(new BasicNameValuePair("userId",list.get(position).getId()));
					String json= HttpUtil.HttpResquest(Constant.BJURL, param);
					System.out.println("!!!!!!!!!!!!!"+json);
					bean=GsonUtil.getObject(json, HttpResponseBean.class);
					// On code "1", data carries the new state string, kept in type and written to
					// swkq or xwkq before handler2 reloads the whole list.
					if(bean.getCode().equals("1")){
						type=bean.getData();
						if(which<=2){ list.get(position).setSwkq(type);}else{ list.get(position).setXwkq(type);}
						handler2.sendEmptyMessage(200);
					}else{
						handler2.sendEmptyMessage(201);
					}
				}catch(Exception e){
					e.printStackTrace();
					handler2.sendEmptyMessage(400);
				}
			}
		});
		thread.start();
	}

	// 考勤数据=====================================
	private void getData() {
		Thread thread= new Thread(new Runnable(){
			@Override
			public void run(){
				try{
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "kqList2"));//请求考勤数据值
					param.add(new BasicNameValuePair("cxDate",date));
					param.add(new BasicNameValuePair("bjId",bjid));
					param.add(new BasicNameValuePair("userId",AppApplication.userId));
					String json= HttpUtil.HttpResquest(Constant.BJURL, param);
					System.out.println(json);
					bean=GsonUtil.getObject(json, HttpResponseBean.class);
					if(bean.getCode().equals("1")){
						// TypeToken keeps the generic List<QingJiaBean> type that erasure would
						// otherwise drop, so Gson builds QingJiaBean elements.
						Type data_type=new TypeToken<List<QingJiaBean>>(){}.getType();
						// list is replaced on the worker thread; handler reads it only after the
						// message below arrives.
						list =GsonUtil.getGson().fromJson(bean.getData(), data_type);
						handler.sendEmptyMessage(200);
					}else{
						handler.sendEmptyMessage(201);
					}
				}catch(Exception e){
					e.printStackTrace();
					handler.sendEmptyMessage(400);
				}
			}
		});
		thread.start();
	}

	/**
	 * After a submit, shows the server description or a network error and closes the progress
	 * dialog; success also reloads so the grid shows server state.
	 */
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
					Toast.makeText(getActivity(),bean.getDescription(), Toast.LENGTH_LONG).show();
					progressDialog.dismiss();
					getData();
				break;
			case 201:
				Toast.makeText(getActivity(), bean.getDescription(), Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			case 400:
				Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			}
		}
	};
	/**
	 * Last state string returned by kqWake.
	 */
	String type="";

	/**
	 * Formats a Date as yyyy-MM-dd, the same shape date is sent in.
	 */
	public static String ConverToString(Date date) {  
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");  
		return df.format(date);  
	}  

	/**
	 * Parses yyyy-MM-dd text, throwing ParseException when the text does not match.
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date ConverToDate(String strDate) throws Exception {  
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");  
		return df.parse(strDate);  
	}

	@Override
	public String getFragmentName() {
		return null;
	}

}
