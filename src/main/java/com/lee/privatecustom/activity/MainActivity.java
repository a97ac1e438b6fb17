package com.lee.privatecustom.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lee.privatecustom.R;

/**
 * 主界面: the bottom bar of the four tab roots (One, Two, Three, Four). Each tab joins the bar when
 * its fragment is in the build.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}
}
