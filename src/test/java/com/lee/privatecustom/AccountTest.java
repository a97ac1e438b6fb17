/*
 * Checks password change and login against BackendServer's user records, and checks how the push
 * receiver handles registration and notification-tap intents. The tests share the static user map,
 * so a test that changes a password puts it back. JUnit runs a superclass's @Before methods before
 * a subclass's, so AppTestCase's backend and proxy are ready before schoolServer runs.
 */
package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.LoginSelectActivity;
import com.lee.privatecustom.activity.MainActivity;
import com.lee.privatecustom.activity.RegisterNext;
import com.lee.privatecustom.app.AppConfig;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.server.HuaweiReceiver;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

public class AccountTest extends AppTestCase {

	@Before
	public void schoolServer() {
		// Points both of the app's server addresses at one host, which the proxy set by
		// AppTestCase routes to BackendServer.
		Constant.setip("http://kg1.example", "http://kg1.example");
	}


	/**
	 * Fills the old, new and confirmation fields in that order and taps next. The activity is
	 * returned so a test can check that it finished.
	 */
	private static RegisterNext changePassword(String old, String password, String confirm) {
		RegisterNext activity = Robolectric.setupActivity(RegisterNext.class);
		type(activity, R.id.EditText01, old);
		type(activity, R.id.editText1, password);
		type(activity, R.id.editText2, confirm);
		click(activity, R.id.next);
		return activity;
	}

	/**
	 * Always logs in as xs2, so only the password varies.
	 */
	private static LoginSelectActivity login(String password) {
		LoginSelectActivity activity = Robolectric.setupActivity(LoginSelectActivity.class);
		type(activity, R.id.username, "xs2");
		type(activity, R.id.EditText02, password);
		click(activity, R.id.goto_cameralist_btn);
		return activity;
	}

	@Test
	public void changedPasswordIsTheOnlyOneLoginAccepts() throws Exception {
		AppApplication.userId = "xs2";
		try {
			RegisterNext activity = changePassword("123456", "newpass1", "newpass1");
			awaitToast("修改成功");
			assertTrue(activity.isFinishing());
			assertEquals("newpass1", AppApplication.password);
			assertEquals("newpass1", AppConfig.getInstance(activity).getPassword());

			login("123456");
			awaitToast("用户名或密码错误");
			assertEquals(MainActivity.class.getName(), awaitStarted(login("newpass1")).getComponent().getClassName());
		} finally {
			// Restores the record even when an assertion fails. BackendServer.users outlives the
			// test, and other tests log in as xs2 with the old password.
			BackendServer.users.get("xs2").addProperty("password", "123456");
		}
	}

	@Test
	public void passwordChangeRefusesBadInputAndWrongOldPassword() throws Exception {
		AppApplication.userId = "xs2";
		// The first two refusals are read right after the tap with no waiting, so they come from
		// checks on the screen before any request. Only the wrong old password needs awaitToast,
		// because it takes a round trip; the server record must stay unchanged.
		changePassword("123456", "12345", "12345");
		assertEquals("密码应为6-16个字符", ShadowToast.getTextOfLatestToast());
		changePassword("123456", "newpass1", "newpass2");
		assertEquals("两次密码请保持一致", ShadowToast.getTextOfLatestToast());
		changePassword("wrong", "newpass1", "newpass1");
		awaitToast("原密码错误");
		assertEquals("123456", BackendServer.users.get("xs2").get("password").getAsString());
	}

	@Test
	public void pushTokenIsSavedAndTheAlarmBindsItAtLogin() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AppApplication.userId = "js1";
		AppApplication.password = "123456";
		new HuaweiReceiver().onReceive(context,
				new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("device_token", "hw-token-1"));
		// The token reaches the server asynchronously, so the test polls the user record until
		// deviceId appears.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return BackendServer.users.get("js1").has("deviceId");
			}
		});
		assertEquals("hw-token-1", BackendServer.users.get("js1").get("deviceId").getAsString());

		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Opening the main screen schedules the alarm. Firing its PendingIntent by hand and idling
		// the main looper starts the bind request, which stores the same token as channelId.
		Robolectric.setupActivity(MainActivity.class);
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return BackendServer.users.get("js1").has("channelId");
			}
		});
		assertEquals("hw-token-1", BackendServer.users.get("js1").get("channelId").getAsString());
		// After the bind, no alarm is expected to remain scheduled.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(alarms).getNextScheduledAlarm() == null;
			}
		});
	}

	@Test
	public void notificationTapOpensLoginWithItsNotice() {
		Context context = RuntimeEnvironment.getApplication();
		new HuaweiReceiver().onReceive(context, new Intent("com.huawei.android.push.intent.CLICK")
				.putExtra("title", "放假通知").putExtra("content", "明天放假"));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginSelectActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("明天放假", started.getStringExtra("content"));
		// A second read finding nothing shows that the tap started exactly one activity.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
