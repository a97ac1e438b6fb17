/*
 * Shows a server-rendered page for one date in a WebView and toggles between a day view (action
 * kqtjXsDay) and a month view (action kqtjXsMonth). The layout and flow match Day2Fragment; only
 * these two action values differ. isDay decides which DateUtil stepper the arrows use and which
 * URL is loaded, and timeString carries the date into both the URL and the label. The view is
 * inflated once and cached, and the WebSettings are reapplied on each onCreateView.
 */
package com.lee.privatecustom.ui.two;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.DateUtil;

public class DayFragment extends BaseFragment	
{
	private static final String TAG = "HomeTabFragment";
	private Button ribao;
	private ImageView iv_left;
	private ImageView iv_right;
	private Button yuebao;
	/**
	 * Holds the date being shown. It is day-formatted in day mode and month-formatted after a
	 * switch to month mode, and it is sent as cxDate.
	 */
	private String timeString;
	private TextView timeTextView;
	private WebView webView;
	private WebSettings webSettings;
	private View mView;
	/**
	 * Selects the stepper and the URL used by the arrows. It is true until the month button is
	 * pressed.
	 */
	private boolean isDay=true;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("SetJavaScriptEnabled") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(mView == null){
			mView = inflater.inflate(R.layout.ribao,container,false);
			// This must come before initViews, which loads the day URL immediately using this
			// date.
			timeString = DateUtil.getCurrentDate();
			initViews(mView);
		}
		
		// Reapplied each time onCreateView runs, after initViews has already started the first
		// load.
		webSettings = webView.getSettings();//WebView的设置
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setBuiltInZoomControls(true);//网页支持缩放
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);  //支持js
		webSettings.setDomStorageEnabled(true);  //开启 DOM storage API 功能
		webSettings.setAllowFileAccess(true);    //设置可以访问文件
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
		webSettings.setLoadsImagesAutomatically(true);    //支持自动加载图片
		//设置自适应屏幕
		webSettings.setUseWideViewPort(true);   //让web页面和手机屏幕适应
		webSettings.setLoadWithOverviewMode(true);

		// Removes the cached view from its old container so it can be reattached.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	private void initViews(View view){
		ribao = (Button)view.findViewById(R.id.button1);
		yuebao=(Button)view.findViewById(R.id.yuebao);
		webView = (WebView)view.findViewById(R.id.webView);
		iv_left=(ImageView)view.findViewById(R.id.left);
		iv_right=(ImageView)view.findViewById(R.id.right);
		timeTextView = (TextView) view.findViewById(R.id.textView1);
		// The first page is today's day view, loaded before any click handler is attached.
		initDayWebView();
		iv_left.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(isDay){
					timeString=DateUtil.checkOption("pre", timeString);
					initDayWebView();
				}else{
					timeString=DateUtil.checkOption2("pre", timeString);
					initYueWebView();
				}
			}	
		});
		// Passes "next" to the stepper for the current mode and reloads with the returned date.
		iv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isDay){
					timeString=DateUtil.checkOption("next", timeString);
					initDayWebView();
				}else{
					timeString=DateUtil.checkOption2("next", timeString);
					initYueWebView();	
				}
			}
		});

		// Returns to day mode with today's date.
		ribao.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				isDay=true;
				timeString = DateUtil.getCurrentDate();
				initDayWebView();
			}
		});
		// Enters month mode starting from the current month as given by getCurrentDate2.
		yuebao.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				isDay=false;
				timeString=DateUtil.getCurrentDate2();
				initYueWebView();
			}
		});
	}
	protected void initYueWebView() {
		webView.loadUrl(Constant.IP+"/mobileInfo.do?action=kqtjXsMonth&userId="+AppApplication.userId+"&cxDate="+timeString);
		timeTextView.setText(timeString);
	}
	/**
	 * The URL is Constant.IP +
	 * /mobileInfo.do?action=kqtjXsDay&userId=<userId>&cxDate=<timeString>; the label shows the
	 * same date.
	 */
	protected void initDayWebView() {
		webView.loadUrl(Constant.IP+"/mobileInfo.do?action=kqtjXsDay&userId="+AppApplication.userId+"&cxDate="+timeString);
		timeTextView.setText(timeString);
	}
	@Override
	public String getFragmentName() {
		return TAG;
	}
}
