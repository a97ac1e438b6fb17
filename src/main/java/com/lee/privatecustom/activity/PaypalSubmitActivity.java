/*
 * Withdrawal screen that sets its title, shows a back icon and registers click handling for the
 * back icon and the submit button.
 */
package com.lee.privatecustom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.R;

public class PaypalSubmitActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mBackImg;
	private TextView mTitleTv;
	private Button submitOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paypal_submit);
		getInit();
	}

	private void getInit() {
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleTv.setText("提现");
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mBackImg.setVisibility(View.VISIBLE);
		mBackImg.setOnClickListener(this);
		submitOrder=(Button) findViewById(R.id.submit_paypal_but);
		submitOrder.setOnClickListener(this);
	}

	/**
	 * Only the back icon has a case, which closes the screen; clicks on the submit button match no
	 * case and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		}	
	}
}
