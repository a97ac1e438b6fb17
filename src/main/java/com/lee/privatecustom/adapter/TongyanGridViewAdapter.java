/*
 * Shows a grid of thumbnails for upload items, each loaded by BitmapUtils from Constant.IP2 plus a
 * picture path. setListDate appends to the list given to the constructor and redraws. setListNull
 * empties that same list in place, which also clears the caller's list, but it does not redraw.
 */
package com.lee.privatecustom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lee.privatecustom.R;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.UpdataBean;
import com.lee.privatecustom.utils.StringUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

@SuppressLint("ViewHolder")
public class TongyanGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private BitmapUtils fb;
	private List<UpdataBean> mList;

	public TongyanGridViewAdapter(Context c, List<UpdataBean> mlist) {
		mContext = c;
		mList = mlist;
		fb = new BitmapUtils(c);
	}

	// 继续添加数据
	public void setListDate(List<UpdataBean> list) {
		mList.addAll(list);
		System.out.println("setListDate=" + mList.size());
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return mList.size();
	}

	public View getView(final int position, View contentView, ViewGroup arg2) {
		View view = View.inflate(mContext, R.layout.tongyan_gridview_item, null);
		RelativeLayout rLayout = (RelativeLayout) view
				.findViewById(R.id.relaGrid);

		ImageView chooseImage = (ImageView) rLayout
				.findViewById(R.id.chooseImage);
		fb.configDefaultLoadFailedImage(R.drawable.address_bg);
		// When StringUtil.isNullOrEmpty is true for smallPic, the image comes from smallUrl;
		// otherwise smallPic is used. Either path is joined to Constant.IP2.
		if (StringUtil.isNullOrEmpty(mList.get(position).getSmallPic())) {
			//加载网络图片
			fb.display(chooseImage,Constant.IP2
					+ mList.get(position).getSmallUrl());
		} else {
			fb.display(chooseImage,Constant.IP2
					+ mList.get(position).getSmallPic());

		}

		// Returns the RelativeLayout found by relaGrid rather than the inflated root view.
		return rLayout;
	}

	public UpdataBean getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		// Every cell reports id 0.
		return 0;
	}

	// 清除数据
	public void setListNull() {
		// Clears in place, unlike the other adapters' setListNull, so any outside holder of this
		// list sees it empty.
		mList.clear();
	}

}
