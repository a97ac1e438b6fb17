/*
 * Exercises the main screen's class-space tab, a ViewPager of seven pages, for a teacher, an admin
 * and other users. classSpace logs in with AttendanceTest.login, opens MainActivity, switches tabs
 * with HomeTabTest.tab and checks the titles before it returns the pager. fragment asks the
 * pager's FragmentPagerAdapter for a page's fragment so its class can be checked, and
 * HomeTabTest.page shows a page so its views can be reached. The tests cover a post reaching the
 * feed, the camera fragment that differs by user, tagging children on an uploaded photo, picking a
 * class in the video tab, and the camera list after leaving its page and coming back.
 */
package com.lee.privatecustom;

import static com.lee.privatecustom.HomeTabTest.page;
import static com.lee.privatecustom.HomeTabTest.tab;
import static com.lee.privatecustom.HomeTabTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.activity.ClassTwoActivity;
import com.lee.privatecustom.activity.MainActivity;
import com.lee.privatecustom.activity.TxlUpdataActivity;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.DeviceBean;
import com.lee.privatecustom.bean.PhoneBean;
import com.lee.privatecustom.ui.four.Device2Fragment;
import com.lee.privatecustom.ui.four.DeviceFragment;
import com.lee.privatecustom.ui.four.FragmentBookList;
import com.lee.privatecustom.ui.four.FragmentClassMould3;
import com.lee.privatecustom.utils.HttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen's class-space tab (FourFragment1) for a teacher and for an admin. */
public class ClassSpaceTabTest extends AppTestCase {

	/**
	 * The titles are in pager order, and the indexes below point into this list: 4 is the cameras
	 * page and 6 the books page.
	 */
	private static final List<String> TABS = Arrays.asList("童言趣语", "视频作业", "精彩视频", "照片墙", "同步课堂", "跃赏视界", "我爱读书");

	private static ViewPager classSpace(String user) throws Exception {
		AttendanceTest.login(user);
		ViewPager pager = tab(Robolectric.setupActivity(MainActivity.class), R.id.radioButton4);
		assertEquals(TABS, titles(pager));
		return pager;
	}

	private static Object fragment(ViewPager pager, int index) {
		// Only the class of the returned fragment is checked, never its view.
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
	}

	@Test
	public void teacherSeesTheClassTabsAndAPostInTheFeed() throws Exception {
		AttendanceTest.login("js1");
		String text = "老师拍的手工课 " + System.nanoTime();
		FeedTest.post("1", text, true);
		FeedTest.awaitToast("上传成功");

		ViewPager pager = classSpace("js1");
		ListView feed = ((PullToRefreshListView) page(pager, 0).findViewById(R.id.listView1)).getRefreshableView();
		FeedTest.awaitRow(feed, text);
		assertTrue(fragment(pager, 4) instanceof DeviceFragment);
		assertTrue(fragment(pager, 6) instanceof FragmentBookList);
		page(pager, 6);
		// Logging in as xld1 puts the other camera fragment in the same slot, so the cameras page
		// depends on who is logged in.
		assertTrue(fragment(classSpace("xld1"), 4) instanceof Device2Fragment);
	}

	@Test
	public void teacherTagsChildrenOnAPhotoOfTheWall() throws Exception {
		ViewPager pager = classSpace("js1");
		List<NameValuePair> upload = new ArrayList<NameValuePair>();
		upload.add(new BasicNameValuePair("action", "savePhoto"));
		upload.add(new BasicNameValuePair("userId", "js1"));
		upload.add(new BasicNameValuePair("bjId", "1"));
		upload.add(new BasicNameValuePair("Filedata", "/upload/g1.png"));
		// The photo is saved directly through HttpUtil rather than through the UI. The id it gets
		// back in data.id marks which grid cell to long-press.
		String json = HttpUtil.HttpResquest(Constant.PHONE, upload);
		final String uploaded = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();

		final GridView grid = ((PullToRefreshGridView) page(pager, 3).findViewById(R.id.gridView1)).getRefreshableView();
		final int[] photo = {-1};
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter may not be set yet, which the null check covers. If more than one
				// cell matches, the last one wins, and -1 keeps the wait going.
				for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
					if (uploaded.equals(((PhoneBean) grid.getAdapter().getItem(i)).getId())) {
						photo[0] = i;
					}
				}
				return photo[0] >= 0;
			}
		});
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, photo[0], photo[0]);
		// The long-press dialog's negative button opens the tag screen. awaitStarted returns that
		// Intent, and the Intent is then used to build the screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Activity main = (Activity) pager.getContext();
		Intent change = awaitStarted(main);
		TxlUpdataActivity tags = Robolectric.buildActivity(TxlUpdataActivity.class, change).setup().get();
		assertEquals(2, MediaTest.awaitList(tags, R.id.listView, 2).getCount());
		((ListView) tags.findViewById(R.id.listView)).setItemChecked(1, true);
		click(tags, R.id.upload);
		MediaTest.awaitFinished(tags);
		// The tag screen's result is handed back to the main activity by hand, as if it had been
		// returned to startActivityForResult. The grid item then shows the one child checked at
		// row 1.
		shadowOf(main).receiveResult(change, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
		assertEquals("陈小红;", ((PhoneBean) grid.getAdapter().getItem(photo[0])).getUserNames());
	}

	@Test
	public void adminPicksAClassInTheVideoTab() throws Exception {
		ViewPager pager = classSpace("gly1");
		assertTrue(fragment(pager, 1) instanceof FragmentClassMould3);
		final ListView classes = (ListView) page(pager, 1).findViewById(R.id.listView);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return classes.getAdapter() != null && classes.getAdapter().getCount() > 0;
			}
		});
		int row = 0;
		// Walks the rows until one's item equals the class name, so the test does not depend on
		// the order of the classes.
		while (!"大一班".equals(classes.getAdapter().getItem(row))) {
			row++;
		}
		classes.performItemClick(classes.getAdapter().getView(row, null, classes), row, row);
		Intent open = awaitStarted((android.app.Activity) pager.getContext());
		assertEquals(ClassTwoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1", open.getStringExtra("id"));
		page(pager, 6);
	}

	@Test
	public void teacherFindsTheCamerasAgainAfterLeavingTheirTab() throws Exception {
		ViewPager pager = classSpace("js1");
		final ListView cameras = ((PullToRefreshListView) page(pager, 4).findViewById(R.id.listView)).getRefreshableView();
		Callable<Boolean> shown = new Callable<Boolean>() {
			public Boolean call() {
				return cameras.getAdapter().getCount() > cameras.getHeaderViewsCount() + cameras.getFooterViewsCount();
			}
		};
		await(shown);
		// Moving to page 0 and back to 4 takes the camera page away from the pager's nearby pages
		// and brings it back. The list must again show data rows, with the class-one room first.
		page(pager, 0);
		page(pager, 4);
		await(shown);
		assertEquals("大一班教室", ((DeviceBean) cameras.getAdapter().getItem(cameras.getHeaderViewsCount())).getName());
	}
}
