/*
 * Full-screen lock screen that shows either a downloaded product picture or a background chosen in
 * settings, together with a clock, a date and a slider. onCreate picks one of two paths. The
 * normal path starts a six-second watchdog, loads the picture record, sets the background through
 * updateAfile and records a show-history row. The default path shows only the bundled picture.
 * Every background bitmap goes through getBGAutoadapt, which centre-crops it to the screen's
 * aspect ratio. The slider reports through mHandler, which either closes the screen or opens the
 * product link in a web view, after first updating the history row's time.
 */
package com.lee.privatecustom.smartlock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.privatecustom.MyApplication;
import com.lee.privatecustom.R;
import com.lee.privatecustom.db.bean.AFile;
import com.lee.privatecustom.db.buss.DBBuss;
import com.lee.privatecustom.db.constant.DBConstants;
import com.lee.privatecustom.utils.BitmapUtils;
import com.lee.privatecustom.utils.ImageCompressUtil;
import com.lee.privatecustom.utils.JSONUtils;
import com.lee.privatecustom.utils.StringUtils;
import com.lee.privatecustom.webview.WebViewActivity;
import com.zenvevan.PicShowBuss;
import com.zenvevan.bean.ProductLabel;
import com.zenvevan.constant.PicTypeEnum;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.TimeZone;

public class MainActivitySmartLock extends Activity implements
		GestureDetector.OnGestureListener, View.OnTouchListener {

	/**
	 * Message codes that the slider's handler reacts to: 1 only unlocks, while 2 tries to open the
	 * product link before unlocking.
	 */
	private static String TAG = "QINZDLOCK";
	public static int MSG_LOCK_SUCESS = 1;
	public static int MSG_LOCK_OPEN = 2;
	RelativeLayout bgLayout = null;
	private GestureDetector mGesture = null;
	private SliderRelativeLayout sliderLayout = null;
	/**
	 * Set only after initialisation finishes, so while it is still null no screen is fully built.
	 */
	public static MainActivitySmartLock instance = null;
	private Context mContext = null;
	public int newCallCount = 0;
	public boolean wasScreenOn = true;
	/**
	 * Written only at the end of initnormalPic. The watchdog thread reads it after six seconds to
	 * decide whether to kill the process.
	 */
	private boolean isOncreateOver = false;
	private AFile aFile;
	/**
	 * Id of the show-history row for the picture on screen, or -1 when there is none to update. It
	 * is static, so it outlives an instance; onCreate resets it for that reason.
	 */
	public static int row_id = -1;
	private TextView MyDigitalClock;
	private TextView MyDate;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (MSG_LOCK_SUCESS == msg.what) {
				// Stamps the history row before closing, so the record captures when the screen
				// was left.
				if (row_id != -1) {
					DBBuss.getInstance(MainActivitySmartLock.this)
							.updateAfileShowHisUpdateTime(row_id);
				}
				openLock();

			}
			if (MSG_LOCK_OPEN == msg.what) {
				if (row_id != -1) {
					DBBuss.getInstance(MainActivitySmartLock.this)
							.updateAfileShowHisUpdateTime(row_id);
				}
				Bundle bundle = new Bundle();
				String urlToOpen = "";
				if (aFile != null) {
					ProductLabel pl = JSONUtils.fromJson(aFile.getContent(),
							ProductLabel.class);
					bundle.putString("content", aFile.getContent());
					PicShowBuss.seeDetail(aFile, mContext);

					if(!StringUtils.isBlank(aFile.getDetailLoadPath())){
						urlToOpen=aFile.getDetailLoadPath();
					}else{
						urlToOpen = pl.getProductTaob();
						if (!StringUtils.isBlank(urlToOpen)) {
							if (!urlToOpen.startsWith("http")) {
								urlToOpen = "http://" + urlToOpen;
							}
						}
					}
				}

				// With no usable URL, or with no picture record at all, the screen simply unlocks.
				// Otherwise the web view receives both the raw content and the chosen URL, and
				// this screen finishes.
				if (StringUtils.isBlank(urlToOpen)) {
					openLock();
				} else {
					bundle.putString("urlToOpen", urlToOpen);
					Intent intent = new Intent(MainActivitySmartLock.this,
							WebViewActivity.class);
					MainActivitySmartLock.this.overridePendingTransition(
							android.R.anim.fade_in, android.R.anim.fade_out);
					intent.putExtras(bundle);
					MainActivitySmartLock.this.startActivity(intent);
					MainActivitySmartLock.this.finish();
				}
			}
		}
	};
	/**
	 * Becomes true only in initnormalPic, when the product has a non-blank link and its own
	 * picture will be the background. This is the same condition under which updateAfile shows the
	 * product image.
	 */
	private boolean ishasContent = false;
	private Bitmap mainActivitySmartLockBitmap;

	/**
	 * The time-tick broadcast arrives once a minute and refreshes both the clock and the date. It
	 * is registered in onResume and removed in onPause.
	 */
	private BroadcastReceiver mTimeTickReceiver = new BroadcastReceiver() {
		public void onReceive(Context arg0, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_TIME_TICK.equals(action)) {

				getTime();
				getDate();
				
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("", "------创建锁屏主界面-------");
		mContext = this;
		row_id = -1;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// When the isDefOpen extra is true, only the bundled default picture is shown, and no
		// watchdog is started.
		if (!getIntent().getBooleanExtra("isDefOpen", false)) {
			initTimeCheck();
			initnormalPic();
		} else {
			initDefaultPic();
		}
	}

	/**
	 * 初始化一个自动检测  如果六秒内没有执行完毕 结束进程
	 */
	private void initTimeCheck() {
		// Watchdog: it sleeps six seconds off the main thread. If initnormalPic has not yet set
		// isOncreateOver, it exits the application and kills its own process.
		Runnable r = new Runnable() {

			@Override
			public void run() {
				try {
					Log.i("", "检测是否执行完毕");
					Thread.sleep(6000);
					if (!isOncreateOver) {
						Log.i("", "没有执行完毕 关闭");
						MyApplication.exit();
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(0);
						Intent intent = new Intent(MainActivitySmartLock.this,
								MainActivitySmartLock.class);
						intent.putExtra("isDefOpen", true);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
	                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						MainActivitySmartLock.this.startActivity(intent);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		};
		new Thread(r).start();

	}

	/**
	 * 加载正常数据
	 */
	private void initnormalPic() {
		Log.i("", "加载正常图片");
		// May be null, in which case every aFile branch below is skipped and the default
		// background is used.
		aFile = PicShowBuss.getShowPic(mContext);
		if (aFile != null) {
			ProductLabel pl = JSONUtils.fromJson(aFile.getContent(),
					ProductLabel.class);
			if (!StringUtils.isBlank(pl.getProductTaob())) {
				String bgPath = DBBuss.getInstance(mContext)
						.getValueFromEasyDb(DBConstants.SETTING_SMART_BG);
				boolean isBgVail = getSharedPreferences("customer_setting", Context.MODE_PRIVATE)
						.getBoolean("customerSetting", true);
				// The picture counts as content when its type is not A, when the stored background
				// setting is "0", or when the customer setting is off.
				if (!StringUtils.isEquals(aFile.getLabelType(), PicTypeEnum.A.getId())
						|| StringUtils.isEquals(bgPath, "0") || !isBgVail) {
					ishasContent = true;
				}
			}
		}

		// aFile must be loaded before initViews, because initViews ends with setLocation, which
		// reads it.
		initViews();
		updateAfile();
		// 开机次数 增加 1
		DBBuss.getInstance(mContext).setInEasyDb(
				DBBuss.OPERATION_TIME_KEY,
				String.valueOf(Integer.parseInt(DBBuss.getInstance(mContext)
						.getValueFromEasyDb(DBBuss.OPERATION_TIME_KEY)) + 1));
		// Both flags are set last, so the watchdog treats only a fully finished initialisation as
		// done.
		instance = this;
		isOncreateOver = true;
	}

	/**
	 * 或者是加载默认数据
	 */
	private void initDefaultPic() {
		Log.i("", "加载默认图片");
		initViews();
		Bitmap bmDefault = BitmapFactory.decodeResource(getResources(),
				R.drawable.default_lock);
		// aFile stays null on this path, so no history row is written and row_id remains -1.
		bgLayout.setBackgroundDrawable(getBGAutoadapt(bmDefault));
		// 开机次数 增加 1
		DBBuss.getInstance(mContext).setInEasyDb(
				DBBuss.OPERATION_TIME_KEY,
				String.valueOf(Integer.parseInt(DBBuss.getInstance(mContext)
						.getValueFromEasyDb(DBBuss.OPERATION_TIME_KEY)) + 1));
		instance = this;
	}

	private void setLocation() {
		// 根据位置设置深色字体
		if (aFile != null) {
			ProductLabel pl = JSONUtils.fromJson(aFile.getContent(),
					ProductLabel.class);
			if (pl != null && !StringUtils.isBlank(pl.getLocaTion())) {
				if (StringUtils.isEquals("1", pl.getLocaTion())) {
					setDeepColor();
				} else if (StringUtils.isEquals("2", pl.getLocaTion())) {
					sliderLayout.setDeepColor();
				} else if (StringUtils.isEquals("3", pl.getLocaTion())) {
					setDeepColor();
					sliderLayout.setDeepColor();
				}
			}
		}
	}

	/**
	 * 设置深色字体
	 */
	private void setDeepColor() {
		MyDigitalClock.setTextColor(getResources().getColor(
				R.color.shense_date));
		MyDate.setTextColor(getResources().getColor(R.color.shense_date));
	}

	private void updateAfile() {
		// 换背景
		String bgPath = DBBuss.getInstance(mContext)
				.getValueFromEasyDb(DBConstants.SETTING_SMART_BG);
		SharedPreferences cusSp = getSharedPreferences("customer_setting", Context.MODE_PRIVATE);

		boolean isBgVail = cusSp.getBoolean("customerSetting", true);
		Log.d("bhPaht", bgPath);
		// Uses the product picture when a record exists and is either not type A or the background
		// setting is "0", or whenever the customer setting is off. In that last case, with no
		// record, the bundled default is used instead.
		if ((aFile != null && (!StringUtils.isEquals(aFile.getLabelType(),
				PicTypeEnum.A.getId())
				|| StringUtils.isEquals(bgPath, "0")))
				|| !isBgVail) {
			if (aFile != null) {
				bgLayout.setBackgroundDrawable(getBGAutoadapt(BitmapUtils
						.getDownLoadPicByProductID(aFile.getProductId(), this)));
				PicShowBuss.showOneTime(aFile, mContext);
				// Only this branch keeps the new history row id, so only a product picture gets
				// its update time stamped later.
				row_id = DBBuss.getInstance(mContext).saveAfileShowHis(
						aFile.getId(), aFile.getLabelType());
			} else {
				bgLayout.setBackgroundDrawable(getBGAutoadapt(BitmapFactory
						.decodeResource(getResources(),
								R.drawable.default_lock)));
			}
		} else {
			// 系统设定换背景
			if (aFile != null
					&& StringUtils.isEquals(aFile.getLabelType(),
							PicTypeEnum.A.getId())) {
				// A type-A record is still logged as shown, but row_id stays -1, so that row is
				// never updated afterwards.
				DBBuss.getInstance(mContext).saveAfileShowHis(aFile.getId(),
						aFile.getLabelType());
			}
			row_id = -1;
			Uri bg_uri = Uri.parse(bgPath);
			try {
				// A path containing "://" is read through the content resolver as an image URI.
				// Anything else is passed to the downloaded-picture lookup by URL. If either
				// fails, the exception is swallowed and the layout keeps its existing background.
				if (bg_uri.toString().contains("://")) {
					bgLayout.setBackgroundDrawable(getBGAutoadapt(ImageCompressUtil.compressByQuality(MediaStore.Images.Media
							.getBitmap(getContentResolver(), bg_uri), 200)));
				} else {
					bgLayout.setBackgroundDrawable(getBGAutoadapt(ImageCompressUtil.compressByQuality(
							BitmapUtils.getDownLoadPicByUrl(
									bg_uri.toString(), this), 200)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	private Drawable getBGAutoadapt(Bitmap bm) {

		// A null bitmap, for example a missing download, falls back to the bundled default
		// picture.
		if (bm == null) {
			Log.w("bm null","getBGAutoadapt bm null");
			bm = BitmapFactory.decodeResource(getResources(),
					R.drawable.default_lock);
		}
		BitmapDrawable bd = null;
		try {
			//status bar height 状态栏高度
			int statusBarHeight = getStatusBarHeight(this);
			//得到位图的高宽
			int bmHeigth = bm.getHeight();
			int bmWidth = bm.getWidth();

			//得到屏幕高宽
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			int w_width = metric.widthPixels;
			// The target area is the full screen minus the status bar. If the status-bar height
			// cannot be read it is 0, and the whole screen height is used.
			int w_height = metric.heightPixels - statusBarHeight;
			System.out.println(w_height);

			//日志输出
			Log.i("图片处理", "屏幕宽高-->" + w_width + "," + w_height + "   图片资源宽高-->" + bm.getWidth() + "," + bm.getHeight());

			//判断是裁剪宽度还是裁剪高度
			boolean isTailorWidth = false;
			// The crop is done on width when the picture is relatively wider than the target area,
			// and on height otherwise.
			if ((float) bmWidth / (float) bmHeigth > (float) w_width / (float) w_height) {

				isTailorWidth = true;
				//这个时候裁剪宽度  
			} else {
				isTailorWidth = false;
				//这个时候裁剪高度
			}

			Bitmap bmCajjian_1 = null;
			Bitmap bmCajjian_2 = null;
			if (isTailorWidth) {
				//根据屏幕高宽比例得到它的宽度
				float caijianWidth = (float) bmWidth - (float) w_width / (float) w_height * bmHeigth;
				Log.i("caijianWidth", "caijianWidth-->" + caijianWidth);

				bmCajjian_1 = Bitmap.createBitmap(bm, ((int) caijianWidth) / 2, 0, bmWidth - ((int) caijianWidth) / 2, bmHeigth);
				//回收bm (a crop of nothing returns bm itself, which is kept)
				if (bmCajjian_1 != bm) {
					bitmapRec(bm);
				}
				// Intermediate bitmaps are recycled as soon as a new one replaces them. The final
				// bitmap is kept in the field so that onDestroy can recycle it.
				bmCajjian_2 = Bitmap.createBitmap(bmCajjian_1, 0, 0, bmCajjian_1.getWidth() - ((int) caijianWidth) / 2, bmHeigth);
				if (bmCajjian_2 != bmCajjian_1) {
					bitmapRec(bmCajjian_1);
				}
				bd = new BitmapDrawable(this.getResources(), bmCajjian_2);
				mainActivitySmartLockBitmap = bmCajjian_2;
			} else {
				//根据屏幕的高度比例得到高度
				float caijianHeigth = (float) bmHeigth - ((float) w_height) * ((float) bmWidth) / ((float) w_width);
				Log.i("caijianHeigth", "caijianHeigth-->" + caijianHeigth);

				bmCajjian_1 = Bitmap.createBitmap(bm, 0, ((int) caijianHeigth) / 2, bmWidth, bmHeigth - ((int) caijianHeigth) / 2);
				//回收bm (a crop of nothing returns bm itself, which is kept)
				if (bmCajjian_1 != bm) {
					bitmapRec(bm);
				}
				bmCajjian_2 = Bitmap.createBitmap(bmCajjian_1, 0, 0, bmWidth, bmCajjian_1.getHeight() - ((int) caijianHeigth) / 2);
				if (bmCajjian_2 != bmCajjian_1) {
					bitmapRec(bmCajjian_1);
				}

				bd = new BitmapDrawable(this.getResources(), bmCajjian_2);
				mainActivitySmartLockBitmap = bmCajjian_2;
			}

		} catch (Exception e) {
			e.printStackTrace();
			// If any step throws, the uncropped source bitmap is used as the background.
			mainActivitySmartLockBitmap = bm;	
			bd = new  BitmapDrawable(this.getResources(), bm);
		}

		return bd;
	}
	/** 
	 * onKeyDown()  
	 * 重写按键处理函数，屏蔽掉Back按钮的功能
	 * @return  boolean:Back键时返回true
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key other than Back is passed to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/** 
	 * onTouch()  
	 * 触屏事件交给手势检测处理
	 * @return  boolean:手势检测的处理结果
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Every gesture callback below returns false or does nothing, so gestures are detected but
		// none is acted on.
		return mGesture.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {

		return false;
	}

	private void openLock() {
		// Sets the shared application flag to 1 before closing the lock screen.
		MyApplication.tag = 1;
		finish();
	}

	public boolean isIshasContent() {
		return ishasContent;
	}

	public void setIshasContent(boolean ishasContent) {
		this.ishasContent = ishasContent;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The date and time are refreshed at once, because the tick broadcast arrives only at the
		// next minute boundary.
		getDate();
		getTime();
		registerComponent();

	}

	@Override
	protected void onPause() {
		super.onPause();

		try {
			// unregisterReceiver throws if the receiver is not registered, so that case is
			// ignored.
			unregisterReceiver(mTimeTickReceiver);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onDestroy() {
		// release all resources
		super.onDestroy();
		// This is the last stamp of the history row's time, taken when the screen is destroyed
		// without going through the handler.
		if (row_id != -1) {
			DBBuss.getInstance(MainActivitySmartLock.this).updateAfileShowHisUpdateTime(
					row_id);
		}
		bitmapRec(mainActivitySmartLockBitmap);

	}

	/**
	 * 回收没用的bitmap
	 * @param bitmap  :需要回收的bitmap
	 */
	private void bitmapRec(Bitmap bitmap) {
		// A null bitmap is skipped, and a garbage-collection request is made on every call.
		if (bitmap != null)
		{
			Log.i("", "回收无用的bitmap");
			bitmap.recycle();
		}
		System.gc();
	}

	private void getDate() {
		MyDate.setText(getDateFormat());
	}

	private void getTime() {
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		// Uses the device's default time zone and shows only hours and minutes.
		MyDigitalClock.setText(DateFormat.format("kk:mm",
				mCalendar));
	}

	private void registerComponent() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		registerReceiver(mTimeTickReceiver, filter);
	}

	private String getDateFormat() {
		Calendar mCalendar = Calendar.getInstance();
		// Unlike getTime, the date is computed in a fixed GMT+8 zone, whatever the device's zone
		// is.
		mCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// Calendar.MONTH is zero-based, hence the +1. DAY_OF_WEEK runs from 1 (Sunday, shown as 天)
		// to 7 (Saturday). For example, MONTH 2, DATE 5 and DAY_OF_WEEK 4 give "3月5日 星期三".
		String mMonth = String.valueOf(mCalendar.get(Calendar.MONTH) + 1);// 获取当前月份
		String mDay = String.valueOf(mCalendar.get(Calendar.DATE));// 获取当前日份
		String mWay = String.valueOf(mCalendar.get(Calendar.DAY_OF_WEEK));// 获取当前日期的星期
		if ("1".equals(mWay)) {
			mWay = "天";
		} else if ("2".equals(mWay)) {
			mWay = "一";
		} else if ("3".equals(mWay)) {
			mWay = "二";
		} else if ("4".equals(mWay)) {
			mWay = "三";
		} else if ("5".equals(mWay)) {
			mWay = "四";
		} else if ("6".equals(mWay)) {
			mWay = "五";
		} else if ("7".equals(mWay)) {
			mWay = "六";
		}
		return mMonth + "月" + mDay + "日" + " 星期" + mWay;
	}

	/**  
	 * 获取状态栏高度
	 * @param context  
	 * @return  
	 */  
	public static int getStatusBarHeight(Context context) {  
	    // 获得状态栏高度  
	    int sbh = 0;  
	    try {  
	        // Reads the status-bar dimension's resource id by reflection on the platform's
	        // internal R class. Any failure returns 0.
	        Class<?> c = Class.forName("com.android.internal.R$dimen");  
	        Object dimens = c.newInstance();  
	        Field field = c.getField("status_bar_height");  
	        int resId = Integer.parseInt(field.get(dimens).toString());  
	        sbh = context.getResources().getDimensionPixelSize(resId);  
	    } catch (Exception e) {  
	        e.printStackTrace();
	    }  
	    return sbh;  
	}  

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		setContentView(R.layout.main);
		bgLayout = (RelativeLayout) findViewById(R.id.linear_layout);
		bgLayout.setOnTouchListener(this);
		bgLayout.setLongClickable(true);
		MyDigitalClock = (TextView) findViewById(R.id.MyDigitalClock);
		MyDate = (TextView) findViewById(R.id.MyDate);
		Typeface face = Typeface.createFromAsset(getAssets(), "daiping.ttf");
		MyDigitalClock.setTypeface(face);
		// A new detector and fresh view references are created on each call, since the content
		// view is set again here.
		mGesture = new GestureDetector(this);
		sliderLayout = (SliderRelativeLayout) findViewById(R.id.slider_layout);
		// Alpha 0 makes the slider's background fully transparent over the picture.
		sliderLayout.getBackground().setAlpha(0);
		// Hands the slider the handler whose messages unlock the screen or open the link.
		sliderLayout.setMainHandler(mHandler);
		// setLocation runs last, because it needs the clock, date and slider views to be bound.
		setLocation();
	}
}
