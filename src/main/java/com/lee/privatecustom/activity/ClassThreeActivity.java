/*
 * Lists the videos of one category and lets users other than pupils upload a local video into it.
 * onCreate wires the views and shows a progress dialog. onResume then starts addData, which
 * fetches the list on a background thread and reports to handler with 200, 201 or 400, and each of
 * these dismisses the dialog. The upload button opens the system video picker, and
 * onActivityResult passes the picked file's path, the category id and the type to UpLoadFile.
 */
package com.lee.privatecustom.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lee.privatecustom.R;
import com.lee.privatecustom.adapter.ClassVideoListAdapter2;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.ClassVideoBean;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.GetPathFromUri4kitkat;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;
import com.renverio.player.VideoViewBuffer1;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 类别视频列表: the videos of one category (extra "id"; the Intent action is the category type).
 * A tap plays one; "upload" adds a local video to the category.
 */
public class ClassThreeActivity extends Activity {
	private ClassVideoListAdapter2 adapter;
	private ListView listView;
	private List<ClassVideoBean> list;
	private HttpResponseBean bean;
	private ProgressDialog progressDialog;
	private String type = "";
	/** 类别id */
	private String id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_list_up);
		((ImageView) findViewById(R.id.back_img)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ClassThreeActivity.this.finish();
			}
		});
		// The category type arrives as the intent's action rather than as an extra, and it is
		// forwarded unchanged to UpLoadFile.
		type = getIntent().getAction();
		id = getIntent().getStringExtra("id");
		TextView tvUpload = (TextView) findViewById(R.id.upload);
		// Users whose role is "xs" do not see the upload button.
		if (AppApplication.juese.equals("xs")) {
			tvUpload.setVisibility(View.GONE);
		}
		tvUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("video/*");
				// Request code 102 is matched in onActivityResult; a null chooser title leaves the
				// system's default title.
				startActivityForResult(Intent.createChooser(intent, null), 102);
			}
		});
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				Intent intent = new Intent(ClassThreeActivity.this, VideoViewBuffer1.class);
				Bundle bundle = new Bundle();
				// The stored file path is joined to Constant.IP2 to form the playback address,
				// which is handed to the player under the key vidioPath.
				bundle.putString("vidioPath", Constant.IP2 + list.get(position).getFilePath());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// Besides the handler, a touch outside the dialog can close it, which
		// setCanceledOnTouchOutside allows.
		progressDialog = ProgressDialog.show(this, "提示框", "加载中,请稍候……");
		progressDialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Loading here rather than in onCreate refetches the list each time the screen comes back, for
	 * example on return from UpLoadFile. The progress dialog is shown only at creation, so later
	 * reloads run without it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		addData();
	}

	/**
	 * 加载类别视频
	 */
	private void addData() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "list"));
					param.add(new BasicNameValuePair("columnId", id));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					// One request asks for page 1 with up to 100 rows, so videos past the
					// hundredth are not fetched.
					param.add(new BasicNameValuePair("page", "1"));
					param.add(new BasicNameValuePair("rows", "100"));
					String json = HttpUtil.HttpResquest(Constant.MOBILEVIDEO, param);
					bean = GsonUtil.getObject(json, HttpResponseBean.class);
					if (bean.getCode().equals("1")) {
						Type data_type = new TypeToken<List<ClassVideoBean>>() {
						}.getType();
						list = GsonUtil.getGson().fromJson(bean.getData(), data_type);
						handler.sendEmptyMessage(200);
					} else {
						handler.sendEmptyMessage(201);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(400);
				}
			}
		});
		thread.start();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				adapter = new ClassVideoListAdapter2(ClassThreeActivity.this, list);
				listView.setAdapter(adapter);
				progressDialog.dismiss();
				break;
			case 201:
				Toast.makeText(ClassThreeActivity.this, bean.getDescription(), Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			case 400:
				Toast.makeText(ClassThreeActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick from request 102 that returns data goes on to the upload;
		// cancelling the picker does nothing.
		if (requestCode == 102 && resultCode == RESULT_OK && data != null) {
			Intent intent = new Intent(ClassThreeActivity.this, UpLoadFile.class);
			intent.putExtra("id", id);
			// The picked Uri goes through GetPathFromUri4kitkat.getPath, and the result is passed
			// as fileurl.
			intent.putExtra("fileurl", GetPathFromUri4kitkat.getPath(this, data.getData()));
			intent.putExtra("type", type);
			startActivity(intent);
		}
	}
}
