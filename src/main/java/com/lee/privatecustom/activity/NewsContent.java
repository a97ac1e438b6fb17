package com.lee.privatecustom.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.app.Constant;

/**
 * Shows a page of the server: the Intent's action is an id (extra "type" news, food or people) or
 * the page's full address (other types); the extra "title" is the screen's title.
 */
public class NewsContent extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_content);
		((ImageView) findViewById(R.id.back_img))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("title"));
		String type = getIntent().getStringExtra("type");
		String url = getIntent().getAction();
		if ("news".equals(type)) {
			url = Constant.NEWSCONTENT + url;
		} else if ("food".equals(type)) {
			url = Constant.FOODCONTENT + url;
		} else if ("people".equals(type)) {
			url = Constant.PEOPLECONTENT + url;
		}
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}
}
