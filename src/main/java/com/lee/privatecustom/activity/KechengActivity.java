/*
 * Screen titled 课程 that puts a FragmentKecheng into its fragment container and closes when the
 * back icon is tapped.
 */
package com.lee.privatecustom.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.ui.two.FragmentKecheng;

/**
 * Holds the course list.
 */
public class KechengActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kecheng);
		((TextView) findViewById(R.id.title_tv)).setText("课程");
		((ImageView) findViewById(R.id.back_img)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The fragment is replaced on every onCreate, including after a restore, so a fresh course
		// fragment is built each time.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment, new FragmentKecheng()).commit();
	}
}
