/*
 * Turns leave requests (NotifyQjBean) into notify_list_item rows: the pupil's name and reason, the
 * creation time, and the state text in the isRead view. Rows are recycled through a ViewHolder in
 * the view tag. This adapter fills the same title and time views as NotifBjListAdapter, and isRead
 * as well. Adding or clearing rows does not redraw, so callers follow with notifyDataSetChanged.
 */
package com.lee.privatecustom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.bean.NotifyQjBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the leave list: pupil and reason, time, and whether the teacher has read it.
 */
public class NotifQjListAdapter extends BaseAdapter {
	private List<NotifyQjBean> mlist;
	private LayoutInflater mInflater;

	public NotifQjListAdapter(Context context, List<NotifyQjBean> list) {
		this.mlist = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives no rows, and getItem returns null in that case.
		return (mlist == null) ? 0 : mlist.size();
	}

	@Override
	public NotifyQjBean getItem(int position) {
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
			// Looked up once per inflated row; the state text is written into it on every bind.
			holder.isRead = (TextView) convertView.findViewById(R.id.isRead);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NotifyQjBean bean = mlist.get(position);
		// A full-width colon joins name and reason, so "A" and "ill" give "A：ill".
		holder.title.setText(bean.getUserName() + "：" + bean.getContent());
		holder.time.setText(bean.getCreateTime());
		// Shows the state string as sent, with no mapping to read or unread labels.
		holder.isRead.setText(bean.getState());
		return convertView;
	}

	/**
	 * 添加数据
	 */
	public void setListDate(List<NotifyQjBean> result) {
		// Appends to the shared list; the new rows show after notifyDataSetChanged.
		mlist.addAll(result);
	}

	public void setListNull() {
		mlist = new ArrayList<NotifyQjBean>();
	}

	class ViewHolder {
		TextView title;
		TextView time;
		TextView isRead;
	}

}
