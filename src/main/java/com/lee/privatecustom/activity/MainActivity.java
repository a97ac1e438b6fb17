package com.lee.privatecustom.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lee.privatecustom.R;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.BaseAttachBean;
import com.lee.privatecustom.server.alarmreceiver;
import com.lee.privatecustom.ui.OneFragment1;
import com.lee.privatecustom.ui.four.FourFragment1;
import com.lee.privatecustom.ui.three.ThreeFragment1;
import com.lee.privatecustom.ui.two.TwoFragment;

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
				// A guest has only the home tab; the others ask for a login, as CollectFragment does.
				if (Constant.IS_YOUKE && checkedId != R.id.radioButton1) {
					startActivity(new Intent(MainActivity.this, LoginSelectActivity.class));
					// back on 首页 without building the home tab again
					group.setOnCheckedChangeListener(null);
					group.check(R.id.radioButton1);
					group.setOnCheckedChangeListener(this);
					return;
				}
				Fragment fragment = tab(group.indexOfChild(group.findViewById(checkedId)));
				if (fragment != null) {
					getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
				}
			}
		});
		radiogroup.check(R.id.radioButton1);
		if (!Constant.IS_YOUKE) {
			// alarmreceiver logs in again with the push token each minute until the server takes it,
			// then cancels this alarm.
			AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60 * 1000, PendingIntent.getBroadcast(
					getApplicationContext(), 0, new Intent(this, alarmreceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
		}
	}

	/** The root fragment of the tab at index, or null while it is not in the build. */
	private Fragment tab(int index) {
		switch (index) {
		case 0:
			return new OneFragment1();
		case 1:
			return new TwoFragment();
		case 2:
			return new ThreeFragment1();
		case 3:
			return new FourFragment1();
		default:
			return null;
		}
	}

	private MediaPlayer mPlayer;

	/** Plays a downloaded voice note of the chat (LiaotianAdapter); a new one stops the one playing. */
	public void startPlayAudio(BaseAttachBean attach) {
		if (mPlayer != null) {
			mPlayer.release();
		}
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(attach.getAttachLocalPath());
			mPlayer.prepare();
			mPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "播放失败", Toast.LENGTH_SHORT).show();
		}
	}
}
