package com.lee.privatecustom.adapter;

import android.content.Context;

import com.lee.privatecustom.R;
import com.lee.privatecustom.bean.NewsBean;

import java.util.List;

/**
 * Rows of the daily work plan list: title, time and text.
 */
public class NewsAdapter2 extends NewsAdapter {

	public NewsAdapter2(Context context, List<NewsBean> list) {
		super(context, list, R.layout.news_list_item2);
	}
}
