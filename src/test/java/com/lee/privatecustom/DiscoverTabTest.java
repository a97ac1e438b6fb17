/*
 * Checks the third main-screen tab for a logged-in pupil. Once the pager appears, it compares the
 * five labels in PagerSmallTabStrip2's children with the adapter's page count. It then waits for
 * rows in each page's list through InfoTest.awaitRows.
 */
package com.lee.privatecustom;

import static com.lee.privatecustom.InfoTest.awaitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.privatecustom.activity.MainActivity;
import com.lee.privatecustom.view.PagerSmallTabStrip2;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The discover tab of the main screen: its five tabs and their pages from the stand-in. */
public class DiscoverTabTest extends AppTestCase {

	@Test
	public void discoverTabShowsItsTabsAndTheirContent() throws Exception {
		loginAs("xs1", "xs");
		final MainActivity main = Robolectric.setupActivity(MainActivity.class);
		click(main, R.id.radioButton3);
		// The pager view exists only once the discover tab's content has been added, which is why
		// it is looked up after this wait.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return main.findViewById(R.id.pager) != null;
			}
		});
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		PagerSmallTabStrip2 tab = (PagerSmallTabStrip2) main.findViewById(R.id.tab);
		String[] titles = {"发现", "学习吧", "直播课堂", "博士视频", "亲子游戏"};
		assertEquals(titles.length, pager.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) tab.getChildAt(i)).getText().toString());
		}
		FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
		ListView faxian = awaitRows(pages.getItem(0).getView(), R.id.listView, 1);
		assertTrue(faxian.getAdapter().getCount() >= 3);
		awaitRows(pages.getItem(1).getView(), R.id.listView1, 1);
		assertTrue(((TextView) pages.getItem(2).getView()).getText().toString().contains("阳光幼儿园"));
		// Selecting the last page and idling the looper lets the pager build its later pages
		// before their views are read.
		pager.setCurrentItem(4);
		shadowOf(Looper.getMainLooper()).idle();
		View videos = pages.getItem(3).getView();
		awaitRows(videos, R.id.listView, 1);
		awaitRows(pages.getItem(4).getView(), R.id.listView, 2);
	}
}
