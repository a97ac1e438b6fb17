package com.lee.privatecustom.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.ui.three.FragmentJzktVideoList;

/**
 * 博士视频: the video list, or for a pupil whose fees are unpaid (extra "type" true) a note in its place.
 */
public class JzktVideoListActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_holder);
		((ImageView) findViewById(R.id.back_img)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (getIntent().getBooleanExtra("type", false)) {
			((TextView) findViewById(R.id.textView)).setText("缴费后才能观看视频");
		} else if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new FragmentJzktVideoList()).commit();
		}
	}
}
