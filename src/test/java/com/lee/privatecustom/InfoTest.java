/*
 * Exercises the news, recipe, library and survey screens against the server the tests reach. The
 * `awaitRows` helpers poll a pull-to-refresh list until it holds enough rows, and `page` fetches
 * whatever address a screen's web view last loaded so its text can be checked. The tests sign in,
 * host a fragment in `MainActivity`, tap a row, follow the started intent into the next activity,
 * and check the loaded page's text. One test flips between home pages to check that lists are
 * rebuilt. Another points the news address at a missing path and expects the failure toast.
 */
package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.activity.MainActivity;
import com.lee.privatecustom.activity.NewsContent;
import com.lee.privatecustom.activity.WebActivity;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.fragment.FoodFragment;
import com.lee.privatecustom.fragment.NewsFragment;
import com.lee.privatecustom.utils.HttpUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;

/** News, recipes and the library page. */
public class InfoTest extends AppTestCase {



	/** Waits for a pull-to-refresh list to show rows and returns its ListView. */
	static ListView awaitRows(MainActivity activity, int id, int rows) throws Exception {
		// Searches from the window's root view, so any list in the activity's current layout can
		// be found by id.
		return awaitRows(activity.getWindow().getDecorView(), id, rows);
	}

	static ListView awaitRows(View root, int id, final int rows) throws Exception {
		// The view under the id is the pull-to-refresh wrapper, and the rows live in the
		// `ListView` it wraps.
		final ListView list = ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter counts two entries beyond the data rows. Waiting for 2 rows means a
				// count of 4, as the news test asserts. A null adapter means the list is still
				// loading.
				return list.getAdapter() != null && list.getAdapter().getCount() >= rows + 2;
			}
		});
		return list;
	}

	/** The page the web view opened, as the stand-in serves it. */
	static String page(android.app.Activity activity) throws Exception {
		// Robolectric records the last URL given to the web view rather than loading it. The page
		// is fetched again here, with an empty parameter list, so the test can search its text.
		String url = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
		return HttpUtil.HttpResquest(url, new ArrayList<NameValuePair>());
	}

	@Test
	public void newsListOpensTheItemsPage() throws Exception {
		loginAs("xs1", "xs");
		MainActivity activity = host(new NewsFragment());
		ListView list = awaitRows(activity, R.id.listView, 2);
		assertEquals(4, list.getAdapter().getCount());
		// Position 1 is the first data row, because position 0 is taken by the leading extra entry
		// counted above.
		list.performItemClick(null, 1, 1);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsContent.class.getName(), open.getComponent().getClassName());
		assertEquals("新学期开学典礼", open.getStringExtra("title"));
		// Starting the content screen with the intercepted intent is what makes its web view load
		// the item's page.
		NewsContent content = Robolectric.buildActivity(NewsContent.class, open).setup().get();
		assertTrue(page(content).contains("开学典礼在操场举行"));
	}

	@Test
	public void recipesOpenTheirPageAndLibraryShowsBooks() throws Exception {
		loginAs("xs1", "xs");
		MainActivity activity = host(new FoodFragment());
		ListView list = awaitRows(activity, R.id.listView, 2);
		// Position 2 is the second recipe row; its intent must carry the type "food".
		list.performItemClick(null, 2, 2);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals("food", open.getStringExtra("type"));
		assertTrue(page(Robolectric.buildActivity(NewsContent.class, open).setup().get()).contains("小米粥"));
		// `WebActivity` needs no intent extras; its page must list the library's books.
		assertTrue(page(Robolectric.setupActivity(WebActivity.class)).contains("小熊的故事"));
	}

	@Test
	public void homeTabPagesShownAgainStartFromTheFirstPage() throws Exception {
		AttendanceTest.login("xs1");
		ViewPager pager = HomeTabTest.tab(Robolectric.setupActivity(MainActivity.class), R.id.radioButton1);
		// news, recipes, the survey: the pager drops the views of pages two away and makes them again on return
		for (int page : new int[] {2, 3, 6, 2, 3, 6}) {
			pager.setCurrentItem(page, false);
			// The survey page at 6 shows one row, and the news and recipe pages show two.
			// `getView` is read after `setCurrentItem`, so it is the view rebuilt for this visit.
			awaitRows(((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView(), R.id.listView, page == 6 ? 1 : 2);
		}
	}

	@Test
	public void refusedListShowsFailure() throws Exception {
		loginAs("xs1", "xs");
		// Points the news fetch at a path with no content. The fragment must then report the
		// network failure rather than show an empty list.
		Constant.NEWS = "http://kg1.example/none.do?";
		host(new NewsFragment());
		awaitToast("获取内容失败，请查看网络连接是否正常！");
	}
}
