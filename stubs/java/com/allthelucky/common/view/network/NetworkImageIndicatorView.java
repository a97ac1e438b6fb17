// Stand-in for the allthelucky image indicator library (not served): a banner that pages through the images of
// the given URLs, each loaded by the xUtils BitmapUtils stand-in.
package com.allthelucky.common.view.network;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class NetworkImageIndicatorView extends ViewPager {

	private final List<ImageView> pages = new ArrayList<ImageView>();

	public NetworkImageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** One page per URL, its image loaded from that URL. */
	public void setupLayoutByImageUrl(List<String> urlList) {
		BitmapUtils bitmapUtils = new BitmapUtils(getContext());
		pages.clear();
		for (String url : urlList) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			bitmapUtils.display(image, url);
			pages.add(image);
		}
	}

	/** Shows the pages, from the first. */
	public void show() {
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		setCurrentItem(0);
	}
}
