/*
 * Builds one grid cell for each QingJiaBean from qingjia_gridview_item3, with a network-loaded
 * circular head image, the name and a time label. The label joins up to four time strings with
 * line breaks, in the order swkqsj, swkqsj_xb, xwkqsj, xwkqsj_xb. A cell with at least one time
 * hides imageView2 and shows the joined times, and a cell with none shows imageView2 and leaves
 * the time empty. A fresh cell is inflated on each getView call.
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
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.QingJiaBean;
import com.lee.privatecustom.utils.StringUtils;
import com.lee.privatecustom.view.CircularImageViewX;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

@SuppressLint("ViewHolder")
public class QingJia3GridViewAdapter extends BaseAdapter{

	private Context mContext;
	private List<QingJiaBean> mList;
	private BitmapUtils fb;
	public QingJia3GridViewAdapter(Context c,List<QingJiaBean> list)
	{
		mContext = c;
		mList = list;
		try {
			fb=new BitmapUtils(c);
			fb.clearMemoryCache();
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
		View view = View.inflate(mContext, R.layout.qingjia_gridview_item3, null);
		RelativeLayout viewRel = (RelativeLayout)view.findViewById(R.id.relaGrid);
		CircularImageViewX image1 = (CircularImageViewX)viewRel.findViewById(R.id.imageView1);
		ImageView image2 = (ImageView)viewRel.findViewById(R.id.imageView2);
		TextView name = (TextView)viewRel.findViewById(R.id.name);
		TextView time = (TextView)viewRel.findViewById(R.id.time);
		
		
		//设置gridview的时间显示
		String timeSet = "";
		
		// Each non-empty value adds itself plus "\n". For example, swkqsj "08:00" and xwkqsj
		// "17:30" give "08:00\n17:30\n" before trimming.
		if(!StringUtils.isNullOrEmpty(mList.get(pos).getSwkqsj()))
			timeSet = timeSet + mList.get(pos).getSwkqsj() + "\n";
		if(!StringUtils.isNullOrEmpty(mList.get(pos).getSwkqsj_xb()))
			timeSet = timeSet + mList.get(pos).getSwkqsj_xb() + "\n";
		if(!StringUtils.isNullOrEmpty(mList.get(pos).getXwkqsj()))
			timeSet = timeSet + mList.get(pos).getXwkqsj() + "\n";
		if(!StringUtils.isNullOrEmpty(mList.get(pos).getXwkqsj_xb()))
			timeSet = timeSet + mList.get(pos).getXwkqsj_xb() + "\n";

		//去最后换行
		if(timeSet.endsWith("\n") && timeSet.length()>2)
		{
			timeSet = timeSet.substring(0, timeSet.length() - 1);
		}
		
		
		// The empty string means none of the four times was set, and that is the case that shows
		// imageView2.
		if(!timeSet.equals(""))
		{
			name.setText(mList.get(pos).getName());
			time.setText(timeSet);
			image2.setVisibility(View.GONE);
			fb.configDefaultLoadFailedImage(R.drawable.girl);
			fb.display(image1, Constant.IP+mList.get(pos).getHeadImg());
		}
		else
		{
			name.setText(mList.get(pos).getName());
			time.setText("");
			image2.setVisibility(View.VISIBLE);
			fb.configDefaultLoadFailedImage(R.drawable.girl);
			fb.display(image1, Constant.IP+mList.get(pos).getHeadImg());
		}
		return viewRel;
	}
	
	public void setData(List<QingJiaBean> list){
		mList = list;
	}
	
}
