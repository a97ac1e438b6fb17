/*
 * Loads the enrolment page for AppApplication.schoolId into a WebView once and reuses the same
 * view on later onCreateView calls.
 */
package com.lee.privatecustom.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.fragment.BaseFragment;

/**
 * 入园直通车: for a visitor, the chosen school's page on how to enrol.
 */
public class OneFragmentZaixian extends BaseFragment {
	private static final String TAG = "OneFragmentZaixian";
	private View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating and loading happen only once, so schoolId is read just on first creation.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_zaixian, container, false);
			WebView webView = (WebView) mView.findViewById(R.id.webView);
			webView.setWebViewClient(new WebViewClient());
			webView.loadUrl(Constant.NEWS + "action=readZaixian&school=" + AppApplication.schoolId);
		}
		// The cached view may still be attached to the previous container; a View with a parent
		// cannot be added again, so it is removed first.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}
}
