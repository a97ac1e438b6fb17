package com.lee.privatecustom.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lee.privatecustom.R;

/**
 * Shows the stored picture at the "showImgUri" extra full size; a tap closes it.
 */
public class ShowHomeImageActivity extends Activity {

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
		imageView.setImageURI((Uri) getIntent().getParcelableExtra("showImgUri"));
	}
}
