/*
 * Shows BjHuiFuBean items as reply rows: each position gets a newly inflated huifu_listview_item
 * with user name, state and, when non-empty, the result text. The constructor keeps the caller's
 * list reference rather than a copy, so the caller's later edits to that list are what getCount
 * and getView read.
 */
package com.lee.privatecustom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.bean.BjHuiFuBean;

import java.util.List;

@SuppressLint("ViewHolder")
public class BjHuiFuAdapter extends BaseAdapter {

	private List<BjHuiFuBean> list = null;
	private Context mContext;

	public BjHuiFuAdapter(Context mContext, List<BjHuiFuBean> list2) {
		this.mContext = mContext;
		this.list = list2;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View v = View.inflate(mContext, R.layout.huifu_listview_item, null);
		TextView userName = (TextView) v.findViewById(R.id.userName);
		userName.setText(list.get(arg0).getUsersName());

		TextView isRead = (TextView) v.findViewById(R.id.isRead);
		isRead.setText(list.get(arg0).getState());
		TextView content = (TextView) v.findViewById(R.id.content);
		// An empty result leaves the content view with its layout text; a null result throws
		// NullPointerException from equals.
		if (!list.get(arg0).getResult().equals("")) {
			content.setText("回复内容：" + list.get(arg0).getResult());
		}

		return v;
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

}
