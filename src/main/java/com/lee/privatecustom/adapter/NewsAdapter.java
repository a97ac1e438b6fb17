/*
 * Turns NewsBean records into rows that show the name, the creation time and, when the row layout
 * has a third text view, the content. The row layout is chosen at construction: the public
 * constructor uses news_list_item, and subclasses pass their own through the protected one, as
 * NewsAdapter2 does. setListDate appends to the list given at construction and redraws.
 * setListNull swaps in an empty list without redrawing.
 */
package com.lee.privatecustom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.bean.NewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a news, recipe or course list: title and time (and the text, where the row has a place for it).
 */
public class NewsAdapter extends BaseAdapter {
	private List<NewsBean> mlist;
	private LayoutInflater mInflater;
	/**
	 * Inflated for every new row; the holder lookups expect it to use the ids textView1 to
	 * textView3.
	 */
	private int layout;

	public NewsAdapter(Context context, List<NewsBean> list) {
		this(context, list, R.layout.news_list_item);
	}

	/**
	 * Protected so that only subclasses can pick a different row layout.
	 */
	protected NewsAdapter(Context context, List<NewsBean> list, int layout) {
		this.mlist = list;
		this.layout = layout;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return (mlist == null) ? 0 : mlist.size();
	}

	@Override
	public NewsBean getItem(int position) {
		return (mlist == null) ? null : mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(layout, parent, false);
			holder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
			holder.textView2 = (TextView) convertView.findViewById(R.id.textView2);
			holder.textView3 = (TextView) convertView.findViewById(R.id.textView3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView1.setText(mlist.get(position).getName());
		holder.textView2.setText(mlist.get(position).getCreateTime());
		// findViewById returns null when the layout has no textView3, so layouts with only two
		// texts work as well.
		if (holder.textView3 != null) {
			holder.textView3.setText(mlist.get(position).getContent());
		}
		return convertView;
	}

	class ViewHolder {
		TextView textView1;
		TextView textView2;
		TextView textView3;
	}

	public void setListDate(List<NewsBean> result) {
		// Adds to the caller's list too, since the list is held by reference.
		this.mlist.addAll(result);
		notifyDataSetChanged();
	}

	public void setListNull() {
		this.mlist = new ArrayList<NewsBean>();
	}
}
