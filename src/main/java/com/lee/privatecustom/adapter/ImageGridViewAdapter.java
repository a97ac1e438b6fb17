/*
 * Turns ImageBean records into grid cells that show a picture and its name. Each cell's picture
 * loads asynchronously through xUtils BitmapUtils from Constant.IP2 joined with the bean's file
 * path, so the path must be relative to that base. Failed loads show the address_bg drawable.
 * Cells are recycled through a ViewHolder in the view tag, and display replaces whatever picture a
 * reused cell held.
 */
package com.lee.privatecustom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.ImageBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * Picture grid: one cell a picture (Constant.IP2 + file path) with its name.
 */
public class ImageGridViewAdapter extends BaseAdapter {

	private List<ImageBean> mlist;
	private LayoutInflater mInflater;
	private BitmapUtils fb;

	public ImageGridViewAdapter(Context mContext, List<ImageBean> mlist) {
		this.mlist = mlist;
		mInflater = LayoutInflater.from(mContext);
		fb = new BitmapUtils(mContext);
	}

	@Override
	public int getCount() {
		// A null list shows an empty grid; getItem and getView assume positions below this count.
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public ImageBean getItem(int arg0) {
		return mlist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.image_gridview_item, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.imageView);
			holder.name = (TextView) convertView.findViewById(R.id.textView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(mlist.get(position).getName());
		// Set on the shared loader before every display, so every cell falls back to the same
		// drawable.
		fb.configDefaultLoadFailedImage(R.drawable.address_bg);
		// Plain concatenation: Constant.IP2 must end with whatever separator the file path needs.
		fb.display(holder.image, Constant.IP2 + mlist.get(position).getFilePath());
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView name;
	}
}
