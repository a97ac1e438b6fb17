/*
 * Binds a list of DateBean posts to rows of one item layout, reusing each row's views through a
 * ViewHolder kept as the row's tag. getView fills in text, an optional picture, an optional video
 * block and an avatar from the bean at that position. It also sets clicks that open the detail,
 * picture or video screens, or hand share text and a read URL to the OnSelectedListener. Like and
 * recommend taps send requests on new threads, and those threads report back only through the
 * constructor's Handler, as empty messages. setListDate appends to the list and setListNull
 * replaces it; both refresh the list.
 */
package com.lee.privatecustom.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renverio.player.VideoViewBuffer1;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.PicActivity;
import com.lee.privatecustom.activity.TongyanListActivity;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.DateBean;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;
import com.lee.privatecustom.utils.StringUtil;
import com.lee.privatecustom.view.MyGridView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TongyanListAdapter extends BaseAdapter {
	/**
	 * This is the caller's own list, not a copy, so setListDate adds into it until setListNull
	 * swaps in a new one.
	 */
	private List<DateBean> mlist;
	private Context mContext;
	private LayoutInflater mInflater;

	private BitmapUtils fb;
	private BitmapUtils fb2;
	private BitmapUtils fb3;

	/**
	 * Gets the result codes from the like and recommend threads; it is the only way those threads
	 * report back.
	 */
	Handler mhandler;

	private OnSelectedListener mListener;// 单击事件
	// 外部监听回调
	public void setOnSelectedListener(OnSelectedListener listener) {
		mListener = listener;
	}

	/**
	 * The list may be null, in which case getCount reports 0 and getItem returns null. The three
	 * loaders are built once here, not once per row.
	 */
	public TongyanListAdapter(Context context, List<DateBean> mylist, Handler handler) {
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
		// Ids are positions, not the posts' own ids.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// With a null or empty list getCount already reports 0, so this guard mainly covers a
		// missing context.
		if (mContext == null || mlist == null || mlist.size() == 0) {
			return null;
		}
		ViewHolder viewHolder;
		// A new row is inflated and its views are looked up once. A recycled row gets them back
		// from the tag set below, which is what makes reuse cheap.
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
			viewHolder.gridView = (MyGridView) convertView.findViewById(R.id.gridView1);
			viewHolder.relativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.RelativeLayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Listeners are set again on every bind, because a recycled row would otherwise keep
		// closures over the position of the item it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, TongyanListActivity.class);
				intent.putExtra("bean", mlist.get(position));
				mContext.startActivity(intent);
				
			}
		});
		// Each bind builds a new grid adapter from this post's picture list. A grid tap sends the
		// whole bean plus the tapped index as a string, so the third picture sends "2".
		TongyanGridViewAdapter adapter = new TongyanGridViewAdapter(mContext, mlist.get(position).getPicList());
		viewHolder.gridView.setAdapter(adapter);
		viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Intent intent = new Intent(mContext, PicActivity.class);
					intent.putExtra("bean", mlist.get(position));
					intent.putExtra("current", arg2+"");
					mContext.startActivity(intent);
					
				}
			});
		
		viewHolder.fenxiang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// With no content, the share text is the fixed title alone; otherwise the content
				// follows the bracketed title. The URL ends in the post id, so id 15 gives
				// ?action=childFunRead&id=15.
				mListener.onItemSelected(mlist.get(position).getContent()==null?"童言趣语":"【童言趣语】"+mlist.get(position).getContent(),Constant.BJURL+"?action=childFunRead&id="+mlist.get(position).getId());
			}
		});
		
		viewHolder.commentNo.setText("评论："+mlist.get(position).getCommentNo());
		viewHolder.goodno.setText("点赞："+mlist.get(position).getGoodNo());
		viewHolder.name.setText(mlist.get(position).getCreater());
		viewHolder.content.setText(mlist.get(position).getContent());
		viewHolder.time.setText(mlist.get(position).getCreateTime());
		
		// Each optional view is set to VISIBLE or GONE on every bind, because a recycled row keeps
		// the visibility of its previous item.
		if(StringUtil.isNullOrEmpty(mlist.get(position).getImgUrl())){
			viewHolder.image.setVisibility(View.GONE);
		}else{
			viewHolder.image.setVisibility(View.VISIBLE);
			// The load-failed image is a setting on the instance, read when a load fails, so fb
			// loads only pictures, fb3 only video covers and fb2 only avatars.
			fb.configDefaultLoadFailedImage(R.drawable.address_bg);
			fb.display(viewHolder.image, Constant.IP+mlist.get(position).getImgUrl());
			
		}
		// The whole video block hides when there is no video path. The cover comes from a separate
		// field, getVideoImgPath, and a tap passes the full video URL to the player under the key
		// vidioPath.
		if(StringUtil.isNullOrEmpty(mlist.get(position).getVideoPath())){
			viewHolder.relativeLayout.setVisibility(View.GONE);
		}else{
			viewHolder.relativeLayout.setVisibility(View.VISIBLE);
			viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
				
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
		// Unlike the picture and the video, the avatar has no empty check and is always requested.
		fb2.display(viewHolder.icon, Constant.IP+mlist.get(position).getHeadImg());
		//点赞
		viewHolder.layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each tap starts its own thread. The handler gets 200 when the reply's code is
				// "1", and 201 for any other code or for any exception, including a reply that
				// cannot be parsed.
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
		if (AppApplication.juese.equals("xld") || AppApplication.juese.equals("gly")) {
			viewHolder.index_one.setVisibility(View.VISIBLE);
			if (mlist.get(position).getState().equals("1")) {
				viewHolder.index_one.setText("取消推荐");
			}else{
				viewHolder.index_one.setText("推荐到首页");
			}					
		}else{
			viewHolder.index_one.setVisibility(View.GONE);
		}
		viewHolder.index_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The request has the same shape as the like, with action saveChildFunTJ. A "1"
				// code sends 300 and any other code sends 301, but an exception sends 201, the
				// same code as a failed like.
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
	 * Child views of one inflated row, found once and kept as the row's tag.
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
		public RelativeLayout relativeLayout;
		public MyGridView gridView;
		public TextView fenxiang;
	}

	/**
	 * 接口加载数据
	 * 
	 * @param result
	 */
	public void setListDate(List<DateBean> result) {
		// Appends to the current list, so successive calls add up pages. A null result throws from
		// addAll.
		mlist.addAll(result);
		notifyDataSetChanged();
		System.out.println("setListDate="+mlist.size());
	}
	
	public void setListNull(){
		// Swaps in a fresh empty list and refreshes, so no row of the old list stays on screen.
		mlist = new ArrayList<DateBean>();
		notifyDataSetChanged();
	}

	/**
	 * getView calls this without a null check on a share tap, so it must be set before any share
	 * is tapped.
	 */
	public interface OnSelectedListener {
		public void onItemSelected(String fenxiang,String url);
	}
}
