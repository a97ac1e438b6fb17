/*
 * Runs the welcome screen through its three-page guide. The "btn_unregister" button starts
 * LoginQqActivity. The "btn_login" button starts LoginSelectActivity and finishes the screen. A
 * second launch then goes straight to LoginSelectActivity, so the second half depends on the first
 * click having run.
 */
package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.lee.privatecustom.activity.LoginSelectActivity;
import com.lee.privatecustom.activity.WelcomeActivity;
import com.tencent.sample.activity.LoginQqActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WelcomeActivityTest extends AppTestCase {

	@Test
	public void guideLeadsToLoginAndIsSkippedAfterwards() throws Exception {
		WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
		assertEquals(3, ((ViewPager) welcome.findViewById(R.id.pager)).getAdapter().getCount());

		click(welcome, R.id.btn_unregister);
		assertEquals(LoginQqActivity.class.getName(), awaitStarted(welcome).getComponent().getClassName());

		click(welcome, R.id.btn_login);
		assertEquals(LoginSelectActivity.class.getName(), awaitStarted(welcome).getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		WelcomeActivity again = Robolectric.setupActivity(WelcomeActivity.class);
		// No button is clicked on this launch, so the start has already happened by the end of
		// setup and is read with getNextStartedActivity.
		assertEquals(LoginSelectActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}
}
