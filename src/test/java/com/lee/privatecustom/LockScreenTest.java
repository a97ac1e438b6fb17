/*
 * Follows the lock screen from boot to display. A boot broadcast must start the lock service and
 * then the picture update service, in that order. A screen-off broadcast received by the running
 * lock service must start the lock-screen activity in a new task. With the lock switched off in
 * settings, the same broadcast must start nothing. The main looper is idled after each broadcast
 * so that receivers run before the checks.
 */
package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lee.privatecustom.activity.SmartLockSetting;
import com.lee.privatecustom.service.AFileUpdateService;
import com.lee.privatecustom.smartlock.ZdLockService;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J37: boot starts the lock service, which shows the lock screen when the screen goes off. */
public class LockScreenTest extends LockTestCase {

	@Test
	public void bootStartsServicesAndScreenOffShowsLockScreen() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// `getNextStartedService` pops services in start order. The lock service must have been
		// started before the update service.
		assertEquals(ZdLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(AFileUpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// `startCommand` is run as well as `create`, so that the service is in the started state
		// when the screen-off broadcast arrives.
		Robolectric.buildService(ZdLockService.class).create().startCommand(0, 1);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals("com.lee.privatecustom.smartlock.MainActivitySmartLock", lock.getComponent().getClassName());
		// An activity started from a service needs `FLAG_ACTIVITY_NEW_TASK`; masking with that
		// flag checks that it is set, whatever other flags are present.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void lockTurnedOffInSettingsShowsNothing() {
		SmartLockSetting setting = Robolectric.setupActivity(SmartLockSetting.class);
		// The click turns the smart lock off. This setting is the one the screen-off check must
		// honour.
		click(setting, R.id.m_button_lock);
		// Drops any activities queued while the settings screen was set up, so the final null
		// check sees only what the broadcast started.
		shadowOf(app).clearNextStartedActivities();

		Robolectric.buildService(ZdLockService.class).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
