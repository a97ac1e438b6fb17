/*
 * Binds ClassVideoBean items to recycled myclass_video_item2 rows with file name, creation time,
 * creator, a names line and a thumbnail loaded from Constant.IP2 plus the image path. The role
 * check reads AppApplication.juese on every bind, so a role change applies to rows bound
 * afterwards. upData is the way back in: it writes new user ids and names into the bean at a
 * position and refreshes, so the next bind shows them.
 */
package com.lee.privatecustom.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.ClassVideoBean;
import com.lee.privatecustom.utils.StringUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Video rows with a change button that only some roles see; taps go to the listener set through
 * setChangeClickListener.
 */
public class ClassVideoListAdapter extends BaseAdapter{

	private Context mContext;  
	private List<ClassVideoBean> mlist;
	private LayoutInflater mInflater;
	private BitmapUtils bitmapUtils;
	/**
	 * Set through setChangeClickListener; it must be set before any change button is tapped, since
	 * onClick calls it directly.
	 */
	private changeClickListener clickListener ;
	
	public ClassVideoListAdapter(Context mContext,List<ClassVideoBean> mlist) {
		this.mContext = mContext;
		this.mlist = mlist;
		mInflater = LayoutInflater.from(mContext);
		bitmapUtils = new BitmapUtils(mContext);
	}
	
	
	
	@Override
	public int getCount() {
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

		// Child views are looked up once per inflated row and cached in the holder; a recycled row
		// takes them from its tag.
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
		// The names line gets its fixed prefix only when names exist; otherwise it is cleared so a
		// recycled row does not show stale names.
		if (!StringUtils.isNullOrEmpty(mlist.get(position).getUserNames())) {
			holder.names.setText("视频主角："+mlist.get(position).getUserNames());
		}else{
			holder.names.setText("");
		}
		// juese must be non-null here because equals is called on it; only the values gly, xld and
		// js show the button. Visibility is set in both branches because the row may be recycled
		// from one with the other state.
		if (AppApplication.juese.equals("gly")
				||AppApplication.juese.equals("xld")||AppApplication.juese.equals("js")) {
			Log.d("", "校领导");
			holder.change.setVisibility(View.VISIBLE);
			// A new listener is attached on every bind so it captures this bind's position; a
			// recycled row therefore reports its current item, not the one it was first built for.
			holder.change.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					 // Id and user ids are read at tap time, so an upData made after binding is
					 // already included.
					 clickListener.changeClickListener(mlist.get(position).getId(),mlist.get(position).getUserIds() ,position);
				}
			});
			
		}else{
			Log.d("", "不是校领导");
			holder.change.setVisibility(View.GONE);
		}
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.address_bg);
		bitmapUtils.display(holder.imageView,Constant.IP2+ mlist.get(position).getImgPath());
		
		return convertView;
	}
	public void setChangeClickListener(changeClickListener listener){
		this.clickListener = listener;
	}
    public interface changeClickListener {
        public void changeClickListener(String id,String ids,int position);
    }
	/**
	 * Appends to the current list and notifies, so the new rows are shown at once.
	 */
	public void setListDate(List<ClassVideoBean> result) {
		mlist.addAll(result);
		System.out.println("ClassVideoBean="+mlist.size());
		this.notifyDataSetChanged();
	}
	/**
	 * Replaces the list reference without notifying; getCount returns zero until setListDate adds
	 * items.
	 */
	public void setListNull() {
		mlist = new ArrayList<ClassVideoBean>();
	}
	/**
	 * position must be a valid index of the current list; the bean is changed in place, so any
	 * other holder of the same list sees the new values too.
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
