/*
 * Displays the title and message passed as extras and closes with RESULT_OK when OK is pressed, so
 * a caller that started it for a result can tell the user confirmed; leaving with Back gives the
 * default canceled result.
 */
package com.lee.privatecustom.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lee.privatecustom.R;

/**
 * Shows the notice in the "title" and "description" extras; OK answers RESULT_OK.
 */
public class DialogActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_activity);
		((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.content_tv)).setText(getIntent().getStringExtra("description"));
		findViewById(R.id.ok_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		setResult(RESULT_OK);
		finish();
	}
}
