/*
 * Collects a text and picked media files, then posts them in one multipart request through xUtils.
 * The extra "type" fixes the mode once in onCreate: in video mode each pick replaces the single
 * entry of fileList, in picture mode each pick adds one more path. The upload button checks the
 * text and the files before upload builds the parameters. A reply with code "1" closes the screen;
 * anything else shows why and keeps the input for another try.
 */
package com.lee.privatecustom.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lee.privatecustom.R;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts to the children's feed: a text with pictures, or with a video when the extra "type" is "0".
 * A video goes to Constant.UPLOADURL2, pictures to Constant.BJURL (saveChildFun).
 */
public class TongyinAddActivity extends Activity {
	private EditText tvInfo;
	private TextView tvChoice;
	/**
	 * Set once from the extra; drives the picker MIME type, the labels, how picks are stored and
	 * which URL is used.
	 */
	private boolean isVideo;
	/**
	 * File paths in pick order: one element in video mode, one or more in picture mode.
	 */
	private List<String> fileList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tongyin_add);
		((ImageView) findViewById(R.id.back_img))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		isVideo = "0".equals(getIntent().getStringExtra("type"));
		fileList = new ArrayList<String>();
		tvInfo = (EditText) findViewById(R.id.info);
		tvChoice = (TextView) findViewById(R.id.choice);
		Button add = (Button) findViewById(R.id.add);
		add.setText(isVideo ? "选择视频" : "添加图片");
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_PICK with only a MIME type lets any gallery or file app answer; one item
				// comes back per pick.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setType(isVideo ? "video/*" : "image/*");
				startActivityForResult(intent, 101);
			}
		});
		((TextView) findViewById(R.id.upload))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Whitespace-only text counts as empty.
						if (tvInfo.getText().toString().trim().equals("")) {
							Toast.makeText(TongyinAddActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
						} else if (fileList.size() == 0) {
							Toast.makeText(TongyinAddActivity.this, isVideo ? "请选择视频" : "请添加图片",
									Toast.LENGTH_SHORT).show();
						} else {
							upload();
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
			// 一个视频，或多张图片
			if (isVideo) {
				// Only one video is sent, so a new pick replaces the old one; pictures accumulate,
				// e.g. three picks show 已选择3张图片.
				fileList.clear();
			}
			// Stores a filesystem path, because upload sends the files as java.io.File.
			fileList.add(getPath(data.getData()));
			tvChoice.setText("已选择" + fileList.size() + (isVideo ? "个视频" : "张图片"));
		}
	}

	private String getPath(Uri uri) {
		if (!"content".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = getContentResolver().query(uri,
				new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		cursor.moveToFirst();
		String path = cursor.getString(0);
		cursor.close();
		return path;
	}

	private void upload() {
		RequestParams params = new RequestParams();
		params.addHeader("name", "value");
		params.addBodyParameter("userId", AppApplication.userId);
		params.addBodyParameter("content", tvInfo.getText().toString());
		// Defaults to the video endpoint; picture mode switches to BJURL with action saveChildFun.
		String url = Constant.UPLOADURL2;
		if (isVideo) {
			params.addBodyParameter("Filedata", new File(fileList.get(0)));
		} else {
			url = Constant.BJURL;
			params.addBodyParameter("action", "saveChildFun");
			for (int i = 0; i < fileList.size(); i++) {
				// Each picture gets its own part name by index, Filedata0, Filedata1 and so on in
				// pick order, while a video uses plain Filedata.
				params.addBodyParameter("Filedata" + i, new File(fileList.get(i)));
			}
		}
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						HttpResponseBean bean = GsonUtil
								.getObject(responseInfo.result, HttpResponseBean.class);
						// Code "1" means saved and the screen closes; other codes show the
						// server's description and keep the text and files.
						if (bean.getCode().equals("1")) {
							Toast.makeText(TongyinAddActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(TongyinAddActivity.this, "上传失败" + bean.getDescription(),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Transport failure: the message from xUtils is appended.
						Toast.makeText(TongyinAddActivity.this, "上传失败" + msg, Toast.LENGTH_SHORT).show();
					}
				});
	}
}
