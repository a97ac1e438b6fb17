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
 * Shows one item's page. The Intent action is the item's id (type "news", "food", "people") or the
 * page's whole address (type "zhaopian", "kdkt"); extra "title" is the heading.
 */
public class NewsContent extends BaseActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_content);
		((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("title"));
		((ImageView) findViewById(R.id.back_img)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewsContent.this.finish();
			}
		});
		webView = (WebView) findViewById(R.id.webView);
		webView.setWebViewClient(new WebViewClient());
		String type = getIntent().getStringExtra("type");
		String url = getIntent().getAction();
		if ("news".equals(type)) {
			url = Constant.NEWSCONTENT + url;
		} else if ("food".equals(type)) {
			url = Constant.FOODCONTENT + url;
		} else if ("people".equals(type)) {
			url = Constant.PEOPLECONTENT + url;
		}
		webView.loadUrl(url);
	}
}
