package com.lee.privatecustom.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lee.privatecustom.R;

/**
 * The page's web view inside its screen (getLayout): the page with its bar of like, dislike,
 * comment and share. A full-screen view the page asks for (a video) covers the page until it is
 * hidden.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MyWebView extends WebView {
	private View mLayout;
	private FrameLayout mContent;
	private View mCustomView;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;

	public MyWebView(Context context) {
		super(context);
		mLayout = View.inflate(context, R.layout.web_view_main, null);
		mContent = (FrameLayout) mLayout.findViewById(R.id.content);
		mContent.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		getSettings().setJavaScriptEnabled(true);
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				if (mCustomView != null) {
					callback.onCustomViewHidden();
					return;
				}
				mCustomView = view;
				mCustomViewCallback = callback;
				mContent.addView(view);
				MyWebView.this.setVisibility(View.GONE);
			}

			@Override
			public void onHideCustomView() {
				hideCustomView();
			}
		});
	}

	public View getLayout() {
		return mLayout;
	}

	public boolean inCustomView() {
		return mCustomView != null;
	}

	public void hideCustomView() {
		if (mCustomView == null) {
			return;
		}
		mContent.removeView(mCustomView);
		mCustomView = null;
		setVisibility(View.VISIBLE);
		mCustomViewCallback.onCustomViewHidden();
	}
}
