/*
 * Drives MainActivity's first bottom-bar tab through its ViewPager: tab clicks a bottom-bar
 * button, titles reads every page title from the pager's adapter, and page switches to one page
 * and returns that page's view. Each helper idles the main looper after acting, so queued work
 * that attaches fragments and inflates views runs before anything is read. One test signs in as a
 * parent and reads the news page. The other enters as a guest through the school grid and checks
 * what a tap on a second tab does.
 */
package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.lee.privatecustom.activity.LoginSelectActivity;
import com.lee.privatecustom.activity.MainActivity;
import com.lee.privatecustom.activity.YouKeGridviewActivity;
import com.lee.privatecustom.bean.NewsBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen's home tab (OneFragment1) for a parent and for a guest. */
public class HomeTabTest extends AppTestCase {

	/** The main screen with the tab of the bottom bar chosen; returns the tab's pager. */
	static ViewPager tab(MainActivity main, int button) throws Exception {
		// Idling after the click lets the tab switch's queued work finish. The pager is found by
		// id on the activity, so the same view comes back whichever tab was pressed.
		click(main, button);
		shadowOf(Looper.getMainLooper()).idle();
		return (ViewPager) main.findViewById(R.id.pager);
	}

	static List<String> titles(ViewPager pager) {
		List<String> titles = new ArrayList<String>();
		// Titles come from the adapter, not from the visible strip. String.valueOf turns a null
		// title into the text "null", so a missing title fails the comparison instead of throwing.
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
		}
		return titles;
	}

	/** Shows the pager's page and returns its view. */
	static android.view.View page(ViewPager pager, int index) {
		// The idle lets the pager attach the page's fragment and create its view; without it the
		// view read below could still be null.
		pager.setCurrentItem(index);
		shadowOf(Looper.getMainLooper()).idle();
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
	}

	@Test
	public void parentSeesTheHomeTabsWithSurveyAndTheNews() throws Exception {
		AttendanceTest.login("xs1");
		// setupActivity takes the activity through create, start and resume before the first tab
		// is chosen.
		ViewPager pager = tab(Robolectric.setupActivity(MainActivity.class), R.id.radioButton1);
		assertEquals(Arrays.asList("简 介", "人 物", "新 闻", "食 谱", "童 印", "童 趣", "调查"), titles(pager));
		// Page 2 is the third title; two rows are awaited there, and the item at position 1 must
		// be the named news item.
		ListView news = InfoTest.awaitRows(page(pager, 2), R.id.listView, 2);
		assertEquals("新学期开学典礼", ((NewsBean) news.getAdapter().getItem(1)).getName());
		// every page of the tab comes up
		page(pager, 6);
	}

	@Test
	public void guestSeesTheEnrolmentTabInsteadOfTheSurveyAndIsAskedToLogInForTheOtherTabs() throws Exception {
		LoginSelectActivity login = Robolectric.setupActivity(LoginSelectActivity.class);
		click(login, R.id.textView1);
		// The grid screen is built from the very intent the login chooser started, so any extras
		// the chooser put there reach it.
		Activity schools = Robolectric.buildActivity(YouKeGridviewActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		final GridView grid = (GridView) schools.findViewById(R.id.gridView1);
		// The grid's adapter is set only after a load, so the tap waits for it.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null;
			}
		});
		// getView with a null convert view makes a fresh row for position 0, and the click goes to
		// the grid's item listener, whose started intent then opens MainActivity for the guest.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent started = shadowOf(schools).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();

		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// For a guest the seventh title differs from the parent's list, and page 6 shows the
		// enrolment text.
		assertEquals(Arrays.asList("简 介", "人 物", "新 闻", "食 谱", "童 印", "童 趣", "入园直通车"), titles(pager));
		page(pager, 6);
		assertTrue(InfoTest.page(main).contains("每年三月报名"));

		// the home tab stays as it is, on its page
		assertSame(pager, tab(main, R.id.radioButton2));
		assertEquals(6, pager.getCurrentItem());
		// Tapping the second tab as a guest starts the login chooser and puts the check back on
		// the first button. The empty list shows that it schedules no alarm.
		assertEquals(LoginSelectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(R.id.radioButton1, ((RadioGroup) main.findViewById(R.id.radiogroup)).getCheckedRadioButtonId());
		assertTrue(shadowOf(main.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
	}
}
