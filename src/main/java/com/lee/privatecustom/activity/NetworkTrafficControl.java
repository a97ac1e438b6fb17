/*
 * Shows an on/off switch for the boolean networkTrafficControl in the setting preferences and
 * flips it on each tap. init writes true for the key the first time, then picks the on or off
 * image from the stored value. onClick reads the same value, stores its opposite and swaps the
 * image, so the screen and the preferences stay in step.
 */
package com.lee.privatecustom.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.R;

public class NetworkTrafficControl extends Activity implements View.OnClickListener {

	private ImageView mSwitchButton, mBackImg;
	private TextView mTitleTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_network_traffic_control);
		init();
		initEvents();
	}

	@SuppressWarnings("unused")
	private void init() {
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleTv.setText("流量控制");
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mBackImg.setVisibility(View.VISIBLE);
		mSwitchButton = (ImageView) findViewById(R.id.m_button_lock);

		SharedPreferences sh = getSharedPreferences("setting", Activity.MODE_PRIVATE);
		// Writing the default once means later reads find a stored value rather than falling back
		// to the default.
		if (!sh.contains("networkTrafficControl")) {
			sh.edit().putBoolean("networkTrafficControl", true).commit();
		}
		if (sh.getBoolean("networkTrafficControl", true)) {
			mSwitchButton.setImageResource(R.drawable.switch_checkbox_on);
			mSwitchButton.setVisibility(View.VISIBLE);
		} else {

			mSwitchButton.setImageResource(R.drawable.switch_checkbox_off);
			mSwitchButton.setVisibility(View.VISIBLE);
		}
	}

	private void initEvents() {
		mBackImg.setOnClickListener(this);
		mSwitchButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.m_button_lock:
			Log.e("", "click");
			SharedPreferences sh = getSharedPreferences("setting", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = sh.edit();
			// A current value of true means on, so this tap turns it off; the default of true
			// matches the value written in init.
			if (sh.getBoolean("networkTrafficControl", true)) {

				Log.e(
						"",
						sh.getBoolean("networkTrafficControl", true)
								+ "");
				mSwitchButton.setImageResource(R.drawable.switch_checkbox_off);
				mSwitchButton.setVisibility(View.VISIBLE);
				editor.putBoolean("networkTrafficControl", false).commit();

			} else {
				mSwitchButton.setImageResource(R.drawable.switch_checkbox_on);
				mSwitchButton.setVisibility(View.VISIBLE);
				editor.putBoolean("networkTrafficControl", true).commit();

			}

			break;
		case R.id.back_img:
			finish();
			break;
		default:
			break;
		}
	}
}
