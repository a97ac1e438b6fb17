/*
 * Turns school notices (NotifyBean) into notify_list_item rows that show the title, the content,
 * and the creator with the time. Rows are recycled through a ViewHolder in the view tag.
 * setListDate and setListNull change the list without redrawing, so callers follow them with
 * notifyDataSetChanged.
 */
package com.lee.privatecustom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.bean.NotifyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the school notice list: title, content, sender and time.
 */
public class NotifyeListAdapter extends BaseAdapter {
	private List<NotifyBean> mlist;
	private LayoutInflater mInflater;

	public NotifyeListAdapter(Context context, List<NotifyBean> list) {
		this.mlist = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives no rows, and getItem returns null in that case.
		return (mlist == null) ? 0 : mlist.size();
	}

	@Override
	public NotifyBean getItem(int position) {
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
			holder.content = (TextView) convertView.findViewById(R.id.content);
			// Of the three adapters that share this layout, only this one makes the content view
			// visible; it does so once at inflation, and recycled rows keep it.
			holder.content.setVisibility(View.VISIBLE);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NotifyBean bean = mlist.get(position);
		holder.title.setText(bean.getTitle());
		holder.content.setText(bean.getContent());
		// Two spaces separate creator and time, as in the class notice rows.
		holder.time.setText(bean.getCreater() + "  " + bean.getCreateTime());
		return convertView;
	}

	/**
	 * 添加数据
	 */
	public void setListDate(List<NotifyBean> result) {
		// Appends to the shared list; a null mlist would throw here.
		mlist.addAll(result);
	}

	public void setListNull() {
		mlist = new ArrayList<NotifyBean>();
	}

	class ViewHolder {
		TextView title;
		TextView content;
		TextView time;
	}

}
