package com.lee.privatecustom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.bean.NewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of news or recipes: the title and the time.
 */
public class NewsAdapter extends BaseAdapter {
	private Context mContext;
	private List<NewsBean> list = null;

	public NewsAdapter(Context mContext, List<NewsBean> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public NewsBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.news_item, null);
			holder = new ViewHolder();
			holder.txName = (TextView) convertView.findViewById(R.id.textView);
			holder.txTime = (TextView) convertView.findViewById(R.id.textView1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txName.setText(list.get(position).getName());
		holder.txTime.setText(list.get(position).getCreateTime());
		return convertView;
	}

	// 继续添加数据
	public void setListDate(List<NewsBean> list) {
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	// 清除数据
	public void setListNull() {
		list = new ArrayList<NewsBean>();
	}

	class ViewHolder {
		TextView txName;
		TextView txTime;
	}
}
