/*
 * Shows a paged grid of photo entries fetched from a server for the current id, and lets the user
 * refresh, open, delete, edit and add photos. addData runs the list request on a background
 * thread, stores the parsed page in list and the response in bean, then posts a code to handler,
 * which ends the refresh and passes list to the adapter on the handler's thread. delete reports
 * through handler2 the same way. Pull-down resets count to 1 and clears the adapter before
 * loading, while pull-up loads the next page. onActivityResult routes results from the add screen,
 * the edit screen and image pickers, and picked images go to uploadVideo, which rescales the file,
 * posts it and shows upload progress in a dialog.
 */
package com.lee.privatecustom.ui.four;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.LookImgActivity;
import com.lee.privatecustom.activity.PhotoActivity2;
import com.lee.privatecustom.activity.TxlUpdataActivity;
import com.lee.privatecustom.adapter.MainGridViewAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.PhoneBean;
import com.lee.privatecustom.fragment.BaseFragment;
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
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FragmentPhotoGridview extends BaseFragment {
	private View mView;
	private PullToRefreshGridView gridView;
	private List<PhoneBean> list;
	MainGridViewAdapter adapter;
	/**
	 * Sent as bjId in the list and upload requests and as the intent action to PhotoActivity2;
	 * starts as an empty string.
	 */
	private String id = "";
	/**
	 * Page number for the next list request: starts at 1, rises by one after each successful page,
	 * and goes back to 1 on pull-down or when the add screen returns OK.
	 */
	private int count = 1;
	/**
	 * Last parsed server response from either background request; both handlers read its
	 * description for code 201, so it is written on worker threads and read on the handler thread.
	 */
	private HttpResponseBean bean;
	/**
	 * Cleared when addData starts and set back when its thread finishes, whether it succeeds, gets
	 * a server error or throws.
	 */
	private boolean canLoad = true;
	private Button mRight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is built once and reused on later calls, so the listeners and the first
		// addData are set up only once per fragment instance.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_phone_gridview, container, false);
			mRight = (Button) mView.findViewById(R.id.button);
			mRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), PhotoActivity2.class);
					// The id travels as the intent action; an OK result comes back under code
					// 1000, which reloads from page 1.
					intent.setAction(id);
					startActivityForResult(intent, 1000);
				}
			});
			list = new ArrayList<PhoneBean>();
			gridView = (PullToRefreshGridView) mView.findViewById(R.id.gridView1);
			adapter = new MainGridViewAdapter(getActivity(), list);
			gridView.setAdapter(adapter);
			gridView.setMode(PullToRefreshBase.Mode.BOTH);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(getActivity(), LookImgActivity.class);
					// The full image address is Constant.IP2 followed by the item's large-image
					// path.
					intent.putExtra("img", Constant.IP2 + adapter.getItem(position).getLargeUrl());
					startActivity(intent);
				}
			});
			gridView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position,
						long id) {
					// The dialog appears only when AppApplication.juese equals "js", but the
					// method returns true either way, so a long press is always consumed.
					if (AppApplication.juese.equals("js")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
								R.style.Translucent_NoTitle);
						builder.setTitle("请选择？");
						builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
							}
						});
						builder.setNeutralButton("删除", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
								// Deletes on the server only; the grid keeps the item until the
								// next reload.
								delete(adapter.getItem(position).getId());
							}
						});
						builder.setNegativeButton("修改", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
								Intent intent = new Intent(getActivity(), TxlUpdataActivity.class);
								// The item id goes as the action, and its user ids and grid
								// position go as extras.
								intent.setAction(adapter.getItem(position).getId());
								intent.putExtra("ids", adapter.getItem(position).getUserIds());
								intent.putExtra("position", position);
								// Started with code 999. The 999 branch of onActivityResult reads the
								// "data" and "position" extras.
								startActivityForResult(intent, 999);
							}
						});
						builder.show();
					}
					return true;
				}
			});
			gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
					// Restarting at page 1 and emptying the adapter first lets the fresh page
					// replace the old rows.
					count = 1;
					adapter.setListNull();
					addData();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
					// Asks for page count, which the last successful load already advanced.
					addData();
				}
			});
			// First load, page 1, when the view is first built.
			addData();
		}
		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	@Override
	public String getFragmentName() {
		return null;
	}

	/**
	 * Turns delete outcomes into toasts on the looper of the thread that builds the fragment: 200
	 * is success, 201 shows the server's description from bean, 400 means the request or parsing
	 * threw.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_LONG).show();
				break;
			case 201:
				Toast.makeText(getActivity(), bean.getDescription(), Toast.LENGTH_LONG).show();
				break;
			case 400:
				Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_LONG).show();
				break;
			}
		};
	};

	/**
	 * Sends action delPhoto with the photo id and current user id on a new thread; only a response
	 * code of "1" counts as success, and any exception, such as unparseable JSON, sends 400.
	 */
	private void delete(final String id) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "delPhoto"));
					param.add(new BasicNameValuePair("id", id));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					String json = HttpUtil.HttpResquest(Constant.PHONE, param);
					System.out.println(json);
					bean = GsonUtil.getObject(json, HttpResponseBean.class);
					if (bean.getCode().equals("1")) {
						handler2.sendEmptyMessage(200);
					} else {
						handler2.sendEmptyMessage(201);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler2.sendEmptyMessage(400);
				}
			}
		});
		thread.start();
	}

	/**
	 * Receives addData outcomes; every case stops the pull-to-refresh indicator, and only 200
	 * hands the newly parsed list to the adapter.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				gridView.onRefreshComplete();
				adapter.setListDate(list);
				break;
			case 201:
				gridView.onRefreshComplete();
				Toast.makeText(getActivity(), bean.getDescription(), Toast.LENGTH_LONG).show();
				break;
			case 400:
				gridView.onRefreshComplete();
				break;
			}
		};
	};

	/**
	 * Requests page count of 15 rows for bjId id; on code "1" it replaces list with the page
	 * parsed from bean.getData, posts 200 and then increments count. For example, the first load
	 * sends page=1, leaving count at 2, so the next pull-up asks for page=2.
	 */
	private void addData() {
		canLoad = false;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("bjId", id));
					param.add(new BasicNameValuePair("action", "photoList"));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					param.add(new BasicNameValuePair("page", count + ""));
					param.add(new BasicNameValuePair("rows", "15"));
					String json = HttpUtil.HttpResquest(Constant.PHONE, param);
					System.out.println(json);
					bean = GsonUtil.getObject(json, HttpResponseBean.class);
					if (bean.getCode().equals("1")) {
						final Type type = new TypeToken<List<PhoneBean>>() {
						}.getType();
						// The TypeToken keeps the generic element type so Gson builds PhoneBean
						// objects rather than maps.
						list = GsonUtil.getGson().fromJson(bean.getData(), type);
						handler.sendEmptyMessage(200);
						count++;
					} else {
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
	 * Offers the gallery (request code 101) or the camera (code 102); both are started from the
	 * outermost parent fragment returned by getRootFragment.
	 */
	@SuppressLint("NewApi")
	private void showPickImgDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Translucent_NoTitle);
		builder.setTitle("图片来源");
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		builder.setNeutralButton("相册", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				Intent intent_posoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				getRootFragment().startActivityForResult(intent_posoto, 101);
			}
		});
		builder.setNegativeButton("拍照", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
				String filePath = Environment.getExternalStorageDirectory() + "/temp.jpg";
				// Kept because the camera result may carry no data URI; the 102 branch then falls
				// back to this path.
				mTmpImgPath = filePath;
				Intent toSysCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				toSysCamera.putExtra("orientation", 0);
				toSysCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				getRootFragment().startActivityForResult(toSysCamera, 102);
			}
		});
		builder.show();
	}

	// 拍照临时图片路径
	private String mTmpImgPath;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are routed, and the super call runs for every result.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 101:
				// Resolves the gallery URI to a file path through the media DATA column; without a
				// cursor the URI's own path is used, and with an empty cursor the path stays null.
				if (data != null) {
					String imgSelectedPath = null;
					ContentResolver contentResolver = getActivity().getContentResolver();
					Uri uriImage = data.getData();
					Cursor cursorImage = contentResolver.query(uriImage, null, null, null, null);
					if (cursorImage != null) {
						if (cursorImage.moveToNext()) {
							int index = cursorImage.getColumnIndex(MediaStore.Images.Media.DATA);
							imgSelectedPath = cursorImage.getString(index);
						}
						cursorImage.close();
					} else {
						imgSelectedPath = uriImage.getPath();
					}
					LogUtils.d("imgSelectedPath", imgSelectedPath);
					uploadVideo(id, imgSelectedPath);
				}
				break;
			case 102:
				String path = null;
				// Prefers the DATA column of a returned URI and otherwise uses the temp.jpg path
				// saved when the camera was launched.
				if (data != null && data.getData() != null) {
					String[] projection = { MediaStore.Images.Media.DATA };
					Cursor cursor = getActivity().managedQuery(data.getData(), projection, null, null, null);
					int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					path = cursor.getString(index);
				}
				if (path == null) {
					path = mTmpImgPath;
				}
				LogUtils.d("mTmpImgPath", path);
				uploadVideo(id, path);
				break;
			case 999: {
				String loc = data.getStringExtra("data"); // 等同于:data.getExtras().getString("data");
				// The JSON extra must hold "ids" and "names" keys; the adapter then updates the
				// cell at the returned position, which defaults to 0.
				Map<String, String> map = GsonUtil.getMap(loc);
				String ids = map.get("ids").toString();
				String names = map.get("names").toString();
				adapter.upData(ids, names, data.getIntExtra("position", 0));
				break;
			}
			case 1000: {
				// Same reset as pull-down: page 1, empty adapter, fresh load.
				count = 1;
				adapter.setListNull();
				addData();
				break;
			}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	Dialog downloadDialog;
	ProgressBar mProgress;
	TextView textView;

	/**
	 * Builds a non-cancelable dialog with a progress bar and a size label and keeps both in fields
	 * so the upload's onLoading can update them; onStart calls this before any progress arrives.
	 */
	public void showDownloadDialog(Context mContext) {
		// 构造上传对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("正在上传");
		builder.setCancelable(false);
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.upload_progressbar, null);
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
	 * Walks up from the direct parent to the topmost fragment; this fragment must have a parent
	 * fragment, because the loop starts by calling getParentFragment on it.
	 */
	private Fragment getRootFragment() {
		Fragment fragment = this.getParentFragment();
		while (fragment.getParentFragment() != null) {
			fragment = fragment.getParentFragment();
		}
		return fragment;
	}

	/**
	 * On a worker thread, shrinks the image at fileurl with ConstactUtil.getFitBitmap, saves it as
	 * temp2.jpg on external storage, then posts a multipart request with bjId, userId and the file
	 * under Filedata to Constant.UPLOADIMGURL through xUtils HttpUtils.
	 */
	public void uploadVideo(final String id, final String fileurl) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = ConstactUtil.getFitBitmap(fileurl);
				String filePath = Environment.getExternalStorageDirectory() + "/temp2.jpg";
				ConstactUtil.saveBitmap(bitmap, filePath);
				File file = new File(Environment.getExternalStorageDirectory(), "temp2.jpg");

				RequestParams params = new RequestParams();
				params.addHeader("name", "value");
				params.addBodyParameter("bjId", id);
				params.addBodyParameter("userId", AppApplication.userId);
				params.addBodyParameter("Filedata", file);
				HttpUtils http = new HttpUtils();
				http.send(HttpRequest.HttpMethod.POST, Constant.UPLOADIMGURL, params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						showDownloadDialog(getActivity());
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						if (isUploading) {
							// Percent of bytes sent: for example current 512000 of total 1024000
							// gives 50, and the label reads 500.00KB/1000.00KB.
							int progress = (int) (((float) current / total) * 100);
							textView.setText(FormetFileSize(current) + "/" + FormetFileSize(total));
							mProgress.setProgress(progress);
						} else {
							// Once the request body is sent, the callback reports the response
							// phase with isUploading false, and the dialog is closed.
							downloadDialog.dismiss();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("sssss=" + responseInfo.result);
						Toast.makeText(getActivity(), "上传成功", Toast.LENGTH_SHORT).show();
						downloadDialog.dismiss();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						System.out.println(error.toString());
						Toast.makeText(getActivity(), "上传失败" + msg, Toast.LENGTH_SHORT).show();
						downloadDialog.dismiss();
					}
				});
			}
		});
		thread.start();
	}

	// 转换文件大小，以KB表示
	public static String FormetFileSize(long fileS) {
		// Divides the byte count by 1024.0 and keeps two decimals, so 1536 gives 1.50KB and 0
		// gives 0.00KB.
		DecimalFormat df = new DecimalFormat("#0.00");
		return df.format(fileS / 1024.0) + "KB";
	}
}
