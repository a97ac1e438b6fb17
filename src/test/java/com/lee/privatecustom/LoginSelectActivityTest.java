/*
 * Tests the login screen and where each kind of user lands. Teachers and students sign in with
 * name and password and reach the main screen with the role, class and server addresses the answer
 * sets. A remembered user goes straight in, but only after any pushed notice has been shown and
 * dismissed. Guests and supervisors pick a school from a grid, which sets that school's addresses.
 * `login` fills in and submits the form, and `pickSchool` waits for the grid's data before
 * tapping.
 */
package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;

import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.DialogActivity;
import com.lee.privatecustom.activity.GlyGridviewActivity;
import com.lee.privatecustom.activity.LoginSelectActivity;
import com.lee.privatecustom.activity.MainActivity;
import com.lee.privatecustom.activity.YouKeGridviewActivity;
import com.lee.privatecustom.app.AppConfig;
import com.lee.privatecustom.app.Constant;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LoginSelectActivityTest extends AppTestCase {

	/**
	 * `EditText02` is the password field and `goto_cameralist_btn` submits. The checkbox decides
	 * whether the user is remembered.
	 */
	private LoginSelectActivity login(String username, String password, boolean remember) {
		LoginSelectActivity activity = Robolectric.setupActivity(LoginSelectActivity.class);
		type(activity, R.id.username, username);
		type(activity, R.id.EditText02, password);
		((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(remember);
		click(activity, R.id.goto_cameralist_btn);
		return activity;
	}

	private static void assertOpens(Class<?> screen, Intent started) {
		assertEquals(screen.getName(), started.getComponent().getClassName());
	}

	/** Waits for the school grid's answer, then taps the school at position. */
	private static Activity pickSchool(Class<? extends Activity> screen, int position) throws Exception {
		Activity activity = Robolectric.setupActivity(screen);
		final GridView grid = (GridView) activity.findViewById(R.id.gridView1);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null;
			}
		});
		// A real row view from the adapter is passed, so the grid's click listener gets the view
		// it expects.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return activity;
	}

	@Test
	public void teacherReachesMainScreenWithServerRoleAndAddresses() throws Exception {
		LoginSelectActivity activity = login("js1", "123456", false);
		// The login answer arrives off the main thread, so the started activity is awaited rather
		// than read at once.
		assertOpens(MainActivity.class, awaitStarted(activity));
		assertEquals("js", AppApplication.juese);
		assertEquals("1", AppApplication.bjid);
		assertEquals("0", AppApplication.roleId);
		// Both the base address and the class-info address come from the login answer.
		assertEquals("http://kg1.example", Constant.IP);
		assertEquals("http://kg1.example/mobileInfo.do", Constant.BJURL);
		assertEquals("js1", AppConfig.getInstance(activity).getAccount());
		// Checks that the main screen can be set up with the state the login left behind.
		Robolectric.setupActivity(MainActivity.class);
	}

	@Test
	public void wrongPasswordShowsServerDescription() throws Exception {
		final LoginSelectActivity activity = login("js1", "wrong", false);
		awaitToast("用户名或密码错误");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void rememberedUserIsLoggedInOnNextStartAfterAnyNotice() throws Exception {
		assertOpens(MainActivity.class, awaitStarted(login("xs1", "123456", true)));

		// Set up again with no input, the screen must go straight to the main screen for the
		// remembered user.
		assertOpens(MainActivity.class, awaitStarted(Robolectric.setupActivity(LoginSelectActivity.class)));

		Intent push = new Intent().putExtra("title", "放假通知").putExtra("content", "明天放假");
		// An intent carrying title and content extras is read as a pushed notice.
		LoginSelectActivity withNotice = Robolectric.buildActivity(LoginSelectActivity.class, push).setup().get();
		Intent notice = shadowOf(withNotice).getNextStartedActivity();
		assertOpens(DialogActivity.class, notice);
		// The notice's content travels to the dialog as "description".
		assertEquals("明天放假", notice.getStringExtra("description"));
		// Only after the notice dialog returns does the remembered login continue to the main
		// screen.
		shadowOf(withNotice).receiveResult(notice, Activity.RESULT_OK, null);
		assertOpens(MainActivity.class, awaitStarted(withNotice));
	}

	@Test
	public void guestPicksSchoolAndGetsItsAddresses() throws Exception {
		LoginSelectActivity activity = Robolectric.setupActivity(LoginSelectActivity.class);
		// Tapping `textView1` enters as a guest and opens the school grid.
		click(activity, R.id.textView1);
		assertOpens(YouKeGridviewActivity.class, shadowOf(activity).getNextStartedActivity());

		Activity schools = pickSchool(YouKeGridviewActivity.class, 1);
		assertOpens(MainActivity.class, shadowOf(schools).getNextStartedActivity());
		// Position 1 is the second school, whose id is "2" and whose address is the kg2 server.
		assertEquals("2", AppApplication.schoolId);
		assertEquals("http://kg2.example", Constant.IP);
		assertEquals(true, Constant.IS_YOUKE);
	}

	@Test
	public void supervisorPicksSchoolAndIsLoggedInAsIt() throws Exception {
		LoginSelectActivity activity = login("super1", "123456", false);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The progress dialog closes once the answer has been handled, so the school grid
				// has been started by then.
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		});
		assertOpens(GlyGridviewActivity.class, shadowOf(activity).getNextStartedActivity());
		// A supervisor gets only the school grid, and is not also sent to the main screen.
		assertNull(shadowOf(activity).getNextStartedActivity());

		Activity schools = pickSchool(GlyGridviewActivity.class, 1);
		assertOpens(MainActivity.class, awaitStarted(schools));
		// After the school is picked, the user is logged in under the account that school returns,
		// with the role "xld".
		assertEquals("xld1", AppApplication.userId);
		assertEquals("xld", AppApplication.juese);
		assertEquals("2", AppApplication.schoolId);
		assertEquals("http://kg2.example", Constant.IP);
	}
}
