/*
 * Exercises the chat fragment FragmentLiaotian hosted in MainActivity. Messages are sent through
 * send, found with awaitMessage and read with message, while file writes small picture and voice
 * files under the app's image directory. The first test runs one conversation across three
 * sign-ins (parent, then admin, then parent again), so each later step depends on the server
 * holding what the earlier one sent. The second test checks the refusal toasts. It then sets a
 * dead proxy port and removes fragments before their network calls return, expecting the failure
 * toasts anyway.
 */
package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.widget.ListView;

import com.evberia.app.weibo.view.chatbottom.MediaIndexModel;
import com.evberia.app.weibo.view.selectpic.UriUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.activity.MainActivity;
import com.lee.privatecustom.bean.LiaotianBean;
import com.lee.privatecustom.ui.three.FragmentLiaotian;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The consultation chat: a parent's text, picture and voice note, an admin's answer, and the refusals. */
public class InfoChatTest extends AppTestCase {

	/** Waits until the chat shows a message whose content (or file) contains text, and returns its row position. */
	private static int awaitMessage(MainActivity main, final String text) throws Exception {
		// Messages live in the inner ListView of the pull-to-refresh wrapper, not in the wrapper
		// itself.
		final ListView list = ((PullToRefreshListView) main.findViewById(R.id.listView1)).getRefreshableView();
		// A one-slot array lets the anonymous Callable hand back the row it found, since it can
		// capture only final locals.
		final int[] row = new int[1];
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The scan starts at 1 and stops before the last position, so the first and last
				// adapter positions are never read as messages. The null check keeps the poll
				// going until the adapter exists.
				for (int i = 1; list.getAdapter() != null && i < list.getAdapter().getCount() - 1; i++) {
					LiaotianBean m = (LiaotianBean) list.getAdapter().getItem(i);
					// Content and file path are joined, so one search matches either a text or a
					// file name. A null part becomes "null" in the join and does not throw.
					if ((m.getContent() + m.getFilePath()).contains(text)) {
						row[0] = i;
						return true;
					}
				}
				return false;
			}
		});
		return row[0];
	}

	private static LiaotianBean message(MainActivity main, int row) {
		return (LiaotianBean) ((PullToRefreshListView) main.findViewById(R.id.listView1)).getRefreshableView().getAdapter().getItem(row);
	}

	/** Types and sends once the chat's page has come in, as the user sees it before typing. */
	private static void send(Activity main, String text) throws Exception {
		// SERIAL_EXECUTOR runs tasks one at a time in submission order, so this latch is released
		// only after every AsyncTask queued before it, such as the chat's page load, has run its
		// background part.
		final CountDownLatch loaded = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			public void run() {
				loaded.countDown();
			}
		});
		// The wait fails the test after 15 seconds instead of hanging. Idling the looper then
		// delivers the finished tasks' results to the screen before the text is typed.
		assertTrue(loaded.await(15, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) main.findViewById(R.id.chat_text_input)).setText(text);
		click(main, R.id.chat_send_btn);
	}

	private static File file(String name, String content) throws Exception {
		// The file goes into the directory UriUtil gives for images and is overwritten if it
		// exists. Its bytes are the UTF-8 encoding of content, so "picture" gives seven bytes.
		File f = new File(UriUtil.getLocalStorageDir(null, UriUtil.LocalDirType.IMAGE), name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(content.getBytes("UTF-8"));
		out.close();
		return f;
	}

	@Test
	public void parentSendsTextPictureAndVoiceAndAdminAnswers() throws Exception {
		// The nanoTime suffix makes the question unique, so messages left on the server by earlier
		// runs can't match the searches below.
		String question = "午睡时间是几点-" + System.nanoTime();
		loginAs("xs1", "xs");
		FragmentLiaotian chat = new FragmentLiaotian();
		MainActivity main = host(chat);
		send(main, question);
		// The parent's own message carries type "2" here; the admin later sees the same question
		// with type "1".
		assertEquals("2", message(main, awaitMessage(main, question)).getType());

		click(main, R.id.chat_textditor_ib_plus);
		// The dialog opened by the plus button is awaited until its negative button shows the
		// album label, and that button is then pressed.
		await(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
				return picker != null && picker.isShowing() && "相册".equals(picker.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
			}
		});
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		final ShadowActivity shadowMain = shadowOf(main);
		final Intent[] picked = new Intent[1];
		// getNextStartedActivityForResult removes what it returns, so the poll keeps the first
		// non-null intent rather than overwriting it with null on a later call.
		await(new Callable<Boolean>() {
			public Boolean call() {
				ShadowActivity.IntentForResult started = shadowMain.getNextStartedActivityForResult();
				picked[0] = started == null ? picked[0] : started.intent;
				return picked[0] != null;
			}
		});
		Intent pick = picked[0];
		// The picker's result is fed back with the same request intent and the file URI of the
		// freshly written picture, as if the album had returned it.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("p.jpg", "picture"))));
		// Content type "3" marks the picture message, which is found by its ".jpg" file name.
		assertEquals("3", message(main, awaitMessage(main, ".jpg")).getContentType());

		MediaIndexModel voice = new MediaIndexModel();
		voice.setMediaPath(file("v.amr", "voice").getPath());
		// The voice note is sent by calling sendMedia directly, without the recording controls.
		chat.sendMedia(voice);
		int row = awaitMessage(main, "v.amr");
		// Playback reads from the download directory plus the uploaded file's name, so that exact
		// path is registered with ShadowMediaPlayer, with a 3000 ms duration and no preparation
		// delay.
		String local = UriUtil.getLocalStorageDir("", UriUtil.LocalDirType.DOWNLOAD) + new File(message(main, row).getFilePath()).getName();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local), new ShadowMediaPlayer.MediaInfo(3000, 0));
		final MediaPlayer[] played = new MediaPlayer[1];
		// The create listener records the player that the tap creates, so the wait can check
		// isPlaying on it.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				played[0] = player;
			}
		});
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.listView1)).getRefreshableView();
		// A fresh row view for the voice message is built, and clicking its image is expected to
		// start playback.
		list.getAdapter().getView(row, null, list).findViewById(R.id.html_image).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return played[0] != null && played[0].isPlaying();
			}
		});

		loginAs("gly1", "gly");
		MainActivity admin = host(new FragmentLiaotian());
		// The admin must find the parent's unique question in the admin's own view of the chat.
		int asked = awaitMessage(admin, question);
		assertEquals("1", message(admin, asked).getType());
		((PullToRefreshListView) admin.findViewById(R.id.listView1)).getRefreshableView().performItemClick(null, asked, asked);
		// Tapping the question opens a dialog with the reply title. Confirming it is what precedes
		// the admin's send, and the answer then appears for the parent.
		AlertDialog reply = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(reply.isShowing());
		assertEquals("回复", shadowOf(reply).getTitle().toString());
		reply.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		send(admin, "十二点半-" + question);
		awaitMessage(admin, "十二点半-" + question);

		loginAs("xs1", "xs");
		MainActivity again = host(new FragmentLiaotian());
		// Back as the parent, the answer must arrive with type "1" and the admin's display name as
		// its user.
		LiaotianBean answer = message(again, awaitMessage(again, "十二点半-" + question));
		assertEquals("1", answer.getType());
		assertEquals("王园长", answer.getUser());
	}

	@Test
	public void emptyTextNoTargetAndRefusedSendAreShown() throws Exception {
		loginAs("gly1", "gly");
		MainActivity main = host(new FragmentLiaotian());
		// A single space is refused as empty input.
		send(main, " ");
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((EditText) main.findViewById(R.id.info)).setText("没有选人");
		// button1 sends the text in the info field; with no reply target chosen it is refused with
		// a toast.
		click(main, R.id.button1);
		assertEquals("请选择回复人员", ShadowToast.getTextOfLatestToast());
		// An account the server does not know gets the send-failure toast, which is awaited
		// because it comes back asynchronously.
		loginAs("nobody", "xs");
		send(host(new FragmentLiaotian()), "谁在");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast("发送失败");
			}
		});

		// a load, then a send, that fails once the chat is left still says so
		System.setProperty("http.proxyPort", "1");
		// A bare FragmentActivity with commitNow adds and removes the chat fragment synchronously,
		// before its request can finish.
		FragmentManager fm = Robolectric.setupActivity(FragmentActivity.class).getSupportFragmentManager();
		FragmentLiaotian left = new FragmentLiaotian();
		fm.beginTransaction().add(android.R.id.content, left).commitNow();
		fm.beginTransaction().remove(left).commitNow();
		// The load started on add fails after removal, and its toast must still appear.
		awaitToast("获取内容失败，请查看网络连接是否正常！");
		// Re-adding the same fragment instance gives it an activity again, so send can reach its
		// views. It is removed right after the send.
		fm.beginTransaction().add(android.R.id.content, left).commitNow();
		send(left.getActivity(), "还在吗");
		fm.beginTransaction().remove(left).commitNow();
		awaitToast("网络连接失败");
	}
}
