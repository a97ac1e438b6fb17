/*
 * Shows HuiFuBean items as reply rows in newly inflated huifu_listview_item views, with user name,
 * read-state text and the content text when it is non-empty. The constructor stores the caller's
 * list, not a copy.
 */
package com.lee.privatecustom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.bean.HuiFuBean;

import java.util.List;

@SuppressLint("ViewHolder")
public class HuiFuAdapter extends BaseAdapter {

	private List<HuiFuBean> list = null;
	private Context mContext;

	public HuiFuAdapter(Context mContext, List<HuiFuBean> list2) {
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
		userName.setText(list.get(arg0).getUserName());

		TextView isRead = (TextView) v.findViewById(R.id.isRead);
		isRead.setText(list.get(arg0).getIsRead());
		TextView content = (TextView) v.findViewById(R.id.content);
		// Empty content leaves the content view with its layout text; content must not be null,
		// since equals is called on it.
		if (!list.get(arg0).getContent().equals("")) {
			content.setText("回复内容：" + list.get(arg0).getContent());
		}

		return v;
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// All rows report id 0.
		return 0;
	}

}
