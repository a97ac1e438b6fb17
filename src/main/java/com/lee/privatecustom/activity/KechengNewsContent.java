/*
 * Shows one course's page in a WebView whose address is Constant.KECHENG followed by the intent's
 * action, the course id; the back icon closes the screen.
 */
package com.lee.privatecustom.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.app.Constant;

/**
 * The page of the course whose id is the intent's action.
 */
public class KechengNewsContent extends BaseActivity implements View.OnClickListener {
	private ImageView imageView;
	private TextView mTitleTv;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kecheng_news_content);
		imageView = (ImageView) findViewById(R.id.back_img);
		imageView.setOnClickListener(this);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleTv.setText("课程详情");
		webView = (WebView) findViewById(R.id.webView);
		// The action is appended as it is; an intent without an action gives an address ending in
		// "null".
		webView.loadUrl(Constant.KECHENG + getIntent().getAction());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		}
	}
}
