/*
 * Shows a grid of attendance records for one class on one date, fetched from Constant.BJURL, and
 * lets a user whose AppApplication.juese is "js" send one of four actions for a tapped record.
 * onCreate takes the class id from the intent's "id" extra, sets date to today and calls getData;
 * confirming the date picker replaces date and calls getData again. getData and kqWake each run
 * their request on a new thread, write the shared fields bean and list, and post a status code
 * (200, 201 or 400). handler or handler2 then updates the views on the main thread and dismisses
 * the progress dialog. kqWake edits the tapped record in place, so it relies on the adapter built
 * by an earlier successful getData.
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
import com.lee.privatecustom.adapter.QingJiaGridViewAdapter2;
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

public class QingJiaActivity extends Activity {
	private GridView gridView;
	private QingJiaGridViewAdapter2 adapter;
	/**
	 * Records shown in the grid; replaced as a whole by each successful getData and changed one
	 * record at a time by kqWake.
	 */
	private List<QingJiaBean> list;
	/**
	 * Data string from the last successful kqWake, written into the tapped record.
	 */
	private String type = "";
	/**
	 * Choice dialog, built on the first tap and re-shown afterwards, so items and chooseitem are
	 * read only once.
	 */
	private AlertDialog ad;
	/**
	 * Query date sent as cxDate by both requests; starts as today and changes only when the picker
	 * is confirmed.
	 */
	private String date = "";
	/**
	 * Picker result. Opening the picker sets it to today, the date the picker shows, so confirming
	 * an untouched picker loads today.
	 */
	private String newdate = "";
	private TextView tv_up;
	/**
	 * Class id from the launching intent, sent as bjId.
	 */
	private String bjid = "";
	/**
	 * Grid position of the latest tap, kept in a field so the nested confirm listener can read it.
	 */
	private int clickedPosition;
	/**
	 * Last parsed response, written on a worker thread and read by the handlers for its
	 * description.
	 */
	private HttpResponseBean bean;
	/**
	 * Each request replaces this with a new dialog, and the matching handler dismisses whichever
	 * one is current.
	 */
	private ProgressDialog progressDialog;// 进度条

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qingjia_gridview);
		date = DateUtil.getCurrentDate();
		System.out.println("date="+date);
		bjid = getIntent().getStringExtra("id");
		gridView = (GridView) findViewById(R.id.qj_gridView);
		tv_up = (TextView) findViewById(R.id.upload);
		list = new ArrayList<QingJiaBean>();
		// Tapping tv_up opens a date picker; confirming it reloads the grid for the picked date.
		tv_up.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				View view = LayoutInflater.from(QingJiaActivity.this)
						.inflate(R.layout.time, null);
				DatePicker datePicker = (DatePicker) view
						.findViewById(R.id.datePicker1);
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int monthOfYear = calendar.get(Calendar.MONTH);
				int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
				newdate = DateUtil.getCurrentDate();
				datePicker.init(year, monthOfYear, dayOfMonth,
						new DatePicker.OnDateChangedListener() {
							public void onDateChanged(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								System.out.println("您选择的日期是：" + year + "-"
										+ (monthOfYear + 1) + "-" + dayOfMonth);
								// The picker's month is 0-based, hence +1; year Y, month 2, day 5
								// gives "Y-3-5", which the parse and format below turn into the
								// zero-padded "Y-03-05".
								newdate = year + "-" + (monthOfYear + 1) + "-"
										+ dayOfMonth;
								String DATE_FORMAT = "yyyy-MM-dd";
								Date date;
								try {
									date = new SimpleDateFormat(DATE_FORMAT)
											.parse(newdate);
									String s = new SimpleDateFormat(DATE_FORMAT)
											.format(date);
									System.out.println(s);
									newdate = s;
								} catch (ParseException e) {

									// On a parse failure newdate keeps the unpadded form built
									// above.
									e.printStackTrace();
								}
							}
						});
				// 生成一个日期查询对话框
				AlertDialog.Builder builder = new AlertDialog.Builder(
						QingJiaActivity.this, R.style.Translucent_NoTitle);
				builder.setTitle("选择日期");
				builder.setView(view);
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Loads the date the picker shows.
								if (!newdate.equals("")) {
									// date must be set before getData, because the worker thread
									// reads the field rather than a parameter.
									date = newdate;
									getData();
								}
								dialog.dismiss();
							}

						});
				builder.setNeutralButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						});
				builder.show();
			}
		});
		ImageView imageView = (ImageView) findViewById(R.id.back_img);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					final int position, long id) {
				clickedPosition = position;
				// Only the "js" role gets the action dialogs; for any other value a tap does
				// nothing.
				if (AppApplication.juese.equals("js")) {
					if (ad == null) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								QingJiaActivity.this,
								R.style.Translucent_NoTitle);
						builder.setTitle("请选择").setCancelable(true);
						// A selection acts at once, with no OK button: it closes this dialog and
						// asks for confirmation.
						builder.setSingleChoiceItems(items, chooseitem,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											final int which) {
										ad.dismiss();
										AlertDialog.Builder builder = new AlertDialog.Builder(
												QingJiaActivity.this,
												R.style.Translucent_NoTitle);
										builder.setTitle("是否提交数据？");
										builder.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
														// Dialog index 0 to 3 is sent as type 1 to 4.
														// clickedPosition indexes list and picks the student.
														kqWake(which + 1,
																clickedPosition);
														dialog.dismiss();
													}

												});
										builder.setNeutralButton(
												"取消",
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
						ad = builder.create();
						ad.show();
					} else if (!ad.isShowing()) {
						ad.show();
					}
				}
			}
		});
		// First load, for today's date.
		getData();
	}

	/**
	 * Sends a kqList request built from date, bjid and the logged-in user. On code "1" it parses
	 * the data string into list and posts 200; any other code posts 201 so handler shows bean's
	 * description; any exception thrown here posts 400.
	 */
	private void getData() {
		// Shown on the calling thread; every outcome posts a message whose handler case dismisses
		// it.
		progressDialog = ProgressDialog.show(this, "提示框", "加载中,请稍候……");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "kqList"));
					param.add(new BasicNameValuePair("cxDate", date));
					param.add(new BasicNameValuePair("bjId", bjid));
					param.add(new BasicNameValuePair("userId",
							AppApplication.userId));
					String json = HttpUtil.HttpResquest(Constant.BJURL, param);
					System.out.println(json);
					bean = GsonUtil.getObject(json, HttpResponseBean.class);
					if (bean.getCode().equals("1")) {
						// The anonymous TypeToken subclass keeps the generic element type, so Gson
						// builds QingJiaBean objects and not plain maps.
						Type data_type = new TypeToken<List<QingJiaBean>>() {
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
	}

	/**
	 * which is the 1-based type and position is the grid position. list must still hold that position
	 * when the thread runs.
	 */
	private void kqWake(final int which, final int position) {
		progressDialog = ProgressDialog.show(this, "提示框", "提交中,请稍候……");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					// Unlike kqList, this request sends the tapped record's id as userId and sends
					// no bjId.
					param.add(new BasicNameValuePair("action", "kqWake"));
					param.add(new BasicNameValuePair("cxDate", date));
					param.add(new BasicNameValuePair("type", which + ""));
					param.add(new BasicNameValuePair("userId", list.get(position)
							.getId()));
					String json = HttpUtil.HttpResquest(Constant.BJURL, param);
					System.out.println("!!!!!!!!!!!!!" + json);
					bean = GsonUtil.getObject(json, HttpResponseBean.class);
					if (bean.getCode().equals("1")) {
						// The returned data becomes the record's new value before the grid is
						// refreshed.
						type = bean.getData();
						// Types 1 and 2 update swkq. Types 3 and 4 update xwkq.
						if (which <= 2) {
							list.get(position).setSwkq(type);
						} else {
							list.get(position).setXwkq(type);
						}
						// handler2 only notifies the existing adapter, because the record was
						// changed in place.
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
	 * Created during construction on the main thread, so the work below runs there. 200 builds a
	 * new adapter over the freshly parsed list, 201 shows the server description, and 400 shows a
	 * network failure message.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				adapter = new QingJiaGridViewAdapter2(QingJiaActivity.this,
						list);
				gridView.setAdapter(adapter);
				progressDialog.dismiss();
				break;
			case 201:
				Toast.makeText(QingJiaActivity.this, bean.getDescription(),
						Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			case 400:
				Toast.makeText(QingJiaActivity.this, "网络连接失败",
						Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
			default:
				break;
			}
		}
	};
	/**
	 * Handles kqWake results with the same codes. On success it refreshes the existing adapter and
	 * also shows the server description.
	 */
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				adapter.notifyDataSetChanged();
				Toast.makeText(QingJiaActivity.this, bean.getDescription(),
						Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			case 201:
				Toast.makeText(QingJiaActivity.this, bean.getDescription(),
						Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			case 400:
				Toast.makeText(QingJiaActivity.this, "网络连接失败",
						Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
			default:
				break;
			}
		}
	};
	/**
	 * Four actions; index 0 to 3 is sent to kqWake as type 1 to 4.
	 */
	private String[] items = { "推送孩子到校消息", "手动签到", "推送孩子离校消息", "手动签出" };
	/**
	 * Index preselected in the choice dialog; nothing here changes it.
	 */
	private int chooseitem = 0;

	/**
	 * Formats as yyyy-MM-dd in the default time zone; each call builds its own formatter, so calls
	 * on different threads share none.
	 */
	public static String ConverToString(Date date) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(date);
	}

	/**
	 * Parses the yyyy-MM-dd pattern and throws ParseException when the start of strDate doesn't
	 * match it.
	 */
	public static Date ConverToDate(String strDate) throws Exception {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.parse(strDate);
	}
}
