/*
 * Binds ZhouJhBean items to a list view whose rows show the name and the Monday to Friday values,
 * each with its day label. The five-day layout zhoujh_list_item is used, and the weekend getters
 * are never read. Rows are recycled through a ViewHolder stored as the view tag. The list is held
 * by reference and grown through setListDate.
 */
package com.lee.privatecustom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.bean.ZhouJhBean;

import java.util.ArrayList;
import java.util.List;

public class ZhouJhListAdapter extends BaseAdapter {
    /**
     * The caller's own list, not a copy. A null list gives a count of 0 and null items.
     */
    private List<ZhouJhBean> mlist;
    private LayoutInflater mInflater;
    private Context mContext;

    public ZhouJhListAdapter(Context context, List<ZhouJhBean> list) {
        this.mContext = context;
        this.mlist = list;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return (mlist == null) ? 0 : mlist.size();
    }

    @Override
    public ZhouJhBean getItem(int position) {
        return (mlist == null) ? null : mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // A null context or a null or empty list yields no row, and getView returns null.
        if (mContext != null && mlist != null && mlist.size() != 0) {
            ViewHolder holder;
            // Views are looked up once per inflated row; recycled rows reuse the holder from their
            // tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.zhoujh_list_item,
                        parent, false);
                holder.keyNote = (TextView) convertView
                        .findViewById(R.id.name);
                holder.monday = (TextView) convertView
                        .findViewById(R.id.textView2);
                holder.tuesday = (TextView) convertView
                        .findViewById(R.id.textView3);
                holder.wednesday = (TextView) convertView
                        .findViewById(R.id.textView4);
                holder.thursday = (TextView) convertView
                        .findViewById(R.id.textView5);
                holder.friday = (TextView) convertView
                        .findViewById(R.id.textView6);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each bind overwrites all six texts, so reused rows show only the current item.
            holder.keyNote.setText(mlist.get(position).getName());
            holder.monday.setText("周一:" + mlist.get(position).getMonday());
            holder.tuesday.setText("周二:" + mlist.get(position).getTuesday());
            holder.wednesday.setText("周三:"
                    + mlist.get(position).getWednesday());
            holder.thursday.setText("周四:" + mlist.get(position).getThursday());
            holder.friday.setText("周五:" + mlist.get(position).getFriday());
            view = convertView;
        }
        return view;
    }

    /**
     * 添加数据
     */
    public void setListDate(List<ZhouJhBean> result) {
        // Adds rows to the held list without refreshing the view; a notifyDataSetChanged call is
        // still needed for them to appear.
        mlist.addAll(result);
        System.out.println("setListDate=" + mlist.size());
    }

    public void setListNull() {
        // A fresh list replaces the old one, leaving the constructor's list as it was.
        mlist = new ArrayList<ZhouJhBean>();
    }

    /**
     * Holds the name view plus five weekday views, Monday to Friday.
     */
    class ViewHolder {
        TextView keyNote;
        TextView monday;
        TextView tuesday;
        TextView wednesday;
        TextView thursday;
        TextView friday;
    }

}
