/*
 * Base class for the lock-module tests. It gives each test the current Robolectric application and
 * sets to null, through reflection, the static singletons that hold the lock database, its
 * template and its preferences. The next `getInstance` call then builds them again on the new
 * application, so the `db()` helper never reaches a database left from an earlier test.
 */
package com.lee.privatecustom;

import android.app.Application;

import com.lee.privatecustom.db.SQLiteTemplate;
import com.lee.privatecustom.db.buss.DBBuss;
import com.lee.privatecustom.db.manager.DBManager;

import java.lang.reflect.Field;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * The lock module keeps its database and preferences in statics; each test has a new application.
 */
public abstract class LockTestCase extends AppTestCase {

	protected Application app;

	@Before
	public void newLockDb() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// These fields cache objects bound to the previous test's application. If they were kept,
		// `db()` would return a helper bound to the earlier application.
		clear(DBBuss.class, "instance", "template", "preferences");
		clear(SQLiteTemplate.class, "instance");
		clear(DBManager.class, "instance");
		// Clears the signed-in customer phone that `LockSettingsTest.signIn` sets.
		MyApplication.phoneCust = "";
	}

	/**
	 * Passing null as the target sets a static field. Each name must be a declared field of `c`,
	 * or `getDeclaredField` throws and the test fails in setup.
	 */
	private static void clear(Class<?> c, String... names) throws Exception {
		for (String name : names) {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	protected DBBuss db() {
		return DBBuss.getInstance(app);
	}
}
