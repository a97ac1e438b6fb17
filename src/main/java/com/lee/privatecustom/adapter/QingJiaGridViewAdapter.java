/*
 * Fills one grid cell for each QingJiaBean from qingjia_gridview_item2 with the name, four time
 * texts and four status icons. The two morning and two afternoon slots use the plain and _xb
 * fields. Times are written only when they are non-empty, and each status code is mapped to img_0,
 * img_1 or img_2. getSwkq has no empty check and sends any value other than "0" or "1" to img_2.
 * The other three codes send "3" to img_2 and anything else, including empty, to img_0.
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
public class QingJiaGridViewAdapter extends BaseAdapter{

	private Context mContext;
	private List<QingJiaBean> mList;
	private BitmapUtils fb;
	public QingJiaGridViewAdapter(Context c,List<QingJiaBean> list)
	{
		mContext = c;
		mList = list;
		try {
			fb=new BitmapUtils(c);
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
		View view = View.inflate(mContext, R.layout.qingjia_gridview_item2, null);
		RelativeLayout viewRel = (RelativeLayout)view.findViewById(R.id.relaGrid);
		ImageView image1 = (ImageView)viewRel.findViewById(R.id.imageView1);
		// The variable numbers are crossed: image3 holds imageView2 and gets the afternoon status,
		// while image2 holds ImageView3 and gets the morning _xb status. The layout ids, not the
		// variable names, decide where each icon lands.
		ImageView image3 = (ImageView)viewRel.findViewById(R.id.imageView2);
		ImageView image2 = (ImageView)viewRel.findViewById(R.id.ImageView3);
		ImageView image4 = (ImageView)viewRel.findViewById(R.id.ImageView4);
		TextView name = (TextView)viewRel.findViewById(R.id.name);
		name.setText(mList.get(pos).getName());
		
		// textView1 to textView4 receive the swkqsj, xwkqsj, swkqsj_xb and xwkqsj_xb times
		// respectively.
		TextView sw = (TextView)viewRel.findViewById(R.id.textView1);
		TextView xw = (TextView)viewRel.findViewById(R.id.textView2);
		TextView sw_xb = (TextView)viewRel.findViewById(R.id.textView3);
		TextView xw_xb = (TextView)viewRel.findViewById(R.id.textView4);
		
		// An empty time leaves the layout's own default text, since every call inflates a fresh
		// view.
		if(!StringUtils.isNullOrEmpty(mList.get(pos).getSwkqsj()))
			sw.setText(mList.get(pos).getSwkqsj());
		if(!StringUtils.isNullOrEmpty(mList.get(pos).getSwkqsj_xb()))
			sw_xb.setText(mList.get(pos).getSwkqsj_xb());
		if(!StringUtils.isNullOrEmpty(mList.get(pos).getXwkqsj()))
			xw.setText(mList.get(pos).getXwkqsj());
		if(!StringUtils.isNullOrEmpty(mList.get(pos).getXwkqsj_xb()))
			xw_xb.setText(mList.get(pos).getXwkqsj_xb());
		
		// getSwkq must be non-null here. "0" maps to img_0, "1" to img_1, and any other value,
		// such as "2" or "3", to img_2.
		if(mList.get(pos).getSwkq().equals("0") )
		{
			image1.setImageResource(R.drawable.img_0);
		}
		else
		{
			if(mList.get(pos).getSwkq().equals("1"))
			{
				image1.setImageResource(R.drawable.img_1);
			}
			else
			{
				image1.setImageResource(R.drawable.img_2);
			}
		}
		
		// Null or empty falls back to img_0, as does "2" or any unknown code. So swkq_xb "2" shows
		// img_0, whereas swkq "2" shows img_2.
		if(!StringUtils.isNullOrEmpty(mList.get(pos).getSwkq_xb()))
		{
			if(mList.get(pos).getSwkq_xb().equals("0") )
			{
				image2.setImageResource(R.drawable.img_0);
			}
			else if(mList.get(pos).getSwkq_xb().equals("1"))
			{
				image2.setImageResource(R.drawable.img_1);
			}
			else if(mList.get(pos).getSwkq_xb().equals("3"))
			{
				image2.setImageResource(R.drawable.img_2);
			}
			else
				image2.setImageResource(R.drawable.img_0); 
				
		}
		else
		{
			image2.setImageResource(R.drawable.img_0); 
		}
		
		
		// Uses the same mapping as the morning _xb slot: "0" gives img_0, "1" gives img_1, "3"
		// gives img_2, and anything else gives img_0.
		if(!StringUtils.isNullOrEmpty(mList.get(pos).getXwkq()))
		{
			if(mList.get(pos).getXwkq().equals("0") )
			{
				image3.setImageResource(R.drawable.img_0);
			}
			else if(mList.get(pos).getXwkq().equals("1"))
			{
				image3.setImageResource(R.drawable.img_1);
			}
			else if(mList.get(pos).getXwkq().equals("3"))
			{
				image3.setImageResource(R.drawable.img_2);
			}
			else
				image3.setImageResource(R.drawable.img_0); 
				
		}
		else
		{
			image3.setImageResource(R.drawable.img_0); 
		}
		
		
		if(!StringUtils.isNullOrEmpty(mList.get(pos).getXwkq_xb()))
		{
			if(mList.get(pos).getXwkq_xb().equals("0") )
			{
				image4.setImageResource(R.drawable.img_0);
			}
			else if(mList.get(pos).getXwkq_xb().equals("1"))
			{
				image4.setImageResource(R.drawable.img_1);
			}
			else if(mList.get(pos).getXwkq_xb().equals("3"))
			{
				image4.setImageResource(R.drawable.img_2);
			}
			else
				image4.setImageResource(R.drawable.img_0); 
				
		}
		else
		{
			image4.setImageResource(R.drawable.img_0); 
		}
		
		// Returns the inner RelativeLayout rather than the inflated root.
		return viewRel;
	}
	
	public void setData(List<QingJiaBean> list){
		mList = list;
	}
	
}
