/*
 * The same screen and flow as Work1, with a different layout and type zs. Send posts three text
 * fields with the user id and action saveWorkPlan on a worker thread. A main-thread Handler
 * receives code 200 for a parsed reply or 201 for a failure. It then dismisses the progress dialog
 * and shows the matching result dialog.
 */
package com.lee.privatecustom.ui.two.work;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.DialogUtil;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Work2 extends Activity implements View.OnClickListener {

	private ImageView ivBack;
	TextView tvSend;
	private EditText editText1, editText2, editText3;

	/**
	 * Static, so it is shared across Work2 instances; it is recreated in onCreate and nulled in
	 * onDestroy.
	 */
	public static List<String> idsList;

	/**
	 * Set by the worker thread and read only inside the handler's 200 branch.
	 */
	private HttpResponseBean bean;
	/**
	 * Replaced on each send tap and dismissed by whichever message the worker sends.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_2);
		idsList = new ArrayList<String>();
		// Runs after setContentView, since view lookups need the work_2 layout to be in place.
		findView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (idsList != null) {
			idsList = null;
		}
	}

	private void findView() {
		ivBack = (ImageView) findViewById(R.id.back_img);
		tvSend = (TextView) findViewById(R.id.right_img);
		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
		editText3 = (EditText) findViewById(R.id.editText3);
		ivBack.setOnClickListener(this);
		tvSend.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();


	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.back_img:
				finish();
				break;
			case R.id.right_img:
				// The dialog is shown before the thread starts, which guarantees the handler has a
				// dialog to dismiss.
				progressDialog = ProgressDialog.show(Work2.this, "提示框",
						"发布中,请稍候……");
				// The network call runs on a separate thread because Android forbids networking on
				// the main thread.
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						List<NameValuePair> param = new ArrayList<NameValuePair>();
						param.add(new BasicNameValuePair("action", "saveWorkPlan"));
						param.add(new BasicNameValuePair("userId", AppApplication.userId));
						// The type zs sets this form apart from Work1's djs, although both use the
						// saveWorkPlan action.
						param.add(new BasicNameValuePair("type", "zs"));
						param.add(new BasicNameValuePair("content1", editText1.getText().toString()));
						param.add(new BasicNameValuePair("content2", editText2.getText().toString()));
						param.add(new BasicNameValuePair("content3", editText3.getText().toString()));
						try {
							String json = HttpUtil.HttpResquest(Constant.BJURL,
									param);
							bean = GsonUtil.getObject(
									json, HttpResponseBean.class);
							// bean is set before this message goes out, so the handler's case 200
							// sees the parsed response; an empty reply counts as a failed request.
							handler.sendEmptyMessage(bean != null ? 200 : 201);
						} catch (Exception e) {
							e.printStackTrace();
							// Network errors and parse errors alike end as message 201.
							handler.sendEmptyMessage(201);
						}
					}
				});
				thread.start();
				break;
			case R.id.add:
				// Starts another empty copy of this form.
				Intent intent = new Intent(this, Work2.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * Bound to the main looper because it is built during activity construction, so result dialogs
	 * are shown on the UI thread.
	 */
	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 200:// request completed
					progressDialog.dismiss();
					// Only the code "1" counts as success. Other codes, say "0", show
					// bean.getDescription() to the user.
					if ("1".equals(bean.getCode())){
						DialogUtil.getInstance().showSimpleDialog(Work2.this,"成功");
					}else{
						DialogUtil.getInstance().showSimpleDialog(Work2.this,bean.getDescription());
					}
					break;
				case 201:// request failed
					DialogUtil.getInstance().showSimpleDialog(Work2.this,"连接网络失败");
					progressDialog.dismiss();
					break;

				default:
					break;
			}
		}
	};



}
