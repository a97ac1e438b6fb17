/*
 * Drives the attendance screens end to end against BackendServer. A teacher marks pupils on class
 * grids for chosen days, and an admin marks staff on department grids. A parent and a teacher see
 * their own rows on office tabs, and the rate pages are fetched and checked for their computed
 * figures. Helpers find a grid cell by name by building each adapter row, tap it and confirm the
 * dialogs. Waits go through await, so requests made on worker threads finish before the
 * assertions.
 */
package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.activity.JsqdListActivity;
import com.lee.privatecustom.activity.LoginSelectActivity;
import com.lee.privatecustom.activity.MainActivity;
import com.lee.privatecustom.activity.QingJiaActivity;
import com.lee.privatecustom.ui.two.Day2Fragment;
import com.lee.privatecustom.ui.two.DayFragment;
import com.lee.privatecustom.ui.two.FragmentQingJia2;
import com.lee.privatecustom.ui.two.JiaoshiKaoqin2Activity;
import com.lee.privatecustom.ui.two.JiaoshiKaoqinActivity;
import com.lee.privatecustom.ui.two.JskqFragment;
import com.lee.privatecustom.ui.two.QingJia2Activity;
import com.lee.privatecustom.ui.two.XskqFragment;
import com.lee.privatecustom.utils.DateUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** J17-J20: pupil attendance, records, teacher attendance and the rate pages. */
public class AttendanceTest extends AppTestCase {

	/**
	 * Waits until the login screen starts the next screen, so the login request has finished
	 * before the caller continues.
	 */
	static void login(String username) throws Exception {
		LoginSelectActivity activity = Robolectric.setupActivity(LoginSelectActivity.class);
		type(activity, R.id.username, username);
		type(activity, R.id.EditText02, "123456");
		((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(false);
		click(activity, R.id.goto_cameralist_btn);
		awaitStarted(activity);
	}

	/** The main screen showing one office page, as its tab does. */
	private static Activity tab(Fragment page) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.getSupportFragmentManager().beginTransaction().replace(R.id.content, page).commitNow();
		return main;
	}

	/**
	 * The "id" extra selects the class or department the screen shows; setup() takes the activity
	 * through resume.
	 */
	private static <T extends Activity> T open(Class<T> screen, String id) {
		return Robolectric.buildActivity(screen, new Intent().putExtra("id", id)).setup().get();
	}

	/** Waits until the grid holds a cell for the name, and returns that cell. */
	private static View cell(final Activity activity, final int gridId, final String name) throws Exception {
		final View[] found = new View[1];
		await(new Callable<Boolean>() {
			public Boolean call() {
				GridView grid = (GridView) activity.findViewById(gridId);
				for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
					// A fresh row is built for each position with no recycled view, so the match
					// does not depend on which rows are on screen. The three ids cover the name
					// views that the different grid layouts use.
					View v = grid.getAdapter().getView(i, null, grid);
					if (name.equals(text(v, R.id.name)) || name.equals(text(v, R.id.tv_name)) || name.equals(text(v, R.id.textView))) {
						// The position is stored on the matched view so that mark can click the
						// grid at the right index.
						v.setTag(i);
						found[0] = v;
						return true;
					}
				}
				return false;
			}
		});
		return found[0];
	}

	private static String text(View v, int id) {
		TextView t = (TextView) v.findViewById(id);
		// Returns null when the layout has no such view, so a cell from another layout simply
		// fails the equals checks.
		return t == null ? null : t.getText().toString();
	}

	private static int icon(View cell, int id) {
		// Reads the drawable's source resource id from Robolectric's shadow, so icons can be
		// compared with R.drawable constants.
		return shadowOf(((ImageView) cell.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Taps the cell, picks the choice (if the screen asks for one) and confirms. */
	static void mark(Activity activity, int gridId, String name, int choice) throws Exception {
		View cell = cell(activity, gridId, name);
		int position = (Integer) cell.getTag();
		GridView grid = (GridView) activity.findViewById(gridId);
		grid.performItemClick(cell, position, position);
		// A negative choice means the screen shows only a confirm dialog with no list. Otherwise
		// the index picks an item of the latest dialog's list before the positive button confirms.
		if (choice >= 0) {
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
		}
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}


	/** Picks the day daysAgo before today in the screen's date dialog. */
	private static void pickDate(Activity activity, int daysAgo) {
		click(activity, R.id.upload);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Calendar c = Calendar.getInstance();
		// Calendar.add rolls over months and years, so 10 days before the 5th lands on a day in
		// the previous month.
		c.add(Calendar.DAY_OF_MONTH, -daysAgo);
		((DatePicker) dialog.findViewById(R.id.datePicker1)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** Waits until the cell for the name shows a time. */
	private static void awaitTime(final Activity activity, final String name) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// cell already waits for the name, so this outer wait only repeats until the time
				// text is no longer empty.
				return !"".equals(text(cell(activity, R.id.qj_gridView, name), R.id.time));
			}
		});
	}

	/** As the admin, taps the department on the department grid and returns the screen it opens. */
	private static Intent department(String name) throws Exception {
		login("gly1");
		JsqdListActivity list = Robolectric.setupActivity(JsqdListActivity.class);
		View cell = cell(list, R.id.gridView, name);
		((GridView) list.findViewById(R.id.gridView)).performItemClick(cell, (Integer) cell.getTag(), 0);
		// The kind of department decides which screen starts, so callers check the started class
		// before opening it with the intent's "id".
		return awaitStarted(list);
	}

	/** As the teacher, the class grid for the day daysAgo before today. */
	static QingJiaActivity classGrid(int daysAgo) throws Exception {
		login("js1");
		QingJiaActivity grid = open(QingJiaActivity.class, "1");
		// Waits for a known pupil so the grid has loaded before the date is changed.
		cell(grid, R.id.qj_gridView, "张小明");
		pickDate(grid, daysAgo);
		return grid;
	}

	private static String page(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		// The \A delimiter matches only at the start of input, so next() returns the whole stream.
		// The URL goes through the same proxy to BackendServer as the app's own requests.
		String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return page;
	}

	@Test
	public void teacherMarksArrivalAndLeavingOnTheClassGridForAPickedDay() throws Exception {
		QingJiaActivity grid = classGrid(10);
		// The first pupil's choice 0 ends in a push toast. The second pupil gets choice 1 and then
		// choice 3, a sign-in and then a sign-out, which the two icons below confirm.
		mark(grid, R.id.qj_gridView, "张小明", 0);
		awaitToast("已推送到校消息");
		mark(grid, R.id.qj_gridView, "陈小红", 1);
		awaitToast("签到成功");
		mark(grid, R.id.qj_gridView, "陈小红", 3);
		awaitToast("签出成功");

		assertEquals(R.drawable.morning_2, icon(cell(grid, R.id.qj_gridView, "张小明"), R.id.imageView1));
		View xs2 = cell(grid, R.id.qj_gridView, "陈小红");
		assertEquals(R.drawable.morning_3, icon(xs2, R.id.imageView1));
		assertEquals(R.drawable.after_3, icon(xs2, R.id.imageView2));
	}

	@Test
	public void datePickerConfirmedUntouchedMarksTheDayItShows() throws Exception {
		final QingJiaActivity grid = classGrid(30);
		// Reopens the date dialog and confirms without touching the picker. Re-picking the day 30
		// days back afterwards must show morning_0 for the pupil, so the sign-in was not stored on
		// that day.
		click(grid, R.id.upload);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		mark(grid, R.id.qj_gridView, "张小明", 1);
		awaitToast("签到成功");

		pickDate(grid, 30);
		await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return icon(cell(grid, R.id.qj_gridView, "张小明"), R.id.imageView1) == R.drawable.morning_0;
			}
		});
	}

	@Test
	public void officeTabGridShowsSignInsAndReadOnlyGridShowsTheSame() throws Exception {
		login("js1");
		Activity main = tab(new FragmentQingJia2());
		// Marks from the office tab's grid. Waiting for both times shows that both marks were
		// stored, and the first pupil's afternoon icon stays hidden on this grid.
		mark(main, R.id.qj_gridView, "张小明", 1);
		mark(main, R.id.qj_gridView, "陈小红", 0);
		awaitTime(main, "陈小红");
		awaitTime(main, "张小明");
		assertEquals(View.GONE, cell(main, R.id.qj_gridView, "张小明").findViewById(R.id.imageView2).getVisibility());

		final QingJia2Activity readOnly = open(QingJia2Activity.class, "1");
		View xs1 = cell(readOnly, R.id.qj_gridView, "张小明");
		// The read-only grid shows the same marks, each with an HH:MM time, and its summary counts
		// both pupils as present.
		assertTrue(text(xs1, R.id.time).matches("\\d\\d:\\d\\d"));
		assertEquals("出勤状况：应到2人,实到2人。", ((TextView) readOnly.findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void gridErrorsShowTheServersReasonOrTheNetworkFailure() throws Exception {
		QingJiaActivity grid = classGrid(20);
		mark(grid, R.id.qj_gridView, "张小明", 2);
		awaitToast("张小明当天还未到校");

		// Class 2 has no pupils, so the screen toasts the server's message.
		open(QingJia2Activity.class, "2");
		awaitToast("该班级没有学生");

		// Nothing is expected to listen on port 1, so the next request fails to connect. The next
		// test's setup sets the proxy port again.
		System.setProperty("http.proxyPort", "1");
		open(JiaoshiKaoqinActivity.class, "2");
		awaitToast("网络连接失败");
	}

	@Test
	public void parentSeesTheChildsOwnAttendanceOfToday() throws Exception {
		login("js1");
		mark(open(QingJiaActivity.class, "1"), R.id.qj_gridView, "陈小红", 1);
		awaitToast("签到成功");

		login("xs2");
		Activity main = tab(new XskqFragment());
		View own = cell(main, R.id.qj_gridView, "陈小红");
		// The parent's tab lists only their own child, marked as arrived, under today's date.
		assertEquals(1, ((GridView) main.findViewById(R.id.qj_gridView)).getAdapter().getCount());
		assertEquals(R.drawable.morning_3, icon(own, R.id.imageView1));
		assertEquals(DateUtil.getCurrentDate(), ((TextView) main.findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void adminSignsStaffInByHandOnTheirDepartmentsGrid() throws Exception {
		Intent started = department("行政组");
		assertEquals(JiaoshiKaoqinActivity.class.getName(), started.getComponent().getClassName());

		JiaoshiKaoqinActivity staff = open(JiaoshiKaoqinActivity.class, started.getStringExtra("id"));
		mark(staff, R.id.qj_gridView, "王园长", 0);
		awaitTime(staff, "王园长");
		assertEquals("出勤状况：应到1人,实到1人。", ((TextView) staff.findViewById(R.id.textView1)).getText().toString());

		// A second sign-in on the same day is refused with the server's toast.
		mark(staff, R.id.qj_gridView, "王园长", 0);
		awaitToast("今天已签到");
	}

	@Test
	public void teachingGroupSignInShowsOnTheTeachersOwnTab() throws Exception {
		Intent started = department("教学组");
		assertEquals(JiaoshiKaoqin2Activity.class.getName(), started.getComponent().getClassName());

		final JiaoshiKaoqin2Activity teachers = open(JiaoshiKaoqin2Activity.class, started.getStringExtra("id"));
		assertEquals(R.drawable.img_0, icon(cell(teachers, R.id.qj_gridView, "李老师"), R.id.imageView1));
		// This grid confirms with no choice list; img_0 turns into img_2 once the sign-in is
		// stored.
		mark(teachers, R.id.qj_gridView, "李老师", -1);
		await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return icon(cell(teachers, R.id.qj_gridView, "李老师"), R.id.imageView1) == R.drawable.img_2;
			}
		});

		login("js1");
		// The teacher's own tab then shows the same mark with an HH:MM time.
		Activity main = tab(new JskqFragment());
		View own = cell(main, R.id.qj_gridView, "李老师");
		assertEquals(R.drawable.img_2, icon(own, R.id.imageView1));
		assertTrue(text(own, R.id.textView1).matches("\\d\\d:\\d\\d"));
	}

	@Test
	public void ratePagesAreComputedFromTheStoredAttendance() throws Exception {
		QingJiaActivity grid = classGrid(1);
		mark(grid, R.id.qj_gridView, "张小明", 1);
		awaitToast("签到成功");

		Activity main = tab(new DayFragment());
		// The left button steps back one day. checkOption("pre", today) gives the matching date
		// string for the expected URL.
		click(main, R.id.left);
		WebView web = (WebView) main.findViewById(R.id.webView);
		String yesterday = DateUtil.checkOption("pre", DateUtil.getCurrentDate());
		assertEquals("http://kg1.example/mobileInfo.do?action=kqtjXsDay&userId=js1&cxDate=" + yesterday, shadowOf(web).getLastLoadedUrl());
		// The class row reads 2 expected, 1 present and 50%, which is 1 / 2 after one of the two
		// pupils was signed in yesterday.
		assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("<td>大一班</td><td>2</td><td>1</td><td>50%</td>"));
		click(main, R.id.yuebao);
		assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("学生月出勤率 " + DateUtil.getCurrentDate2()));

		login("xld1");
		mark(open(JiaoshiKaoqinActivity.class, "3"), R.id.qj_gridView, "赵园长", 0);
		awaitToast("签到成功");
		main = tab(new Day2Fragment());
		web = (WebView) main.findViewById(R.id.webView);
		// With its only member signed in, the department row reads 1 expected, 1 present and 100%.
		assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("<td>行政组</td><td>1</td><td>1</td><td>100%</td>"));
	}
}
