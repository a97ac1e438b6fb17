/*
 * Shows a paged list of consult messages and lets the user post text, images or voice recordings
 * to the server at Constant.BJURL. GetDataTask loads ten rows per page, and count holds the next
 * page number. Each send runs on a background thread and reports an outcome code to handler. Code
 * 200 resets count to 1, empties the adapter and reloads from the first page so the new message
 * appears. The id field decides every send: when it is empty the send is a new post
 * ("consultSave"), otherwise it is an answer ("consultAnswerSave") to that consult id.
 */
package com.lee.privatecustom.ui.three;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.evberia.app.weibo.view.chatbottom.ChatBottomView;
import com.evberia.app.weibo.view.chatbottom.MediaIndexModel;
import com.evberia.app.weibo.view.selectpic.UriUtil;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.adapter.LiaotianAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.LiaotianBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.DateUtil;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;
import com.lee.privatecustom.utils.ImageUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FragmentLiaotian extends BaseFragment implements
		ChatBottomView.onSendMessageListener,
		ChatBottomView.onSendMediaListener, View.OnClickListener {

	private PullToRefreshListView listView;
	private List<LiaotianBean> list = null;
	private LiaotianAdapter adapter = null;
	private Button button;
	private EditText editText;
	/**
	 * Page number the next GetDataTask will request. It starts at 1, goes up only after a page
	 * loads with code "1", and is reset to 1 by a pull-down or by a successful send.
	 */
	private int count = 1;
	/**
	 * Cached root view, so the layout and listeners are built only on the first onCreateView call
	 * and reused afterwards.
	 */
	private View mView;
	private ChatBottomView chatbottom;
	/**
	 * Consult id of the entry picked for a reply. An empty string means the next send is a new
	 * post rather than an answer.
	 */
	private String id = "";
	private String name = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Everything inside this block runs once per fragment instance, including the first data
		// load.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_liaotian, container,
					false);
			listView = (PullToRefreshListView) mView
					.findViewById(R.id.listView1);
			button = (Button) mView.findViewById(R.id.button1);
			editText = (EditText) mView.findViewById(R.id.info);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					String text = editText.getText().toString();
					// Input that is empty or only whitespace is refused with a toast, and the
					// field is left as it is.
					if (text.trim().equals("") || text.length() == 0) {
						Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_LONG)
								.show();
					} else {
						// For roles "xld" and "gly" a send is always an answer, so an entry must
						// have been picked first (id non-empty). Every other role always creates a
						// new post.
						if (AppApplication.juese.equals("xld")
								|| AppApplication.juese.equals("gly")) {
							if (id.equals("")) {
								Toast.makeText(getActivity(), "请选择回复人员",
										Toast.LENGTH_LONG).show();
							} else {
								AskData(text, id);
							}
						} else {
							AskData(text);
						}
						InputMethodManager inputMgr = (InputMethodManager) getActivity()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						// With HIDE_NOT_ALWAYS this call hides the soft keyboard after a send.
						inputMgr.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
						editText.setText("");
						editText.setHint("请输入内容：");
					}
				}
			});
			// BOTH lets a pull-down reload from page 1 and a pull-up fetch the page in count.
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@SuppressLint("NewApi")
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long rowId) {
					// One is subtracted to turn the list position into an adapter index, because
					// the first data row arrives at position 1 behind the list's header.
					final LiaotianBean bean = adapter.getItem(position - 1);
					// Only entries of type "1" can be answered. The selection is cleared first, so
					// for any other role a tap on such an entry leaves id empty.
					if (bean.getType().equals("1")) {
						id = "";
						name = "";
						if (AppApplication.juese.equals("xld")
								|| AppApplication.juese.equals("gly")) {
							id = bean.getId();
							name = bean.getContent();
							// The chat bar hint shows whom the answer goes to, for example "回复："
							// followed by the entry's user.
							chatbottom.setTextContentHite("回复：" + bean.getUser());
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity(), R.style.Translucent_NoTitle);
							View v = getActivity().getLayoutInflater().inflate(
									R.layout.liaotian, null);
							final EditText et = (EditText) v
									.findViewById(R.id.info);
							builder.setTitle("回复");
							builder.setView(v);
							// The neutral button sends the dialog text as an answer to the tapped
							// entry's id. The positive button only closes the dialog.
							builder.setNeutralButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											String text = et.getText().toString();
											if (text.trim().equals("")
													|| text.length() == 0) {
												Toast.makeText(getActivity(),
														"请输入内容",
														Toast.LENGTH_LONG)
														.show();
											} else {
												// The answer is sent with bean.getId() directly, so
												// this path leaves the id field unchanged.
												AskData(et.getText().toString(),
														bean.getId());
												dialog.dismiss();
											}
										}
									});
							builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
							builder.show();
						}
					}
				}
			});
			// The adapter is created over an empty list. Later data is passed in through
			// setListDate, and setListNull empties it.
			list = new ArrayList<LiaotianBean>();
			adapter = new LiaotianAdapter(getActivity(), list);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase refreshView) {
					// A pull-down starts over: the page goes back to 1 and the adapter is emptied
					// before the first page is fetched again.
					count = 1;
					list = new ArrayList<LiaotianBean>();
					adapter.setListNull();
					new GetDataTask().execute();
				}

				@Override
				public void onPullUpToRefresh(
						com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
					// A pull-up requests page count, which the last successful load has already
					// moved past the pages already shown.
					new GetDataTask().execute();
				}
			});
			// First load, for page 1, when the view is created.
			new GetDataTask().execute();

			chatbottom = (ChatBottomView) mView.findViewById(R.id.chatbottom);
			// Raised above its siblings so the list does not draw over the input bar.
			chatbottom.bringToFront();
			// Gives the chat bar its voice and image storage directories and the list it works
			// with.
			chatbottom.setInitParam(getActivity(),
					UriUtil.getLocalStorageDir(null, UriUtil.LocalDirType.VOICE),
					UriUtil.getLocalStorageDir(null, UriUtil.LocalDirType.IMAGE),
					listView);
			chatbottom.setOnSendMessageListener(this);
			chatbottom.setOnSendMediaListener(this);
			chatbottom.setAudioStatus(true);
			chatbottom.setMoreStatus(true);
			chatbottom
					.setOnOpenChooseImage2Listener(new ChatBottomView.onOpenChooseImageListener2() {
						@Override
						public void openPhoto(ImageView iv_plus) {
							showPickImgDialog();
						}
					});
		}
		// A reused view may still be attached to the old container. Adding it again to a new
		// parent would throw IllegalStateException, so it is detached first.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	// 弹出图片选择器
	private void showPickImgDialog() {
		// Offers two image sources. "相册" opens the gallery with request code 101, and "拍照" opens
		// the camera with request code 102.
		new AlertDialog.Builder(getActivity(),
				R.style.Translucent_NoTitle)
				.setCancelable(true)
				.setTitle("图片来源")
				.setNegativeButton("相册", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent_posoto = new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						// The request is started from this fragment, and the result arrives
						// with code 101 for the gallery and 102 for the camera. These codes must
						// match the cases in onActivityResult.
						startActivityForResult(intent_posoto,
								101);
					}
				})
				.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 检测SD卡是否存在
						if (sdCardExist()) {
							// The photo file goes in the image directory, named by
							// DateUtil.getCurrentDate3(). A separator is added only when the
							// directory lacks one, so "/dir" and "/dir/" both give "/dir/<stamp>".
							imgdir_path = UriUtil.getLocalStorageDir(null,
									UriUtil.LocalDirType.IMAGE);
							String path = (imgdir_path.endsWith(File.separator) ? (imgdir_path + DateUtil
									.getCurrentDate3())
									: (imgdir_path + File.separator + DateUtil
											.getCurrentDate3()));
							// The path is kept in a field because the camera may return no data
							// Intent, and case 102 then falls back to this path.
							mTmpImgPath = path;
							File out = new File(mTmpImgPath);
							Intent toSysCamera = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// EXTRA_OUTPUT asks the camera app to write the full-size image to
							// this file.
							toSysCamera.putExtra("orientation", 0);
							toSysCamera.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(out));
							startActivityForResult(
									toSysCamera, 102);
						} else {
							showToast("SD卡不存在！");
						}
					}
				}).show();
	}

	// 返回图片
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 101:
			if (resultCode == Activity.RESULT_OK && null != data) {
				Uri uriImage = data.getData();
				String imgSelectedPath = null;
				// The gallery Uri is turned into a file path through the DATA column. With no
				// cursor the Uri path itself is used. With an empty cursor the path stays null,
				// and only a log line follows.
				Cursor cursorImage = getActivity().getContentResolver().query(
						uriImage, null, null, null, null);
				if (cursorImage != null) {
					if (cursorImage.moveToNext()) {
						imgSelectedPath = cursorImage
								.getString(cursorImage
										.getColumnIndex(MediaStore.Images.Media.DATA));
						cursorImage.close();
					}
				} else {
					imgSelectedPath = uriImage.getPath();
				}
				Log.d("", "imgSelectedPath = " + imgSelectedPath);
				if (imgSelectedPath != null) {
					// The image is scaled and saved as a new file by ImageUtil, and that saved
					// copy is what gets uploaded, with contentType "3".
					Bitmap bitmap = ImageUtil.getFitBitmap(imgSelectedPath);
					String saveBitmapAdress = ImageUtil.saveBitmap(bitmap);
					String imgName = saveBitmapAdress.split("/")[saveBitmapAdress
							.split("/").length - 1];
					File file = new File(saveBitmapAdress);
					// With no entry picked the image goes up as a new post. Otherwise it is an
					// answer, and the selection and the chat bar hint are cleared afterwards.
					if (id.equals("")) {
						uploadImg(saveBitmapAdress, "3", null);
					} else {
						uploadImg(saveBitmapAdress, "3", id);
						id = "";
						chatbottom.setTextContentHite("");
					}

					if (null != bitmap) {
						if (!bitmap.isRecycled()) {
							bitmap.isRecycled();
						}
					}
				} else {
					Log.e("", "no image is choosed.");
				}
			}
			break;
		case 102:
			if (resultCode == Activity.RESULT_OK) {
				String filePath = null;
				// 照片的原始资源地址
				if (data != null && data.getData() != null) {
					Uri originalUri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };

					@SuppressWarnings("deprecation")
					Cursor cursor = getActivity().managedQuery(originalUri,
							proj, null, null, null);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					filePath = cursor.getString(column_index);
				}

				if (filePath == null) {
					filePath = mTmpImgPath;
				}

				if (filePath != null) {
					Bitmap bitmap = ImageUtil.getFitBitmap(filePath);
					String saveBitmapAdress = ImageUtil.saveBitmap(bitmap);
					String imgName = saveBitmapAdress.split("/")[saveBitmapAdress
							.split("/").length - 1];
					File file = new File(saveBitmapAdress);
					if (id.equals("")) {
						uploadImg(saveBitmapAdress, "3", null);
					} else {
						uploadImg(saveBitmapAdress, "3", id);
						id = "";
						chatbottom.setTextContentHite("");
					}
					if (null != bitmap) {
						if (!bitmap.isRecycled()) {
							bitmap.isRecycled();
						}
					}
				}
				// The temporary path is cleared after a successful camera result so a later result
				// cannot reuse it.
				mTmpImgPath = null;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Walks up the parent chain to the outermost fragment. This fragment must be nested inside
	 * another, since the loop calls getParentFragment() on the first result.
	 */
	private Fragment getRootFragment() {
		Fragment fragment = getParentFragment();
		while (fragment.getParentFragment() != null) {
			fragment = fragment.getParentFragment();
		}
		return fragment;
	}

	/**
	 * Sends a multipart POST with the file as "Filedata". A null consultId makes it a new post,
	 * otherwise an answer to that consult. Callers pass contentType "3" for images and "2" for
	 * voice recordings.
	 */
	public void uploadImg(final String fileurl, final String fileType,
			final String consultId) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				System.out.println("fileurl= " + fileurl);
				RequestParams params = new RequestParams();
				if (consultId != null) {
					params.addBodyParameter("action", "consultAnswerSave");
					params.addBodyParameter("consultId", consultId);
				} else {
					params.addBodyParameter("action", "consultSave");
				}
				params.addBodyParameter("userId", AppApplication.userId);
				params.addBodyParameter("contentType", fileType);
				params.addBodyParameter("Filedata", new File(fileurl));
				HttpUtils http = new HttpUtils();
				http.send(HttpRequest.HttpMethod.POST, Constant.BJURL, params,
						new RequestCallBack<String>() {

							@Override
							public void onStart() {
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
							}

							@Override
							public void onSuccess(ResponseInfo<String> t) {
								String result = t.result;
								System.out.println(result.toString());
								// The response is wrapped in HttpResponseBean, and code "1" means
								// success (handler code 200). Any other code gives 201. A
								// transport failure is only printed, so no message reaches
								// handler.
								HttpResponseBean bean = GsonUtil
										.getObject(result, HttpResponseBean.class);
								if (bean.getCode().equals("1")) {
									handler.sendEmptyMessage(200);
								} else {
									handler.sendEmptyMessage(201);
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								System.out.println(error.toString());
							}
						});
			}
		});
		thread.start();
	}

	/**
	 * Sends a text answer to consult id. The request runs synchronously on its own thread. Any
	 * exception, including a response that cannot be parsed, is reported as code 400.
	 */
	private void AskData(final String info, final String id) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action",
							"consultAnswerSave"));
					param.add(new BasicNameValuePair("userId",
							AppApplication.userId));
					param.add(new BasicNameValuePair("consultId", id));
					param.add(new BasicNameValuePair("answer", info));
					String json = HttpUtil.HttpResquest(Constant.BJURL, param);
					System.out.println(json);
					HttpResponseBean bean = GsonUtil
							.getObject(json, HttpResponseBean.class);
					if (bean.getCode().equals("1")) {
						handler.sendEmptyMessage(200);
					} else {
						handler.sendEmptyMessage(201);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(400);
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	/**
	 * Sends a text as a new post, with the same outcome codes as the answer variant.
	 */
	private void AskData(final String info) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "consultSave"));
					param.add(new BasicNameValuePair("userId",
							AppApplication.userId));
					param.add(new BasicNameValuePair("content", info));
					String json = HttpUtil.HttpResquest(Constant.BJURL, param);
					System.out.println(json);
					HttpResponseBean bean = GsonUtil
							.getObject(json, HttpResponseBean.class);
					if (bean.getCode().equals("1")) {
						handler.sendEmptyMessage(200);
					} else {
						handler.sendEmptyMessage(201);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(400);
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	/**
	 * A Handler built with no arguments binds to the looper of the thread that creates this
	 * fragment. The worker threads post their outcome codes here, so the list and toast work run
	 * on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// After a successful send the list is rebuilt from page 1, the same steps as a
				// pull-down.
				count = 1;
				list = new ArrayList<LiaotianBean>();
				adapter.setListNull();
				new GetDataTask().execute();
				break;
			case 201:
				Toast.makeText(listView.getContext(), "发送失败", Toast.LENGTH_LONG).show();
				break;
			case 400:
				Toast.makeText(listView.getContext(), "网络连接失败", Toast.LENGTH_LONG)
						.show();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Loads one page of consult entries in the background and applies it on the UI thread. The
	 * response wrapper is kept in bean so onPostExecute can tell success from failure.
	 */
	private class GetDataTask extends
			AsyncTask<Void, Void, List<LiaotianBean>> {
		HttpResponseBean bean;

		@Override
		protected List<LiaotianBean> doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "consultList"));
			param.add(new BasicNameValuePair("userId", AppApplication.userId));
			// The page number comes from count, ten rows per page, so count 3 asks for the third
			// page of ten.
			param.add(new BasicNameValuePair("page", count + ""));
			param.add(new BasicNameValuePair("rows", "10"));
			try {
				String json = HttpUtil.HttpResquest(Constant.BJURL, param);
				System.out.println("jsonJZKT=" + json);
				Type data_type = new TypeToken<List<LiaotianBean>>() {
				}.getType();
				// The wrapper's data field holds the entries. It is parsed a second time with a
				// TypeToken, because the element type of a List cannot be passed as a plain class.
				bean = GsonUtil.getObject(json,
						HttpResponseBean.class);
				// On an exception, list keeps its previous value and that is what gets returned, with
				// bean cleared so that it is reported as a failure.
				list = GsonUtil.getGson().fromJson(bean.getData(),
						data_type);
			} catch (Exception e) {
				bean = null;
				e.printStackTrace();
			}
			return list;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(List<LiaotianBean> result) {
			super.onPostExecute(result);
			// A null wrapper means the request or its parsing failed.
			if (bean == null) {
				Toast.makeText(listView.getContext(), "获取内容失败，请查看网络连接是否正常！",
						Toast.LENGTH_SHORT).show();
			} else if (bean.getCode().equals("1")) {
				adapter.setListDate(result);
				count++;
			} else {
				Toast.makeText(listView.getContext(), "获取内容失败，请查看网络连接是否正常！",
						Toast.LENGTH_SHORT).show();
			}
			// Called on every path so the pull-to-refresh indicator stops, whether or not the load
			// worked.
			listView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	@Override
	public String getFragmentName() {
		// Returns null.
		return null;
	}

	@Override
	public void onClick(View arg0) {
	}

	/**
	 * Camera target path, set before the camera launches and read in onActivityResult case 102.
	 */
	private String mTmpImgPath;
	private String imgdir_path;

	@Override
	public void sendMedia(MediaIndexModel mim) {
		// A recorded voice file from the chat bar is uploaded with contentType "2". It follows the
		// same id rule as images: an answer when an entry is picked, after which the selection and
		// hint are cleared.
		showToast("语音！");
		if (id.equals("")) {
			uploadImg(mim.getMediaPath(), "2", null);
		} else {
			uploadImg(mim.getMediaPath(), "2", id);
			id = "";
			chatbottom.setTextContentHite("");
		}
	}

	@Override
	public void sendText(String content) {
		// Text from the chat bar goes out as a new post, or as an answer when an entry is picked.
		// Unlike the dialog path, this clears id and the hint after answering.
		if (content.trim().equals("") || content.length() == 0) {
			Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_LONG).show();
		} else {
			if (id.equals("")) {
				AskData(content);
			} else {
				AskData(content, id);
				id = "";
				chatbottom.setTextContentHite("");
			}
		}
	}

}
