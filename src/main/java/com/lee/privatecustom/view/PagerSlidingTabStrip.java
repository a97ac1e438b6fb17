/*
 * When setViewPager is called, this horizontal row builds one equal-width TextView tab per adapter
 * page, titled by getPageTitle. Tapping a tab moves the pager to that page, and page changes
 * recolour the tabs. The pager must already have its adapter; the tabs are not rebuilt if the page
 * count changes later.
 */
package com.lee.privatecustom.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of the pager, titled by the adapter's getPageTitle.
 */
public class PagerSlidingTabStrip extends LinearLayout {

	private ViewPager pager;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Clears the tabs from an earlier call, so calling setViewPager again does not duplicate
		// them.
		removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			// A final copy, so each click listener captures its own tab's index.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 20, 0, 20);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 splits the row equally among the tabs.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// This replaces any page-change listener the pager already had.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		// Highlights the current page right away, since onPageSelected fires only on later
		// changes.
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		// Every child is assumed to be a TextView. The tab at position gets the highlight colour
		// and all others dark gray.
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == position ? Color.rgb(0x2e, 0x8b, 0x57) : Color.DKGRAY);
		}
	}
}
