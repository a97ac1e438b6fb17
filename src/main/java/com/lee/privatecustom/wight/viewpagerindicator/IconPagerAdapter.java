package com.lee.privatecustom.wight.viewpagerindicator;

/**
 * This interface is a complement to the {@link android.support.v4.view.PagerAdapter} base class
 * for ViewPagers. Simply put, if you would like to provide a ViewPager with a number of icons to
 * display in its paging indicator, simply have your PagerAdapter implement this interface.
 */
public interface IconPagerAdapter {
    /**
     * @return the icon drawable resource id to be displayed for the associated page item index.
     * @param index
     */
    int getIconResId(int index);

    /**
     * @return the total number of pages in this adapter
     */
    int getCount();
}
