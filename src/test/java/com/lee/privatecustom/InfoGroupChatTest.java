/*
 * Walks through the class group chat. An admin opens a class room from the forum list, then a
 * teacher opens the same room with the same intent and toggles a pupil's mute in
 * LiaoTianTxlActivity2. awaitList waits until a screen's list has an adapter and returns the list.
 * The mute check reads the row's state after the click, expects the matching toast, then reopens
 * the list to confirm the state was kept. The last test confirms that a parent is refused both
 * screens.
 */
package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.privatecustom.activity.ClassBjltListActivity;
import com.lee.privatecustom.activity.ConversationActivity;
import com.lee.privatecustom.activity.ConversationListActivity;
import com.lee.privatecustom.activity.LiaoTianTxlActivity2;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Group chat on the RongIM stand-in: the admins' class forum list, a class chat room, and the teacher's mute list. */
public class InfoGroupChatTest extends AppTestCase {

	private static ListView awaitList(Activity activity) throws Exception {
		// Only the adapter's presence is awaited; callers read its rows straight after.
		final ListView list = (ListView) activity.findViewById(R.id.listView);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		return list;
	}


	@Test
	public void adminOpensClassRoomAndTeacherMutesPupil() throws Exception {
		loginAs("gly1", "gly");
		ClassBjltListActivity forum = Robolectric.setupActivity(ClassBjltListActivity.class);
		awaitList(forum).performItemClick(null, 0, 0);
		Intent open = shadowOf(forum).getNextStartedActivity();
		// The intent is resolved through the package manager, so the check holds whether or not
		// the intent names its component.
		assertEquals(ConversationActivity.class.getName(),
				forum.getPackageManager().resolveActivity(open, 0).activityInfo.name);
		ConversationActivity room = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
		// The room's first fragment's view is a TextView whose text must include the class name.
		assertTrue(((TextView) room.getSupportFragmentManager().getFragments().get(0).getView()).getText().toString().contains("大一班"));
		// The upload button is hidden for the admin; for the teacher below, clicking it opens the
		// mute list.
		assertEquals(View.GONE, room.findViewById(R.id.upload).getVisibility());
		Robolectric.setupActivity(ConversationListActivity.class);

		loginAs("js1", "js");
		// The same intent is reused after signing in as the teacher.
		room = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
		click(room, R.id.upload);
		Intent mute = shadowOf(room).getNextStartedActivity();
		ListView members = awaitList(Robolectric.buildActivity(LiaoTianTxlActivity2.class, mute).setup().get());
		// The index stays -1 if no item equals the pupil's name, and the loop keeps the last
		// match.
		int xs2 = -1;
		for (int i = 0; i < members.getAdapter().getCount(); i++) {
			xs2 = "陈小红".equals(members.getAdapter().getItem(i)) ? i : xs2;
		}
		members.performItemClick(null, xs2, xs2);
		// The expected toast follows the checked state after the click, so the test passes
		// whichever way the mute started.
		awaitToast(members.isItemChecked(xs2) ? "已禁言" : "已解除禁言");
		boolean mutedNow = members.isItemChecked(xs2);
		// A new list built from the same intent must show the same state, so the toggle outlives
		// the closed screen.
		members = awaitList(Robolectric.buildActivity(LiaoTianTxlActivity2.class, mute).setup().get());
		assertEquals(mutedNow, members.isItemChecked(xs2));
	}

	@Test
	public void parentIsRefusedForumListAndMuteList() throws Exception {
		loginAs("xs1", "xs");
		Robolectric.setupActivity(ClassBjltListActivity.class);
		awaitToast("只有园长可以进入班级论坛列表");
		Robolectric.setupActivity(LiaoTianTxlActivity2.class);
		awaitToast("只有本班老师可以禁言");
	}
}
