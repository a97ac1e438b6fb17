/*
 * MessageActivity picks its content from the "type" extra. With "请假" it hosts a fragment whose
 * button starts QjSendNotice, and a leave sent there as one user shows up for another user who
 * opens the same type. With no type, or an unrecognised one, the title is set but the fragment
 * slot stays empty.
 */
package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lee.privatecustom.activity.MessageActivity;
import com.lee.privatecustom.activity.QjSendNotice;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Messages by type (J16): MessageActivity shows the fragment its "type" names. */
public class MessageTypeTest extends AppTestCase {

	private static MessageActivity open(String type) {
		// setup() runs create, start and resume, so the title and any fragment already exist when
		// get() returns.
		return Robolectric.buildActivity(MessageActivity.class, new Intent().putExtra("type", type)).setup().get();
	}

	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.title_tv)).getText().toString();
	}

	@Test
	public void parentsLeaveRequestShowsUnderItsTypeForTheTeacher() throws Exception {
		// The leave is sent as "xs1" and read back as "js1", so the second open shows the
		// teacher's list for the same type.
		AttendanceTest.login("xs1");
		MessageActivity mine = open("请假");
		assertEquals("请假", title(mine));
		click(mine, R.id.button);
		Intent started = awaitStarted(mine);
		assertEquals(QjSendNotice.class.getName(), started.getComponent().getClassName());
		// The nanoTime suffix keeps the reason unique, so awaitRow cannot match a row left by
		// another run.
		String reason = "咳嗽请假" + System.nanoTime();
		Activity send = Robolectric.buildActivity(QjSendNotice.class, started).setup().get();
		type(send, R.id.editText2, reason);
		click(send, R.id.right_img);
		NoticesTest.awaitDialog("成功");

		AttendanceTest.login("js1");
		NoticesTest.awaitRow(NoticesTest.rows(open("请假")), R.id.title, reason);
	}

	@Test
	public void missingOrUnknownTypeShowsAnEmptyMessagePage() throws Exception {
		MessageActivity none = Robolectric.setupActivity(MessageActivity.class);
		assertEquals("消息", title(none));
		assertNull(none.getSupportFragmentManager().findFragmentById(R.id.fragment));
		MessageActivity unknown = open("生日");
		assertEquals("生日", title(unknown));
		assertNull(unknown.getSupportFragmentManager().findFragmentById(R.id.fragment));
		click(unknown, R.id.back_img);
		assertTrue(unknown.isFinishing());
	}
}
