/*
 * Lists shopping items in the video row layout. Each row shows the name, the content text on the
 * second line, and a thumbnail loaded from the item's image URL as given, with no host prefix. The
 * constructor keeps the caller's list by reference, so setListDate appends to that same list and
 * then redraws.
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
import com.lee.privatecustom.bean.ShoppingBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class Shopping2Adapter extends BaseAdapter {
	private Context mContext;
	private List<ShoppingBean> list = null;
	private BitmapUtils fb;

	public Shopping2Adapter(Context mContext, List<ShoppingBean> list) {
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
		// Inflates a fresh row on each call, so convertView is never reused.
		View view = View.inflate(mContext, R.layout.myclass_video_item3, null);
		TextView txName = (TextView) view.findViewById(R.id.textView);
		TextView txTime = (TextView) view.findViewById(R.id.textView1);
		txName.setText(list.get(position).getName());

		txTime.setText(list.get(position).getContent());
		ImageView txImage = (ImageView) view.findViewById(R.id.imageView);
		fb.configDefaultLoadFailedImage(R.drawable.address_bg);
		// The image URL is used unchanged, unlike the video adapter, which prefixes Constant.IP2.
		fb.display(txImage, list.get(position).getImgUrl());
		return view;
	}

	@Override
	public ShoppingBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	// 继续添加数据
	public void setListDate(List<ShoppingBean> list) {
		this.list.addAll(list);
		System.out.println("setListDate=" + this.list.size());
		this.notifyDataSetChanged();
	}

	// 清除数据
	public void setListNull() {
		// Replaces the list with a new empty one without notifying. The list the caller passed in
		// keeps its items.
		list = new ArrayList<ShoppingBean>();
	}

}
