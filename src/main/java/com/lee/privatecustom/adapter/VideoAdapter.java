/*
 * Shows VideoBean2 items as rows with a file name, creation time and a thumbnail loaded from
 * Constant.IP2 plus the item's image path. Every getView call inflates a fresh row and ignores
 * convertView, which is why the ViewHolder lint warning is suppressed. setListDate appends and
 * refreshes. setListNull only swaps in a new empty list, and that shows on screen at the next
 * notifyDataSetChanged, for example from setListDate.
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
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.VideoBean2;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class VideoAdapter  extends BaseAdapter {
	private Context mContext;
	private List<VideoBean2> list = null;
	private BitmapUtils fb;
	
	public VideoAdapter(Context mContext,List<VideoBean2> list) {
		this.mContext = mContext;
		this.list = list;
		   this.fb = new BitmapUtils(mContext);
	}
	@Override
	public int getCount() {
		// The list must not be null here, since size() is called on it directly.
		return list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(mContext, R.layout.myclass_video_item, null);
		TextView tv_name = (TextView) view.findViewById(R.id.textView);
		TextView tv_time = (TextView) view.findViewById(R.id.textView1);
		tv_name.setText(list.get(position).getFileName());
		tv_time.setText(list.get(position).getCreateTime());
		ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
		 fb.configDefaultLoadFailedImage(R.drawable.address_bg);
         fb.display(imageView,Constant.IP2+list.get(position).getImgPath());  
		return view;
	}
	@Override
	public VideoBean2 getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}
	public void setListDate(List<VideoBean2> result) {
		this.list.addAll(result);
		System.out.println("setListDate="+list.size());
		notifyDataSetChanged();
	}
	public void setListNull() {
		this.list = new ArrayList<VideoBean2>();
	}
}
