/*
 * Turns a plain list of strings into grid cells, each showing the string at its position. The cell
 * layout is the same one YoukeGridViewAdapter uses. Recycled cells keep their TextView in a
 * ViewHolder tag, so findViewById runs only when a cell is first inflated.
 */
package com.lee.privatecustom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lee.privatecustom.R;

import java.util.List;

/**
 * The department grid: one cell a name, in list order.
 */
public class ClassGradviewAdapter extends BaseAdapter {

	private List<String> mlist;
	private LayoutInflater mInflater;

	public ClassGradviewAdapter(Context mContext, List<String> mlist) {
		this.mlist = mlist;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid rather than a failure.
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public String getItem(int arg0) {
		// The cell's string is the item, so click handlers get the name directly.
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
		holder.name.setText(mlist.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView name;
	}
}
