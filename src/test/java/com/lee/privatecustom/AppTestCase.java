package com.lee.privatecustom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.MainActivity;
import com.lee.privatecustom.app.AppConfig;
import com.lee.privatecustom.app.Constant;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/**
 * Runs the app under Robolectric against the backend stand-in, which the JVM's proxy setting reaches
 * for every host the app names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@Before
	public void startBackend() throws Exception {
		int port = BackendServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		// AppConfig keeps its first instance; each test has a new application
		Field f = AppConfig.class.getDeclaredField("appConfig");
		f.setAccessible(true);
		f.set(null, null);
		// a guest's flag lasts until the next login, not into the next test
		Constant.IS_YOUKE = false;
	}

	/** Runs the main looper until the condition holds, while the app's worker threads run. */
	protected static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Waits for the activity to start another one and returns that intent. */
	protected static Intent awaitStarted(final Activity activity) throws Exception {
		final Intent[] started = new Intent[1];
		await(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(activity).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return started[0];
	}

	/** Logs in as LoginSelectActivity would, on school 1. */
	protected static void loginAs(String username, String juese) {
		AppApplication.userId = username;
		AppApplication.juese = juese;
		AppApplication.schoolId = "1";
		AppApplication.school = "阳光幼儿园";
		AppApplication.bjid = "1";
		Constant.setip("http://kg1.example", "http://kg1.example");
	}

	/** Shows the fragment in the main screen's content and returns that activity. */
	protected static MainActivity host(Fragment fragment) {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitNow();
		return activity;
	}

	/**
	 * Waits until a toast says text, among those shown since the last one awaited (screens left open
	 * behind may toast in between), then forgets them.
	 */
	protected static void awaitToast(final String text) throws Exception {
		try {
			await(new Callable<Boolean>() {
				public Boolean call() {
					return ShadowToast.showedToast(text);
				}
			});
		} catch (AssertionError e) {
			throw new AssertionError("toast: " + ShadowToast.getTextOfLatestToast());
		}
		ShadowToast.reset();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View v = activity.findViewById(id);
		v.performClick();
	}
}
