package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.lee.privatecustom.activity.VideoActivity;
import com.lee.privatecustom.activity.VideoListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Ancda camera screens, on a camera service that is not there. */
public class CamerasAncdaTest extends AppTestCase {

	@Test
	public void cameraListReportsServiceUnreachable() throws Exception {
		VideoListActivity activity = Robolectric.setupActivity(VideoListActivity.class);
		CamerasTest.awaitToast("无法连接到服务器，请检查网络是否工作正常。");
		assertEquals("正在连接. . .", ((TextView) activity.findViewById(R.id.txtState)).getText().toString());
		assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void cameraPlayerReportsNetworkFailureAndRefusedLogin() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
		intent.putExtra("name", "大门");
		intent.putExtra("key", "door-1");
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		CamerasTest.awaitToast("网络连接失败...");
		assertEquals("正在连接...", ((TextView) activity.findViewById(R.id.txtState)).getText().toString());

		click(activity, R.id.btnLogin);
		CamerasTest.awaitToast("无法连接到服务器，请检查网络是否工作正常。");
		assertEquals("正在连接. . .", ((TextView) activity.findViewById(R.id.txtState)).getText().toString());
	}
}
