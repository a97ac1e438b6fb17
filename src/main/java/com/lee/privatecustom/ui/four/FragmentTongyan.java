/*
 * Shows the class children's feed in a two-way pull list, ten items a page, and lets the user
 * post, like, share and recommend. reload resets the page counter and clears the adapter before it
 * runs GetDataTask. Pull-up runs the task again with the current counter, which advances only
 * after a page loads. The adapter is given the handler, and its like and recommend results come
 * back as messages 200/201/300/301; a success reloads from page one. The first load comes from
 * onResume, not onCreateView.
 */
package com.lee.privatecustom.ui.four;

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
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.TongyinAddActivity;
import com.lee.privatecustom.adapter.TongyanListAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.DateBean;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 童言趣语 of the class space: the children's feed, 10 a page, with a button to post (video or
 * pictures), like, share and, for the roles "gly" and "xld", recommend.
 */
public class FragmentTongyan extends BaseFragment {
	private View mView;
	private PullToRefreshListView listView;// 内容列表
	private TongyanListAdapter adapter = null;// 适配器
	/**
	 * Next page to request. It starts at 1 and is incremented in onPostExecute only when a page
	 * arrives; after the first page it is 2, so a pull-up asks for page 2.
	 */
	private int count = 1;// 页码数

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_notify2, container, false);
			mView.findViewById(R.id.button).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// which is 0 for 视频 and 1 for 图片, and it is passed to TongyinAddActivity as
					// the string "type".
					new AlertDialog.Builder(getActivity(), R.style.Translucent_NoTitle)
							.setItems(new String[] { "视频", "图片" }, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(getActivity(), TongyinAddActivity.class);
									intent.putExtra("type", which + "");
									startActivity(intent);
								}
							}).show();
				}
			});
			listView = (PullToRefreshListView) mView.findViewById(R.id.listView1);
			listView.setMode(Mode.BOTH);
			// The handler field is already set here, because field initializers run when the
			// fragment is constructed, before onCreateView.
			adapter = new TongyanListAdapter(getActivity(), new ArrayList<DateBean>(), handler);
			adapter.setOnSelectedListener(new TongyanListAdapter.OnSelectedListener() {
				@Override
				public void onItemSelected(String fenxiang, String url) {
					// Wraps the item's link and share text into a web share for the Umeng share
					// panel.
					UMWeb web = new UMWeb(url);
					web.setTitle(fenxiang);
					new ShareAction(getActivity()).withMedia(web).open();
				}
			});
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(new OnRefreshListener2() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase refreshView) {
					// Pull-down starts over from page one; pull-up adds the next page through the
					// same task.
					reload();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase refreshView) {
					new GetDataTask().execute();
				}
			});
		}
		// A view has only one parent, so the kept view is detached from its old container before
		// reuse.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 发布后回到这里，从第一页重新加载
		reload();
	}

	/**
	 * The counter and adapter are reset before the task runs, because the task reads count when it
	 * builds its request.
	 */
	private void reload() {
		count = 1;
		adapter.setListNull();
		new GetDataTask().execute();
	}

	/**
	 * Like (200/201) and recommend (300/301) answers; a done one reloads the list so the counts and
	 * the recommend label change.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				Toast.makeText(getActivity(), "点赞成功", Toast.LENGTH_LONG).show();
				reload();
				break;
			case 201:
				Toast.makeText(getActivity(), "点赞失败", Toast.LENGTH_LONG).show();
				break;
			case 300:
				Toast.makeText(getActivity(), "成功", Toast.LENGTH_LONG).show();
				reload();
				break;
			case 301:
				Toast.makeText(getActivity(), "失败", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	};

	private class GetDataTask extends AsyncTask<Void, Void, List<DateBean>> {

		/**
		 * Stays null if the request or the parsing of the envelope throws, and onPostExecute
		 * treats that as a failure.
		 */
		HttpResponseBean bean;

		@Override
		protected List<DateBean> doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "childFunIndexList2"));
			param.add(new BasicNameValuePair("userId", AppApplication.userId));
			param.add(new BasicNameValuePair("page", count + ""));
			param.add(new BasicNameValuePair("rows", "10"));
			param.add(new BasicNameValuePair("school", AppApplication.schoolId));
			try {
				String json = HttpUtil.HttpResquest(Constant.BJURL, param);
				Type data_type = new TypeToken<List<DateBean>>() {
				}.getType();
				bean = GsonUtil.getObject(json, HttpResponseBean.class);
				// The envelope's data field is parsed as a JSON array of DateBean.
				return GsonUtil.getGson().fromJson(bean.getData(), data_type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<DateBean> result) {
			if (bean != null && bean.getCode().equals("1")) {
				adapter.setListDate(result);
				count++;
			} else {
				Toast.makeText(getActivity(), "获取内容失败，请查看网络连接是否正常！", Toast.LENGTH_SHORT).show();
			}
			// Called on both success and failure, so the pull indicator always stops.
			listView.onRefreshComplete();
		}
	}

	@Override
	public String getFragmentName() {
		return null;
	}
}
