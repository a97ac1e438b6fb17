/*
 * Builds one grid cell for each QingJiaBean from qingjia_gridview_item, showing the name, morning
 * and afternoon times, and one morning and one afternoon status icon. getSwkq and getXwkq each
 * choose among four drawables for the codes "0" to "3", and any other value falls back to the "0"
 * drawable. Both getters must return non-null, because equals is called on them directly. Every
 * call inflates a new cell and ignores the recycled view.
 */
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
import com.lee.privatecustom.bean.QingJiaBean;
import com.lee.privatecustom.utils.StringUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

@SuppressLint("ViewHolder")
public class QingJiaGridViewAdapter2 extends BaseAdapter {

	private Context mContext;
	private List<QingJiaBean> mList;
	private BitmapUtils fb;

	public QingJiaGridViewAdapter2(Context c, List<QingJiaBean> list) {
		mContext = c;
		mList = list;
		try {
			fb = new BitmapUtils(c);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int pos, View arg1, ViewGroup arg2) {
		View view = View.inflate(mContext,
				R.layout.qingjia_gridview_item, null);
		RelativeLayout viewRel = (RelativeLayout) view.findViewById(R.id.relaGrid);
		ImageView image1 = (ImageView) viewRel.findViewById(R.id.imageView1);
		ImageView image2 = (ImageView) viewRel.findViewById(R.id.imageView2);
		TextView name = (TextView) viewRel.findViewById(R.id.tv_name);
		TextView sw = (TextView) viewRel.findViewById(R.id.textView1);
		TextView xw = (TextView) viewRel.findViewById(R.id.textView2);

		// Only the plain morning and afternoon times are read here, and each is written only when
		// non-empty, so the layout default stays otherwise.
		if (!StringUtils.isNullOrEmpty(mList.get(pos).getSwkqsj()))
			sw.setText(mList.get(pos).getSwkqsj());
		if (!StringUtils.isNullOrEmpty(mList.get(pos).getXwkqsj()))
			xw.setText(mList.get(pos).getXwkqsj());

		// For example, swkq "2" shows morning_2, while "5" shows morning_0.
		if (mList.get(pos).getSwkq().equals("0")) {
			image1.setImageResource(R.drawable.morning_0);
		} else if (mList.get(pos).getSwkq().equals("1")) {
			image1.setImageResource(R.drawable.morning_1);
		} else if (mList.get(pos).getSwkq().equals("2")) {
			image1.setImageResource(R.drawable.morning_2);
		} else if (mList.get(pos).getSwkq().equals("3")) {
			image1.setImageResource(R.drawable.morning_3);
		} else {
			image1.setImageResource(R.drawable.morning_0);
		}

		// The afternoon icon follows the same scheme, for example xwkq "3" shows after_3.
		if (mList.get(pos).getXwkq().equals("0")) {
			image2.setImageResource(R.drawable.after_0);
		} else if (mList.get(pos).getXwkq().equals("1")) {
			image2.setImageResource(R.drawable.after_1);
		} else if (mList.get(pos).getXwkq().equals("2")) {
			image2.setImageResource(R.drawable.after_2);
		} else if (mList.get(pos).getXwkq().equals("3")) {
			image2.setImageResource(R.drawable.after_3);
		} else {
			image2.setImageResource(R.drawable.after_0);
		}
		name.setText(mList.get(pos).getName());
		return viewRel;
	}

	public void setData(List<QingJiaBean> list) {
		mList = list;
	}

}
