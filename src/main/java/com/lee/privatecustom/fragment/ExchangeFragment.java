/*
 * Shows the exchange screen with a title and a PayPal row. A tap on that row opens the PayPal
 * order screen when the saved login flag is set, and the QQ login screen otherwise. onCreateView
 * inflates the layout, keeps the activity as context and opens the "login" preferences before
 * getInit wires the views. getInit and onClick both rely on those fields being set first.
 */
package com.lee.privatecustom.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.PaypalOrderActivity;
import com.tencent.sample.activity.LoginQqActivity;

/**
* @className ：ExchangeFragment
* @description：兑换界面
*/

public class ExchangeFragment extends BaseFragment implements View.OnClickListener {

	private TextView mTitleTv;
	private View view;
	private Context context;
	private SharedPreferences loginFlag;
	private RelativeLayout paypalRelat;

	private static final String TAG = "ExchangeFragment";
	@Override
	public String getFragmentName() {
		return TAG;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_exchange, container, false);
		context = getActivity();
		loginFlag = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		getInit();
		
		return view;
	}
	private void getInit() {
		mTitleTv = (TextView) view.findViewById(R.id.title_tv);
		mTitleTv.setText("兑换");
		paypalRelat = (RelativeLayout) view.findViewById(R.id.paypal_relat);
		paypalRelat.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paypal_relat:
			// The flag is read on each tap rather than cached, so a login made after the view was
			// built takes effect. A missing key counts as not logged in.
			boolean flag = loginFlag.getBoolean("login_flag", false);
			if (flag) {
				switchActivity(PaypalOrderActivity.class);
			} else {
				switchActivity(LoginQqActivity.class);
			}
			break;

		default:
			break;
		}
		
	}
	
	/**
	* @Title switchActivity
	* @param: clazz
	* @return: void
	* @Description: 界面跳转
	 */
	protected void switchActivity(Class<?> clazz) {
		// Uses the context captured in onCreateView, so this must not be called before the view
		// has been created.
		Intent intent = new Intent(context,clazz);
           startActivity(intent);
	}
	
}
