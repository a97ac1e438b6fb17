/*
 * Binds WorkTwoBean items into list_work_1 rows of four text fields: school name and three content
 * strings. Rows are recycled through a ViewHolder stored in each view's tag. setListDate appends
 * to the list shared with the caller but does not refresh, so the caller calls
 * notifyDataSetChanged afterwards. setListNull replaces the list reference with a new empty list.
 */
package com.lee.privatecustom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.bean.WorkTwoBean;

import java.util.ArrayList;
import java.util.List;

public class WorkTwoAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<WorkTwoBean> mlist;
	public WorkTwoAdapter(Context mContext,List<WorkTwoBean> mlist) {
		this.mContext = mContext;
		this.mlist = mlist;
		this.mInflater = LayoutInflater.from(mContext);
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public WorkTwoBean getItem(int position) {
		return mlist == null ? null : mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the item id.
		return position;
	}

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View result = null;
        // A row is built only when there is a context and a non-empty list.
        if (mContext != null && mlist != null && mlist.size() != 0) {
            ViewHolder holder;
            // Views are inflated and looked up once; a reused view hands back its holder from the
            // tag.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_work_1, parent, false);
				holder.content0 = (TextView) convertView.findViewById(R.id.tv_work_1);
				holder.content1 = (TextView) convertView.findViewById(R.id.tv_work_2);
				holder.content2 = (TextView) convertView.findViewById(R.id.tv_work_3);
				holder.content3 = (TextView) convertView.findViewById(R.id.tv_work_4);
				convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
             // All four fields are rewritten on each bind, so a recycled row shows no stale text.
             holder.content0.setText(mlist.get(position).getSchoolName());
             holder.content1.setText(mlist.get(position).getContent1());
             holder.content2.setText(mlist.get(position).getContent2());
             holder.content3.setText(mlist.get(position).getContent3());
              result = convertView;
          }
      return result;
	}

	class ViewHolder {
        TextView content0;
        TextView content1;
        TextView content2;
        TextView content3;
	}

	/**
	 * Appends without notifyDataSetChanged: 5 rows plus 5 makes the list 10, but the view stays
	 * stale until the caller refreshes.
	 */
	public void setListDate(List<WorkTwoBean> result) {
		this.mlist.addAll(result);
		System.out.println("setListDate="+mlist.size());
	}

	public void setListNull() {
		// The caller's original list is no longer referenced after this.
		this.mlist = new ArrayList<WorkTwoBean>();
	}
}
