package com.lee.privatecustom.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lee.privatecustom.bean.HttpResponseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 锁屏模块的公共方法: the lock-screen server's business calls and the network state.
 */
public class CommonUtils {

	public static final String LOCKURL = "http://app.company.example/lock.do";

	/**
	 * Sends one business call (bizCode, e.g. "41" the new pictures, "23" the operation count) with
	 * its JSON body; returns the answer's data, or null when the call failed or was refused.
	 */
	public static String startLock(String bizCode, JSONObject json) {
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("action", "startLock"));
			params.add(new BasicNameValuePair("bizCode", bizCode));
			params.add(new BasicNameValuePair("json", json.toString()));
			String result = HttpUtil.HttpResquest(LOCKURL, params);
			HttpResponseBean bean = GsonUtil.getObject(result, HttpResponseBean.class);
			if (bean.getCode().equals("1")) {
				return bean.getData();
			}
			Log.e("startLock", bizCode + ": " + bean.getDescription());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * -1 no network, 1 wifi, 2 mobile data. With the traffic control on (NetworkTrafficControl),
	 * mobile data counts as no network, so nothing is downloaded over it.
	 */
	public static int getAPNType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		SharedPreferences sh = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		if (sh.getBoolean("networkTrafficControl", true)) {
			return -1;
		}
		return 2;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isJsonFormat(String json) {
		try {
			JsonParser.parseString(json);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static List<Map<String, Object>> getList(String json) {
		return GsonUtil.getGson().fromJson(json,
				new TypeToken<List<Map<String, Object>>>() {
				}.getType());
	}
}
