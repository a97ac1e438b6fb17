/*
 * Builds its WebView in code rather than from a layout.
 */
package com.lee.privatecustom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.app.Constant;

/**
 * The home screen's 简介 tab: the school's introduction page from the server.
 */
public class JianjieFragment extends BaseFragment {
	private static final String TAG = "JianjieFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to a browser app.
		webView.setWebViewClient(new WebViewClient());
		// A new WebView is made on each onCreateView, so the page reloads and schoolId is read
		// again every time.
		webView.loadUrl(Constant.IP2 + "/schoolPage.do?action=readMobilePage&id=" + AppApplication.schoolId);
		return webView;
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}
}
