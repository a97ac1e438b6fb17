package com.lee.privatecustom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.privatecustom.R;

/**
 * 互动菜单: six fixed rows, in the order InteractionFragment maps their positions (0 视频留言 "sply",
 * 1 同步课堂, 2 照片墙, 3 精彩视频, 4 博士视频, 5 视频资料 "spzl").
 */
@SuppressLint("ViewHolder")
public class InteractionListviewAdapter extends BaseAdapter {
	private Context mContext;
	private Integer mThumbIds[] = { R.drawable.xntz, R.drawable.txl,
			R.drawable.xxts, R.drawable.xntz, R.drawable.txl, R.drawable.xxts };
	private String mText[] = { "视频留言", "同步课堂", "照片墙", "精彩视频", "博士视频", "视频资料" };

	public InteractionListviewAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return mText.length;
	}

	@Override
	public Object getItem(int arg0) {
		return mText[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		View view = View.inflate(mContext, R.layout.my_listview_item2, null);
		RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.listview_relativeLayout);
		ImageView iv = (ImageView) rl.findViewById(R.id.chooseImage);
		TextView tv = (TextView) rl.findViewById(R.id.chooseText);
		iv.setImageResource(mThumbIds[position]);
		tv.setText(mText[position]);
		return rl;
	}
}
