/*
 * Shows DeviceBean items as rows of name and online status, inflating a new device_list_item for
 * every position. The status text and its color come from getIsOnline(): 0 gives the red label and
 * any other value gives the black one. setListDate appends and notifies, while setListNull only
 * swaps in an empty list.
 */
package com.lee.privatecustom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class DeviceAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this initial empty list with its argument, so a null argument makes
	 * getCount throw.
	 */
	private List<DeviceBean> list = new ArrayList<DeviceBean>();
	private Context mContext;

	public DeviceAdapter(Context mContext, List<DeviceBean> list2) {
		this.mContext = mContext;
		this.list = list2;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View v = View.inflate(mContext, R.layout.device_list_item, null);
		TextView name = (TextView) v.findViewById(R.id.name);
		name.setText(list.get(arg0).getName());

		TextView isOnline = (TextView) v.findViewById(R.id.isOnline);
		if (list.get(arg0).getIsOnline() == 0) {
			isOnline.setTextColor(mContext.getResources().getColor(R.color.red));
			isOnline.setText("离线");
		} else {
			isOnline.setTextColor(mContext.getResources().getColor(R.color.black));
			isOnline.setText("在线");
		}

		return v;
	}

	public void setListDate(List<DeviceBean> result) {
		list.addAll(result);
		System.out.println("setListDate=" + list.size());
		this.notifyDataSetChanged();
	}

	public void setListNull() {
		list = new ArrayList<DeviceBean>();
	}

	@Override
	public DeviceBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows share id 0.
		return 0;
	}

}
