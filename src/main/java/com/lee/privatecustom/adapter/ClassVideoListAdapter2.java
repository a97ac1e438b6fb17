/*
 * Binds ClassVideoBean items to recycled myclass_video_item2 rows with file name, time, creator,
 * the user names without any prefix and a thumbnail loaded from Constant.IP2 plus the image path.
 * The change view in that layout is always hidden. Rows keep their child views in a ViewHolder
 * tag. setListDate appends without notifying, while upData edits one bean's user ids and names in
 * place and then notifies.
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
import com.lee.privatecustom.bean.ClassVideoBean;
import com.lee.privatecustom.utils.StringUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassVideoListAdapter2 extends BaseAdapter{

	private Context mContext;  
	private List<ClassVideoBean> mlist;
	private LayoutInflater mInflater;
	private BitmapUtils bitmapUtils;

	public ClassVideoListAdapter2(Context mContext,List<ClassVideoBean> mlist) {
		this.mContext = mContext;
		this.mlist = mlist;
		mInflater = LayoutInflater.from(mContext);
		bitmapUtils = new BitmapUtils(mContext);
	}
	
	
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return mlist == null? 0:mlist.size();
	}

	@Override
	public ClassVideoBean getItem(int arg0) {
		return mlist == null?null:mlist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (mContext == null || mlist == null || mlist.size() == 0) {
			return null;
		}
		ViewHolder holder = null;

		// Child views are found once per inflated row and kept in the holder; a reused row reads
		// them back from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.myclass_video_item2, parent,false);
			holder.imageView =  (ImageView) convertView.findViewById(R.id.imageView);
			holder.name = (TextView) convertView.findViewById(R.id.textView);
			holder.time = (TextView) convertView.findViewById(R.id.textView1);
			holder.creater = (TextView) convertView.findViewById(R.id.textView2);
			holder.change = (TextView) convertView.findViewById(R.id.textView3);
			holder.names = (TextView) convertView.findViewById(R.id.textView4);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(mlist.get(position).getFileName());
		// Null or empty values are written as empty strings so a reused row does not keep the
		// previous item's time, creator or names.
		if (!StringUtils.isNullOrEmpty(mlist.get(position).getCreateTime())) {
			holder.time.setText(mlist.get(position).getCreateTime());
		}else{
			holder.time.setText("");
		}
		if (!StringUtils.isNullOrEmpty(mlist.get(position).getCreater())) {
			holder.creater.setText(mlist.get(position).getCreater());
		}else{
			holder.creater.setText("");
		}
		if (!StringUtils.isNullOrEmpty(mlist.get(position).getUserNames())) {
			holder.names.setText(mlist.get(position).getUserNames());
		}else{
			holder.names.setText("");
		}
		// Hidden on every bind because this adapter wires no action to it, although the layout it
		// shares with ClassVideoListAdapter includes the view.
		holder.change.setVisibility(View.GONE);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.address_bg);
		bitmapUtils.display(holder.imageView,Constant.IP2+ mlist.get(position).getImgPath());
		
		return convertView;
	}

	/**
	 * No notifyDataSetChanged here, so the caller must trigger a refresh for the appended rows to
	 * appear.
	 */
	public void setListDate(List<ClassVideoBean> result) {
		mlist.addAll(result);
		System.out.println("ClassVideoBean="+mlist.size());
	}
	/**
	 * Replaces the list reference; after this, the list passed to the constructor is no longer
	 * touched by setListDate or upData.
	 */
	public void setListNull() {
		mlist = new ArrayList<ClassVideoBean>();
	}
	/**
	 * position must index the current list; the bean is changed in place before the refresh.
	 */
	public void upData(String userIds, String names,int position) {
		mlist.get(position).setUserIds(userIds);
		mlist.get(position).setUserNames(names);
		this.notifyDataSetChanged();
	}
	
	class ViewHolder {
		public ImageView imageView;
		public TextView name,time,creater,names,change;
		
	}
	

}
