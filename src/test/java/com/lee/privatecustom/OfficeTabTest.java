/*
 * Covers MainActivity's office tab and the class pickers behind it. For each role the tab's pager
 * titles are compared in order. For the admin, tapping a class on a page, or in ClassMouldActivity
 * or ClassListActivity, starts a screen whose intent carries the class id ("1" for "大一班", "2" for
 * "小一班"). Weekly plans are first sent through ZjhSendNotice under teacher logins, then read back
 * after switching to the admin login. The last test checks the failure toast of each list when the
 * user or the network is wrong.
 */
package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.ClassListActivity;
import com.lee.privatecustom.activity.ClassMouldActivity;
import com.lee.privatecustom.activity.ClassVideoListActivity;
import com.lee.privatecustom.activity.MainActivity;
import com.lee.privatecustom.activity.QingJiaActivity;
import com.lee.privatecustom.activity.QingJiaXxActivity;
import com.lee.privatecustom.activity.ZhouJiHuaActivity;
import com.lee.privatecustom.activity.ZjhSendNotice;
import com.lee.privatecustom.ui.two.QingJia2Activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The office tab by role, its class pickers (weekly plans, attendance, class videos) and a parent's attendance records. */
public class OfficeTabTest extends AppTestCase {

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits for the class in the picker's list and taps it. */
	private static void tapClass(final ListView list, final String name) throws Exception {
		// The loop keeps the last matching position, and the await ends once any match exists.
		// Picker items are the class names themselves.
		final int[] position = {-1};
		await(new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
					if (name.equals(list.getAdapter().getItem(i))) {
						position[0] = i;
					}
				}
				return position[0] >= 0;
			}
		});
		list.performItemClick(list.getAdapter().getView(position[0], null, list), position[0], position[0]);
	}

	/** The teacher sends a weekly plan for the class, as ZjhSendNotice does. */
	private static void sendPlan(String teacher, String name) throws Exception {
		AttendanceTest.login(teacher);
		// An empty intent carries no extras, so the composer sends as the logged-in teacher for
		// that teacher's own class.
		Activity send = open(ZjhSendNotice.class, new Intent());
		type(send, R.id.name, name);
		type(send, R.id.editText1, "认识颜色");
		click(send, R.id.right_img);
		NoticesTest.awaitDialog("成功");
	}

	/** The main screen with its office tab chosen; returns the tab's pager. */
	private static ViewPager officeTab() throws Exception {
		final MainActivity main = Robolectric.setupActivity(MainActivity.class);
		click(main, R.id.radioButton2);
		// The pager only appears after the office radio button is chosen, so the test polls for it
		// instead of reading it at once.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return main.findViewById(R.id.pager) != null;
			}
		});
		return (ViewPager) main.findViewById(R.id.pager);
	}

	private static List<String> titles(ViewPager pager) {
		PagerAdapter adapter = pager.getAdapter();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// String.valueOf keeps null titles as "null", so a missing title shows up as a list
			// mismatch.
			titles.add(String.valueOf(adapter.getPageTitle(i)));
		}
		return titles;
	}

	/** Shows the tab's page and taps the class in its list; returns what it opened. */
	private static Intent tapClassOnPage(ViewPager pager, int page, String name) throws Exception {
		pager.setCurrentItem(page);
		// Idling the main looper runs the work that setCurrentItem scheduled, so the page's
		// fragment has its view before its list is read.
		shadowOf(Looper.getMainLooper()).idle();
		FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
		tapClass((ListView) adapter.getItem(page).getView().findViewById(R.id.listView), name);
		// The pager's context is the MainActivity, which is the activity that starts the class
		// screen.
		return awaitStarted((Activity) pager.getContext());
	}

	@Test
	public void adminPicksAClassAndSeesItsWeeklyPlans() throws Exception {
		String own = "大一班周计划" + System.nanoTime();
		String other = "小一班周计划" + System.nanoTime();
		sendPlan("js1", own);
		sendPlan("js6", other);

		AttendanceTest.login("gly1");
		// With "isZjh" set, tapping a class leads to ZhouJiHuaActivity, as the assertions below
		// check.
		ClassMouldActivity classes = open(ClassMouldActivity.class, new Intent().putExtra("isZjh", true));
		tapClass((ListView) classes.findViewById(R.id.listView), "大一班");
		Intent started = awaitStarted(classes);
		assertEquals(ZhouJiHuaActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("1", started.getStringExtra("id"));

		ActivityController<ZhouJiHuaActivity> screen = Robolectric.buildActivity(ZhouJiHuaActivity.class, started).setup();
		ListView plans = NoticesTest.rows(screen.get());
		int row = NoticesTest.awaitRow(plans, R.id.name, own);
		assertEquals("周一:认识颜色", ((TextView) plans.getAdapter().getView(row, null, plans).findViewById(R.id.textView2)).getText().toString());
		// Every row is rebuilt to prove that the plan "js6" sent for the other class is absent.
		// Rows without a name view, such as the header, pass the check.
		for (int i = 0; i < plans.getAdapter().getCount(); i++) {
			TextView name = (TextView) plans.getAdapter().getView(i, null, plans).findViewById(R.id.name);
			assertTrue(name == null || !name.getText().toString().equals(other));
		}

		// back on the list, a plan sent meanwhile is at the top of page 1
		String newer = "大一班新周计划" + System.nanoTime();
		sendPlan("js1", newer);
		AttendanceTest.login("gly1");
		// pause then resume reloads the list. The newer plan is expected at position 1, just below
		// the header.
		screen.pause().resume();
		assertEquals(1, NoticesTest.awaitRow(plans, R.id.name, newer));
	}

	@Test
	public void adminPicksAClassForItsAttendanceGridOrItsVideos() throws Exception {
		AttendanceTest.login("gly1");
		// With "isKq" set, the picker opens QingJiaActivity. Without it, the picker opens
		// ClassVideoListActivity and puts the class id in both the action and the "id" extra.
		ClassListActivity kq = open(ClassListActivity.class, new Intent().putExtra("isKq", true));
		tapClass((ListView) kq.findViewById(R.id.listView), "大一班");
		Intent started = awaitStarted(kq);
		assertEquals(QingJiaActivity.class.getName(), started.getComponent().getClassName());
		final GridView grid = (GridView) open(QingJiaActivity.class, started).findViewById(R.id.qj_gridView);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The grid counts as loaded once its adapter holds exactly two cells.
				return grid.getAdapter() != null && grid.getAdapter().getCount() == 2;
			}
		});

		ClassListActivity videos = open(ClassListActivity.class, new Intent());
		tapClass((ListView) videos.findViewById(R.id.listView), "小一班");
		started = awaitStarted(videos);
		assertEquals(ClassVideoListActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("2", started.getAction());
		assertEquals("2", started.getStringExtra("id"));
	}

	@Test
	public void parentSeesTheChildsAttendanceRecordsByDate() throws Exception {
		AttendanceTest.mark(AttendanceTest.classGrid(40), R.id.qj_gridView, "张小明", 1);
		AttendanceTest.awaitToast("签到成功");
		// The record is looked up by the date 40 days before today, formatted yyyy-MM-dd, which is
		// the same form the R.id.sw label shows.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -40);

		AttendanceTest.login("xs1");
		ListView records = NoticesTest.rows(Robolectric.setupActivity(QingJiaXxActivity.class));
		int row = NoticesTest.awaitRow(records, R.id.sw, new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
		// The time label is expected to hold "手动", three spaces, then "入园".
		assertEquals("手动   入园", ((TextView) records.getAdapter().getView(row, null, records).findViewById(R.id.time)).getText().toString());
	}

	@Test
	public void officeTabShowsEachRolesTabsAndTheAdminsClassPickersOpenTheirLists() throws Exception {
		AttendanceTest.login("js1");
		// The whole list is compared, so both the order of the titles and their count are part of
		// what this checks.
		assertEquals(Arrays.asList("园所通知", "班级通知", "周计划", "工作审批", "请假", "学生考勤", "考勤记录", "教师考勤", "学生出勤率", "教师出勤率"), titles(officeTab()));
		AttendanceTest.login("xs1");
		assertEquals(Arrays.asList("班级通知", "周计划", "请假", "考勤记录", "我的考勤"), titles(officeTab()));

		AttendanceTest.login("gly1");
		ViewPager pager = officeTab();
		assertEquals(Arrays.asList("工作安排", "园所通知", "班级通知", "周计划", "工作审批", "请假", "学生考勤", "教师考勤", "学生出勤率", "教师出勤率"), titles(pager));
		// Page indexes are zero-based within the admin titles. Index 3 is "周计划", and index 6 (used
		// below) is "学生考勤".
		Intent plans = tapClassOnPage(pager, 3, "小一班");
		assertEquals(ZhouJiHuaActivity.class.getName(), plans.getComponent().getClassName());
		assertEquals("2", plans.getStringExtra("id"));
		Intent grid = tapClassOnPage(pager, 6, "大一班");
		assertEquals(QingJia2Activity.class.getName(), grid.getComponent().getClassName());
		assertEquals("1", grid.getStringExtra("id"));
	}

	@Test
	public void pickersAndListsShowTheirFailures() throws Exception {
		// A user id with no record makes the weekly plan load fail, which surfaces as the "获取通知失败"
		// toast.
		AppApplication.userId = "nobody";
		open(ZhouJiHuaActivity.class, new Intent().putExtra("id", "1"));
		AttendanceTest.awaitToast("获取通知失败");

		// Once the http.proxyPort system property is set to 1, each later screen is expected to
		// show its own network or data failure toast.
		System.setProperty("http.proxyPort", "1");
		open(ClassMouldActivity.class, new Intent().putExtra("isZjh", true));
		AttendanceTest.awaitToast("网络连接失败");
		Robolectric.setupActivity(QingJiaXxActivity.class);
		AttendanceTest.awaitToast("获取数据失败");
		open(ClassListActivity.class, new Intent().putExtra("isKq", true));
		AttendanceTest.awaitToast("网络连接失败");
	}
}
