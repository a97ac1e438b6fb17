/*
 * Reads the post's picture list from the serialized DateBean, then a ViewPager adapter builds one
 * ImageView per picture on demand and loads it through a shared BitmapUtils. Pages are created and
 * removed as the user swipes, and the pager starts at the page whose index comes as a string
 * extra.
 */
package com.lee.privatecustom.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.DateBean;
import com.lee.privatecustom.bean.UpdataBean;
import com.lee.privatecustom.utils.StringUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * The pictures of a feed post (extra "bean") large, one a page, opened at the index of the extra
 * "current".
 */
public class PicActivity extends Activity {
	private ViewPager pager;
	private List<UpdataBean> list;
	/**
	 * One loader for all pages, so the failure image set in onCreate applies to each of them.
	 */
	private BitmapUtils fb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_activity);
		((ImageView) findViewById(R.id.back_img))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		fb = new BitmapUtils(this);
		fb.configDefaultLoadFailedImage(R.drawable.address_bg);
		list = ((DateBean) getIntent().getSerializableExtra("bean")).getPicList();
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Each page object is the ImageView itself, as returned by instantiateItem.
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(PicActivity.this);
				// Prefers getSmallPic and falls back to getSmallUrl when it is null or empty;
				// whichever is chosen is appended to Constant.IP2.
				String url = StringUtil.isNullOrEmpty(list.get(position).getSmallPic())
						? list.get(position).getSmallUrl() : list.get(position).getSmallPic();
				fb.display(image, Constant.IP2 + url);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes a page the pager has dropped so off-screen pages do not keep their
				// ImageViews in the container.
				container.removeView((View) object);
			}
		});
		// The index arrives as a String and is parsed; it is applied after setAdapter so the pager
		// already has pages to move to.
		pager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("current")));
	}
}
