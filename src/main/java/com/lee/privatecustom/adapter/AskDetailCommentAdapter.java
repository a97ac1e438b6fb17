/*
 * Turns a list of LiaotianBean comments into rows that show an avatar, name, time and text.
 * Recycled rows are reused through a ViewHolder stored in the view tag. Avatars load
 * asynchronously through xUtils BitmapUtils from Constant.IP plus the bean's headImg path, and
 * fall back to the girl drawable when loading fails. The list passed in is kept by reference, so
 * setListDate also adds to the caller's list, while setListNull swaps in a new empty list.
 */
package com.lee.privatecustom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.LiaotianBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments under a feed post: the writer's picture and name, the time and the text.
 */
public class AskDetailCommentAdapter extends BaseAdapter {

	private List<LiaotianBean> mlist;
	private LayoutInflater mInflater;
	/**
	 * One loader serves all rows; its failure image is set again before every display call.
	 */
	private BitmapUtils fb;

	public AskDetailCommentAdapter(Context mContext, List<LiaotianBean> mlist) {
		this.mlist = mlist;
		mInflater = LayoutInflater.from(mContext);
		fb = new BitmapUtils(mContext);
	}

	@Override
	public int getCount() {
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public LiaotianBean getItem(int arg0) {
		return mlist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.ask_detail_comment_item, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(mlist.get(position).getUser());
		holder.time.setText(mlist.get(position).getCreateTime());
		holder.content.setText(mlist.get(position).getContent());
		fb.configDefaultLoadFailedImage(R.drawable.girl);
		// Plain concatenation: Constant.IP must end with whatever separator the headImg path
		// needs.
		fb.display(holder.icon, Constant.IP + mlist.get(position).getHeadImg());
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
		TextView time;
		TextView content;
	}

	// 继续添加数据
	public void setListDate(List<LiaotianBean> list) {
		// Appends and redraws; mlist must not be null here.
		mlist.addAll(list);
		notifyDataSetChanged();
	}

	// 清除数据
	public void setListNull() {
		// Detaches from the caller's list without redrawing; the view updates on the next
		// notifyDataSetChanged, such as the one setListDate makes.
		mlist = new ArrayList<LiaotianBean>();
	}
}
