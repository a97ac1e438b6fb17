/*
 * Shows the current class's videos in a plain list and plays a tapped one in the VideoViewBuffer1
 * player. Each onResume starts addData, whose background thread requests the list and stores the
 * results in the list and bean fields. It then signals the handler with 200, 201 or 400, and the
 * handler builds an adapter or shows a toast. The view is built once and kept in mView.
 */
package com.lee.privatecustom.ui.four;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.adapter.ClassVideoListAdapter2;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.ClassVideoBean;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;
import com.renverio.player.VideoViewBuffer1;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 精彩视频: the videos of the user's class, reloaded on every resume; a tap plays one.
 */
public class FragmentClassVideo extends BaseFragment {
	private View mView;
	private ListView listView;
	/**
	 * Written by the background thread in addData and read by the handler and the click listener;
	 * each load replaces it wholesale.
	 */
	private List<ClassVideoBean> list;
	private HttpResponseBean bean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.class_list, container, false);
			listView = (ListView) mView.findViewById(R.id.listView);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(getActivity(), VideoViewBuffer1.class);
					Bundle bundle = new Bundle();
					// A plain ListView has no header row, so position indexes list directly; the
					// item's file path is joined onto Constant.IP2.
					bundle.putString("vidioPath", Constant.IP2 + list.get(position).getFilePath());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}
		// A view can have only one parent, so the kept view is detached from its last container
		// before it is returned again.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		addData();
	}

	private void addData() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "list"));
					param.add(new BasicNameValuePair("bjId", AppApplication.bjid));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					// One request for page 1 with up to 100 rows; there is no paging, so items
					// past the hundredth are not fetched.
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

	/**
	 * The no-argument constructor binds this handler to the looper of the thread that constructs
	 * the fragment; 200 sets a fresh adapter, 201 shows the server's description, 400 reports a
	 * network failure.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				listView.setAdapter(new ClassVideoListAdapter2(getActivity(), list));
				break;
			case 201:
				showToast(bean.getDescription());
				break;
			case 400:
				showToast("网络连接失败");
				break;
			}
		}
	};

	@Override
	public String getFragmentName() {
		return null;
	}
}
