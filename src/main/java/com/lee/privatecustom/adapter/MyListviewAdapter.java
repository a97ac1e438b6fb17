/*
 * Builds a fixed menu list whose labels come from the constructor array, with icons taken from
 * mThumbIds by position. Once setTiXingBean supplies counts, some rows show a badge with a count.
 * The badge is matched by the row's label text, not its position, so it follows a label wherever
 * that label sits in the array.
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
import com.lee.privatecustom.bean.TiXingBean;

@SuppressLint("ViewHolder")
public class MyListviewAdapter extends BaseAdapter {
	private Context mContext;
	private String mText[];
	/**
	 * mThumbIds holds ten icons and is indexed by position. The array passed to the constructor
	 * therefore must not have more than ten labels, or getView reads past the end.
	 */
	private Integer mThumbIds[] = { R.drawable.xntz, R.drawable.txl,
			R.drawable.xxts, R.drawable.xntz, R.drawable.txl,
			R.drawable.xxts, R.drawable.xntz, R.drawable.txl, R.drawable.xxts,
			R.drawable.xntz, };
	private String mTextValues[] = { "校内通知", "手机通讯录", "单位通讯录", "周计划","工作审批单",
		"请假","考勤记录","课程","培训"};
	private TiXingBean mtiXingBean=null;
	public MyListviewAdapter(Context context, String[] textValues) {
		mContext = context;
		mText =textValues;
	}

	@Override
	public int getCount() {
		return mText.length;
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
	public View getView(int position, View arg1, ViewGroup arg2) {
		// A fresh row is inflated for every call, so the badge starts in the layout's own
		// visibility and the code below never has to hide it again.
		View view = View.inflate(mContext, R.layout.my_listview_item2, null);
		RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.listview_relativeLayout);
		ImageView iv = (ImageView) rl.findViewById(R.id.chooseImage);
		TextView tv = (TextView) rl.findViewById(R.id.chooseText);
		iv.setImageResource(mThumbIds[position]);
		tv.setText(mText[position]);
		TextView tv_tx=(TextView) rl.findViewById(R.id.textView1);
		// No badge is shown until setTiXingBean has been called. The count getters must not be
		// null, because equals is called on them.
		if (mtiXingBean!=null) {
			if (mText[position].equals("班级通知")) {
				// A badge appears only for a count that is neither "0" nor empty, so "3" is shown
				// as 3 while "0" leaves the row without a badge.
				if (!mtiXingBean.getBjtzNum().equals("0")&&!mtiXingBean.getBjtzNum().equals("")) {
					tv_tx.setText(mtiXingBean.getBjtzNum());
					tv_tx.setVisibility(View.VISIBLE);
				}
			}else if (mText[position].equals("校内通知")) {
				if (!mtiXingBean.getXntzNum().equals("0")&&!mtiXingBean.getXntzNum().equals("")) {
					tv_tx.setText(mtiXingBean.getXntzNum());
					tv_tx.setVisibility(View.VISIBLE);
				}
			}else if (mText[position].equals("工作审批单")) {
				if (!mtiXingBean.getGzspNum().equals("0")&&!mtiXingBean.getGzspNum().equals("")) {
					tv_tx.setText(mtiXingBean.getGzspNum());
					tv_tx.setVisibility(View.VISIBLE);
				}
			}else if (mText[position].equals("请假")) {
				if (!mtiXingBean.getQjNum().equals("0")&&!mtiXingBean.getQjNum().equals("")) {
					tv_tx.setText(mtiXingBean.getQjNum());
					tv_tx.setVisibility(View.VISIBLE);
				}
			}
		}
		// The inner RelativeLayout is returned as the row, not the inflated root.
		return rl;
	}
	public void setTiXingBean(TiXingBean tiXingBean){
		// Storing the counts and notifying redraws every row, so the badges reflect the new values
		// at once.
		mtiXingBean=tiXingBean;
		this.notifyDataSetChanged();
	}
}
