/*
 * Order screen with a back button and a submit button. Submit places no order and shows a toast
 * saying the balance is too low to withdraw, and back closes the screen.
 */
package com.lee.privatecustom.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lee.privatecustom.R;

public class PaypalOrderActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mBackImg;
	private TextView mTitleTv;
	private Button submitOrder;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.activity_paypal);
		getInit();
	}

	/**
	 * Binds the title, back icon and submit button and registers this activity as the click
	 * listener for both, which onClick tells apart by view id.
	 */
	private void getInit() {
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleTv.setText("订单操作");
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mBackImg.setVisibility(View.VISIBLE);
		mBackImg.setOnClickListener(this);
		submitOrder=(Button) findViewById(R.id.submit_order_but);
		submitOrder.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.submit_order_but:
			Toast.makeText(context, "您的余额不足，不能提现!", Toast.LENGTH_LONG).show();
			break;
		case R.id.back_img:
			finish();
			break;
		default:
			break;
		}
	}

}
