/*
 * Draws one circle for each page of an attached ViewPager in a centred horizontal row, filling the
 * current page's circle green and outlining the others in grey. setViewPager has to come first: it
 * registers this view as the pager's page listener, and after that each page selection updates the
 * current index, redraws the row and is passed on to the optional listener.
 */
package com.lee.privatecustom.wight.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles, one a page of the pager; the current page's circle is filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private ViewPager mViewPager;
	/**
	 * Gets every page event after the indicator has handled it, because the pager's own listener
	 * slot is taken by this view.
	 */
	private OnPageChangeListener mListener;
	private int mCurrentPage;
	private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This is 4 density-independent pixels. At density 2 it is 8 pixels, and the stroke is
		// then 8 / 3, about 2.67 pixels.
		mRadius = 4 * getResources().getDisplayMetrics().density;
		mPaintStroke.setStyle(Paint.Style.STROKE);
		mPaintStroke.setColor(0xFF888888);
		mPaintStroke.setStrokeWidth(mRadius / 3);
		mPaintFill.setColor(0xFF4CAF50);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mViewPager == null) {
			return;
		}
		// The count is read from the adapter on every draw, so notifyDataSetChanged only has to
		// redraw.
		int count = mViewPager.getAdapter().getCount();
		float step = mRadius * 3;
		// Centres the row. With an 8 pixel radius the step is 24; for three pages and a width of
		// 200, left is (200 - 48) / 2 = 76, so the centres fall at 76, 100 and 124.
		float left = (getWidth() - step * (count - 1)) / 2;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintStroke);
		}
	}

	@Override
	public void setViewPager(ViewPager view) {
		// onDraw reads the adapter's count, so a pager without an adapter is refused here rather
		// than failing later at draw time.
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewPager = view;
		mViewPager.setOnPageChangeListener(this);
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// This needs setViewPager first. It also sets the filled circle at once, without waiting
		// for the pager's callback.
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Scrolling is only forwarded; the fill moves on selection alone, not partway through a
		// swipe.
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPage = position;
		invalidate();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
