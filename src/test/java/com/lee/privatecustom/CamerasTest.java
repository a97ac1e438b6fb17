/*
 * Tests the school's camera list, DeviceFragment, hosted in a bare FragmentActivity against the
 * school-1 server. It covers the rows and their online labels, the VideoViewDemo launch from a
 * tapped row, and the refusals of the check made before a launch. loginSchool1 sets the static
 * AppApplication fields and the server address that the fragment and the check read, so it must
 * run before the fragment is added. openList waits for the first page of data rows. tap and
 * rowText move row numbers past the list's header views.
 */
package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.ui.four.DeviceFragment;
import com.renverio.player.VideoViewDemo;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The school's cameras (同步课堂): the list from the server, its check, and the player it opens. */
public class CamerasTest extends AppTestCase {

	/** Logs in as LoginSelectActivity would for a user of school 1, with the phone state the check sends. */
	static void loginSchool1(String username, String juese, String roleId) {
		AppApplication.userId = username;
		AppApplication.juese = juese;
		AppApplication.roleId = roleId;
		Constant.setip("http://kg1.example", "http://kg1.example");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/** The camera list inside an activity, once its first page is shown. */
	private static ListView openList(final FragmentActivity activity) throws Exception {
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DeviceFragment()).commitNow();
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter's count includes headers and footers, so data has arrived only when
				// the count is larger than both together. For example, one header and one footer
				// need a count of at least 3.
				return list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
			}
		});
		return list;
	}

	private static void tap(ListView list, int row) {
		// Rows are numbered from the first data row, so position = row + header count. With one
		// header, row 0 is position 1.
		int position = row + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static String rowText(ListView list, int row, int id) {
		int position = row + list.getHeaderViewsCount();
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}


	@Test
	public void teacherSeesSchoolCamerasAndOpensOnlineOne() throws Exception {
		loginSchool1("js1", "js", "0");
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		ListView list = openList(activity);
		assertEquals("大一班教室", rowText(list, 0, R.id.name));
		assertEquals("在线", rowText(list, 0, R.id.isOnline));
		assertEquals("离线", rowText(list, 1, R.id.isOnline));

		tap(list, 0);
		Intent player = awaitStarted(activity);
		assertEquals(VideoViewDemo.class.getName(), player.getComponent().getClassName());
		assertEquals("KG1CAM01", player.getStringExtra("deviceSn"));
		assertEquals("rtsp://viewer@cam1.kg1.example:554/live", player.getStringExtra("url"));
		assertEquals("1", player.getStringExtra("sxjId"));
	}

	@Test
	public void checkRefusesOfflineCameraUnpaidPupilAndNoNetwork() throws Exception {
		loginSchool1("js1", "js", "0");
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		ListView list = openList(activity);
		tap(list, 1);
		awaitToast("目前不可以观看");

		// Switching to a pupil changes only the static login fields, and the same list is reused.
		// Toasts are reset so that the wait matches only the new refusal.
		loginSchool1("xs1", "xs", "0");
		ShadowToast.reset();
		tap(list, 0);
		awaitToast("目前不可以观看");

		// Setting the proxy port to 1 makes later requests that go through the system proxy fail
		// to connect. That gives the network-failure toast, and no activity is started.
		System.setProperty("http.proxyPort", "1");
		tap(list, 0);
		awaitToast("网络连接失败");
		assertTrue(shadowOf(activity).getNextStartedActivity() == null);
	}

	@Test
	public void unknownUserGetsNoCameraList() throws Exception {
		loginSchool1("nobody-cam", "js", "0");
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DeviceFragment()).commitNow();
		awaitToast("获取内容失败，请查看网络连接是否正常！");
	}
}
