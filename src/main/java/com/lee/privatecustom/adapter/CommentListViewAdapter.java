/*
 * Feeds a ListView with comment rows built from a list of string-keyed maps, one map per row.
 * getView inflates the comment item layout only when the ListView passes no recycled view, keeps
 * the four looked-up TextViews in a holder stored as the view's tag, then fills floor, name, time
 * and content from the map at that position. getCount and getItem read straight from the same
 * list, so the list must be non-null.
 */
package com.lee.privatecustom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lee.privatecustom.R;

import java.util.List;
import java.util.Map;

public class CommentListViewAdapter extends BaseAdapter {

	private List<? extends Map<String, ?>> list;

	private Context context;

	private LayoutInflater m_Inflater;

	public CommentListViewAdapter(Context context, List<? extends Map<String, ?>> list) {
		this.list = list;
		this.context = context;
		this.m_Inflater = LayoutInflater.from(context);
	}

	// ListView的数据项总数
	public int getCount() {
		return list.size();
	}

	// 指定索引指向的数据项
	public Object getItem(int position) {
		return list.get(position);
	}

	// 取得指定行的id,这里返回索引
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when the list contents change.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		getItemViewType(position);
		viewholder holder;
		//convertView懒加载
		if (convertView == null) {
			System.out.println("convertView=null");
			convertView = m_Inflater.inflate(R.layout.qioushi_comment_item, null);
			holder = new viewholder();
			holder.commentFloor = (TextView) convertView.findViewById(R.id.comment_floor);
			holder.commentName = (TextView) convertView.findViewById(R.id.commentName);
			holder.commentTime = (TextView) convertView
					.findViewById(R.id.comment_time);
			holder.commentTextContext = (TextView) convertView
					.findViewById(R.id.comment_text_context);

			// Storing the holder as the tag lets a recycled view skip the findViewById lookups on
			// later calls.
			convertView.setTag(holder);
		} else {
			System.out.println("contentView!=null");
			holder = (viewholder) convertView.getTag();
		}

		Map<String, ?> maps = list.get(position);
		// The floor label counts from one: position 0 shows "1楼", position 4 shows "5楼".
		holder.commentFloor.setText(Integer.toString(position + 1) + "楼");
		// A missing key yields null, and null + "" puts the text "null" in the view.
		holder.commentName.setText(maps.get("subscriptionId") + "");
		holder.commentTime.setText(maps.get("commentTime") + "");
		holder.commentTextContext.setText(maps.get("commmentContent") + "");

		return convertView;
	}
	class viewholder {
		TextView commentFloor;
		TextView commentPosition;
		TextView commentName;
		TextView commentTime;
		Button commentPlayId;
		TextView commentTextContext;
	}
}
