package com.lee.privatecustom.adapter;

import android.content.Context;

/**
 * 互动菜单: six fixed rows, in the order InteractionFragment maps their positions (0 视频留言 "sply",
 * 1 同步课堂, 2 照片墙, 3 精彩视频, 4 博士视频, 5 视频资料 "spzl"), drawn as the menu rows of
 * MyListviewAdapter.
 */
public class InteractionListviewAdapter extends MyListviewAdapter {

	public InteractionListviewAdapter(Context context) {
		super(context, new String[] { "视频留言", "同步课堂", "照片墙", "精彩视频", "博士视频", "视频资料" });
	}
}
