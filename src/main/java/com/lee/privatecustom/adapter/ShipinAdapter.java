/*
 * Lists video entries, each with a name, a creation time and a thumbnail that xUtils BitmapUtils
 * loads from Constant.IP2 joined with the file path. The constructor keeps the caller's list by
 * reference, so setListDate appends to that same list and then redraws.
 */
package com.lee.privatecustom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.ImageBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class ShipinAdapter extends BaseAdapter {
	private Context mContext;
	private List<ImageBean> list = null;
	private BitmapUtils fb;

	public ShipinAdapter(Context mContext, List<ImageBean> list) {
		this.mContext = mContext;
		this.list = list;

		fb = new BitmapUtils(mContext);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		// Inflates a new row on every call and ignores the recycled view, which the ViewHolder
		// lint suppression allows.
		View view = View.inflate(mContext, R.layout.myclass_video_item3, null);
		TextView txName = (TextView) view.findViewById(R.id.textView);
		TextView txTime = (TextView) view.findViewById(R.id.textView1);
		txName.setText(list.get(position).getName());

		txTime.setText(list.get(position).getCreateTime());
		ImageView txImage = (ImageView) view.findViewById(R.id.imageView);
		// The fallback is set before each display, so any failed load shows address_bg.
		fb.configDefaultLoadFailedImage(R.drawable.address_bg);
		fb.display(txImage, Constant.IP2 + list.get(position).getFilePath());
		return view;
	}

	@Override
	public ImageBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	// 继续添加数据
	public void setListDate(List<ImageBean> list) {
		this.list.addAll(list);
		System.out.println("setListDate=" + this.list.size());
		this.notifyDataSetChanged();
	}

	// 清除数据
	public void setListNull() {
		// Swaps in a new empty list without notifying, so rows already shown stay until the next
		// redraw. The caller's original list keeps its items.
		list = new ArrayList<ImageBean>();
	}

}
