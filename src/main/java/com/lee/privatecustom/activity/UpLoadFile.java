/*
 * Lets the user upload a file to the server with a title, a description and a list of selected
 * person ids, then shows upload progress in a dialog. onCreate reads the target id, the type and
 * the local file path from the launching intent, and sets which fields are visible from the type
 * and the user's role. The upload button checks the inputs and calls uploadVideo, which builds a
 * multipart POST on a new thread. Its callbacks use the dialog, progress bar and label that
 * showDownloadDialog stores in fields. The static idsList holds the chosen person ids and is read
 * when the request body is built.
 */
package com.lee.privatecustom.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class UpLoadFile extends Activity {
	private EditText tvName, tvInfo;
	private String id, fileurl;
	TextView tvChoice;
	private ImageView ivAdd;
	private TextView tvUpload;
	private RelativeLayout rel1, rel2;
	String type = "";
	/**
	 * Public and static, so the list outlives this instance and can be reached from other classes;
	 * onCreate replaces it with an empty list each time.
	 */
	public static List<String> idsList;
	Dialog downloadDialog;
	ProgressBar mProgress;
	TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uploadfile);
		idsList = new ArrayList<String>();
		((ImageView) findViewById(R.id.back_img))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		ivAdd = (ImageView) findViewById(R.id.add);
		ivAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UpLoadFile.this,
						TxlFileActivity.class);
				startActivity(intent);
			}
		});

		tvChoice = (TextView) findViewById(R.id.choice);
		tvName = (EditText) findViewById(R.id.name);
		tvInfo = (EditText) findViewById(R.id.info);
		tvUpload = (TextView) findViewById(R.id.upload);
		id = getIntent().getStringExtra("id");
		// type must be present in the extras, because equals is called on it here and in the click
		// handler.
		type = getIntent().getStringExtra("type");
		fileurl = getIntent().getStringExtra("fileurl");
		rel1 = (RelativeLayout) findViewById(R.id.RelativeLayout04);
		rel2 = (RelativeLayout) findViewById(R.id.RelativeLayout05);
		// The two rows stay visible only for the 每日视频 type when the role is not "xs"; every other
		// combination hides them.
		if (!type.equals("每日视频")) {
			rel1.setVisibility(View.GONE);
			rel2.setVisibility(View.GONE);
		}
		if (type.equals("每日视频") && AppApplication.juese.equals("xs")) {
			rel1.setVisibility(View.GONE);
			rel2.setVisibility(View.GONE);
			// For the "xs" role the current user is preselected as the only person, so the later
			// non-empty check on idsList already passes.
			idsList.add(AppApplication.userId);
		}
		tvUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 每日视频 uploads also need at least one selected id; other types check only the
				// title and the description.
				if (type.equals("每日视频")) {
					if (tvName.getText().toString().equals("")
							|| tvInfo.getText().toString().equals("")
							|| idsList.size() <= 0) {
						if (AppApplication.juese.equals("xs")) {
							Toast.makeText(UpLoadFile.this, "标题,内容不能为空",
									Toast.LENGTH_SHORT).show();

						} else {
							Toast.makeText(UpLoadFile.this,
									"标题,内容和视频主角不能为空", Toast.LENGTH_SHORT)
									.show();

						}

					} else {
						uploadVideo(id, fileurl);
					}
				} else {
					if (tvName.getText().toString().equals("")
							|| tvInfo.getText().toString().equals("")) {
						Toast.makeText(UpLoadFile.this, "标题,内容和视频主角不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						uploadVideo(id, fileurl);
					}

				}

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the screen returns to the front, for example after TxlFileActivity
		// (opened by the add button), so the count shown is the current size of idsList.
		tvChoice.setText("已选择" + idsList.size() + "人 ");
	}

	/**
	 * Divides bytes by 1048576 (2^20) and keeps two decimals: 1572864 gives "1.50M" and 0 gives
	 * "0.00M".
	 */
	public static String FormetFileSize(long fileS) {
		DecimalFormat df = new DecimalFormat("#0.00");
		return df.format((double) fileS / 1048576) + "M";

	}

	/**
	 * Fills the mProgress, textView and downloadDialog fields that the upload callbacks update, so
	 * it must run before onLoading or onSuccess touch them.
	 */
	public void showDownloadDialog(Context mContext) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("\u6B63\u5728\u4E0A\u4F20");
		builder.setCancelable(false);
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.upload_progressbar, null);
		mProgress = (ProgressBar) v.findViewById(R.id.download_progress);
		textView = (TextView) v.findViewById(R.id.textView1);
		builder.setView(v);
		builder.setNegativeButton("\u53D6\u6D88",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The handler only dismisses the dialog and keeps no reference to the HTTP
						// request.
						dialog.dismiss();
					}
				});
		downloadDialog = builder.create();
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.show();
	}

	public void uploadVideo(final String id, final String fileurl) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				RequestParams params = new RequestParams();
				params.addHeader("name", "value");
				params.addBodyParameter("action", "save");
				params.addBodyParameter("name", tvName.getText().toString());
				params.addBodyParameter("info", tvInfo.getText().toString());
				// The id from the intent goes under bjId for 每日视频 and under columnId for any other
				// type.
				if (type.equals("每日视频")) {
					params.addBodyParameter("bjId", id);
				} else {
					params.addBodyParameter("columnId", id);
				}
				String ids = "";
				for (String string : UpLoadFile.idsList) {
					// Every id is followed by a semicolon, so ["a","b"] becomes "a;b;" and an
					// empty list sends an empty string.
					ids = ids + string + ";";
				}
				params.addBodyParameter(new BasicNameValuePair("xsids", ids));
				params.addBodyParameter("userId", AppApplication.userId);
				params.addBodyParameter("Filedata", new File(fileurl));
				HttpUtils http = new HttpUtils();
				http.send(HttpRequest.HttpMethod.POST, Constant.UPLOADURL, params,
						new RequestCallBack<String>() {
							@Override
							public void onStart() {
								showDownloadDialog(UpLoadFile.this);
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
								if (isUploading) {
									// Float division keeps the fraction before scaling: 5242880 of
									// 10485760 bytes gives 50, and the label reads "5.00M/10.00M".
									int progress = (int) ((float) current
											/ (float) total * 100);
									textView.setText(FormetFileSize(current)
											+ "/" + FormetFileSize(total));
									mProgress.setProgress(progress);
								} else {
									downloadDialog.dismiss();
								}
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								String s = responseInfo.result;

								System.out.println("sssss=" + s);

								HttpResponseBean bean = GsonUtil
										.getObject(s, HttpResponseBean.class);
								downloadDialog.dismiss();
								// A response code of "1" counts as success and closes the screen;
								// any other code shows a failure toast and leaves the form for
								// another try.
								if (bean.getCode().equals("1")) {
									Toast.makeText(UpLoadFile.this, "上传成功",
											Toast.LENGTH_SHORT).show();
									finish();
								} else {
									Toast.makeText(UpLoadFile.this, "上传失败",
											Toast.LENGTH_SHORT).show();

								}

							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								System.out.println(error.toString());
								Toast.makeText(UpLoadFile.this,
										"上传失败" + msg, Toast.LENGTH_SHORT)
										.show();
								downloadDialog.dismiss();
							}
						});

			}
		});
		thread.start();
	}

}
