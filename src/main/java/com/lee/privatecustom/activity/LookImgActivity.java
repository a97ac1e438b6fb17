package com.lee.privatecustom.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lee.privatecustom.R;
import com.lidroid.xutils.BitmapUtils;

/**
 * Shows one picture large: the full URL of the extra "img". A tap closes it.
 */
public class LookImgActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(this);
		setContentView(imageView);
		BitmapUtils fb = new BitmapUtils(this);
		fb.configDefaultLoadFailedImage(R.drawable.address_bg);
		fb.display(imageView, getIntent().getStringExtra("img"));
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
