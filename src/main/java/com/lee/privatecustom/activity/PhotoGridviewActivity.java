/*
 * Shows a paged grid of photos for the record whose id arrives as the "id" intent extra, fetching
 * 15 items per request from the server. addData runs the list request on a worker thread, parses
 * the JSON into PhoneBean objects and posts a status code to handler, which passes the page to the
 * adapter on the main thread. Scrolling to the last cell asks for the next page. A confirmed
 * delete, a successful return from PhotoActivity or a finished upload resets count to 1, clears
 * the adapter and reloads from page one. Picked or captured images are scaled into temp2.jpg and
 * posted as a multipart upload while a progress dialog is shown.
 */
package com.lee.privatecustom.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lee.privatecustom.R;
import com.lee.privatecustom.adapter.MainGridViewAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.PhoneBean;
import com.lee.privatecustom.utils.ConstactUtil;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;
import com.lee.privatecustom.utils.LogUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PhotoGridviewActivity extends Activity {
	
	MainGridViewAdapter adapter;
	private ProgressDialog progressDialog;
	private GridView gridView;
	/**
	 * Holds the page most recently parsed by addData's worker thread; handler passes it to the
	 * adapter when it receives code 200.
	 */
	private List<PhoneBean> list;
	private TextView tvUpload;
	/**
	 * Last parsed server response, written by the worker threads and read by both handlers for the
	 * code-201 description.
	 */
	private HttpResponseBean bean;
    /**
     * Record id sent as bjId when listing and uploading; it is filled from the intent in onCreate.
     */
    private String id = "";
    /**
     * Next page number to request, starting at 1; it advances only after a successful page and is
     * reset to 1 before each full reload.
     */
    private int count = 1;
    /**
     * Cleared when a load starts and set again when that thread ends, so the scroll listener does
     * not start a second request while one is running.
     */
    private boolean canLoad = true;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_gridview);
		progressDialog = ProgressDialog.show(PhotoGridviewActivity.this, "提示框","加载中,请稍候……");
		tvUpload = (TextView)findViewById(R.id.upload);
		((ImageView)findViewById(R.id.back_img)).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
		tvUpload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(PhotoGridviewActivity.this,PhotoActivity.class);
		    	// The record id travels as the intent action rather than as an extra; request code
		    	// 1000 makes onActivityResult reload the grid.
		    	it.setAction(getIntent().getStringExtra("id"));
		    	startActivityForResult(it, 1000);
			}
		});
		progressDialog.setCanceledOnTouchOutside(true);
		gridView = (GridView)findViewById(R.id.gridView1);
		list = new ArrayList<PhoneBean>();
		adapter = new MainGridViewAdapter(this, list);
		gridView.setAdapter(adapter);
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 当不滚动时
	            switch (scrollState) {
	                // 判断滚动到底部
	                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
	                    // Loads more only when scrolling has stopped with the last adapter
	                    // position on screen, e.g. 15 items loaded and position 14 visible.
	                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
	                    	Log.e("log", "滑到底部");
	                    	if(canLoad)
	                    	addData();
	                    }
	                    break;
	            }
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		// Read before addData at the end of onCreate, which sends it as bjId.
		id = getIntent().getStringExtra("id");
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(PhotoGridviewActivity.this,LookImgActivity.class);
				// The full image address is Constant.IP2 followed by the item's large-image path.
				intent.putExtra("img", Constant.IP2+adapter.getItem(position).getLargeUrl());
				startActivity(intent);				
			}
		});
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				AlertDialog.Builder builder = new AlertDialog.Builder(PhotoGridviewActivity.this,R.style.Translucent_NoTitle);
				builder.setMessage("是否删除记录？");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// position is final so the confirm button deletes the item that
								// was long-pressed; returning true below consumes the long press,
								// so no item click follows.
								delete(adapter.getItem(position).getId());
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
				return true;
			}
		});
		addData();
	}
	
	/**
	 * Sends a delPhoto request for one photo on a background thread, because HttpUtil.HttpResquest
	 * is called synchronously. The result reaches handler2 as 200 when the server code is "1", 201
	 * for any other code, and 400 for any exception.
	 */
	private void delete(final String id) {
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "delPhoto"));
					param.add(new BasicNameValuePair("id",id));
		            param.add(new BasicNameValuePair("userId",AppApplication.userId));
		            String json = HttpUtil.HttpResquest(Constant.PHONE,param);
		            System.out.println(json);
		            bean = GsonUtil.getObject(json, HttpResponseBean.class);
		            // If the response or its code is null, the resulting exception is caught below
		            // and reported as 400.
		            if(bean.getCode().equals("1"))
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
	 * Created while the activity is constructed, so it is bound to the main looper and may touch
	 * views and the adapter.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// Paging is reset and the adapter cleared before reloading, so the grid is rebuilt
				// from page one without the deleted photo.
				count = 1;
				adapter.setListNull();
				addData();
				Toast.makeText(PhotoGridviewActivity.this, "删除成功", Toast.LENGTH_LONG).show();
				break;
			case 201:
				Toast.makeText(PhotoGridviewActivity.this, bean.getDescription(), Toast.LENGTH_LONG).show();
				break;
			case 400:
				Toast.makeText(PhotoGridviewActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
				break;
			}
		};
	};
	
	/**
	 * Requests page count with 15 rows for this record. On code "1" it parses bean.getData() into
	 * the PhoneBean list, posts 200 and advances count. Any other code posts 201, and any
	 * exception posts 400. canLoad is restored on both paths so a later scroll can retry.
	 */
	protected void addData() {
		canLoad = false;
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("bjId",id));
					param.add(new BasicNameValuePair("action", "photoList"));
		            param.add(new BasicNameValuePair("userId",AppApplication.userId));
		            // The page number is sent as text; for example, count 3 requests the third
		            // block of 15 rows.
		            param.add(new BasicNameValuePair("page",count+""));
		            param.add(new BasicNameValuePair("rows","15"));            
		            String json = HttpUtil.HttpResquest(Constant.PHONE,param);
		            System.out.println(json);
		            bean = GsonUtil.getObject(json, HttpResponseBean.class);
		            if(bean.getCode().equals("1")){
		            	Type data_type = new TypeToken<List<PhoneBean>>(){}.getType();
		            	list = GsonUtil.getGson().fromJson(bean.getData(), data_type);
		            	handler.sendEmptyMessage(200);
		            	// count moves only after a successful page, so a failed page is requested
		            	// again on the next scroll to the bottom.
		            	count++;
		            }
		            else{
		            	handler.sendEmptyMessage(201);
		            }
		            canLoad = true;
				} catch (Exception e) {
				    e.printStackTrace();
					handler.sendEmptyMessage(400);
					canLoad = true;
				}
			}
		});
		thread.start();
	}
	
	/**
	 * Main-thread side of addData. Each outcome dismisses the initial progress dialog, so the
	 * first load always ends its spinner.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				adapter.setListDate(list);
				progressDialog.dismiss();
				break;
			case 201:
				// bean is the response that the worker thread parsed for this request.
				Toast.makeText(PhotoGridviewActivity.this, bean.getDescription(), Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			case 400:
				Toast.makeText(PhotoGridviewActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
			}
		};
	};
	@SuppressLint("NewApi") private void showPickImgDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.Translucent_NoTitle);
		builder.setTitle("图片来源");
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss(); // 关闭dialog
			}
		});
		builder.setNeutralButton("相册", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss(); // 关闭dialog
				Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, 101);			
			}
		});
		builder.setNegativeButton("拍照", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss(); // 关闭dialog
				File file = new File(Environment.getExternalStorageDirectory(),"temp.jpg");
				String filePath = Environment.getExternalStorageDirectory()+ "/temp.jpg";
				mTmpImgPath = filePath;
				Intent toSysCamera = new Intent("android.media.action.IMAGE_CAPTURE");
				toSysCamera.putExtra("orientation", 0);
				toSysCamera.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,Uri.fromFile(file));
				startActivityForResult(toSysCamera, 102);
			}
		});
		builder.show();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * File path that the camera is told to write to through EXTRA_OUTPUT; request 102 uses it when
	 * the camera returns no content URI.
	 */
	private String mTmpImgPath;
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Cancelled picks and captures upload nothing.
		 if (resultCode == RESULT_OK) {
				switch (requestCode) {
				case 101:
					if (data != null) {
						Uri uriImage = data.getData();
						// Gallery result: the content URI is resolved to a file path through the
						// DATA column. When the query gives no cursor, the URI's own path is used.
						Cursor cursorImage = getContentResolver().query(uriImage, null,
								null, null, null);
						String imgSelectedPath = null;
						if (cursorImage != null) {
							if (cursorImage.moveToNext()) {
								imgSelectedPath = cursorImage.getString(cursorImage
										.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
							}
							cursorImage.close();
						} else {
							imgSelectedPath = uriImage.getPath();
						}
						LogUtils.d("imgSelectedPath", imgSelectedPath);	
						uploadVideo(id,imgSelectedPath);		
					}
					break;
				case 102:
					final String path;
					// When the camera returns no URI, path stays null and mTmpImgPath is uploaded
					// instead.
					if (data == null || data.getData() == null) {
						path = null;
					} else {
						String[] projection = { MediaStore.Images.Media.DATA };
						Cursor cursor = managedQuery(data.getData(), projection,
								null, null, null);
						int columnIndex = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						path = cursor.getString(columnIndex);
					}
					String mImgPath = path == null ? mTmpImgPath : path;
					LogUtils.d("mTmpImgPath", mImgPath);
					uploadVideo(id,mImgPath);
					
					break;	
				// Returning from PhotoActivity with RESULT_OK rebuilds the grid from page one.
				case 1000:
					count = 1;
					adapter.setListNull();
					addData();
					break;
				default:
					break;
				}
			}
		// The superclass is called after handling, for every request and result code.
		super.onActivityResult(requestCode, resultCode, data);
	}
	 /**
	  * textView, downloadDialog and mProgress are assigned by showDownloadDialog from the upload's
	  * onStart, and the later callbacks update or dismiss them.
	  */
	 TextView textView;
	 Dialog downloadDialog;
	 ProgressBar mProgress;
	 /**
	  * Builds an upload dialog that back presses and outside touches cannot close. Its Cancel
	  * button only dismisses the dialog; nothing here stops the transfer.
	  */
	 public  void showDownloadDialog(Context mContext) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("正在上传");
			builder.setCancelable(false);
			View v = LayoutInflater.from(mContext).inflate(R.layout.upload_progressbar, null);
			mProgress = (ProgressBar) v.findViewById(R.id.download_progress);
			textView = (TextView) v.findViewById(R.id.textView1);
			builder.setView(v);
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			downloadDialog = builder.create();
			downloadDialog.setCanceledOnTouchOutside(false);
			downloadDialog.show();
		} 
	 /**
	  * Scales the image at fileurl with ConstactUtil.getFitBitmap and saves the copy as temp2.jpg
	  * on external storage. It then posts that copy as Filedata, with bjId and userId, to
	  * Constant.UPLOADIMGURL through xUtils HttpUtils. The callbacks show, update and close the
	  * progress dialog and reload the grid on success.
	  */
	 public void uploadVideo(final String id,final String fileurl){
		    Thread thread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Each upload overwrites temp2.jpg, so file always refers to the newest scaled
					// copy rather than the original image.
					ConstactUtil.saveBitmap(ConstactUtil.getFitBitmap(fileurl), Environment.getExternalStorageDirectory()+ "/temp2.jpg");
					File file = new File(Environment.getExternalStorageDirectory(),"temp2.jpg");
					RequestParams params = new RequestParams();
					params.addHeader("name", "value");
					params.addBodyParameter("bjId",id);
					params.addBodyParameter("userId",AppApplication.userId);
					params.addBodyParameter("Filedata",file);
					HttpUtils http = new HttpUtils();
					http.send(HttpRequest.HttpMethod.POST,
							Constant.UPLOADIMGURL, params,
							new RequestCallBack<String>() {
								@Override
								public void onStart() {
									showDownloadDialog(PhotoGridviewActivity.this);
								}
								@Override
								public void onLoading(long total, long current,
										boolean isUploading) {
									if(isUploading){
									// Percentage of bytes sent; for example, 512000 of 2048000
									// bytes gives 0.25 × 100 = 25.
									int progress = (int) ((float)current / (float)total * 100);
									textView.setText(FormetFileSize(current) + "/"
											+ FormetFileSize(total));
									mProgress.setProgress(progress);					   								
									}else{downloadDialog.dismiss();}			                
								}

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
                                     String str = responseInfo.result;
                                     System.out.println("sssss="+str);
                                     Toast.makeText(PhotoGridviewActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                     downloadDialog.dismiss();
                                     // After a successful upload, paging resets and the grid
                                     // reloads from page one so the new photo appears.
                                     count = 1;
                                     adapter.setListNull();
                                     addData();
								}
								@Override
								public void onFailure(HttpException error,String msg) {
									System.out.println(error.toString());								
									Toast.makeText(PhotoGridviewActivity.this, "上传失败"+msg, Toast.LENGTH_SHORT).show();
									downloadDialog.dismiss();
								}
							});
				}
			});
		    thread.start();
		}
	 /**
	  * Formats a byte count as kilobytes with two decimals: 1536 gives "1.50KB" and 0 gives
	  * "0.00KB".
	  */
	 public static String FormetFileSize(long fileS) {
			DecimalFormat df = new DecimalFormat("#0.00");
			return df.format(fileS / 1024.0) + "KB";
		}
}
