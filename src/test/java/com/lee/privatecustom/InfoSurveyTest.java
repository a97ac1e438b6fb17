/*
 * Tests surveys hosted by DiaoChaFragment. openSurvey taps the first survey, builds
 * DiaochaListActivity from the started intent and waits for two questions, handing that intent
 * back through a one-slot array. choose taps an option of one question, and clicking right_img
 * submits. One account submits and then finds the survey refused in the list. Another account
 * tries an incomplete answer, then submits, then opens the same survey again and is refused by the
 * server.
 */
package com.lee.privatecustom;

import static com.lee.privatecustom.InfoTest.awaitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lee.privatecustom.activity.MainActivity;
import com.lee.privatecustom.ui.DiaoChaFragment;
import com.lee.privatecustom.ui.DiaochaListActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Surveys: the list, answering one, and the checks on an answer. */
public class InfoSurveyTest extends AppTestCase {

	/** Opens the first survey of the list and waits for its questions. */
	private static DiaochaListActivity openSurvey(MainActivity main, Intent[] started) throws Exception {
		ListView list = awaitRows(main, R.id.listView, 1);
		list.performItemClick(null, 1, 1);
		started[0] = shadowOf(main).getNextStartedActivity();
		// The started intent must carry the action "s1".
		assertEquals("s1", started[0].getAction());
		final DiaochaListActivity survey = Robolectric.buildActivity(DiaochaListActivity.class, started[0]).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The screen counts as ready once its question list has exactly two rows.
				return ((ListView) survey.findViewById(R.id.listView)).getAdapter().getCount() == 2;
			}
		});
		return survey;
	}

	/** Taps the option slot (1..6) of the question at row. */
	private static void choose(Activity survey, int row, int slot) {
		ListView list = (ListView) survey.findViewById(R.id.listView);
		// The slot picks ids[slot - 1], so slot 2 clicks ll_2. getView with a null convert view
		// builds a new row for the question, and the click lands on that row's option view.
		int[] ids = {R.id.ll_1, R.id.ll_2, R.id.ll_3};
		list.getAdapter().getView(row, null, list).findViewById(ids[slot - 1]).performClick();
	}


	@Test
	public void parentAnswersSurveyAndListMarksItAnswered() throws Exception {
		loginAs("xs1", "xs");
		MainActivity main = host(new DiaoChaFragment());
		Intent[] started = new Intent[1];
		final DiaochaListActivity survey = openSurvey(main, started);
		// Question 0 gets option 2, and question 1 gets options 1 and 3.
		choose(survey, 0, 2);
		choose(survey, 1, 1);
		choose(survey, 1, 3);
		click(survey, R.id.right_img);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return survey.isFinishing();
			}
		});
		// A finished submission sets RESULT_OK. Handing that result to MainActivity with the same
		// request intent is followed by the list refusing a second tap on the survey.
		assertEquals(Activity.RESULT_OK, shadowOf(survey).getResultCode());
		shadowOf(main).receiveResult(started[0], Activity.RESULT_OK, new Intent());
		awaitRows(main, R.id.listView, 1).performItemClick(null, 1, 1);
		awaitToast("已经填写过此调查问卷，不需要重新填写！");
	}

	@Test
	public void incompleteAndRepeatedAnswersAreRefused() throws Exception {
		loginAs("xs2", "xs");
		Intent[] started = new Intent[1];
		final DiaochaListActivity survey = openSurvey(host(new DiaoChaFragment()), started);
		choose(survey, 0, 1);
		click(survey, R.id.right_img);
		// With question 1 unanswered, the toast is there right after the click, without waiting.
		assertEquals("请输入完整！", ShadowToast.getTextOfLatestToast());
		choose(survey, 1, 2);
		click(survey, R.id.right_img);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return survey.isFinishing();
			}
		});
		// the answered survey opened again: the server refuses a second answer and the screen stays
		final DiaochaListActivity again = Robolectric.buildActivity(DiaochaListActivity.class, started[0]).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) again.findViewById(R.id.listView)).getAdapter().getCount() == 2;
			}
		});
		choose(again, 0, 1);
		choose(again, 1, 1);
		click(again, R.id.right_img);
		// The server's refusal arrives asynchronously, so it is awaited, and the screen must not
		// finish.
		awaitToast("已经填写过此调查问卷");
		assertTrue(!again.isFinishing());
	}
}
