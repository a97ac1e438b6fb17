/*
 * Builds grid cells from PhoneBean items, each showing the user names and an image loaded from
 * Constant.IP2 plus the item's URL. The list is held by reference, so setListDate, upData and
 * setListNull all change the caller's own list and its entries. Unlike the other adapters here,
 * setListNull clears that same list rather than replacing it.
 */
package com.lee.privatecustom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.PhoneBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

@SuppressLint("ViewHolder")
public class MainGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<PhoneBean> mList;
	private BitmapUtils  fb;
	public MainGridViewAdapter(Context context, List<PhoneBean> mlist) {
		mContext = context;
		mList = mlist;
		fb=new BitmapUtils(context);
	}
	public void setListDate(List<PhoneBean> list2) {
		mList.addAll(list2);   
		System.out.println("setListDate=" + mList.size());
		this.notifyDataSetChanged();   
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		// A fresh cell is inflated for every position, and the inner RelativeLayout is what gets
		// returned as the cell.
		View view = View.inflate(mContext, R.layout.main_gridview_item, null);
		RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.relaGrid);
		ImageView iv = (ImageView) rl.findViewById(R.id.chooseImage);
		TextView name= (TextView) rl.findViewById(R.id.chooseText);
		name.setText(mList.get(position).getUserNames());
		fb.configDefaultLoadFailedImage(R.drawable.address_bg);
		// The stored URL is a relative path, and Constant.IP2 is placed in front of it. A failed
		// load shows address_bg.
		fb.display(iv, Constant.IP2+mList.get(position).getUrl());
		return rl;
	}

	@Override
	public PhoneBean getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	/**
	 * position must be a valid index. The entry is changed in place and the grid is redrawn.
	 */
	public void upData(String ids, String names,int position){
		mList.get(position).setUserIds(ids);
		mList.get(position).setUserNames(names);
		MainGridViewAdapter.this.notifyDataSetChanged();
	}
	public void setListNull() {
		// The caller's list is emptied as well. The grid is not told, so it keeps showing the old
		// cells until the next notify.
		mList.clear();
	}
}
