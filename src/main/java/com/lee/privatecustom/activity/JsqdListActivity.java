package com.lee.privatecustom.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lee.privatecustom.ui.two.FragmentJsqd2List;

/**
 * 教师考勤: the department grid (FragmentJsqd2List) as a screen of its own.
 */
public class JsqdListActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new FragmentJsqd2List()).commit();
		}
	}
}
