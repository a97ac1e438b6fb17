/*
 * Builds one list row per KdxtBean with its name, a buy-count line and an image loaded from its
 * URL. The list passed to the constructor is held by reference, so setListDate also adds to the
 * caller's list. setListNull swaps in a new empty list without redrawing.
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
import com.lee.privatecustom.bean.KdxtBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class KdxtMyAdapter extends BaseAdapter {
	private Context mContext;  
    private List<KdxtBean>  list = null; 
    private BitmapUtils fb;

	public KdxtMyAdapter(Context context, List<KdxtBean> list2) {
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
		// A fresh row is inflated for each position, so no text or image from another item can
		// remain in it.
		View view=View.inflate(mContext, R.layout.item_kdxt_my, null);
		TextView tv_name=(TextView) view.findViewById(R.id.textView);
		TextView tv_time=(TextView) view.findViewById(R.id.textView1);
		tv_name.setText(list.get(position).getName());
		// The buy number is joined to a fixed suffix, so a count of 12 is shown as "12人已购".
		tv_time.setText(list.get(position).getBuyNum()+"人已购");
		ImageView imageView=(ImageView) view.findViewById(R.id.imageView);
		fb.configDefaultLoadFailedImage(R.drawable.address_bg);
		fb.display(imageView, list.get(position).getImgUrl());
		return view;
	}

	@Override
	public KdxtBean getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	public void setListDate(List<KdxtBean> list2) {
		list.addAll(list2);   
		System.out.println("setListDate=" + list.size());
		this.notifyDataSetChanged();   
	}
	public void setListNull() {
		// The next setListDate call adds to this new list and triggers the redraw that shows it.
		list=new ArrayList<KdxtBean>();
	}
}
