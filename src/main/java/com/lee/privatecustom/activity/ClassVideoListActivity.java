/*
 * Lists the videos of the class whose id arrives as the "id" extra, plays a tapped video, and lets
 * some roles upload or delete videos. addData fetches the list on a worker thread and reports
 * through handler, whose success branch rebuilds the adapter and hooks its change callback. delete
 * reports through handler2, which reloads the list on success. Uploading picks a video by camera
 * capture (request 101) or a content chooser (request 102), and onActivityResult turns the result
 * into a file path for UpLoadFile. The bean and list fields are written by worker threads and read
 * on the main thread once the message arrives.
 */
package com.lee.privatecustom.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renverio.player.VideoViewBuffer1;
import com.google.gson.reflect.TypeToken;
import com.lee.privatecustom.R;
import com.lee.privatecustom.adapter.ClassVideoListAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.ClassVideoBean;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.GetPathFromUri4kitkat;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 视频明细
 */
public class ClassVideoListActivity extends Activity {
	private ClassVideoListAdapter adapter;
	private ListView listView;
	private TextView tvUpload;
	private List<ClassVideoBean> list;
	/**
	 * Shared by the list and delete requests, so whichever reply was parsed last supplies the
	 * description shown for code 201.
	 */
	private HttpResponseBean bean;
	private ProgressDialog progressDialog;
	/** 班级id */
	private String id="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_list_up);
		// The loading dialog is shown only once, here. Later reloads from onResume or after a
		// deletion do not show it again, although handler dismisses it on every result.
		progressDialog = ProgressDialog.show(this, "\u63d0\u793a\u6846", "\u52a0\u8f7d\u4e2d,\u8bf7\u7a0d\u5019\u2026\u2026");
		((ImageView) findViewById(R.id.back_img)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ClassVideoListActivity.this.finish();
			}
		});
		tvUpload = (TextView) findViewById(R.id.upload);
		// 只有gly、xld、js角色可以上传视频
		if (AppApplication.juese.equals("gly")||AppApplication.juese.equals("xld")||AppApplication.juese.equals("js")) {
			tvUpload.setVisibility(View.VISIBLE);
		} else {
			tvUpload.setVisibility(View.GONE);
		}
		progressDialog.setCanceledOnTouchOutside(true);
		listView = (ListView) findViewById(R.id.listView);
		// Read before addData or onResume can run, since the list request sends this id as bjId.
		id = getIntent().getStringExtra("id");
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				// 这是点击视频 跳转播放页面
				Intent intent = new Intent(ClassVideoListActivity.this,
						VideoViewBuffer1.class);
				Bundle bundle = new Bundle();
				// The player receives Constant.IP2 followed directly by the item's file path, with
				// no separator added, under the key "vidioPath".
				bundle.putString("vidioPath", Constant.IP2
						+ list.get(position).getFilePath());

				intent.putExtras(bundle);
				startActivity(intent);

			}

		});
		// onResume always follows onCreate, so the first display of this screen issues two list
		// requests.
		addData();
		tvUpload.setOnClickListener(new View.OnClickListener() {
			// 选择视频来源：录像或本地
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ClassVideoListActivity.this,R.style.Translucent_NoTitle);
				builder.setTitle("\u89c6\u9891\u6765\u6e90");
				builder.setPositiveButton("\u53d6\u6d88",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						});
				builder.setNeutralButton("\u5f55\u50cf",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								Intent intent = new Intent(
										MediaStore.ACTION_VIDEO_CAPTURE);
								// Quality 0 asks the camera app for low-quality video. The result
								// comes back to onActivityResult as request 101.
								intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,
										0);
								startActivityForResult(intent, 101);
							}
						});
				builder.setNegativeButton("\u672c\u5730",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								Intent intent = new Intent(
										Intent.ACTION_GET_CONTENT);
								intent.setType("video/*");
								// Wrapping the intent in a chooser lets the user pick which app
								// supplies the video; the result returns as request 102.
								Intent wrapperIntent = Intent.createChooser(
										intent, null);
								startActivityForResult(wrapperIntent, 102);
							}
						});
				builder.show();

			}
		});
		
		// A long press asks for confirmation and then deletes the item by its id. Returning true
		// consumes the press, so it does not also fire the item click.
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long rowId) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ClassVideoListActivity.this,R.style.Translucent_NoTitle);
				builder.setMessage("\u662f\u5426\u5220\u9664\u8bb0\u5f55\uff1f");
				builder.setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The item is looked up when confirm is pressed, using the position
						// captured at the long press.
						delete(adapter.getItem(position).getId());
						dialog.dismiss();
					}
				});
				builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
				
				return true;
			}
		});
	}
	/**
	 * 删除视频
	 */
	private void delete(final String id) {
		// Posts a "delVideo" request to Constant.CLSAAURL on a worker thread. The parameter id
		// here is the video's id and shadows the class id field.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "delVideo"));
					param.add(new BasicNameValuePair("id", id));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					String json = HttpUtil.HttpResquest(Constant.CLSAAURL, param);
					System.out.println(json);
					bean = GsonUtil.getObject(json,
							HttpResponseBean.class);
					if (bean.getCode().equals("1"))
						handler2.sendEmptyMessage(200);
					else
						handler2.sendEmptyMessage(201);
				} catch (Exception e) {
					e.printStackTrace();
					handler2.sendEmptyMessage(400);
				}
			}
		});
		thread.start();
	}

	/**
	 * Handles delete results: 200 reloads the list and confirms, 201 shows the server's
	 * description, and 400 reports the connection failure.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				addData();
				Toast.makeText(ClassVideoListActivity.this, "\u5220\u9664\u6210\u529f", Toast.LENGTH_LONG).show();
				break;
			case 201:
				Toast.makeText(ClassVideoListActivity.this, bean.getDescription(), Toast.LENGTH_LONG).show();
				break;
			case 400:
				Toast.makeText(ClassVideoListActivity.this,  "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_LONG).show();
				break;
			}
		};
	};
	
	/**
	 * 加载视频列表
	 */
	private void addData() {
		// Requests the first page of up to 100 videos for class id from Constant.MOBILEVIDEO, then
		// posts 200, 201 or 400 to handler.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "list"));
					param.add(new BasicNameValuePair("bjId", id));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					param.add(new BasicNameValuePair("page", "1"));
					param.add(new BasicNameValuePair("rows", "100"));
					String json = HttpUtil.HttpResquest(Constant.MOBILEVIDEO, param);
					System.out.println("ClassVideoListActivity="+json);
					bean = GsonUtil.getObject(json,
							HttpResponseBean.class);
					if (bean.getCode().equals("1")) {
						Type data_type = new TypeToken<List<ClassVideoBean>>() {
						}.getType();
						list = GsonUtil.getGson()
								.fromJson(bean.getData(), data_type);
						handler.sendEmptyMessage(200);
					} else
						handler.sendEmptyMessage(201);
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
				// A new adapter is built on every successful load, so the change callback below is
				// attached again each time.
				adapter = new ClassVideoListAdapter(ClassVideoListActivity.this,
						list);
				listView.setAdapter(adapter);
				// The change callback opens TxlUpdataActivity with the item id as its action, plus
				// the current ids and the row position. Its answer comes back as request 999.
				adapter.setChangeClickListener(new ClassVideoListAdapter.changeClickListener() {
					
					@Override
					public void changeClickListener(String id,String ids,int position) {
						Intent intent=new Intent(ClassVideoListActivity.this, TxlUpdataActivity.class);
						intent.setAction(id);
						intent.putExtra("ids", ids);
						intent.putExtra("position", position);
						startActivityForResult(intent, 999);
					}
				});
				progressDialog.dismiss();
				break;
			case 201:
				Toast.makeText(ClassVideoListActivity.this, bean.getDescription(),
						Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			case 400:
				Toast.makeText(ClassVideoListActivity.this, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25",
						Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			}
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to this screen, so the list reflects work done in activities
		// launched from here, such as UpLoadFile.
		addData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("test", "onActivityResult() requestCode:" + requestCode
				+ ",resultCode:" + resultCode + ",data:" + data);
		// Cancelled or failed results are ignored for all three request codes.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 999:
				// The returned "data" extra is JSON with "ids" and "names" entries. Both are
				// pushed into the adapter row at the returned position, which defaults to 0.
				String json = data.getStringExtra("data");
				Map<String, String> map = GsonUtil.getMap(json);
				String ids=map.get("ids").toString();
				String names=map.get("names").toString();
				adapter.upData(ids,names,data.getIntExtra("position", 0));
				break;
			case 101:// mp4
				if (data == null) {
					return;
				}
				// The capture URI is resolved to a file path through the MediaStore DATA column. A
				// missing intent, URI or row returns early, and the cursor is closed on every path
				// that opened it.
				Uri uri = data.getData();
				if (uri == null) {
					return;
				}
				Cursor c = getContentResolver().query(uri,
						new String[] { MediaStore.Video.VideoColumns.DATA },
						null, null, null);
				if (c == null || !c.moveToFirst()) {
					if (c != null) {
						c.close();
					}
					return;
				}
				String filPath = c.getString(0);
				c.close();
				Log.d("test", filPath);

				Intent intent = new Intent(ClassVideoListActivity.this,
						UpLoadFile.class);
				intent.putExtra("id", id);
				intent.putExtra("fileurl", filPath);
				intent.putExtra("type", "\u6bcf\u65e5\u89c6\u9891");
				startActivity(intent);

				break;
			case 102:
			
				// Chooser results go through GetPathFromUri4kitkat to get a file path. Both upload
				// branches hand UpLoadFile the class id, the path and the same type label.
				Uri uri2 = data.getData();
				String videoPath = GetPathFromUri4kitkat.getPath(
						ClassVideoListActivity.this, uri2);
				Intent intent2 = new Intent(ClassVideoListActivity.this,
						UpLoadFile.class);
				intent2.putExtra("id", id);
				intent2.putExtra("fileurl", videoPath);
				intent2.putExtra("type", "\u6bcf\u65e5\u89c6\u9891");
				startActivity(intent2);
				break;
			}
		}
	}
}
