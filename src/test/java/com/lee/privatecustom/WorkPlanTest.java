/*
 * Exercises the three tabs of TwoWorkFragment, each hosted alone by hostAlone, against the server.
 * Records are made through the form behind a tab's button (write, then fill, which waits for "成功")
 * or sent straight through HttpUtil. They are then found, opened, edited and deleted by their text
 * in the tab lists. Titles end with System.nanoTime so that rows from earlier runs on the same
 * server cannot match.
 */
package com.lee.privatecustom;

import static com.lee.privatecustom.WorkTest.awaitDialog;
import static com.lee.privatecustom.WorkTest.awaitRow;
import static com.lee.privatecustom.WorkTest.awaitToast;
import static com.lee.privatecustom.WorkTest.hostAlone;
import static com.lee.privatecustom.WorkTest.login;
import static com.lee.privatecustom.WorkTest.open;
import static com.lee.privatecustom.WorkTest.tabList;
import static com.lee.privatecustom.WorkTest.tap;
import static com.lee.privatecustom.WorkTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.ui.two.work.TwoWorkFragment;
import com.lee.privatecustom.ui.two.work.Work;
import com.lee.privatecustom.ui.two.work.Work2;
import com.lee.privatecustom.ui.two.work.Work3;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Work plans (J13): daily plans, "djs", "zs" and "bs" records. */
public class WorkPlanTest extends AppTestCase {

	/** Opens the form behind the tab's button, fills it and sends it. */
	private static Activity write(FragmentActivity tabs, int tab, int listId, String... fields) throws Exception {
		((View) tabList(tabs, tab, listId).getParent()).findViewById(R.id.button).performClick();
		// The button click started the form, and its intent names the class, so the intent-only
		// open builds that screen.
		Activity form = open(awaitStarted(tabs));
		return fill(form, fields);
	}

	/**
	 * Types the fields into editText1, editText2 and editText3 in order, then saves with right_img
	 * and waits for "成功". More than three fields would run past ids and throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static Activity fill(Activity form, String... fields) throws Exception {
		int[] ids = {R.id.editText1, R.id.editText2, R.id.editText3};
		for (int i = 0; i < fields.length; i++) {
			type(form, ids[i], fields[i]);
		}
		click(form, R.id.right_img);
		awaitDialog("成功");
		return form;
	}

	/** Long-presses the row and confirms the delete. */
	private static void delete(PullToRefreshListView list, String text) throws Exception {
		ListView rows = list.getRefreshableView();
		int row = awaitRow(rows, text);
		// Calls the long-click listener directly with a null view and the row as both position and
		// id. This only works if the listener does not touch the view.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, row, row);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aPlanOfPageOneOpensItselfAfterThePullUpLoadsPageTwo() throws Exception {
		String n = "" + System.nanoTime();
		login("gly1", "gly");
		// Saves eleven plans, numbered 10 to 20, so the list needs a second page. Plan 20 shows on
		// the first page, and plan 10 only after the pull-up.
		for (int i = 10; i <= 20; i++) {
			List<NameValuePair> plan = new ArrayList<NameValuePair>();
			plan.add(new BasicNameValuePair("action", "saveWorkPlan"));
			plan.add(new BasicNameValuePair("type", "day"));
			plan.add(new BasicNameValuePair("userId", "gly1"));
			plan.add(new BasicNameValuePair("name", "日程" + i + "-" + n));
			plan.add(new BasicNameValuePair("content", "内容" + i));
			HttpUtil.HttpResquest(Constant.BJURL, plan);
		}
		FragmentActivity tabs = hostAlone(new TwoWorkFragment());
		PullToRefreshListView plans = tabList(tabs, 0, R.id.listView1);
		awaitRow(plans.getRefreshableView(), "日程20-" + n);
		// the pull-up, as the list hands it to its listener when the finger lifts
		Field pulled = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		// mOnRefreshListener2 is private in the library, so it is opened by reflection. If the
		// field is renamed, getDeclaredField throws NoSuchFieldException.
		pulled.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ListView>) pulled.get(plans)).onPullUpToRefresh(plans);
		awaitRow(plans.getRefreshableView(), "日程10-" + n);
		// Tapping a first-page row after page two has loaded checks that the position still leads
		// to that plan, whose content "内容20" Work shows.
		tap(plans.getRefreshableView(), "日程20-" + n);
		Work plan = open(Work.class, awaitStarted(tabs));
		assertEquals("内容20", ((TextView) plan.findViewById(R.id.textView2)).getText().toString());
	}

	@Test
	public void headWritesPlansTheyShowAndGo() throws Exception {
		String n = "" + System.nanoTime();
		login("gly1", "gly");
		FragmentActivity tabs = hostAlone(new TwoWorkFragment());
		// Tab 0 takes two fields, and tabs 1 and 2 take three. Tab 2 gets two records so that one
		// remains after the delete.
		write(tabs, 0, R.id.listView1, "晨检安排" + n, "七点半开始晨检" + n);
		write(tabs, 1, R.id.listView, "园庆活动" + n, "筹备", "布置");
		write(tabs, 2, R.id.listView, "报送内容" + n, "备注", "阳光幼儿园");
		write(tabs, 2, R.id.listView, "另一报送" + n, "备注", "星星幼儿园");
		fill(Robolectric.setupActivity(Work2.class), "周工作" + n, "总结", "");

		// A fresh host reloads the tabs from the server, so the rows found below prove the records
		// were saved.
		tabs = hostAlone(new TwoWorkFragment());
		awaitRow(tabList(tabs, 1, R.id.listView).getRefreshableView(), "园庆活动" + n);
		tap(tabList(tabs, 0, R.id.listView1).getRefreshableView(), "晨检安排" + n);
		Work plan = open(Work.class, awaitStarted(tabs));
		assertEquals("七点半开始晨检" + n, ((TextView) plan.findViewById(R.id.textView2)).getText().toString());
		tap(tabList(tabs, 2, R.id.listView).getRefreshableView(), "报送内容" + n);
		Work3 edit = open(Work3.class, awaitStarted(tabs));
		// Work3 opens as an edit form, already filled with the saved third field.
		assertEquals("阳光幼儿园", ((TextView) edit.findViewById(R.id.editText3)).getText().toString());
		fill(edit, "已改报送" + n);

		tabs = hostAlone(new TwoWorkFragment());
		PullToRefreshListView bs = tabList(tabs, 2, R.id.listView);
		delete(bs, "已改报送" + n);
		awaitToast("删除成功");
		// Waiting for the other record shows the list has reloaded since the delete, before
		// checking that the edited record is gone.
		awaitRow(bs.getRefreshableView(), "另一报送" + n);
		assertFalse(shown(bs.getRefreshableView()).contains("已改报送" + n));
	}

	@Test
	public void deletesAnsweredAfterTheTabIsLeftStillSaySo() throws Exception {
		String n = "" + System.nanoTime();
		login("gly1", "gly");
		int[] lists = {R.id.listView1, R.id.listView, R.id.listView};
		for (int tab = 0; tab < 3; tab++) {
			// For each tab, a record is written in one host, then deleted from a second host whose
			// fragment is removed at once. The "删除成功" toast is still expected.
			write(hostAlone(new TwoWorkFragment()), tab, lists[tab], "离开前" + tab + "-" + n);
			TwoWorkFragment work = new TwoWorkFragment();
			delete(tabList(hostAlone(work), tab, lists[tab]), "离开前" + tab + "-" + n);
			// the main screen's tab bar puts another tab in its place before the answer comes
			work.getFragmentManager().beginTransaction().remove(work).commitNow();
			awaitToast("删除成功");
		}
	}

	@Test
	public void emptyPlanIsRefusedAndOthersRecordsStay() throws Exception {
		String n = "" + System.nanoTime();
		login("gly1", "gly");
		FragmentActivity tabs = hostAlone(new TwoWorkFragment());
		write(tabs, 1, R.id.listView, "大事" + n);
		Activity empty = Robolectric.setupActivity(Work2.class);
		click(empty, R.id.right_img);
		awaitDialog("内容不能为空");

		// A different account deleting the "gly1" record gets "删除失败" from the server.
		login("js1", "js");
		tabs = hostAlone(new TwoWorkFragment());
		delete(tabList(tabs, 1, R.id.listView), "大事" + n);
		awaitToast("删除失败");
	}
}
