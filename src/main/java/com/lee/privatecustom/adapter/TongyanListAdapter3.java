/*
 * Turns a list of DateBean posts into list rows that show author, avatar, time, comment and like
 * counts, text, an optional image, an optional video thumbnail and a grid of pictures. Tapping a
 * row opens TongyanListActivity with the post, tapping a grid cell opens PicActivity at that
 * picture, and tapping the video area starts VideoViewBuffer1 with the video URL. The share label
 * hands a title and link to the OnSelectedListener, which has to be set before the first tap.
 * Tapping layout2 sends a like request on a worker thread and reports the outcome to the Handler
 * given at construction.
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

public class TongyanListAdapter3 extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<DateBean> mlist;
	/**
	 * fb loads the post image, fb3 the video thumbnail and fb2 the avatar, each with its own
	 * fallback drawable.
	 */
	private BitmapUtils fb,fb2,fb3;
	/**
	 * Gets message 200 when a like request succeeds and 201 on any failure; the messages are sent
	 * from a worker thread.
	 */
	Handler mhandler;
	public TongyanListAdapter3(Context mContext,List<DateBean> mlist,Handler handler) {
		this.mContext = mContext;
		this.mhandler = handler;
		// The list is kept by reference, so setListDate appends into the caller's list.
		this.mlist = mlist;
		this.mInflater = LayoutInflater.from(mContext);
		this.fb = new BitmapUtils(mContext);
		this.fb2 = new BitmapUtils(mContext);
		this.fb3 = new BitmapUtils(mContext);
	}
	private OnSelectedListener mListener;


    public void setOnSelectedListener(OnSelectedListener listener) {
        this.mListener = listener;
    }

    public interface OnSelectedListener {
        /**
         * Receives the share title and the link built for one post.
         */
        void onItemSelected(String fenxiang,String url);
    }
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public DateBean getItem(int position) {
		return mlist == null ? null : mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift when items are added before a row.
		return position;
	}

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View result = null;
        // A row is built only when there is a context and a non-empty list.
        if (mContext != null && mlist != null && mlist.size() != 0) {
            ViewHolder holder;
            // Views are inflated and looked up once; a recycled row gets its ViewHolder back from
            // the tag.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.tongyan_listview_item2, parent, false);
				holder.index_one = (TextView) convertView.findViewById(R.id.index_one);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.goodno = (TextView) convertView.findViewById(R.id.goodno);
				holder.fenxiang = (TextView) convertView.findViewById(R.id.fenxiang);
				holder.commentNo = (TextView) convertView.findViewById(R.id.commentNo);
				holder.content = (TextView) convertView.findViewById(R.id.content);
				holder.image = (ImageView) convertView.findViewById(R.id.chooseImage);
				holder.image2 = (ImageView) convertView.findViewById(R.id.chooseImage2);
				holder.icon = (ImageView) convertView.findViewById(R.id.imageView1);
				holder.layout1 = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
				holder.layout2 = (LinearLayout) convertView.findViewById(R.id.linearLayout2);
				holder.gridView = (MyGridView) convertView.findViewById(R.id.gridView1);
				holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout);
				convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
              // Listeners are set again on every bind, because a recycled row would otherwise keep
              // one that captured an earlier position.
              convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
              		Intent intent=new Intent(mContext, TongyanListActivity.class);
              		intent.putExtra("bean", mlist.get(position));
					mContext.startActivity(intent);
					}
          	  });
              // A row with a click listener takes the touch; long-clickable, its long press still
              // reaches the list's item long-click listener.
              convertView.setLongClickable(true);

              // Each bind makes a new grid adapter over this post's picture list.
              TongyanGridViewAdapter  adapter = new TongyanGridViewAdapter(mContext, mlist.get(position).getPicList());
              holder.gridView.setAdapter(adapter);
              holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            	  public void onItemClick(AdapterView<?> parent, View v, int position2, long id) {
						Intent intent=new Intent(mContext, PicActivity.class);
						intent.putExtra("bean", mlist.get(position));
						// The tapped index is passed as text, so the third picture sends "2".
						intent.putExtra("current", position2+"");
							mContext.startActivity(intent);
					}
              });
              holder.fenxiang.setOnClickListener(new View.OnClickListener() {
            		@Override
            		public void onClick(View v) {
            			// The title is the bare label when content is null, otherwise the label in
            			// brackets followed by the content. For id 42 the link is Constant.BJURL
            			// followed by "?action=childFunRead&id=42".
            			mListener.onItemSelected(mlist.get(position).getContent()==null?"童言趣语":"【童言趣语】"+mlist.get(position).getContent(), Constant.BJURL+"?action=childFunRead&id="+mlist.get(position).getId());
        			}
            	});
              holder.commentNo.setText("评论："+mlist.get(position).getCommentNo());
              holder.goodno.setText("点赞："+mlist.get(position).getGoodNo());
              holder.name.setText(mlist.get(position).getCreater());
              holder.content.setText(mlist.get(position).getContent());
              holder.time.setText(mlist.get(position).getCreateTime());
              // A null or empty image path hides the image. The else branch has to make it visible
              // again, because a recycled row may have been hidden.
              if(StringUtil.isNullOrEmpty(mlist.get(position).getImgUrl())){
            	 holder.image.setVisibility(View.GONE);
              }else{
            	  holder.image.setVisibility(View.VISIBLE);
            	  // The fallback image is read when a load fails, so the image and the video
            	  // thumbnail, which use different fallbacks, each have their own loader.
            	  fb.configDefaultLoadFailedImage(R.drawable.address_bg);
            	  fb.display(holder.image,Constant.IP+ mlist.get(position).getImgUrl());  
              }
              // The video area is shown and wired up only when the post has a video path;
              // otherwise it is hidden, for the same reuse reason as the image.
              if(StringUtil.isNullOrEmpty(mlist.get(position).getVideoPath())){
            	  holder.relativeLayout.setVisibility(View.GONE);
              }else{
            	  holder.relativeLayout.setVisibility(View.VISIBLE);
            	  holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
  					@Override
  					public void onClick(View v) {
  						Intent intent=new Intent(mContext, VideoViewBuffer1.class);
  			    		Bundle bundle=new Bundle(); 
  						// The full URL, Constant.IP plus the path, goes under the key "vidioPath",
  						// spelled as the player is given it.
  						bundle.putString("vidioPath",Constant.IP+mlist.get(position).getVideoPath());
  			    		intent.putExtras(bundle);
  						mContext.startActivity(intent);
  					} 
  				});
            	  fb3.configDefaultLoadFailedImage(R.drawable.pngfile);
            	  fb3.display(holder.image2,Constant.IP+ mlist.get(position).getVideoImgPath());  
              }
               // The avatar is loaded on every row, with a separate fallback drawable.
               fb2.configDefaultLoadFailedImage(R.drawable.girl);
               fb2.display(holder.icon,Constant.IP+ mlist.get(position).getHeadImg());  
               holder.layout2.setOnClickListener(new View.OnClickListener() {
		            	 @Override
						public void onClick(View v) {
							// The request runs off the UI thread, so its result reaches the screen
							// only through mhandler.
							Thread thread=new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										List<NameValuePair> param=new ArrayList<NameValuePair>();
										param.add(new BasicNameValuePair("action", "saveChildFunGood"));
										param.add(new BasicNameValuePair("userId", AppApplication.userId));
										// The post id goes as pId, and the user comes from the
										// static AppApplication.userId.
										param.add(new BasicNameValuePair("pId", mlist.get(position).getId()));
		            					String result=HttpUtil.HttpResquest(Constant.BJURL, param);
		            					System.out.println(result);
				    					HttpResponseBean resData = GsonUtil.getObject(result,HttpResponseBean.class); 
				    					// Only code "1" counts as success. Any other code sends
				    					// 201, and so does any exception, such as a failed request
				    					// or a response that cannot be parsed.
				    					if(resData.getCode().equals("1")){
				    						mhandler.sendEmptyMessage(200);
				    					}else{
				    						mhandler.sendEmptyMessage(201);
				    					}
				    					
								}catch (Exception e) {
									mhandler.sendEmptyMessage(201);
								}
								}
							});
							thread.start();	
							
						}
					   });
              // index_one is hidden on every row.
              holder.index_one.setVisibility(View.GONE);
              result = convertView;
          }
      return result;
	}

	/**
	 * Caches a row's views so findViewById runs only when the row is inflated.
	 */
	class ViewHolder {
		TextView index_one;
        TextView name;
        TextView time;
        TextView goodno;
        TextView fenxiang;
        TextView content;
        TextView commentNo;
        TextView reply;
        ImageView image,image2;
        ImageView icon;
        LinearLayout layout1,layout2;
        RelativeLayout relativeLayout;
        MyGridView gridView;
	}

	/**
	 * Appends and refreshes: 10 rows plus a page of 10 makes 20.
	 */
	public void setListDate(List<DateBean> result) {
		this.mlist.addAll(result);
		notifyDataSetChanged();
		System.out.println("setListDate="+mlist.size());
	}

	/**
	 * Swaps in a new empty list and refreshes the view, so no row of the old list stays on screen
	 * until the next setListDate. The caller's original list is no longer referenced.
	 */
	public void setListNull() {
		this.mlist = new ArrayList<DateBean>();
		notifyDataSetChanged();
	}
}
