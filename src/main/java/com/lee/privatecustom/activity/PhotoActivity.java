/*
 * Lets the user tap the image to pick a gallery picture, previews it, and on the upload button
 * scales it into a file on external storage and posts it with the class id and the signed-in
 * user's id. The picked path in path is shared state: onActivityResult sets it, and the upload
 * click refuses to go on while it is still null. The upload button stays disabled from the start
 * of a request until either callback runs, so repeated taps do not send again while one is in
 * flight.
 */
package com.lee.privatecustom.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lee.privatecustom.R;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.ConstactUtil;
import com.lee.privatecustom.utils.GetPathFromUri4kitkat;
import com.lee.privatecustom.utils.GsonUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

/**
 * Picks a picture and uploads it to the photo wall of the class whose id is the Intent action.
 * After an upload the result is RESULT_OK, so a caller waiting for it reloads.
 */
public class PhotoActivity extends Activity {
	private ImageView imageView;
	private TextView tvUpload;
	/** 班级id */
	private String id = "";
	/**
	 * Filesystem path of the picked picture; null until a pick succeeds.
	 */
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_upload);
		// The caller passes the class id as the Intent action, not as an extra; it is sent as
		// bjId.
		id = getIntent().getAction();
		((ImageView) findViewById(R.id.back_img)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imageView = (ImageView) findViewById(R.id.imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, 101);
			}
		});
		tvUpload = (TextView) findViewById(R.id.upload);
		tvUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (path == null) {
					Toast.makeText(PhotoActivity.this, "请先选择图片", Toast.LENGTH_SHORT).show();
				} else {
					upload();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a completed pick that returns a Uri is used; a cancelled or empty result keeps any
		// earlier choice and its preview.
		if (requestCode == 101 && resultCode == RESULT_OK && data != null && data.getData() != null) {
			// Turns the content Uri into a file path so both the preview and ConstactUtil can read
			// the file directly.
			path = GetPathFromUri4kitkat.getPath(this, data.getData());
			new BitmapUtils(this).display(imageView, path);
		}
	}

	/**
	 * Writes the picked picture smaller to temp2.jpg and posts it with the class id.
	 */
	private void upload() {
		// Re-enabled in onSuccess and onFailure below.
		tvUpload.setEnabled(false);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The same fixed file name is used on every upload, so each one overwrites the
				// previous scaled copy.
				String filePath = Environment.getExternalStorageDirectory() + "/temp2.jpg";
				// Decoding, scaling and writing the bitmap happen on this worker thread rather
				// than the UI thread.
				ConstactUtil.saveBitmap(ConstactUtil.getFitBitmap(path), filePath);
				RequestParams params = new RequestParams();
				params.addBodyParameter("bjId", id);
				params.addBodyParameter("userId", AppApplication.userId);
				params.addBodyParameter("Filedata", new File(filePath));
				HttpUtils http = new HttpUtils();
				http.send(HttpRequest.HttpMethod.POST, Constant.UPLOADIMGURL, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						HttpResponseBean bean = GsonUtil.getObject(responseInfo.result,
								HttpResponseBean.class);
						tvUpload.setEnabled(true);
						// Code "1" is success; any other code shows the server's description and
						// leaves the screen open so the user can try again.
						if (bean.getCode().equals("1")) {
							Toast.makeText(PhotoActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
							setResult(RESULT_OK);
							finish();
						} else {
							Toast.makeText(PhotoActivity.this, bean.getDescription(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						tvUpload.setEnabled(true);
						// HTTP or network failure: the library's message is appended to the toast.
						Toast.makeText(PhotoActivity.this, "上传失败" + msg, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
		thread.start();
	}
}
