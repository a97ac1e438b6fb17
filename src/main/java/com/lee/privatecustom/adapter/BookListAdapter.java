/*
 * Turns DateBean records into rows that show the text on top and the creator and time below.
 * Recycled rows are reused through a ViewHolder in the view tag. setListDate appends to the list
 * given at construction, which the caller shares, and setListNull replaces it with an empty list
 * of the adapter's own that the caller does not see.
 */
package com.lee.privatecustom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.bean.DateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The book list: one row a book, its text with who added it and when.
 */
public class BookListAdapter extends BaseAdapter {

	private List<DateBean> mlist;
	private LayoutInflater mInflater;

	public BookListAdapter(Context mContext, List<DateBean> mlist) {
		this.mlist = mlist;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list shows as no rows; getItem and getView assume a position below this count.
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public DateBean getItem(int arg0) {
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
			convertView = mInflater.inflate(R.layout.myclass_video_item3, parent, false);
			holder.content = (TextView) convertView.findViewById(R.id.textView);
			holder.time = (TextView) convertView.findViewById(R.id.textView1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.content.setText(mlist.get(position).getContent());
		// Creator and time are joined by two spaces, so "A" and "T" give "A  T".
		holder.time.setText(mlist.get(position).getCreater() + "  " + mlist.get(position).getCreateTime());
		return convertView;
	}

	class ViewHolder {
		TextView content;
		TextView time;
	}

	// 继续添加数据
	public void setListDate(List<DateBean> list) {
		mlist.addAll(list);
		// Redraws at once, while setListNull leaves redrawing to the next notifyDataSetChanged.
		notifyDataSetChanged();
	}

	// 清除数据
	public void setListNull() {
		mlist = new ArrayList<DateBean>();
	}
}
