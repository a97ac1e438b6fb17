/*
 * First-launch entry screen: if the "welcome_flag" preference is set, it jumps straight to
 * LoginSelectActivity; otherwise it shows three swipeable guide pages with a circle indicator. The
 * login button stores the flag before leaving, so the guide appears only on launches before that
 * button is first used. The other button opens LoginQqActivity without storing the flag. A
 * separate dialog path collects sex through a radio group into the sex field. On confirm, it
 * copies that value into the customer object, moves to LoginSelectActivity and closes the dialog.
 */
package com.lee.privatecustom.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.db.bean.Customer;
import com.lee.privatecustom.utils.DialogUtil;
import com.lee.privatecustom.wight.viewpagerindicator.CirclePageIndicator;
import com.tencent.sample.activity.LoginQqActivity;

import java.util.ArrayList;
import java.util.List;

import net.kapati.widgets.DatePicker;

public class WelcomeActivity extends FragmentActivity implements View.OnClickListener {

	private SharedPreferences share;
	private ViewPager mPager;
	private CirclePageIndicator mIndicator;
	private List<View> views = new ArrayList<View>();
	private TextView unregister_birth;
	private RadioGroup unregister_sex;
	private DatePicker mDatePicker;
	/**
	 * Starts as the male label, which agrees with the male radio button being pre-checked in the
	 * dialog, so confirming without a change still gives code 1.
	 */
	private String sex = "男";
	private Customer customer;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		customer = new Customer();
		// When "welcome_flag" is true the guide pages are skipped entirely.
		share = getSharedPreferences("welcome", MODE_PRIVATE);
		boolean flag = share.getBoolean("welcome_flag", false);

		if (flag) {
			switchActivity(LoginSelectActivity.class);
			// Finishing here keeps Back from the login screen from returning to this blank screen.
			this.finish();
		} else {
			setContentView(R.layout.activity_welcome);
			findViewById(R.id.btn_unregister).setOnClickListener(this);

			findViewById(R.id.btn_login).setOnClickListener(this);

			mPager = (ViewPager) findViewById(R.id.pager);
			View view1 = View.inflate(this, R.layout.view_guide_1, null);
			views.add(view1);
			View view2 = View.inflate(this, R.layout.view_guide_2, null);
			views.add(view2);
			View view3 = View.inflate(this, R.layout.view_guide_3, null);
			views.add(view3);

			// Each page object is the prebuilt view itself, so isViewFromObject is an identity
			// check and destroyItem removes the same view that instantiateItem added. The page
			// count follows the views list, which holds three here.
			mPager.setAdapter(new PagerAdapter() {

				@Override
				public boolean isViewFromObject(View arg0, Object arg1) {
					return arg0 == arg1;
				}

				@Override
				public Object instantiateItem(ViewGroup container, int position) {
					container.addView(views.get(position));
					return views.get(position);
				}

				@Override
				public void destroyItem(ViewGroup container, int position,
						Object object) {
					container.removeView(views.get(position));
				}

				@Override
				public int getCount() {
					return views.size();
				}
			});

			mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
			// Bound after setAdapter, because setViewPager expects the pager to already have an
			// adapter from which it reads the page count.
			mIndicator.setViewPager(mPager);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_unregister:
			switchActivity(LoginQqActivity.class);
			break;
		case R.id.btn_login:
			jumpLogin();
			break;
		case R.id.unregister_login:
			saveData();
			switchActivity(LoginSelectActivity.class);
			DialogUtil.dismiss();
			this.finish();
			break;

		}
	}

	private void showUnregisterDialog() {
		View view = View.inflate(this, R.layout.activity_unregisterlogin, null);
		TextView unregister_login=(TextView) view.findViewById(R.id.unregister_login);
		unregister_birth = (TextView) view.findViewById(R.id.unregister_birth);
		unregister_sex = (RadioGroup) view.findViewById(R.id.unregister_sex);
		((RadioButton)view.findViewById(R.id.male)).setChecked(true);
		unregister_birth.setOnClickListener(this);
		unregister_login.setOnClickListener(this);
		DialogUtil.showDialog(this, view);

		unregister_sex
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						// Looks up the checked button by its id and copies its text label into
						// sex, which saveData later compares against the male label.
						int radioButtonId = arg0.getCheckedRadioButtonId();
						RadioButton rb = (RadioButton) findViewById(radioButtonId);
						sex = rb.getText().toString();

					}
				});
	}

	private void jumpLogin() {
		// commit() writes synchronously before the switch, so the next launch reads true and skips
		// the guide.
		share.edit().putBoolean("welcome_flag", true).commit();
		switchActivity(LoginSelectActivity.class);
		this.finish();
	}

	private void saveData() {
		// Maps the label to a numeric code: the male label gives 1 and any other label gives 2.
		if(sex.equals("男")){
			customer.setCustomerSex(1);
		}else{
			customer.setCustomerSex(2);
		}
		new Thread(new Runnable() {
			public void run() {
			}
		}).start();
	}
	protected void switchActivity(Class<?> clazz) {
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
	}
}
