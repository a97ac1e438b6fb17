/*
 * Sends the typed book text with the user's id to Constant.BJURL as action saveBook on a worker
 * thread. The worker keeps the parsed reply in bean and reports through handler: 200 for code "1",
 * 201 for any other code, 400 when the request or parsing throws. The handler shows the matching
 * toast and closes the screen only on 200.
 */
package com.lee.privatecustom.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lee.privatecustom.R;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A teacher adds a book to the class's book list (我爱读书).
 */
public class Tongyin_bookAddActivity extends Activity {
	private EditText tvInfo;
	/**
	 * Reply shared between the worker and the handler; case 201 reads its description after the
	 * worker has set it.
	 */
	private HttpResponseBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tongyin_book_add);
		((ImageView) findViewById(R.id.back_img))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		tvInfo = (EditText) findViewById(R.id.info);
		((TextView) findViewById(R.id.upload))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Whitespace-only input is rejected, but the text is sent untrimmed.
						if (tvInfo.getText().toString().trim().equals("")) {
							Toast.makeText(Tongyin_bookAddActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
						} else {
							// Passes the text as it stands at the tap; later edits do not change
							// what this request sends.
							save(tvInfo.getText().toString());
						}
					}
				});
	}

	private void save(final String content) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "saveBook"));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					param.add(new BasicNameValuePair("content", content));
					String json = HttpUtil.HttpResquest(Constant.BJURL, param);
					bean = GsonUtil.getObject(json, HttpResponseBean.class);
					if (bean.getCode().equals("1")) {
						handler.sendEmptyMessage(200);
					} else {
						handler.sendEmptyMessage(201);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, including a missing or unparseable reply, is reported as a
					// network failure (400).
					handler.sendEmptyMessage(400);
				}
			}
		});
		thread.start();
	}

	Handler handler = new Handler() {
		// Runs on the thread that created the handler, here the UI thread, where toasts and finish
		// belong.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				Toast.makeText(Tongyin_bookAddActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 201:
				Toast.makeText(Tongyin_bookAddActivity.this, bean.getDescription(), Toast.LENGTH_SHORT).show();
				break;
			case 400:
				Toast.makeText(Tongyin_bookAddActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
