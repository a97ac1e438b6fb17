/*
 * Binds a list of SDK device records to list rows, each showing the device name and an online or
 * offline label. The list is kept by reference, so later changes by the caller show up at the next
 * refresh.
 */
package com.tallanor.client.tallanor_client_demo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.tallanor.client.sdk.JDeviceBasic;

import java.util.List;

/**
 * Rows of the camera cloud's devices: name and whether the device is online.
 */
public class DeviceAdapter extends BaseAdapter {

	private Context mContext;
	private List<JDeviceBasic> list;

	public DeviceAdapter(Context mContext, List<JDeviceBasic> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public JDeviceBasic getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids follow positions rather than devices.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row keeps its holder in its tag, so the two text views are looked up only
		// when a row is first inflated.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.device_list_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.isOnline = (TextView) convertView.findViewById(R.id.isOnline);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JDeviceBasic device = list.get(position);
		holder.name.setText(device.getDeviceName());
		// Only the Offline status gets the offline label; every other status shows as online.
		if (device.getDeviceStatus() == JDeviceBasic.DeviceStatus.Offline) {
			holder.isOnline.setText("离线");
		} else {
			holder.isOnline.setText("在线");
		}
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView isOnline;
	}
}
