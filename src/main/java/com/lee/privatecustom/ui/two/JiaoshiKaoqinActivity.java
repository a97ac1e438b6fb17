/*
 * Loads a department's attendance list for one date and lets the user sign someone in by hand.
 * onCreate reads the department id, loads today through getData, and wires up the date button and
 * grid taps. getData runs the request on a worker thread, stores the parsed response in the shared
 * fields bean and list, and signals handler with 200, 201 or 400; handler then draws the count
 * line and grid on the main thread. A grid tap leads through a choice dialog and a confirmation to
 * signIn, which reports through handler2; on success handler2 calls getData again so the grid
 * shows fresh data.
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
import com.lee.privatecustom.adapter.QingJia3GridViewAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.QingJiaBean;
import com.lee.privatecustom.utils.DateUtil;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;
import com.lee.privatecustom.utils.StringUtils;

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

/**
 * Attendance grid for the staff of one department on one date. Unlike the list-only screen, a tap
 * on someone here submits a manual sign-in for them.
 */
public class JiaoshiKaoqinActivity extends Activity {
	private GridView gridView;
	private List<QingJiaBean> list;
	private QingJia3GridViewAdapter adapter;
	private HttpResponseBean bean;
	private View mView;
	private ProgressDialog progressDialog;
	private TextView tv_up;
	/**
	 * Receives the data field of a successful sign-in response.
	 */
	private String type="";
	/**
	 * Sent as cxDate by getData; starts as today and is replaced only when the picker dialog is
	 * confirmed.
	 */
	private String date = "";
	/**
	 * The picker's pending choice, kept apart from date so that cancelling the dialog leaves the
	 * loaded date unchanged.
	 */
	private String newdate = "";
	/**
	 * Department id from the launching intent's "id" extra, sent unchanged with every list
	 * request.
	 */
	private String orgId="";
	private TextView textView1;
	/**
	 * Built on the first grid tap and reused on later taps rather than rebuilt.
	 */
	private AlertDialog ad;
	/**
	 * Pre-selected index in the choice dialog; 0 is the only entry, 签到.
	 */
	private int chooseitem=0;
	// 最近点击的item位置
	private int clickedPosition;
    /**
     * The single option in the choice dialog; picking it opens the submit confirmation.
     */
    private String[] items = {"签到"};
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qingjia_gridview2);
		
		//获取今日日期
		date = DateUtil.getCurrentDate();
		System.out.println("date="+date);
		//获取跳转时的部门id
		Intent intent = getIntent();
		orgId=intent.getStringExtra("id");
		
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
				View view = LayoutInflater.from(JiaoshiKaoqinActivity.this).inflate(R.layout.time, null);
				DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker1);
				
				Calendar Cld = Calendar.getInstance();
				int yy = Cld.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, the same as DatePicker.init expects, so it is
				// passed through without adjustment.
				int mm = Cld.get(Calendar.MONTH);
				int dd = Cld.get(Calendar.DAY_OF_MONTH);
				// Reset to today each time the dialog opens, so an earlier pick that was never
				// confirmed does not carry over.
				newdate = DateUtil.getCurrentDate();

				datePicker.init(yy, mm, dd, new DatePicker.OnDateChangedListener() {

					@Override
					public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						System.out.println("您选择的日期是：" + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
						// monthOfYear counts from 0, hence the +1; the parts are not zero-padded
						// yet.
						newdate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
						String DATE_FORMAT = "yyyy-MM-dd";

						try {
							// Parsing and reformatting with yyyy-MM-dd pads single digits, so
							// month 3 and day 5 come out as 03 and 05.
							Date date = new SimpleDateFormat(DATE_FORMAT).parse(newdate);
							String value = new SimpleDateFormat(DATE_FORMAT).format(date);
							System.out.println(value);
							newdate=value;
						} catch (ParseException e) {
							// On a parse failure newdate keeps the unpadded string built above.
							e.printStackTrace();
						}
						
					}
				});
				AlertDialog.Builder builder = new AlertDialog.Builder(JiaoshiKaoqinActivity.this,R.style.Translucent_NoTitle);

				builder.setTitle("选择日期");
				builder.setView(view);

				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Opening the picker sets newdate to today, the date it shows, so
						// confirming without touching the picker loads today.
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
				// Kept in a field because the dialog listeners are created only on the first tap;
				// reading the field lets the reused dialog act on the item tapped most recently.
				clickedPosition=position;
				if(ad==null){
					AlertDialog.Builder builder = new AlertDialog.Builder(JiaoshiKaoqinActivity.this,R.style.Translucent_NoTitle);
					builder.setTitle("请选择").setCancelable(true);  
					builder.setSingleChoiceItems(items,chooseitem, new DialogInterface.OnClickListener() {
		                @Override
		                public void onClick(DialogInterface dialog, int which) {
		                	ad.dismiss();
		                	AlertDialog.Builder builder = new AlertDialog.Builder(JiaoshiKaoqinActivity.this,R.style.Translucent_NoTitle);
							builder.setTitle("是否提交数据？");
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									// The id is looked up in list when the user confirms, so it
									// comes from whatever list holds after the latest reload.
									signIn(clickedPosition,list.get(clickedPosition).getId());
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
					ad = builder.create();
					ad.show();
				}else if(!ad.isShowing()){
					ad.show();
				}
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
		// Runs on the main thread: 200 draws the count line and grid from list, 201 shows the
		// server's description, and 400 covers any exception during the request or parsing.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				if (list != null) {
					int num=0;
					for(int i=0;i<list.size();i++){
						// Someone counts as present if any of the four time fields is non-empty.
						// For example, 30 entries with 28 having a time shows "应到30人,实到28人".
						if(StringUtils.isNullOrEmpty(list.get(i).getSwkqsj())&&StringUtils.isNullOrEmpty(list.get(i).getSwkqsj_xb())&&
								StringUtils.isNullOrEmpty(list.get(i).getXwkqsj())&&StringUtils.isNullOrEmpty(list.get(i).getXwkqsj_xb())){
						}else{
							num=num+1;
						}
					}
					textView1.setText("出勤状况：应到"+list.size()+"人,实到"+num+"人。");
				}
				// The adapter is rebuilt from list on every load, outside the null check above, so
				// the grid is replaced even when no count line was written.
				adapter = new QingJia3GridViewAdapter(JiaoshiKaoqinActivity.this,list);
				gridView.setAdapter(adapter);
				
				break;
			case 201:
				Toast.makeText(JiaoshiKaoqinActivity.this, bean.getDescription(), Toast.LENGTH_LONG).show();
				break;
			case 400:
				Toast.makeText(JiaoshiKaoqinActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();

				break;
			}
		}
	};
	
	/**
	 * Network access runs on a new thread because Android forbids it on the main thread; results
	 * reach the UI only through handler.
	 */
	private void getData() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "kqListJSNew2"));
					param.add(new BasicNameValuePair("cxDate", date));
					param.add(new BasicNameValuePair("orgId", orgId));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					String data = HttpUtil.HttpResquest(Constant.BJURL, param);
					System.out.println(data);
					bean = GsonUtil.getObject(data, HttpResponseBean.class);
					// Only a code of "1" counts as success; any other code sends 201 so the
					// server's description is shown.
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
					// Network failures and parse errors all end here and are reported as a
					// connection failure.
					e.printStackTrace();
					handler.sendEmptyMessage(400);
				}
			}

		});
		thread.start();
	}
	
	/**
	 * Sends a manual sign-in for one staff member's id. The progress dialog is shown before the thread
	 * starts, and every handler2 branch dismisses it.
	 */
	private void signIn(final int position,final String id) {
		progressDialog = ProgressDialog.show(JiaoshiKaoqinActivity.this, "提示框", "提交中,请稍候……");
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "kqSdqd"));
					param.add(new BasicNameValuePair("qdUser", id));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					String data = HttpUtil.HttpResquest(Constant.BJURL, param);
					System.out.println("!!!!!!!!!!!!!"+data);
					bean = GsonUtil.getObject(data, HttpResponseBean.class);
					if (bean.getCode().equals("1")) {
						// Stores the response's data field; only the 200 branch of handler2
						// follows this.
						type=bean.getData();
						// On success the local entry is marked "3"; handler2 reloads the grid.
						list.get(position).setSwkq("3");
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
	 * Only the 200 branch reloads through getData, so a failed sign-in leaves the grid as it was.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				Toast.makeText(JiaoshiKaoqinActivity.this, "签到成功", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				getData();
				break;
			case 201:
				Toast.makeText(JiaoshiKaoqinActivity.this, bean.getDescription(), Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			case 400:
				Toast.makeText(JiaoshiKaoqinActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			}
		}
	};
	
	// 时间类型转换
	public static String ConverToString(Date date){
		   // A new formatter is made on each call, so the static method holds no shared state; the
		   // output is always yyyy-MM-dd.
		   DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		   return df.format(date);
	}

	// 字符串转化为时间类型
	public static Date ConverToDate(String strDate) throws Exception{
	   DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	   // Throws ParseException, declared as Exception, when strDate does not begin with a date in
	   // that form; the parser is lenient by default, so month 13 rolls into the next year.
	   return df.parse(strDate);
	}

}
