/*
 * Opens the RTSP player VideoViewDemo for cameras that stubserver.Cameras keeps track of. It
 * checks that an admin's direction buttons and preset spinner record the expected command and
 * preset on the device. play puts the device, URL and ids in the launch Intent and drives the
 * activity to resumed. awaitCommand polls Cameras.devices until that device carries the expected
 * pair. The other tests check that a class user gets no controls, that the player finishes once
 * the check refuses, and that leaving the player empties the main looper's schedule.
 */
package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.renverio.player.VideoViewDemo;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Cameras;

/** The camera player (VideoViewDemo): the camera's controls and the check while watching. */
public class CamerasPlayerTest extends AppTestCase {

	private static ActivityController<VideoViewDemo> play(String sxjId, String deviceSn, String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewDemo.class);
		intent.putExtra("deviceSn", deviceSn);
		intent.putExtra("url", url);
		intent.putExtra("sxjId", sxjId);
		intent.putExtra("deviceId", "test-phone");
		return Robolectric.buildActivity(VideoViewDemo.class, intent).setup();
	}

	/**
	 * Only the first device that matches deviceSn and has a command entry is compared, and its
	 * preset must match as well. A device without a command entry is skipped, so the wait goes on
	 * until a command is recorded.
	 */
	private static void awaitCommand(final String deviceSn, final String command, final String preset) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				for (JsonObject d : Cameras.devices) {
					if (deviceSn.equals(d.get("deviceSn").getAsString()) && d.has("command")) {
						return command.equals(d.get("command").getAsString()) && preset.equals(d.get("preset").getAsString());
					}
				}
				return false;
			}
		});
	}

	@Test
	public void adminTurnsCameraAndMovesToPreset() throws Exception {
		CamerasTest.loginSchool1("gly1", "gly", "1");
		VideoViewDemo player = play("3", "KG2CAM01", "rtsp://viewer@cam1.kg2.example:554/live").get();
		click(player, R.id.btn_up);
		awaitCommand("KG2CAM01", "1", "0");
		((Spinner) player.findViewById(R.id.spinner1)).setSelection(2);
		awaitCommand("KG2CAM01", "71", "2");
		// A direction command carries the spinner's current preset. After position 2 is chosen,
		// btn_left must record command 4 with preset 2.
		click(player, R.id.btn_left);
		awaitCommand("KG2CAM01", "4", "2");
	}

	@Test
	public void classUserHasNoControlsAndPlayerClosesWhenCheckRefuses() throws Exception {
		CamerasTest.loginSchool1("js1", "js", "0");
		final VideoViewDemo player = play("2", "KG1CAM02", "rtsp://viewer@cam2.kg1.example:554/live").get();
		assertEquals(View.GONE, player.findViewById(R.id.btn_up).getVisibility());
		// Moving the looper clock forward 310 seconds lets the delayed check while watching run.
		// Its refusal for this class user should then finish the player.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(310));
		await(new Callable<Boolean>() {
			public Boolean call() {
				return player.isFinishing();
			}
		});
	}

	@Test
	public void checkWhileWatchingStopsWhenTheUserLeaves() throws Exception {
		CamerasTest.loginSchool1("js1", "js", "0");
		ActivityController<VideoViewDemo> player = play("1", "KG1CAM01", "rtsp://viewer@cam1.kg1.example:554/live");
		player.get().onBackPressed();
		player.pause().stop().destroy();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// A zero next-task time means the main looper has nothing scheduled, so the
				// repeating check was dropped when the player left.
				return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero();
			}
		});
	}
}
