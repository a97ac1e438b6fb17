/*
 * Detail screen for one work plan. It reads the NewsBean passed as the serializable extra "bean"
 * and shows its name, content and creation time in three text views; the back image closes it.
 */
package com.lee.privatecustom.ui.two.work;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.bean.NewsBean;

/**
 * Shows one daily work plan, given as extra "bean".
 */
public class Work extends Activity implements View.OnClickListener {
	private ImageView ivBack;
	private TextView textView1, textView2, textView3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_detail);
		ivBack = (ImageView) findViewById(R.id.back_img);
		ivBack.setOnClickListener(this);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		// The caller must put a NewsBean under the key "bean"; without it getSerializableExtra
		// returns null and the screen cannot be filled.
		NewsBean bean = (NewsBean) getIntent().getSerializableExtra("bean");
		textView1.setText(bean.getName());
		textView2.setText(bean.getContent());
		textView3.setText(bean.getCreateTime());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		}
	}
}
