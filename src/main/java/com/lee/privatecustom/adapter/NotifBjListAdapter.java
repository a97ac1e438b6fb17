/*
 * Turns class notices (NotifyBjBean) into rows with the content above the creator and time. It
 * uses the notify_list_item layout, which the leave and school notice adapters also use. Rows are
 * recycled through a ViewHolder in the view tag. setListDate and setListNull change the list
 * without redrawing, so a notifyDataSetChanged call must follow them.
 */
package com.lee.privatecustom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.bean.NotifyBjBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the class notice list: content, sender and time.
 */
public class NotifBjListAdapter extends BaseAdapter {
	private List<NotifyBjBean> mlist;
	private LayoutInflater mInflater;

	public NotifBjListAdapter(Context context, List<NotifyBjBean> list) {
		this.mlist = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives no rows, and getItem returns null in that case.
		return (mlist == null) ? 0 : mlist.size();
	}

	@Override
	public NotifyBjBean getItem(int position) {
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
			convertView = mInflater.inflate(R.layout.notify_list_item, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NotifyBjBean bean = mlist.get(position);
		holder.title.setText(bean.getContent());
		// Creator and time are joined by two spaces, so "A" and "T" give "A  T".
		holder.time.setText(bean.getCreater() + "  " + bean.getCreateTime());
		return convertView;
	}

	/**
	 * 添加数据
	 */
	public void setListDate(List<NotifyBjBean> result) {
		// Only appends; the new rows appear after notifyDataSetChanged, and mlist must not be
		// null.
		mlist.addAll(result);
	}

	public void setListNull() {
		// Replaces the list without redrawing; the rows change only after the next
		// notifyDataSetChanged.
		mlist = new ArrayList<NotifyBjBean>();
	}

	class ViewHolder {
		TextView title;
		TextView time;
	}

}
