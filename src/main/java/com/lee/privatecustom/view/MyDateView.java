/*
 * Shows today's month, day and weekday as Chinese text, computed in the GMT+8 zone, and refreshes
 * it about once per second while the view is attached to a window. Attaching creates a Handler and
 * a Runnable that reposts itself: each run stamps the shared Calendar with the current time, sets
 * the text and schedules the next run on the next whole second of uptime. Detaching sets a stop
 * flag, so the next run returns without reposting. Both constructors create the Calendar before
 * any run can read it.
 */
package com.lee.privatecustom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 自定义view,给首页时间控件使用
 * 
 */
@SuppressLint("NewApi")
public class MyDateView extends TextView {
	
	/**
	 * Shared by the ticker and getDateFormat; each tick resets its time before the fields are
	 * read.
	 */
	Calendar mCalendar;
	  
	private Context context = null;
    public MyDateView(Context context) {
      super(context);
      this.context = context;
      initClock();
    }
    public MyDateView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
      initClock();
    }
    
    private void initClock() {
      if (mCalendar == null) {
        mCalendar = Calendar.getInstance();
      }
    }
    String mFormat;
    @Override
    protected void onAttachedToWindow() {
      // Cleared first so a view that is detached and then attached again starts ticking again.
      mTickerStopped = false;   
      super.onAttachedToWindow();
      // The Handler binds to the thread that attaches the view, so the posted runs can call
      // setText there.
      mHandler = new Handler();    
      mTicker = new Runnable() {
        public void run() {
          // Set by onDetachedFromWindow; returning without reposting ends the chain of runs.
          if (mTickerStopped)
            return;
          mCalendar.setTimeInMillis(System.currentTimeMillis());
          setText(getDateFormat());
          invalidate();
          // 对齐到下一个整秒刷新
          long now = SystemClock.uptimeMillis();
          // Rounds up to the next multiple of 1000 ms of uptime: now=12345 gives 12345 + (1000 -
          // 345) = 13000; when now is already 13000 it gives 14000, a full second later.
          long next = now + (1000 - now % 1000);
          mHandler.postAtTime(mTicker, next);
        }
      };
      // The first run happens at once, so the text is filled before the first second passes.
      mTicker.run();
    }
    
    /**按东八区生成“月日 星期”文本*/
    private String getDateFormat(){
    	mCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
    	// Calendar.MONTH counts from 0, so January gives "1".
    	String mMonth = String.valueOf(mCalendar.get(Calendar.MONTH)+1);
    	String mDay = String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH));
    	// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the chain below maps each
    	// value to its Chinese name; for example, 4 becomes "三".
    	String mWay = String.valueOf(mCalendar.get(Calendar.DAY_OF_WEEK));
    	if("1".equals(mWay)){
    		mWay ="天";
    	}else if("2".equals(mWay)){
    		mWay ="一";
    	}else if("3".equals(mWay)){
    		mWay ="二";
    	}else if("4".equals(mWay)){
    		mWay ="三";
    	}else if("5".equals(mWay)){
    		mWay ="四";
    	}else if("6".equals(mWay)){
    		mWay ="五";
    	}else if("7".equals(mWay)){
    		mWay ="六";
    	}
    	// For example, month 3, day 5, a Wednesday gives "3月5日 星期三".
    	return mMonth+"月"+mDay+"日" + " 星期" + mWay;
    }
    
    private boolean mTickerStopped = false;
    private Handler mHandler;
    private Runnable mTicker;
    
    @Override
    protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // A run that is already posted still fires once, sees the flag and returns without posting
      // again.
      mTickerStopped = true;
    }
    private boolean get24HourMode() {
    	return DateFormat.is24HourFormat(getContext());
    }
    /**
     * Reports this class instead of TextView as the class name for accessibility events and node
     * info.
     */
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
      super.onInitializeAccessibilityEvent(event);
      event.setClassName(MyDateView.class.getName());
    }
    
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
      super.onInitializeAccessibilityNodeInfo(info);
      info.setClassName(MyDateView.class.getName());
    }
}
