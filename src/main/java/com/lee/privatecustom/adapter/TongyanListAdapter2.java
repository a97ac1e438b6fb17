/*
 * Binds DateBean posts to the same item layout as TongyanListAdapter, in a reduced form. The share
 * and recommend controls are hidden on every bind, and the row and the picture grid get no click
 * handling. Only the video cover opens the player. Like taps still send saveChildFunGood on a new
 * thread and report 200 or 201 to the constructor's Handler. setListDate appends to the list and
 * refreshes it, while setListNull only swaps in an empty list.
 */
package com.lee.privatecustom.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renverio.player.VideoViewBuffer1;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.DateBean;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;
import com.lee.privatecustom.utils.StringUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TongyanListAdapter2 extends BaseAdapter {
	/**
	 * This is the caller's own list until setListNull replaces the reference.
	 */
	private List<DateBean> mlist;
	private Context mContext;
	private LayoutInflater mInflater;

	private BitmapUtils fb;
	private BitmapUtils fb2;
	private BitmapUtils fb3;

	/**
	 * The only channel by which the request threads report results.
	 */
	Handler mhandler;

	private OnSelectedListener mListener;// 单击事件
	// 外部监听回调
	public void setOnSelectedListener(OnSelectedListener listener) {
		mListener = listener;
	}

	/**
	 * A null list is allowed, in which case getCount gives 0.
	 */
	public TongyanListAdapter2(Context context, List<DateBean> mylist, Handler handler) {
		mContext = context;
		mhandler = handler;
		mlist = mylist;
		mInflater = LayoutInflater.from(context);
		
		fb = new BitmapUtils(context);
		fb2 = new BitmapUtils(context);
		fb3 = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public DateBean getItem(int position) {
		return mlist == null ? null : mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Mainly guards a missing context, since an empty or null list already gives a count of 0.
		if (mContext == null || mlist == null || mlist.size() == 0) {
			return null;
		}
		ViewHolder viewHolder;
		// Only the views this adapter uses are looked up; the grid and the video's surrounding
		// layout in the shared layout are left as inflated.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.tongyan_listview_item2,
					parent, false);
			viewHolder.index_one = (TextView) convertView.findViewById(R.id.index_one);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.goodno = (TextView) convertView.findViewById(R.id.goodno);
			viewHolder.fenxiang = (TextView) convertView.findViewById(R.id.fenxiang);
			viewHolder.commentNo = (TextView) convertView.findViewById(R.id.commentNo);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.chooseImage);
			viewHolder.image2 = (ImageView) convertView.findViewById(R.id.chooseImage2);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.imageView1);
			viewHolder.layout1= (LinearLayout) convertView.findViewById(R.id.linearLayout1);
			viewHolder.layout2= (LinearLayout) convertView.findViewById(R.id.linearLayout2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Share is hidden on every bind, yet its listener is still set. Here the share text is the
		// creator name rather than the content.
		viewHolder.fenxiang.setVisibility(View.GONE);
		viewHolder.fenxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mListener.onItemSelected(mlist.get(position).getCreater(),Constant.BJURL+"?action=childFunRead&id="+mlist.get(position).getId());
			}
		});
		viewHolder.commentNo.setText("评论："+mlist.get(position).getCommentNo());
		viewHolder.goodno.setText("点赞："+mlist.get(position).getGoodNo());
		viewHolder.name.setText(mlist.get(position).getCreater());
		viewHolder.content.setText(mlist.get(position).getContent());
		viewHolder.time.setText(mlist.get(position).getCreateTime());
		
		// Visibility is set both ways because recycled rows keep the state of their previous item.
		if(StringUtil.isNullOrEmpty(mlist.get(position).getImgUrl())){
			viewHolder.image.setVisibility(View.GONE);
		}else{
			viewHolder.image.setVisibility(View.VISIBLE);
			// The load-failed image is an instance setting, read when a load fails, so the
			// picture and the video cover (fb3) each have their own instance.
			fb.configDefaultLoadFailedImage(R.drawable.address_bg);
			fb.display(viewHolder.image, Constant.IP+mlist.get(position).getImgUrl());
			
		}
		// Only the cover image is hidden or shown here, not a surrounding layout, and the cover
		// itself takes the tap that opens the player.
		if(StringUtil.isNullOrEmpty(mlist.get(position).getVideoPath())){
			viewHolder.image2.setVisibility(View.GONE);
		}else{
			viewHolder.image2.setVisibility(View.VISIBLE);
			viewHolder.image2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(mContext, VideoViewBuffer1.class);
					Bundle bundle = new Bundle();
					bundle.putString("vidioPath", Constant.IP+mlist.get(position).getVideoPath());
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			});
			fb3.configDefaultLoadFailedImage(R.drawable.pngfile);
			fb3.display(viewHolder.image2, Constant.IP+mlist.get(position).getVideoImgPath());
		}
		
		//头像
		fb2.configDefaultLoadFailedImage(R.drawable.girl);
		// The avatar is requested on every bind with no empty check.
		fb2.display(viewHolder.icon, Constant.IP+mlist.get(position).getHeadImg());
		//点赞
		viewHolder.layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The handler gets 200 when the reply's code is "1", and 201 for any other code or
				// any exception.
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							List<NameValuePair> param = new ArrayList<NameValuePair>();
							param.add(new BasicNameValuePair("action", "saveChildFunGood"));
							param.add(new BasicNameValuePair("userId", AppApplication.userId));
							param.add(new BasicNameValuePair("pId", mlist.get(position).getId()));
							
							String json = HttpUtil.HttpResquest(Constant.BJURL,param);
							System.out.println(json);
							HttpResponseBean resData = GsonUtil.getObject(json, HttpResponseBean.class);
							if (resData.getCode().equals("1")) {
								mhandler.sendEmptyMessage(200);
							}else{
								mhandler.sendEmptyMessage(201);
							}
						} catch (Exception e) {
							mhandler.sendEmptyMessage(201);
						}
					}
				});
				thread.start();
			}
		});
		
		/**
		 *管理特有操作
		 */
		viewHolder.index_one.setVisibility(View.GONE);
		viewHolder.index_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							List<NameValuePair> param = new ArrayList<NameValuePair>();
							param.add(new BasicNameValuePair("action", "saveChildFunTJ"));
							param.add(new BasicNameValuePair("userId", AppApplication.userId));
							param.add(new BasicNameValuePair("pId", mlist.get(position).getId()));
							String json = HttpUtil.HttpResquest(Constant.BJURL,param);
							System.out.println(json);
							HttpResponseBean resData = GsonUtil.getObject(json, HttpResponseBean.class);
							if (resData.getCode().equals("1")) {
								mhandler.sendEmptyMessage(300);
							}else{
								mhandler.sendEmptyMessage(301);
							}
						} catch (Exception e) {
							mhandler.sendEmptyMessage(201);
						}
					}
				});
				thread.start();
			}
		});

		return convertView;
	}

	/**
	 * Cached child views of one row, kept as its tag.
	 */
	class ViewHolder {
		public TextView name;
		public TextView time;
		public TextView commentNo;
		public TextView goodno;
		public TextView reply;
		public LinearLayout layout2;
		public TextView content;
		public ImageView image;
		public ImageView image2;
		public ImageView icon;
		public LinearLayout layout1;
		public TextView index_one;
		public TextView fenxiang;
	}

	/**
	 * 接口加载数据
	 * 
	 * @param result
	 */
	public void setListDate(List<DateBean> result) {
		// The constructor's list grows as well.
		mlist.addAll(result);
		notifyDataSetChanged();
		System.out.println("setListDate="+mlist.size());
	}
	
	public void setListNull(){
		// Replaces the reference without calling notifyDataSetChanged, so the rows change only
		// when the adapter is next refreshed, such as by setListDate.
		mlist = new ArrayList<DateBean>();
	}

	/**
	 * Gets the share text and read URL from a share tap, which getView calls without a null check.
	 */
	public interface OnSelectedListener {
		public void onItemSelected(String fenxiang,String url);
	}
}
