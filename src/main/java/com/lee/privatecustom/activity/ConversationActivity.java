/*
 * Hosts the conversation layout with a back button and one extra control that only role "js" sees;
 * tapping that control opens LiaoTianTxlActivity2.
 */
package com.lee.privatecustom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.R;

public class ConversationActivity  extends FragmentActivity {
	
	private TextView tv_jinyan;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, otherwise the platform
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏

		setContentView(R.layout.conversation);
		tv_jinyan=(TextView) findViewById(R.id.upload);
		((ImageView) findViewById(R.id.back_img)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ConversationActivity.this.finish();
			}
		});
		
		// For every role other than "js" the control is hidden, so its click listener cannot be
		// reached.
		if (!AppApplication.juese.equals("js")) {
			tv_jinyan.setVisibility(View.GONE);
		}
		tv_jinyan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ConversationActivity.this, LiaoTianTxlActivity2.class);
				startActivity(intent);
			}
		});
	}
	
}
