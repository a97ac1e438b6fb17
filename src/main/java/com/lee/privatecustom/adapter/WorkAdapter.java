/*
 * Shows WorkBean replies as rows with the sender name, a read or unread label and the reply
 * content behind a fixed prefix. A new huifu_listview_item row is inflated for each call, and the
 * list passed in is used directly, so it must be non-null.
 */
package com.lee.privatecustom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.bean.WorkBean;

import java.util.List;

@SuppressLint("ViewHolder")
public class WorkAdapter extends BaseAdapter {
	private Context mContext;
	private List<WorkBean> list = null;

	public WorkAdapter(Context mContext,List<WorkBean> list) {
		this.mContext = mContext;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(mContext, R.layout.huifu_listview_item, null);
		TextView tv_name = (TextView) view.findViewById(R.id.userName);
		tv_name.setText(list.get(position).getSenderName());
		TextView tv_read = (TextView) view.findViewById(R.id.isRead);
		// Only isRead equal to "1" shows the read label; any other value shows unread, and a null
		// value would throw.
		if(list.get(position).getIsRead().equals("1"))
			tv_read.setText("已读");
		else
			tv_read.setText("未读");
		TextView content = (TextView) view.findViewById(R.id.content);
		// When content is null the field keeps the layout's default text; no reset is needed
		// because the row is always freshly inflated.
		if(list.get(position).getContent()!=null)
			content.setText("回复内容："+(list.get(position).getContent()));
		return view;
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}
}
