/*
 * Shows DateBean items as photo rows with the content text, the creation time, the creator, the
 * listed user names and an image loaded by xUtils' BitmapUtils from Constant.IP2 plus the item's
 * url. A change action appears only for the three role codes tested against AppApplication.juese.
 * Tapping it passes the item's id, its user ids and its row position to the changeClickListener
 * registered through setChangeClickListener. upData writes new user ids and names into the item at
 * that position and refreshes the list.
 */
package com.lee.privatecustom.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.DateBean;
import com.lee.privatecustom.utils.StringUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class ZpqListAdapter extends BaseAdapter {
    private List<DateBean> mlist;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Set through setChangeClickListener. It must be set before a change view is tapped, because
     * onClick calls it directly.
     */
    private changeClickListener clickListener;
    /**
     * One BitmapUtils per adapter, built from the constructor's context and reused for every row's
     * image.
     */
    private BitmapUtils fb;

    public interface changeClickListener{
        /**
         * Receives the item's id, its current user ids and the row position; upData later needs
         * that same position.
         */
        void changeClickListener(String id,String ids,int position);
    }

    public ZpqListAdapter(Context context, List<DateBean> list) {
        this.mContext = context;
        this.mlist = list;
        mInflater = LayoutInflater.from(context);
        fb = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return (mlist == null) ? 0 : mlist.size();
    }

    @Override
    public DateBean getItem(int position) {
        return (mlist == null) ? null : mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        // A null context or a null or empty list produces no row, and null is returned.
        if (mContext != null && mlist != null && mlist.size() != 0) {
            ViewHolder holder;
            // Only newly inflated rows need their six views looked up; recycled rows bring their
            // holder in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.myclass_zpq_item,
                        parent, false);
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.imageView);
                holder.name = (TextView) convertView.findViewById(R.id.textView);
                holder.time = (TextView) convertView.findViewById(R.id.textView1);
                holder.creater = (TextView) convertView.findViewById(R.id.textView2);
                holder.change = (TextView) convertView.findViewById(R.id.textView3);
                holder.names = (TextView) convertView.findViewById(R.id.textView4);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(mlist.get(position).getContent());
            // Empty values are written as empty text rather than skipped, so a recycled row drops
            // the previous item's time.
            if (!StringUtils.isNullOrEmpty(mlist.get(position).getCreateTime())) {
                holder.time.setText(mlist.get(position).getCreateTime());
            }else{
                holder.time.setText("");
            }
            if (!StringUtils.isNullOrEmpty(mlist.get(position).getCreater())) {
                holder.creater.setText(mlist.get(position).getCreater());
            }else{
                holder.creater.setText("");
            }
            if (!StringUtils.isNullOrEmpty(mlist.get(position).getUserNames())) {
                // The names line gets a label prefix only when names exist; otherwise it is
                // cleared, so a reused row starts blank.
                holder.names.setText("主角：" + mlist.get(position).getUserNames());
            }else{
                holder.names.setText("");
            }

            // Visibility is set in both branches, so a recycled row never keeps the change view
            // from another row's role check.
            if (AppApplication.juese.equals("gly") || AppApplication.juese.equals("xld") || AppApplication.juese.equals("js")) {//教师，校领导，系统管理员可以修改人员
                Log.d("", "校领导");

                holder.change.setVisibility(View.VISIBLE);
                // The listener is replaced on every bind, so it captures this row's final position
                // and not one from an earlier use of the view.
                holder.change.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id and user ids are read at click time, so a change that upData made
                        // to this position is passed on.
                        clickListener.changeClickListener(mlist.get(position).getId(), mlist.get(position).getUserIds(), position);
                    }
                });

            } else {
                Log.d("", "不是校领导");
                holder.change.setVisibility(View.GONE);
            }

            // The load-failure drawable is set before each display call. The image address is the
            // IP2 host prefix followed by the item's relative url.
            fb.configDefaultLoadFailedImage(R.drawable.address_bg);
            fb.display(holder.imageView, Constant.IP2 + mlist.get(position).getUrl());
            view = convertView;
        }
        return view;
    }

    public void setChangeClickListener(changeClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 添加数据
     */
    public void setListDate(List<DateBean> result) {
        mlist.addAll(result);
        System.out.println("DateBean=" + mlist.size());
        // Unlike the weekday adapters, this append refreshes the view at once.
        notifyDataSetChanged();
    }

    public void setListNull() {
        // Replaces the list instead of clearing it; the list given to the constructor keeps its
        // items.
        mlist = new ArrayList<DateBean>();
    }

    public void upData(String ids, String names,int position) {
        // position must be a valid index into the current list; after setListNull it refers to the
        // new list.
        mlist.get(position).setUserIds(ids);
        mlist.get(position).setUserNames(names);
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView imageView;
        TextView name;
        TextView time;
        TextView creater;
        TextView change;
        TextView names;
    }

}
