package com.lee.privatecustom.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lee.privatecustom.R;
import com.lidroid.xutils.BitmapUtils;

/**
 * Shows the picture at the "img" extra (a full address) over the whole screen; a tap closes it.
 */
public class LookImgActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.look_img);
		ImageView imageView = (ImageView) findViewById(R.id.imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.address_bg);
		bitmapUtils.display(imageView, getIntent().getStringExtra("img"));
	}
}
