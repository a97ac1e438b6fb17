/*
 * Shows the library page in an in-app WebView under a fixed title, with a back button that closes
 * the screen.
 */
package com.lee.privatecustom.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.app.Constant;

/**
 * 多媒体书房: the school's library page.
 */
public class WebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_content);
		((TextView) findViewById(R.id.title_tv)).setText("多媒体书房");
		((ImageView) findViewById(R.id.back_img)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebActivity.this.finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webView);
		// With a WebViewClient set, links load inside this WebView rather than being handed to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		// No separator is added here, so Constant.NEWS must already end where a query parameter
		// can follow.
		webView.loadUrl(Constant.NEWS + "action=readBook");
	}
}
