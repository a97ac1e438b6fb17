/*
 * Shows VideoBean2 items as rows with a file name, creation time, a thumbnail from Constant.IP2
 * and a share button. The button passes the item's file name and a share link to the
 * OnSelectedListener, which has to be set before any button is tapped. Each getView call inflates
 * a new row, ignoring convertView. setListDate appends and refreshes. setListNull replaces the
 * list without a refresh, so the empty state appears only at the next notifyDataSetChanged.
 */
package com.lee.privatecustom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.VideoBean2;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class Video_fenxiang_Adapter  extends BaseAdapter {
	private Context mContext;
	private List<VideoBean2> list = null;
	private BitmapUtils fb;
	
	public Video_fenxiang_Adapter(Context mContext,List<VideoBean2> list) {
		this.mContext = mContext;
		this.list = list;
		this.fb = new BitmapUtils(mContext);
	}
	private OnSelectedListener mListener;


    public void setOnSelectedListener(OnSelectedListener listener) {
        this.mListener = listener;
    }

    public interface OnSelectedListener {
        /**
         * Receives the share title, which is the file name, and the share link.
         */
        void onItemSelected(String fenxiang,String url);
    }
	
	@Override
	public int getCount() {
		// The list has to be non-null from construction on; a null list throws here.
		return list.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = View.inflate(mContext, R.layout.myclass_video_item_fenxiang, null);
		TextView tv_name = (TextView) view.findViewById(R.id.textView);
		TextView tv_time = (TextView) view.findViewById(R.id.textView1);
		Button button=(Button) view.findViewById(R.id.button1);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The link is Constant.IP plus the mobileInfo.do path with action infoShareRead,
				// type bssp and this item's id, so id 7 ends in "&id=7".
				mListener.onItemSelected(list.get(position).getFileName(),Constant.IP+"mobileInfo.do?action=infoShareRead&type=bssp&id="+list.get(position).getId());
			}
		});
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
