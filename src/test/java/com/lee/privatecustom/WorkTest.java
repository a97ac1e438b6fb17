/*
 * Tests the work-approval flow across accounts and holds helpers that the other Work* tests
 * import. login sets AppApplication's static user fields and Constant's server, so every screen
 * built afterwards acts as the last account logged in. Screens are built with Robolectric, started
 * intents are awaited and opened, and lists and dialogs are polled through await until the
 * server's answer shows. Each approval test chains accounts: one issues to an approver, and that
 * approver replies or passes it on for the next account to see.
 */
package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.TxlShenpiActivity;
import com.lee.privatecustom.activity.TxlShenpiSendActivity;
import com.lee.privatecustom.activity.WorkActivity;
import com.lee.privatecustom.activity.WorkHuifu2Activity;
import com.lee.privatecustom.activity.WorkHuifuActivity;
import com.lee.privatecustom.activity.WorkIssuedActivity;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.ui.two.FragmentWorkTwo;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Work approvals (J12); the helpers serve the other Work* tests too. */
public class WorkTest extends AppTestCase {

	/**
	 * Screens read these static fields when they are set up, so login must come before the screen
	 * is built.
	 */
	static void login(String username, String role) {
		AppApplication.userId = username;
		AppApplication.juese = role;
		Constant.setip("http://kg1.example", "http://kg1.example");
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup carries the activity through create, start and resume, so its views exist and its
		// first requests have begun.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Starts the screen that the intent names. */
	@SuppressWarnings("unchecked")
	static Activity open(Intent intent) throws Exception {
		// Needs an explicit component. An intent with only an action makes getComponent return
		// null, which throws NullPointerException.
		return open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/** The fragment inside a plain activity that holds it, as the main screen's tabs do, without the home tab. */
	static FragmentActivity hostAlone(Fragment fragment) {
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		// commitNow adds the fragment synchronously, so its view and pager exist once this
		// returns.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return activity;
	}

	/** The list of the tab's page at index. */
	static PullToRefreshListView tabList(FragmentActivity host, int index, int listId) throws Exception {
		ViewPager pager = (ViewPager) host.findViewById(R.id.pager);
		final Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
		// A page's view exists only after the pager attaches it, so the view is polled before the
		// list is looked up.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return page.getView() != null;
			}
		});
		return (PullToRefreshListView) page.getView().findViewById(listId);
	}

	/** All texts a view shows. */
	static String texts(View v) {
		// Walks the view depth-first. A TextView gives its text plus a newline, a ViewGroup gives
		// its children's texts joined, and any other view gives "". For a row with title "A" and
		// body "B", the result is "A\nB\n".
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "\n";
		}
		String s = "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += texts(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}

	/** The texts of all rows of the list. */
	static String shown(ListView list) {
		String s = "";
		// Each row is built with getView and no convertView, so every adapter row is read, not
		// just those on screen. A null adapter gives "".
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			s += texts(list.getAdapter().getView(i, null, list));
		}
		return s;
	}

	/** Waits for a row showing text and returns its position in the list (headers counted). */
	static int awaitRow(final ListView list, final String text) throws Exception {
		// A one-element array lets the callback hand the found position back.
		final int[] row = {-1};
		await(new Callable<Boolean>() {
			public Boolean call() {
				ListAdapter a = list.getAdapter();
				for (int i = 0; a != null && i < a.getCount(); i++) {
					// Matches by substring and returns the first match, so a short text also hits
					// any longer row that contains it.
					if (texts(a.getView(i, null, list)).contains(text)) {
						row[0] = i;
						return true;
					}
				}
				return false;
			}
		});
		return row[0];
	}

	static void tap(ListView list, String text) throws Exception {
		int row = awaitRow(list, text);
		// Passes the row as both position and id, with a freshly built view rather than the one on
		// screen.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	static void awaitDialog(final String message) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
			}
		});
		// Dismissing the dialog lets a later wait for the same message need a new dialog.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
	}


	/** Chooses the named people in the approver picker and confirms. */
	static void choose(TxlShenpiActivity picker, String name) throws Exception {
		ListView list = (ListView) picker.findViewById(R.id.listView);
		// The check holds only if the list is in a choice mode; otherwise setItemChecked has no
		// effect.
		list.setItemChecked(awaitRow(list, name), true);
		click(picker, R.id.right_img);
	}

	/** The logged-in teacher sends a work approval to the named approver. */
	static WorkIssuedActivity issue(String title, String approver) throws Exception {
		WorkIssuedActivity form = Robolectric.setupActivity(WorkIssuedActivity.class);
		type(form, R.id.editText1, title);
		// The body is fixed, and teacherAsksHeadRepliesTeacherSeesReply finds the issued row by
		// its title plus this body.
		type(form, R.id.editText2, "下周一请假一天");
		// A null approver skips the picker, so the send can be refused with "请选择要发送人员".
		if (approver != null) {
			click(form, R.id.add);
			choose(open(TxlShenpiActivity.class, awaitStarted(form)), approver);
		}
		click(form, R.id.right_img);
		return form;
	}

	/** The approver opens the approval from the inbox. */
	static WorkHuifuActivity openFromInbox(String title) throws Exception {
		WorkActivity inbox = Robolectric.setupActivity(WorkActivity.class);
		tap(((PullToRefreshListView) inbox.findViewById(R.id.listView1)).getRefreshableView(), title);
		return open(WorkHuifuActivity.class, awaitStarted(inbox));
	}

	@Test
	public void teacherAsksHeadRepliesTeacherSeesReply() throws Exception {
		String title = "外出学习申请" + System.nanoTime();
		login("js1", "js");
		issue(title, "王园长");
		awaitDialog("成功");

		login("gly1", "gly");
		WorkHuifuActivity detail = openFromInbox(title);
		ListView handlers = (ListView) detail.findViewById(R.id.listView);
		awaitRow(handlers, "已读");
		type(detail, R.id.editText, "同意" + title);
		click(detail, R.id.button);
		// The confirm dialog's positive button sends the reply. In headPassesApprovalOn the
		// negative button instead opens the pass-on screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitRow(handlers, "回复内容：同意" + title);

		login("js1", "js");
		FragmentActivity tabs = hostAlone(new FragmentWorkTwo());
		// the row shows the approval's body under its title
		tap(tabList(tabs, 1, R.id.listView1).getRefreshableView(), title + "\n下周一请假一天");
		WorkHuifu2Activity sent = open(WorkHuifu2Activity.class, awaitStarted(tabs));
		ListView followed = (ListView) sent.findViewById(R.id.listView);
		awaitRow(followed, "王园长");
		awaitRow(followed, "回复内容：同意" + title);
		assertEquals(View.GONE, sent.findViewById(R.id.linearLayout).getVisibility());
	}

	@Test
	public void headPassesApprovalOn() throws Exception {
		String title = "采购申请" + System.nanoTime();
		login("js1", "js");
		issue(title, "王园长");
		awaitDialog("成功");

		login("gly1", "gly");
		WorkHuifuActivity detail = openFromInbox(title);
		type(detail, R.id.editText, "请周老师核对");
		click(detail, R.id.button);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Intent pass = awaitStarted(detail);
		// The typed note reaches the pass-on screen as the "wcontent" extra.
		assertEquals("请周老师核对", pass.getStringExtra("wcontent"));
		TxlShenpiSendActivity send = open(TxlShenpiSendActivity.class, pass);
		choose(send, "周老师");
		awaitToast("转发成功");

		// js6 is the account that sees the approval passed to "周老师".
		login("js6", "js");
		WorkHuifuActivity passed = openFromInbox(title);
		awaitRow((ListView) passed.findViewById(R.id.listView), "回复内容：请周老师核对");
	}

	@Test
	public void approvalFormOpenedAgainBeforeTheOldOneIsGoneSends() throws Exception {
		login("js1", "js");
		ActivityController<WorkIssuedActivity> old = Robolectric.buildActivity(WorkIssuedActivity.class).setup();
		WorkIssuedActivity form = Robolectric.setupActivity(WorkIssuedActivity.class);
		// The old form is destroyed only after the new one is set up, so tearing down the old
		// screen must not stop the new one from sending.
		old.pause().stop().destroy();
		type(form, R.id.editText1, "再开申请" + System.nanoTime());
		click(form, R.id.add);
		choose(open(TxlShenpiActivity.class, awaitStarted(form)), "王园长");
		click(form, R.id.right_img);
		awaitDialog("成功");
	}

	@Test
	public void approvalNeedsApproverTitleAndExistingRequest() throws Exception {
		login("js1", "js");
		issue("没有审批人" + System.nanoTime(), null);
		awaitDialog("请选择要发送人员");
		issue("", "王园长");
		awaitDialog("标题不能为空");

		// An id the server does not know must bring up "审批单不存在".
		Intent none = new Intent().putExtra("id", "none");
		open(WorkHuifuActivity.class, none);
		awaitDialog("审批单不存在");
	}
}
