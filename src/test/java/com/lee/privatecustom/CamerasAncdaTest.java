/*
 * Drives the camera list and camera player screens with no camera service reachable, and checks
 * their toasts and the state text they leave showing. Each test builds its activity through
 * Robolectric and waits for a toast with CamerasTest.awaitToast before it reads txtState. The two
 * leave-early tests run the whole pause, stop and destroy lifecycle, then idle the main looper
 * before they count toasts.
 */
package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lee.privatecustom.activity.VideoActivity;
import com.lee.privatecustom.activity.VideoListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Ancda camera screens, on a camera service that is not there. */
public class CamerasAncdaTest extends AppTestCase {

	@Test
	public void cameraListReportsServiceUnreachable() throws Exception {
		// setupActivity drives the activity to resumed, so the connection attempt has already
		// started when the toast is awaited. Because that attempt fails, txtState keeps its
		// connecting text.
		VideoListActivity activity = Robolectric.setupActivity(VideoListActivity.class);
		CamerasTest.awaitToast("无法连接到服务器，请检查网络是否工作正常。");
		assertEquals("正在连接. . .", ((TextView) activity.findViewById(R.id.txtState)).getText().toString());
		assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void cameraListLeftWhileConnectingShowsNothingMore() throws Exception {
		ActivityController<VideoListActivity> list = Robolectric.buildActivity(VideoListActivity.class).create().start().resume();
		click(list.get(), R.id.back_img);
		list.pause().stop().destroy();
		// Idling the main looper after destroy runs anything the connection attempt had posted. A
		// toast count of zero then shows those callbacks shown nothing, rather than just not
		// having run yet.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void cameraPlayerReportsNetworkFailureAndRefusedLogin() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
		intent.putExtra("name", "大门");
		intent.putExtra("key", "door-1");
		// setup() resumes the player, which makes the first connection attempt. Its failure toast
		// is worded differently from the one the login button produces further down.
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		CamerasTest.awaitToast("网络连接失败...");
		assertEquals("正在连接...", ((TextView) activity.findViewById(R.id.txtState)).getText().toString());

		click(activity, R.id.btnLogin);
		CamerasTest.awaitToast("无法连接到服务器，请检查网络是否工作正常。");
		assertEquals("正在连接. . .", ((TextView) activity.findViewById(R.id.txtState)).getText().toString());
	}

	@Test
	public void cameraPlayerLeftWhileLoggingInShowsNothingMore() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
		intent.putExtra("name", "大门");
		intent.putExtra("key", "door-1");
		ActivityController<VideoActivity> player = Robolectric.buildActivity(VideoActivity.class, intent).create().start().resume();
		click(player.get(), R.id.btnLogin);
		click(player.get(), R.id.btnStartPlay);
		click(player.get(), R.id.back);
		player.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
