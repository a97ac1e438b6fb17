package com.lee.privatecustom.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A row of tabs whose titles are given by setTabText, in the order of the pager's pages.
 */
public class PagerSmallTabStrip2 extends PagerSlidingTabStrip {

	private String[] titles;

	public PagerSmallTabStrip2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTabText(String[] titles) {
		this.titles = titles;
	}

	@Override
	public void setViewPager(ViewPager pager) {
		super.setViewPager(pager);
		for (int i = 0; i < getChildCount() && i < titles.length; i++) {
			((TextView) getChildAt(i)).setText(titles[i]);
		}
	}
}
