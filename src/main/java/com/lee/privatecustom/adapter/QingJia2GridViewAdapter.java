/*
 * Builds one grid cell for each QingJiaBean from qingjia_gridview_item3, showing a circular head
 * image loaded over the network, the name and a time label. Each getView call picks the cell's
 * state from getKqsj: the string "0" shows imageView2 and blanks the time, while any other value
 * is shown as the time and imageView2 is hidden. setData only swaps the list reference, and
 * nothing here calls notifyDataSetChanged.
 */
package com.lee.privatecustom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.QingJiaBean;
import com.lee.privatecustom.view.CircularImageViewX;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

@SuppressLint("ViewHolder")
public class QingJia2GridViewAdapter extends BaseAdapter{

	private Context mContext;
	private List<QingJiaBean> mList;
	private BitmapUtils fb;
	private Bitmap loadingBitmap;
	public QingJia2GridViewAdapter(Context c,List<QingJiaBean> list)
	{
		mContext = c;
		mList = list;
		loadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.girl);
		try {
			fb=new BitmapUtils(c);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public int getCount() {
		// Count follows whatever list the constructor or the last setData call installed.
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Items are not exposed by position; getView reads mList directly, and every item id is 0.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int pos, View arg1, ViewGroup arg2) {
		// A new cell is inflated on every call and the recycled view arg1 is ignored, which is
		// what the ViewHolder lint suppression covers.
		View view = View.inflate(mContext, R.layout.qingjia_gridview_item3, null);
		RelativeLayout viewRel = (RelativeLayout)view.findViewById(R.id.relaGrid);
		CircularImageViewX image1 = (CircularImageViewX)viewRel.findViewById(R.id.imageView1);
		ImageView image2 = (ImageView)viewRel.findViewById(R.id.imageView2);
		TextView name = (TextView)viewRel.findViewById(R.id.name);
		TextView time = (TextView)viewRel.findViewById(R.id.time);
		
		// getKqsj must be non-null here. For example, kqsj "0" gives an empty time with imageView2
		// visible, and kqsj "08:05" gives the time text "08:05" with imageView2 gone.
		if(mList.get(pos).getKqsj().equals("0"))
		{
			name.setText(mList.get(pos).getName());
			time.setText("");
			image2.setVisibility(View.VISIBLE);
			// The fallback drawable is set on the shared BitmapUtils before each display, and the
			// URL is Constant.IP with the bean's head image path appended.
			fb.configDefaultLoadFailedImage(R.drawable.girl);
			fb.display(image1, Constant.IP+mList.get(pos).getHeadImg());
		}
		else
		{
			name.setText(mList.get(pos).getName());
			time.setText(mList.get(pos).getKqsj());
			image2.setVisibility(View.GONE);
			fb.configDefaultLoadFailedImage(R.drawable.girl);
			fb.display(image1, Constant.IP+mList.get(pos).getHeadImg());
		}
		// Returns the inner RelativeLayout found by id, not the inflated root view.
		return viewRel;
	}
	
	public void setData(List<QingJiaBean> list){
		mList = list;
	}
	
}
