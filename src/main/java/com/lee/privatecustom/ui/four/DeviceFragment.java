/*
 * Shows a server-backed, paged list of devices with pull-down to reload and pull-up to load more,
 * and starts video playback for a tapped row. GetDataTask fetches one page per run, using the
 * shared `count` as the page number, and advances it only after a successful response. A row tap
 * runs a checkVideo request on a worker thread that sends the device identifier and the camera id,
 * and `handler` starts VideoViewDemo when the server answers with code "1". `list`, `adapter` and
 * `count` are shared between the refresh callbacks, the task and the handler.
 */
package com.lee.privatecustom.ui.four;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renverio.player.VideoViewDemo;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.adapter.DeviceAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.DeviceBean;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.DialogUtil;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;
import com.lee.privatecustom.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DeviceFragment extends BaseFragment {

	private static final String TAG = "DeviceFragment";
	private PullToRefreshListView listView;
	private View mView;
	/**
	 * Holds the most recently parsed page, replaced on each successful fetch and reset to empty on
	 * pull-down.
	 */
	private List<DeviceBean> list = null;
	private DeviceAdapter adapter = null;
	/**
	 * Next page number to request, starting at 1 and incremented only after a page loads with code
	 * "1".
	 */
	private int count = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates and initialises the list once, then reuses the same view on later calls.
		if (mView == null) {
			mView = inflater.inflate(R.layout.news, container, false);
			initViews(mView);
		}

		// Detaches the cached view from any previous parent so the framework can attach it again
		// without an exception.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Resetting the page counter and adapter here starts the list from page 1 each time the
		// view is created, even when mView is reused.
		count = 1;
		list = new ArrayList<DeviceBean>();
		adapter = new DeviceAdapter(getActivity(), list);
		listView.setAdapter(adapter);
		new GetDataTask().execute();
		// Pull-down clears everything and reloads page 1. Pull-up fetches page `count`, which is
		// the page after the last successful load.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				count = 1;
				list = new ArrayList<DeviceBean>();
				// Clears the adapter's data so the reloaded first page replaces the old rows
				// instead of being appended to them.
				adapter.setListNull();
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				new GetDataTask().execute();

			}
		});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@SuppressWarnings("unchecked")
	private class GetDataTask extends AsyncTask<Void, Void, List<DeviceBean>> {

		HttpResponseBean bean;

		@Override
		protected List<DeviceBean> doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "deviceList"));
			param.add(new BasicNameValuePair("userId", AppApplication.userId));
			param.add(new BasicNameValuePair("page", count + ""));
			try {
				String json = HttpUtil.HttpResquest("http://app.company.example/mobileInfo.do?", param);
				// The TypeToken keeps the generic element type, so Gson builds DeviceBean objects
				// instead of untyped maps from the `data` field.
				Type data_type = new TypeToken<List<DeviceBean>>() {
				}.getType();
				bean = GsonUtil.getObject(json, HttpResponseBean.class);
				list = GsonUtil.getGson().fromJson(bean.getData(), data_type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(List<DeviceBean> result) {
			super.onPostExecute(result);
			// A null bean means the request or the outer parse failed. Example: with count at 2, a
			// successful response shows page 2 and raises count to 3, while a failure leaves count
			// at 2 so the next pull-up retries page 2.
			if (bean != null && bean.getCode().equals("1")) {
				adapter.setListDate(result);
				adapter.notifyDataSetChanged();
				count++;
			} else {
				try {
					// The try keeps an exception thrown while showing the toast, such as one with
					// no attached activity, from escaping onPostExecute.
					Toast.makeText(getActivity(), "获取内容失败，请查看网络连接是否正常！", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Call onRefreshComplete when the list has been refreshed.
			listView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Returns the telephony device id and falls back to Settings.Secure.ANDROID_ID when it is null
	 * or empty. The telephony call requires the phone-state permission.
	 */
	public static String getDeviceID(Context context) {

		TelephonyManager telephonemanage = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		Log.i(TAG, "0000=getDeviceID");
		String deviceID = telephonemanage.getDeviceId();
		Log.i(TAG, "0000=getDeviceID=" + deviceID);
		if (StringUtils.isNullOrEmpty(deviceID)) {
			deviceID = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			Log.i(TAG, "1111=getDeviceID=" + deviceID);
		}
		return deviceID;
	}

	private void initViews(View view) {
		listView = (PullToRefreshListView) view.findViewById(R.id.listView);
		// BOTH enables pull-down and pull-up, and each one triggers a refresh callback above.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// The checkVideo request is blocking, so it runs on a new thread, and its result
				// goes to `handler` as message 202, 201 or 400.
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						Message message = new Message();

						try {
							List<NameValuePair> param = new ArrayList<NameValuePair>();
							param.add(new BasicNameValuePair("action", "checkVideo"));
							param.add(new BasicNameValuePair("userId", AppApplication.userId));
							param.add(new BasicNameValuePair("version", getString(R.string.version)));
							param.add(new BasicNameValuePair("type", "android"));
							param.add(new BasicNameValuePair("deviceId", getDeviceID(getActivity())));
							// Row positions include the pull-to-refresh header at 0, so adapter
							// items are at position - 1. Tapping position 1 sends the id of item
							// 0.
							param.add(new BasicNameValuePair("sxjId", adapter.getItem(position-1).getId()));
							String json = HttpUtil.HttpResquest(Constant.BJURL, param);
							HttpResponseBean bean = GsonUtil.getObject(json,
									HttpResponseBean.class);
							// arg1 keeps the raw list position, and the handler applies the same
							// -1 offset when it reads the item back.
							message.arg1 = position;
							if (bean.getCode().equals("1")) {
								message.what = 202;
							} else {
								message.what = 201;
							}

						} catch (Exception e) {
							e.printStackTrace();
							// Network errors, parse errors and a null response all end as 400.
							message.what = 400;
						}

						handler.sendMessage(message);
					}
				});
				thread.start();

			}
		});

	}

	/**
	 * Main-thread results: 200 rebinds the adapter to `list`, 202 launches playback for the row in
	 * arg1, and 201 and 400 show toasts.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				adapter.setListDate(list);
				break;
			case 202:
				Intent intent = new Intent(getActivity(), VideoViewDemo.class);
				// The item is looked up again here, so if the list was refreshed between the tap
				// and the response, these extras come from whatever row now holds that index.
				intent.putExtra("deviceSn", adapter.getItem(msg.arg1 - 1).getDeviceSn());
				intent.putExtra("url", adapter.getItem(msg.arg1 - 1).getUrl());
				intent.putExtra("sxjId", adapter.getItem(msg.arg1 - 1).getId());
				intent.putExtra("deviceId", getDeviceID(getActivity()));
				startActivity(intent);
				break;
			case 201:
				showToast("目前不可以观看");
				break;
			case 400:
				showToast("网络连接失败");
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void showToast(String text) {
		DialogUtil.getInstance().showToast(getActivity(), text);
	}

	@Override
	public String getFragmentName() {
		// Unlike the other fragments here, this one reports its TAG as its name.
		return TAG;
	}

}
