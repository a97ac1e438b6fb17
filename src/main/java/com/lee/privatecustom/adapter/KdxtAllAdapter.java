/*
 * Lists KdxtBean courses in new item_kdxt_all rows showing name, teacher, purchase count, lesson
 * count, price and a cover image. The URL from getImgUrl is passed to BitmapUtils unchanged, with
 * no server prefix added. setListDate appends and notifies, while setListNull replaces the list
 * without notifying.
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
import com.lee.privatecustom.bean.KdxtBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class KdxtAllAdapter extends BaseAdapter {

	private List<KdxtBean> list = null;
	private Context mContext;
	private BitmapUtils bitmapUtils;

	public KdxtAllAdapter(Context mContext, List<KdxtBean> list2) {
		this.mContext = mContext;
		this.list = list2;
		bitmapUtils = new BitmapUtils(mContext);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View v = View.inflate(mContext, R.layout.item_kdxt_all, null);
		TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
		TextView tv_teacher = (TextView) v.findViewById(R.id.tv_teacher);
		TextView tv_bug = (TextView) v.findViewById(R.id.tv_bug);
		TextView tv_class = (TextView) v.findViewById(R.id.tv_class);
		TextView tv_money = (TextView) v.findViewById(R.id.tv_money);

		// Each number is built into text with a fixed prefix or suffix; for example, getBuyNum()
		// of 12 becomes "12人已购" and getNum() of 8 becomes "总课程8节".
		tv_content.setText(list.get(arg0).getName());
		tv_teacher.setText("讲师：" + list.get(arg0).getTeacher());
		tv_bug.setText(list.get(arg0).getBuyNum() + "人已购");
		tv_class.setText("总课程" + list.get(arg0).getNum() + "节");
		tv_money.setText("￥" + list.get(arg0).getPrice() + "");

		ImageView imageView = (ImageView) v.findViewById(R.id.imageView1);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.address_bg);
		// The failure image configured just before means a failed load shows address_bg.
		bitmapUtils.display(imageView, list.get(arg0).getImgUrl());

		return v;
	}

	public void setListDate(List<KdxtBean> result) {
		list.addAll(result);
		System.out.println("setListDate=" + list.size());
		this.notifyDataSetChanged();
	}

	public void setListNull() {
		list = new ArrayList<KdxtBean>();
	}

	@Override
	public KdxtBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows share id 0.
		return 0;
	}

}
