/*
 * Builds one list row per KdxtClass2Bean, showing its name, its time text and an image loaded from
 * its URL through an xUtils BitmapUtils. The adapter keeps the caller's list by reference rather
 * than a copy, so setListDate grows the caller's list as well before redrawing. setListNull
 * instead points the adapter at a new empty list, which cuts that link.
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
import com.lee.privatecustom.bean.KdxtClass2Bean;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class KdxtInitAdapter extends BaseAdapter {
	private Context mContext;  
    private List<KdxtClass2Bean>  list = null; 
    private BitmapUtils fb;

	public KdxtInitAdapter(Context context, List<KdxtClass2Bean> list2) {
		mContext = context;
		list = list2;
		fb=new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		// Each call inflates a fresh row, so every value shown below comes from this position
		// alone and nothing is left over from another item.
		View view=View.inflate(mContext, R.layout.item_kdxt_my, null);
		TextView tv_name=(TextView) view.findViewById(R.id.textView);
		TextView tv_time=(TextView) view.findViewById(R.id.textView1);
		tv_name.setText(list.get(position).getName());
		tv_time.setText(list.get(position).getTime());
		ImageView imageView=(ImageView) view.findViewById(R.id.imageView);
		// The fallback is set on the shared loader before each display, so a URL that fails to
		// load shows address_bg in this row.
		fb.configDefaultLoadFailedImage(R.drawable.address_bg);
		fb.display(imageView, list.get(position).getImgUrl());
		return view;
	}

	@Override
	public KdxtClass2Bean getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	public void setListDate(List<KdxtClass2Bean> list2) {
		list.addAll(list2);   
		System.out.println("setListDate=" + list.size());
		this.notifyDataSetChanged();   
	}
	/**
	 * The view is not notified here, so the old count stays on screen until a later setListDate
	 * adds to the new list and redraws.
	 */
	public void setListNull() {
		list=new ArrayList<KdxtClass2Bean>();
	}
}
