/*
 * Lists VideoBean2 items in new myclass_video_item3 rows with name, creation time and a picture
 * that BitmapUtils loads from Constant.IP plus the item's image URL. One BitmapUtils is created
 * with the adapter and shared by all rows. setListDate appends and notifies; setListNull swaps in
 * an empty list without notifying, so a following setListDate refills it and refreshes.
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
import com.lee.privatecustom.bean.VideoBean2;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class FaxianAdapter extends BaseAdapter {

	private List<VideoBean2> list = null;
	private Context mContext;
	private BitmapUtils bitmapUtils;

	public FaxianAdapter(Context mContext, List<VideoBean2> list2) {
		this.mContext = mContext;
		this.list = list2;
		bitmapUtils = new BitmapUtils(mContext);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View v = View.inflate(mContext, R.layout.myclass_video_item3, null);
		TextView name = (TextView) v.findViewById(R.id.textView);
		TextView time = (TextView) v.findViewById(R.id.textView1);
		name.setText(list.get(arg0).getName());
		time.setText(list.get(arg0).getCreateTime());

		ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
		// The load-failure image is set before each display call, so an unreachable or bad URL
		// leaves address_bg in the row.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.address_bg);
		bitmapUtils.display(imageView,
				Constant.IP + list.get(arg0).getImgUrl());
		return v;
	}

	public void setListDate(List<VideoBean2> result) {
		list.addAll(result);
		System.out.println("setListDate=" + list.size());
		this.notifyDataSetChanged();
	}

	public void setListNull() {
		list = new ArrayList<VideoBean2>();
	}

	@Override
	public VideoBean2 getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row has id 0.
		return 0;
	}

}
