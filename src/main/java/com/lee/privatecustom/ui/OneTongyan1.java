/*
 * Shows a paged, pull-to-refresh list of DateBean records from Constant.BJURL (action
 * childFunIndexList2, 10 rows a page), with sharing, deletion and an add menu. The view is built
 * once in onCreateView and cached in mView. GetDataTask loads page count and advances it when the
 * response code is "1". The adapter's OnSelectedListener opens a share panel, and a long press
 * lets delete() remove a row when AppApplication.juese is "gly" or "xld". delete() runs on its own
 * thread and reports through handler, whose code 202 resets count and reloads page 1.
 */
package com.lee.privatecustom.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.TongyinAddActivity;
import com.lee.privatecustom.adapter.TongyanListAdapter3;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.DateBean;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OneTongyan1 extends BaseFragment implements OnClickListener {
	private View mView;
	private PullToRefreshListView listView;// 内容列表
	private List<DateBean> list = null;
	private TongyanListAdapter3 adapter = null;// 适配器
	/**
	 * A 1-based page counter shared by the refresh listeners, GetDataTask and the 202 case in
	 * handler.
	 */
	private int count = 1;// 页码数
	private Button mRight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_notify2, container,
					false);
			mRight = (Button) mView.findViewById(R.id.button);
			// The button is set to GONE; its listener opens a chooser dialog.
			mRight.setVisibility(View.GONE);
			mRight.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity(), R.style.Translucent_NoTitle);
					// The dialog has three buttons: the positive one only dismisses, the neutral
					// one opens TongyinAddActivity with type "0", and the negative one opens it
					// with type "1".
					builder.setTitle("请选择");
					builder.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.setNeutralButton("视频",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									Intent intent = new Intent(getActivity(),
											TongyinAddActivity.class);
									intent.putExtra("type", "0");
									startActivity(intent);
								}
							});
					builder.setNegativeButton("图片",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									Intent intent = new Intent(getActivity(),
											TongyinAddActivity.class);
									intent.putExtra("type", "1");
									startActivity(intent);
								}
							});
					builder.show();
				}
			});
			listView = (PullToRefreshListView) mView
					.findViewById(R.id.listView1);
			listView.setMode(Mode.BOTH);
			list = new ArrayList<DateBean>();
			// The adapter receives handler, and any codes sent to it are turned into toasts in
			// handleMessage.
			adapter = new TongyanListAdapter3(getActivity(), list, handler);
			listView.setAdapter(adapter);
			adapter.setOnSelectedListener(new TongyanListAdapter3.OnSelectedListener() {
				
				@Override
				public void onItemSelected(String title,String content) {
					
					UMWeb web = new UMWeb(content);
					web.setTitle(title);//标题
					web.setThumb(new UMImage(getActivity(), "http://share.example/images/login-new.png"));  //缩略图
					web.setDescription("点击查看详情……");//描述
					
					
					
					// Opens a share panel limited to QQ, Qzone, WeChat and WeChat Moments. All
					// four callback methods are empty, so start, result, error and cancel have no
					// effect here.
					new ShareAction(getActivity()).withMedia(web)
							.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
									SHARE_MEDIA.WEIXIN,
									SHARE_MEDIA.WEIXIN_CIRCLE)
							.setCallback(new UMShareListener() {

								@Override
								public void onStart(SHARE_MEDIA arg0) {
									
								}

								@Override
								public void onResult(SHARE_MEDIA arg0) {
									
								}

								@Override
								public void onError(SHARE_MEDIA arg0, Throwable arg1) {
									
								}

								@Override
								public void onCancel(SHARE_MEDIA arg0) {
									
								}
							}).open();
				}
			});
			listView.setOnRefreshListener(new OnRefreshListener2() {

				@Override
				public void onPullDownToRefresh(PullToRefreshBase refreshView) {
					// count is reset before the task starts because doInBackground reads it to
					// build the page parameter.
					count = 1;
					list = new ArrayList<DateBean>();
					adapter.setListNull();
					new GetDataTask().execute();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase refreshView) {

					new GetDataTask().execute();
				}
			});
			// The first page-1 load runs only when the view is first built.
			new GetDataTask().execute();
			// This listener is set on the inner ListView, whose positions still include the header
			// row. That is why position - 1 is used to index the adapter.
			listView.getRefreshableView().setOnItemLongClickListener(
					new OnItemLongClickListener() {

						@Override
						public boolean onItemLongClick(AdapterView<?> parent,
								View view, final int position, long id) {
							// The delete dialog appears only when AppApplication.juese equals
							// "gly" or "xld"; otherwise the long press is consumed and nothing
							// else happens.
							if (AppApplication.juese.equals("gly")
									|| AppApplication.juese.equals("xld")) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										getActivity(), R.style.Translucent_NoTitle);
								builder.setMessage("是否删除记录？");
								builder.setPositiveButton("确认",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												System.out.println(position
														+ "!!!!!!!!!!!!!!");
												// position is final so this later dialog callback
												// can still use it, and the chosen row's id is
												// passed to delete.
												delete(adapter.getItem(position - 1)
														.getId());

												dialog.dismiss();
											}
										});
								builder.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});
								builder.create().show();
							}
							// Returning true marks the long press as handled in every case, so no
							// normal click follows it.
							return true;
						}
					});

		}

		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	/**
	 * Sends a delete request for one record id on a new thread and reports only through handler.
	 * It sends 202 on code "1", 203 on any other code, and 400 when anything throws, including a
	 * null result from parsing the response.
	 */
	private void delete(final String id) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "childFunDel"));
					param.add(new BasicNameValuePair("id", id));
					param.add(new BasicNameValuePair("userId",
							AppApplication.userId));
					String json = HttpUtil.HttpResquest(Constant.BJURL, param);
					System.out.println(json);
					HttpResponseBean bean = GsonUtil
							.getObject(json, HttpResponseBean.class);
					if (bean.getCode().equals("1")) {
						handler.sendEmptyMessage(202);
					} else {
						handler.sendEmptyMessage(203);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(400);
				}
			}
		});
		thread.start();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Bound to the looper of the thread that constructs the fragment, so messages posted from
	 * delete's worker thread are handled on that thread, where the toasts and the adapter reset
	 * run.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 400:
				Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_LONG).show();
				break;
			case 200:
				Toast.makeText(getActivity(), "点赞成功", Toast.LENGTH_LONG).show();
				break;
			case 201:
				Toast.makeText(getActivity(), "点赞失败", Toast.LENGTH_LONG).show();
				break;
			// Codes 400, 200, 201, 300 and 301 only show a toast; they do not change the list.
			case 300:
				Toast.makeText(getActivity(), "成功", Toast.LENGTH_LONG).show();
				break;
			case 301:
				Toast.makeText(getActivity(), "失败", Toast.LENGTH_LONG).show();
				break;
			// After a successful delete, the list reloads from page 1.
			case 202:
				count = 1;
				list = new ArrayList<DateBean>();
				adapter.setListNull();
				// The reload task starts before the toast and sees count already set back to 1.
				new GetDataTask().execute();
				Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_LONG).show();
				break;
			case 203:
				Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	};

	private class GetDataTask extends AsyncTask<Void, Void, List<DateBean>> {

		HttpResponseBean bean;

		@Override
		protected List<DateBean> doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "childFunIndexList2"));
			param.add(new BasicNameValuePair("userId", AppApplication.userId));
			param.add(new BasicNameValuePair("page", count + ""));
			// This list asks for 10 rows a page.
			param.add(new BasicNameValuePair("rows", "10"));
			param.add(new BasicNameValuePair("school", AppApplication.schoolId));
			try {
				String json = HttpUtil.HttpResquest(Constant.BJURL, param);
				System.out.println("jsonJZKT=" + json);
				Type data_type = new TypeToken<List<DateBean>>() {
				}.getType();
				bean = GsonUtil.getObject(json,
						HttpResponseBean.class);
				// If this parse throws, bean is already set, so onPostExecute still judges by its
				// code while result holds the earlier list.
				list = GsonUtil.getGson().fromJson(
						bean.getData(), data_type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// After an exception, this returns whatever list held before the request.
			return list;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(List<DateBean> result) {
			super.onPostExecute(result);
			// Success needs a parsed bean with code "1"; only then are rows handed over and count
			// advanced. Otherwise the same page is retried on the next pull.
			if (bean != null && bean.getCode().equals("1")) {
				adapter.setListDate(result);
				count++;
			} else {
				Toast.makeText(getActivity(), "获取内容失败，请查看网络连接是否正常！",
						Toast.LENGTH_SHORT).show();
			}
			// Ends the refresh animation on both paths.
			listView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}

	@Override
	public String getFragmentName() {
		return null;
	}
}
