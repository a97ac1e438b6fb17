/*
 * Builds message rows from MessageBean items, each showing the type name, the creation time and a
 * description. The icon is chosen by matching the type name against a fixed set of labels. The
 * list is held by reference, so setListDate grows the caller's list before redrawing. setListNull
 * swaps in a new empty list without a redraw.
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
import com.lee.privatecustom.bean.MessageBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class MessageAdapter extends BaseAdapter {
	private Context mContext;  
    private List<MessageBean>  list = null; 
    private BitmapUtils fb;

	public MessageAdapter(Context context, List<MessageBean> list2) {
		mContext = context;
		list = list2;
		fb=new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		View view=View.inflate(mContext, R.layout.message_item, null);
		TextView tv_name=(TextView) view.findViewById(R.id.textView);
		TextView tv_time=(TextView) view.findViewById(R.id.textView1);
		TextView tv_des=(TextView) view.findViewById(R.id.textView2);
		// The type name is both the row's title and the key used below to pick its icon.
		tv_name.setText(list.get(position).getTname());
		tv_time.setText(list.get(position).getCreateTime());
		tv_des.setText(list.get(position).getDes());
		ImageView imageView=(ImageView) view.findViewById(R.id.imageView);
		// A null or empty name, or any name not in the chain, gets message_news. A matched label
		// gets its own drawable, for example "食谱" gives message_sp. The null check comes first so
		// that equals is never called on null.
		String type=list.get(position).getTname();
		if (type==null||type.equals("")) {
			imageView.setImageResource(R.drawable.message_news);
		}else if (type.equals("新闻")) {
			imageView.setImageResource(R.drawable.message_news);
		}else if (type.equals("食谱")) {
			imageView.setImageResource(R.drawable.message_sp);
		}else if (type.equals("调查问卷")) {
			imageView.setImageResource(R.drawable.message_dc);
		}else if (type.equals("班级通知")) {
			imageView.setImageResource(R.drawable.message_bjtz);
		}else if (type.equals("周计划")) {
			imageView.setImageResource(R.drawable.message_zjh);
		}else if (type.equals("请假")) {
			imageView.setImageResource(R.drawable.message_qj);
		}else if (type.equals("工作审批")) {
			imageView.setImageResource(R.drawable.message_gzsp);
		}else if (type.equals("工作安排")) {
			imageView.setImageResource(R.drawable.message_gzap);
		}else if (type.equals("园所通知")) {
			imageView.setImageResource(R.drawable.message_ystz);
		}else if (type.equals("照片墙")) {
			imageView.setImageResource(R.drawable.message_zpq);
		}else if (type.equals("精彩视频")) {
			imageView.setImageResource(R.drawable.message_jcsp);
		}else if (type.equals("童印")) {
			imageView.setImageResource(R.drawable.message_ty);
		}else if (type.equals("童趣")) {
			imageView.setImageResource(R.drawable.message_tq);
		}else {
			imageView.setImageResource(R.drawable.message_news);
		}
		// A new row is inflated on each call, so the icon is always set afresh from this
		// position's type name.
		return view;
	}

	@Override
	public MessageBean getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	public void setListDate(List<MessageBean> list2) {
		// Appends rather than replaces, so repeated loads add pages after the rows already shown.
		list.addAll(list2);   
		System.out.println("setListDate=" + list.size());
		this.notifyDataSetChanged();   
	}
	public void setListNull() {
		list=new ArrayList<MessageBean>();
	}
}
