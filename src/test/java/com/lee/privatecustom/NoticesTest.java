/*
 * Runs each notice flow through its real screens. A login sets AppApplication's static session
 * fields from BackendServer's user record. The sender's list starts a composer, pick() chooses
 * recipients in the picker that the composer starts, and a success dialog ends the send. A second
 * login then finds the item in the reader's list and checks bodies, replies and read marks. Loads
 * are asynchronous, so the helpers poll with await until an adapter holds the expected text. They
 * follow each started intent into a new activity by its class name. Each login overwrites the one
 * before, so the sender steps must run before the reader steps.
 */
package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.BjSendNotice;
import com.lee.privatecustom.activity.IssuedNotice;
import com.lee.privatecustom.activity.MainActivity;
import com.lee.privatecustom.activity.NotifyActivity;
import com.lee.privatecustom.activity.NotifyBjActivity;
import com.lee.privatecustom.activity.NotifyBjHuifuActivity;
import com.lee.privatecustom.activity.NotifyQjActivity;
import com.lee.privatecustom.activity.QjSendNotice;
import com.lee.privatecustom.activity.ZjhSendNotice;
import com.lee.privatecustom.activity.ZjhSendNoticeGly;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.NotifyBjBean;
import com.lee.privatecustom.ui.two.FragmentNotify;
import com.lee.privatecustom.ui.two.FragmentNotifyBj;
import com.lee.privatecustom.ui.two.FragmentNotifyQj;
import com.lee.privatecustom.ui.two.FragmentZhouJiHua;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.BackendServer;

/** School notices, class notices, leave requests and weekly plans (jobs J8-J11). */
public class NoticesTest extends AppTestCase {

	/** Sets the session as LoginSelectActivity does after sso, from the stand-in's record of the user. */
	private static void loginAs(String username) {
		// roleId and bjId come from the same record, so role-dependent tabs and class-scoped
		// queries match the user named here.
		JsonObject u = BackendServer.users.get(username);
		AppApplication.userId = username;
		AppApplication.juese = u.get("roleId").getAsString();
		AppApplication.bjid = u.get("bjId").getAsString();
		Constant.setip("http://kg1.example", "http://kg1.example");
	}

	private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** Opens the screen the activity started, with its intent. */
	private static Activity follow(Activity from) throws Exception {
		Intent intent = awaitStarted(from);
		// The class is loaded from the intent's component name, so whichever screen the app chose
		// is built with that same intent and its extras.
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).get();
	}


	static void awaitDialog(final String message) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				// Only the newest dialog is inspected. String.valueOf turns a null message into
				// "null" instead of throwing, so the poll simply keeps waiting.
				return dialog != null && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
			}
		});
	}


	/** Waits for a row whose view id shows text; returns its position in the list (header rows counted). */
	static int awaitRow(final ListView list, final int id, final String text) throws Exception {
		// A one-element array lets the anonymous Callable hand the found position back to this
		// method.
		final int[] found = {-1};
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter is read again on every pass because it can still be null before the
				// first load. Rows whose item is null, such as a header, are skipped without
				// building a view.
				for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
					View row = list.getAdapter().getItem(i) == null ? null : list.getAdapter().getView(i, null, list);
					TextView view = row == null ? null : (TextView) row.findViewById(id);
					// contains rather than equals, so a label that wraps the text (for example
					// "回复内容：收到") still matches "收到".
					if (view != null && view.getText().toString().contains(text)) {
						found[0] = i;
						return true;
					}
				}
				return false;
			}
		});
		return found[0];
	}

	private static String text(ListView list, int position, int id) {
		// A fresh row view is built from the adapter, so this works for positions that are not
		// laid out on screen.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static void tap(ListView list, int position) {
		// The position is passed as both position and id, so item-click listeners that read the id
		// also get the position.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	static ListView rows(Activity screen) {
		// The pull-to-refresh widget wraps a plain ListView, and the adapter and item clicks live
		// on that inner view.
		return ((PullToRefreshListView) screen.findViewById(R.id.listView1)).getRefreshableView();
	}

	/** Ticks the named person in the picker that the composer's add button opens, then returns to the composer. */
	private static void pick(ActivityController<?> composer, String name) throws Exception {
		click(composer.get(), R.id.add);
		// The composer is paused while the picker is in front and resumed at the end, the same
		// lifecycle a real screen switch gives it.
		Activity picker = follow(composer.pause().get());
		ListView list = (ListView) picker.findViewById(R.id.listView);
		// The wait uses the shown text1 label. The tap loop then compares the adapter items
		// themselves with the name, and taps every position that matches.
		awaitRow(list, android.R.id.text1, name);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(list.getAdapter().getItem(i))) {
				tap(list, i);
			}
		}
		click(picker, R.id.right_img);
		composer.resume();
	}

	/** Opens the detail of the row, replies, and returns the detail's reply list. */
	private static ListView openAndReply(ListView list, int position, String reply) throws Exception {
		tap(list, position);
		// The list's context is the activity hosting it, which is the one that started the detail
		// screen.
		Activity detail = follow((Activity) list.getContext());
		type(detail, R.id.editText, reply);
		click(detail, R.id.button);
		awaitDialog("发送成功");
		return (ListView) detail.findViewById(R.id.listView);
	}

	@Test
	public void schoolNoticeReachesPickedTeacherWhoReadsItsBodyAndReplies() throws Exception {
		loginAs("gly1");
		String title = "放假通知" + System.nanoTime();
		ActivityController<NotifyActivity> list = open(NotifyActivity.class, null);
		click(list.get(), R.id.right_img);
		ActivityController<IssuedNotice> send = open(IssuedNotice.class, awaitStarted(list.get()));
		type(send.get(), R.id.editText1, title);
		type(send.get(), R.id.editText2, "周五放假");
		pick(send, "李老师");
		// The trailing space is part of the label text, and "1" confirms exactly one person was
		// ticked.
		assertEquals("已选择1人 ", ((TextView) send.get().findViewById(R.id.choice)).getText().toString());
		click(send.get(), R.id.right_img);
		awaitDialog("成功");
		// back on its list, the sender sees the notice at the top of page 1
		list.pause().resume();
		// Position 1 rather than 0 because the pull-to-refresh header occupies position 0, so the
		// newest notice is the first data row.
		assertEquals(1, awaitRow(rows(list.get()), R.id.title, title));

		loginAs("js1");
		// host puts the fragment inside a MainActivity, and the list is found among that
		// activity's views.
		ListView mine = rows(host(new FragmentNotify()));
		int row = awaitRow(mine, R.id.title, title);
		assertEquals("周五放假", text(mine, row, R.id.content));
		ListView replies = openAndReply(mine, row, "收到");
		// The reply row is found by its "回复内容：" label, and its read mark must already say "已读"
		// after the reader has opened and answered the notice.
		assertEquals("已读", text(replies, awaitRow(replies, R.id.content, "回复内容：收到"), R.id.isRead));
	}

	@Test
	public void classNoticeIsReadAndAnsweredByParentAndTeacherSeesIt() throws Exception {
		loginAs("js1");
		String content = "带水杯" + System.nanoTime();
		ActivityController<NotifyBjActivity> list = open(NotifyBjActivity.class, null);
		click(list.get(), R.id.right_img);
		ActivityController<BjSendNotice> send = open(BjSendNotice.class, awaitStarted(list.get()));
		type(send.get(), R.id.editText2, content);
		pick(send, "陈小红");
		click(send.get(), R.id.right_img);
		awaitDialog("成功");
		list.pause().resume();
		assertEquals(1, awaitRow(rows(list.get()), R.id.title, content));

		loginAs("xs2");
		ListView mine = rows(host(new FragmentNotifyBj()));
		int row = awaitRow(mine, R.id.title, content);
		openAndReply(mine, row, "好的");

		loginAs("js1");
		// The bean at the parent's row carries the notice id. Passing it as "id" opens the
		// teacher's reply screen directly, without going back through a list.
		Intent detail = new Intent().putExtra("id", ((NotifyBjBean) mine.getAdapter().getItem(row)).getId());
		ListView replies = (ListView) open(NotifyBjHuifuActivity.class, detail).get().findViewById(R.id.listView);
		int answer = awaitRow(replies, R.id.content, "回复内容：好的");
		assertEquals("陈小红", text(replies, answer, R.id.userName));
		assertEquals("已读", text(replies, answer, R.id.isRead));
	}

	@Test
	public void leaveRequestIsMarkedReadByTeacher() throws Exception {
		loginAs("xs1");
		String reason = "发烧" + System.nanoTime();
		MainActivity main = host(new FragmentNotifyQj());
		main.findViewById(R.id.button).performClick();
		Activity send = follow(main);
		assertEquals(QjSendNotice.class, send.getClass());
		type(send, R.id.editText2, reason);
		click(send, R.id.right_img);
		awaitDialog("成功");

		loginAs("js1");
		ActivityController<NotifyQjActivity> list = open(NotifyQjActivity.class, null);
		ListView rows = rows(list.get());
		int row = awaitRow(rows, R.id.title, reason);
		// The row starts unread. Tapping it marks it read and shows a toast. The pause/resume
		// reload then shows the stored state, and the row is searched for again because its
		// position may change.
		assertEquals("未读", text(rows, row, R.id.isRead));
		tap(rows, row);
		awaitToast("已读");
		list.pause().resume();
		assertEquals("已读", text(rows, awaitRow(rows, R.id.title, reason), R.id.isRead));
	}

	@Test
	public void teacherAndAdminPlansAppearInWeeklyPlans() throws Exception {
		loginAs("js1");
		String classPlan = "大一班周计划" + System.nanoTime();
		MainActivity main = host(new FragmentZhouJiHua());
		main.findViewById(R.id.button).performClick();
		Activity send = follow(main);
		assertEquals(ZjhSendNotice.class, send.getClass());
		type(send, R.id.name, classPlan);
		type(send, R.id.editText1, "认识颜色");
		click(send, R.id.right_img);
		awaitDialog("成功");

		loginAs("gly1");
		String schoolPlan = "全园周计划" + System.nanoTime();
		Activity gly = open(ZjhSendNoticeGly.class, null).get();
		type(gly, R.id.name, schoolPlan);
		type(gly, R.id.editText7, "休息");
		click(gly, R.id.right_img);
		awaitDialog("成功");

		loginAs("xs2");
		ListView plans = rows(host(new FragmentZhouJiHua()));
		// The class plan's body appears in textView2 prefixed with "周一:", and the admin's plan is
		// matched by its name. Both must reach the same parent.
		awaitRow(plans, R.id.textView2, "周一:认识颜色");
		awaitRow(plans, R.id.name, schoolPlan);
	}

	@Test
	public void sendingWithoutRecipientsShowsPrompt() throws Exception {
		loginAs("gly1");
		Activity school = open(IssuedNotice.class, null).get();
		type(school, R.id.editText1, "无人通知");
		type(school, R.id.editText2, "内容");
		click(school, R.id.right_img);
		// No recipient is picked, so the send is refused with this prompt. The class composer
		// below follows the same rule.
		awaitDialog("请选择要发送人员");

		loginAs("js1");
		Activity bj = open(BjSendNotice.class, null).get();
		type(bj, R.id.editText2, "内容");
		click(bj, R.id.right_img);
		awaitDialog("请选择要发送人员");
	}

	/** Opens the composer again before the old one is gone, then sends from the new one to the person. */
	private static void sendFromReopened(Class<? extends Activity> composer, String person) throws Exception {
		// Two instances of the same composer are alive at once, and the older one is destroyed
		// only after the newer one exists. The newer one must still pick and send after that
		// teardown.
		ActivityController<? extends Activity> old = open(composer, null);
		ActivityController<? extends Activity> send = open(composer, null);
		old.pause().stop().destroy();
		type(send.get(), R.id.editText1, "再开" + System.nanoTime());
		type(send.get(), R.id.editText2, "内容");
		pick(send, person);
		click(send.get(), R.id.right_img);
		awaitDialog("成功");
	}

	@Test
	public void composerOpenedAgainBeforeTheOldOneIsGoneSends() throws Exception {
		loginAs("js1");
		sendFromReopened(BjSendNotice.class, "陈小红");
		loginAs("gly1");
		sendFromReopened(IssuedNotice.class, "李老师");
	}

	@Test
	public void refusedSavesShowServerReason() throws Exception {
		loginAs("gly1");
		ActivityController<IssuedNotice> school = open(IssuedNotice.class, null);
		// The body and a recipient are present but the title is empty, so the expected dialog
		// carries the server's refusal text. The leave and plan forms below are sent completely
		// empty.
		type(school.get(), R.id.editText2, "没有标题");
		pick(school, "李老师");
		click(school.get(), R.id.right_img);
		awaitDialog("标题不能为空");

		loginAs("xs1");
		Activity leave = open(QjSendNotice.class, null).get();
		click(leave, R.id.right_img);
		awaitDialog("请填写请假事由");

		loginAs("js1");
		Activity plan = open(ZjhSendNotice.class, null).get();
		click(plan, R.id.right_img);
		awaitDialog("标题不能为空");
	}
}
