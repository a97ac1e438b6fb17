/*
 * Turns FiveBean records into three-text rows: name, money and creation time. Each value is shown
 * as the bean returns it. Rows are inflated once and recycled through a ViewHolder in the view
 * tag. The list is fixed at construction, and this adapter has no method that adds or clears rows.
 */
package com.lee.privatecustom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.bean.FiveBean;

import java.util.List;

/**
 * Rows of the fee list: item, amount and time.
 */
public class FiveListAdapter extends BaseAdapter {
	private List<FiveBean> mlist;
	private LayoutInflater mInflater;

	public FiveListAdapter(Context context, List<FiveBean> list) {
		this.mlist = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives no rows, and getItem also returns null in that case.
		return (mlist == null) ? 0 : mlist.size();
	}

	@Override
	public FiveBean getItem(int position) {
		// Returns null for a null list; a position outside the list still throws from List.get.
		return (mlist == null) ? null : mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is no recycled one; its three TextViews are looked
		// up once and kept in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.five_list_item, parent, false);
			holder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
			holder.textView2 = (TextView) convertView.findViewById(R.id.textView2);
			holder.textView3 = (TextView) convertView.findViewById(R.id.textView3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView1.setText(mlist.get(position).getName());
		holder.textView2.setText(mlist.get(position).getMoney());
		holder.textView3.setText(mlist.get(position).getCreateTime());
		return convertView;
	}

	class ViewHolder {
		TextView textView1;
		TextView textView2;
		TextView textView3;
	}
}
