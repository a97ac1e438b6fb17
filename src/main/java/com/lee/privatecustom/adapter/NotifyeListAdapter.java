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
 * Rows of a notice or work-approval list: title and time.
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
			holder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
			holder.textView2 = (TextView) convertView.findViewById(R.id.textView2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView1.setText(mlist.get(position).getTitle());
		holder.textView2.setText(mlist.get(position).getCreateTime());
		return convertView;
	}

	class ViewHolder {
		TextView textView1;
		TextView textView2;
	}

	public void setListDate(List<NotifyBean> result) {
		this.mlist.addAll(result);
	}

	public void setListNull() {
		this.mlist = new ArrayList<NotifyBean>();
	}
}
