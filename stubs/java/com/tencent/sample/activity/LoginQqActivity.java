// Stand-in for the Tencent QQ sign-in screen, a sign-in service that can't be had here: it only
// says so.
package com.tencent.sample.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LoginQqActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("QQ登录不可用");
		setContentView(text);
	}
}
