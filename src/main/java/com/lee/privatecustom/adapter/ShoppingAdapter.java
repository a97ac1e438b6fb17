/*
 * Text-only list of shopping items that shows each item's name and content in shopping_item rows.
 * The list passed to the constructor is shared by reference. setListDate appends to it and
 * redraws, while setListNull swaps in a new empty list without a redraw.
 */
package com.lee.privatecustom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.bean.ShoppingBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class ShoppingAdapter extends BaseAdapter {
	private Context mContext;
	private List<ShoppingBean> list = null;
	private BitmapUtils fb;

	public ShoppingAdapter(Context mContext, List<ShoppingBean> list) {
		this.mContext = mContext;
		this.list = list;

		fb = new BitmapUtils(mContext);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		
		// Each call inflates a new view instead of reusing convertView.
		View view = View.inflate(mContext, R.layout.shopping_item, null);
		TextView txName = (TextView) view.findViewById(R.id.name);
		txName.setText(list.get(position).getName());
		
		TextView txTime = (TextView) view.findViewById(R.id.content);
		txTime.setText(list.get(position).getContent());
		
		return view;
	}

	@Override
	public ShoppingBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows share id 0.
		return 0;
	}

	// 继续添加数据
	public void setListDate(List<ShoppingBean> list) {
		this.list.addAll(list);
		System.out.println("setListDate=" + this.list.size());
		this.notifyDataSetChanged();
	}

	// 清除数据
	public void setListNull() {
		// The caller's original list is not emptied; only this adapter's reference changes.
		list = new ArrayList<ShoppingBean>();
	}

}
