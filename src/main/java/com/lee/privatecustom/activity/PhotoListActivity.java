/*
 * Hosts FragmentPhotoList in the fragment_holder container, with a back button that closes the
 * screen.
 */
package com.lee.privatecustom.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.ui.four.FragmentPhotoList;

/**
 * 照片墙 for the school's admins: the class list of FragmentPhotoList.
 */
public class PhotoListActivity extends FragmentActivity {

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
		// After recreation the fragment manager has already restored the fragment, so replacing it
		// again would throw away that restored instance and its state.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new FragmentPhotoList()).commit();
		}
	}
}
