/*
 * Binds ClassLeiBean items to recycled myclass_video_item rows showing name, creation time,
 * creator and an icon that xUtils BitmapUtils loads from Constant.IP plus the item's icon path.
 * Rows are reused through a ViewHolder stored as the view's tag, so each bind must set every
 * field. setListNull swaps in a new empty list and setListDate appends to whichever list is
 * current; neither one notifies the list view, so the caller has to call notifyDataSetChanged
 * afterwards.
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
import com.lee.privatecustom.bean.ClassLeiBean;
import com.lee.privatecustom.utils.StringUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassLeiListAdapter extends BaseAdapter{

	private Context mContext;  
	private List<ClassLeiBean> mlist;
	private LayoutInflater mInflater;
	private BitmapUtils bitmapUtils;

	
	public ClassLeiListAdapter(Context mContext,List<ClassLeiBean> mlist) {
		this.mContext = mContext;
		this.mlist = mlist;
		mInflater = LayoutInflater.from(mContext);
		bitmapUtils = new BitmapUtils(mContext);
	}
	
	
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return mlist == null? 0:mlist.size();
	}

	@Override
	public ClassLeiBean getItem(int arg0) {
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

		// A new row is inflated against the parent without attaching it, and its child views are
		// looked up once and cached in the holder; a recycled row gets them back from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.myclass_video_item, parent,false);
			holder.name = (TextView) convertView.findViewById(R.id.textView);
			holder.imageView =  (ImageView) convertView.findViewById(R.id.imageView);
			holder.time = (TextView) convertView.findViewById(R.id.textView1);
			holder.creater = (TextView) convertView.findViewById(R.id.textView2);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}


		holder.name.setText(mlist.get(position).getName());
		// Null or empty time and creator are written as empty strings so that a reused row does
		// not keep the previous item's text.
		if (!StringUtils.isNullOrEmpty(mlist.get(position).getCreateTime())) {
			holder.time.setText(mlist.get(position).getCreateTime());
		} else {
			holder.time.setText("");
		}
		if (!StringUtils.isNullOrEmpty(mlist.get(position).getCreater())) {
			holder.creater.setText(mlist.get(position).getCreater());
		} else {
			holder.creater.setText("");
		}
		
		// The failure image is configured before display, so a load that fails shows address_bg.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.address_bg);
		bitmapUtils.display(holder.imageView,Constant.IP+ mlist.get(position).getIcon());
		
		return convertView;
	}

	public void setListDate(List<ClassLeiBean> result) {
		mlist.addAll(result);
		System.out.println("ClassLeiBean="+mlist.size());
	}
	public void setListNull() {
		mlist = new ArrayList<ClassLeiBean>();
	}
	
	class ViewHolder {
		public ImageView imageView;
		public TextView name,time,creater;
		
	}
	
	

}
