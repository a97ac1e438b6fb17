package com.lee.privatecustom.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioGroup;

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
		final RadioGroup radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Fragment fragment = tab(group.indexOfChild(group.findViewById(checkedId)));
				if (fragment != null) {
					getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
				}
			}
		});
		radiogroup.check(R.id.radioButton1);
	}

	/** The root fragment of the tab at index, or null while it is not in the build. */
	private Fragment tab(int index) {
		switch (index) {
		default:
			return null;
		}
	}
}
