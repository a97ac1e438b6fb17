/*
 * Checks the points, fee and order screens against the server that login selects. For "js1",
 * JFShow shows a single text, "150". For "xs1", the "伙食费" list shows "十二月伙食费" at 300.00 and leaves
 * out "秋季保育费". The order screen answers a low balance with a toast, and the submit screen closes
 * on its back button. An unknown user gets the server's "用户不存在" toast on both JFShow and the fee
 * list.
 */
package com.lee.privatecustom;

import static com.lee.privatecustom.WorkTest.awaitRow;
import static com.lee.privatecustom.WorkTest.awaitToast;
import static com.lee.privatecustom.WorkTest.login;
import static com.lee.privatecustom.WorkTest.open;
import static com.lee.privatecustom.WorkTest.shown;
import static com.lee.privatecustom.WorkTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lee.privatecustom.activity.FiveListActivity;
import com.lee.privatecustom.activity.JFShow;
import com.lee.privatecustom.activity.PaypalOrderActivity;
import com.lee.privatecustom.activity.PaypalSubmitActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Points, fees and the order screens (J15). */
public class WorkFeesTest extends AppTestCase {

	@Test
	public void pointsFeesAndOrderScreens() throws Exception {
		login("js1", "js");
		final JFShow points = Robolectric.setupActivity(JFShow.class);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// texts ends every TextView's text with a newline, so "150\n" means the layout
				// holds exactly one text view, and it shows 150.
				return texts(points.findViewById(R.id.linearLayout)).equals("150\n");
			}
		});

		login("xs1", "xs");
		// The fee kind is passed as the intent's action.
		FiveListActivity fees = open(FiveListActivity.class, new Intent("伙食费"));
		ListView list = (ListView) fees.findViewById(R.id.listView);
		awaitRow(list, "十二月伙食费");
		assertTrue(shown(list).contains("300.00"));
		assertFalse(shown(list).contains("秋季保育费"));

		PaypalOrderActivity order = Robolectric.setupActivity(PaypalOrderActivity.class);
		click(order, R.id.submit_order_but);
		awaitToast("您的余额不足，不能提现!");
		PaypalSubmitActivity submit = Robolectric.setupActivity(PaypalSubmitActivity.class);
		click(submit, R.id.submit_paypal_but);
		click(submit, R.id.back_img);
		assertTrue(submit.isFinishing());
	}

	@Test
	public void unknownUserGetsServerAnswer() throws Exception {
		login("nobody", "js");
		JFShow points = Robolectric.setupActivity(JFShow.class);
		awaitToast("用户不存在");
		assertEquals(0, ((LinearLayout) points.findViewById(R.id.linearLayout)).getChildCount());
		// Clears the toast JFShow raised, so the next wait can only pass on a toast from
		// FiveListActivity.
		ShadowToast.reset();
		open(FiveListActivity.class, new Intent("伙食费"));
		awaitToast("用户不存在");
	}
}
