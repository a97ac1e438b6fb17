/*
 * Turns YouKeBean schools into grid cells that show each school's name. It uses the same cell
 * layout as ClassGradviewAdapter. Cells are recycled through a ViewHolder in the view tag, so each
 * new cell looks up its TextView only once.
 */
package com.lee.privatecustom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.bean.YouKeBean;

import java.util.List;

/**
 * The school grid: one cell a school, showing its name.
 */
public class YoukeGridViewAdapter extends BaseAdapter {

	private List<YouKeBean> mlist;
	private LayoutInflater mInflater;

	public YoukeGridViewAdapter(Context mContext, List<YouKeBean> mlist) {
		this.mlist = mlist;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid rather than a failure.
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public YouKeBean getItem(int arg0) {
		// Valid only for positions below getCount, and returns the bean itself rather than its
		// name.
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
			convertView = mInflater.inflate(R.layout.youke_gridview_item, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.textView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(mlist.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView name;
	}
}
