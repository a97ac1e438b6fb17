/*
 * Adapts a list of QingJiaXsBean rows, inflating qjxs_list_item only when no recycled view is
 * passed and caching its text views in a ViewHolder tag. Each row shows kqType and inOut joined by
 * three spaces, and kqsj in the sw view. setListDate appends to the current list, while
 * setListNull swaps in a new empty one. Calling setListNull before setListDate therefore replaces
 * the rows instead of adding to them.
 */
package com.lee.privatecustom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.bean.QingJiaXsBean;

import java.util.ArrayList;
import java.util.List;

public class QingjiaxsListAdapter extends BaseAdapter {

	private List<QingJiaXsBean> mlist;
	private Context mContext;
	private LayoutInflater mInflater;

	public QingjiaxsListAdapter(Context context, List<QingJiaXsBean> list) {
		mContext = context;
		mlist = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is not asked for rows then.
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public QingJiaXsBean getItem(int position) {
		return mlist == null ? null : mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View convert = null;
		ViewHolder holder = null;
		// Without a context or with an empty list, getView returns null, which matters only if it
		// is called while getCount is 0.
		if (null != mContext && null != mlist && mlist.size() != 0) {
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.qjxs_list_item,
						parent, false);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.sw = (TextView) convertView.findViewById(R.id.sw);
				holder.xw = (TextView) convertView.findViewById(R.id.xw);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// For example, kqType "A" and inOut "B" give "A   B".
			holder.time.setText(mlist.get(position).getKqType() + "   "
					+ mlist.get(position).getInOut());
			holder.sw.setText(mlist.get(position).getKqsj());
			convert = convertView;
		}
		return convert;
	}

	public void setListDate(List<QingJiaXsBean> result) {
		// This appends in place to the held list object, which may be the very list the caller
		// passed to the constructor.
		mlist.addAll(result);
		System.out.println("setListDate=" + mlist.size());
	}

	public void setListNull() {
		// Replaces rather than clears the list, so a list the caller passed in is left untouched.
		mlist = new ArrayList<QingJiaXsBean>();
	}

	class ViewHolder {
		TextView time;
		TextView sw;
		TextView xw;
	}
}
