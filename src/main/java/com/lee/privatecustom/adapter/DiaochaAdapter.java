/*
 * Lists DiaochaBean items in the myclass_video_item layout, filling in only the name and a date
 * range and hiding the image. Each position inflates a new row. setListDate appends and notifies
 * the list view; setListNull replaces the list reference without notifying.
 */
package com.lee.privatecustom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.bean.DiaochaBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class DiaochaAdapter extends BaseAdapter {

	private List<DiaochaBean> list = null;
	private Context mContext;

	public DiaochaAdapter(Context mContext, List<DiaochaBean> list2) {
		this.mContext = mContext;
		this.list = list2;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View v = View.inflate(mContext, R.layout.myclass_video_item, null);
		TextView name = (TextView) v.findViewById(R.id.textView);
		TextView time = (TextView) v.findViewById(R.id.textView1);
		name.setText(list.get(arg0).getName());
		// Only the first ten characters of the begin and end dates are shown, joined by " - ";
		// either value being null or shorter than ten characters throws.
		time.setText(list.get(arg0).getBeginDate().substring(0, 10) + " - "
				+ list.get(arg0).getEndDate().substring(0, 10));
		ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
		// The layout's image view is hidden, leaving the row as text only.
		imageView.setVisibility(View.GONE);
		return v;
	}

	public void setListDate(List<DiaochaBean> result) {
		list.addAll(result);
		System.out.println("setListDate=" + list.size());
		this.notifyDataSetChanged();
	}

	public void setListNull() {
		list = new ArrayList<DiaochaBean>();
	}

	@Override
	public DiaochaBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
