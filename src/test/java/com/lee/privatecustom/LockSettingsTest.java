/*
 * Drives the smart-lock settings screen and the customer account screen. On settings, the switches
 * write shared preferences, and the background row opens a popup leading to the picture picker.
 * The picked picture goes through `ShowImageActivity`, which stores or clears the background in
 * the lock database. `signIn` fakes a signed-in customer by setting the static phone and inserting
 * a customer row. The account tests then change sex and birthday through a popup and a date dialog
 * and save through the server and the local row. They also cover being sent to the QQ login when
 * no one is signed in, and logging out.
 */
package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lee.privatecustom.activity.MyAccount;
import com.lee.privatecustom.activity.ShowImageActivity;
import com.lee.privatecustom.activity.SmartLockSetting;
import com.lee.privatecustom.db.bean.Customer;
import com.lee.privatecustom.db.constant.DBConstants;
import com.lee.privatecustom.db.manager.DBManager;
import com.tencent.sample.activity.LoginQqActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J39: the lock settings, the background picker and the customer's account. */
public class LockSettingsTest extends LockTestCase {

	/**
	 * Popups are tracked by Robolectric's shadow application; this returns the one shown most
	 * recently.
	 */
	private PopupWindow popup() {
		return shadowOf(app).getLatestPopupWindow();
	}

	@Test
	public void settingsToggleLockAndBackgroundAndPickAPicture() throws Exception {
		SmartLockSetting setting = Robolectric.setupActivity(SmartLockSetting.class);
		// Each switch click flips a preference. The defaults passed to `getBoolean` are true, so
		// false proves the click wrote false.
		click(setting, R.id.m_button_lock);
		assertFalse(app.getSharedPreferences("setting", 0).getBoolean("smartLockSetSetting", true));
		click(setting, R.id.customer_button_lock);
		assertFalse(app.getSharedPreferences("customer_setting", 0).getBoolean("customerSetting", true));
		// With the customer background switched off, the background row is hidden. Switching it on
		// again shows the row.
		assertEquals(View.GONE, setting.findViewById(R.id.setting_bg_relat).getVisibility());
		click(setting, R.id.customer_button_lock);
		assertEquals(View.VISIBLE, setting.findViewById(R.id.setting_bg_relat).getVisibility());

		click(setting, R.id.setting_bg_relat);
		// Taps "choose" in the popup the background row opened; this starts an `ACTION_PICK`
		// request.
		popup().getContentView().findViewById(R.id.layout_choose).performClick();
		Intent pick = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The URI only has to point somewhere in the files directory; the result is fed back by
		// hand through `receiveResult`.
		Uri picture = Uri.fromFile(new File(app.getFilesDir(), "bg.png"));
		// without the SD card nothing opens
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("SD不可用", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(setting).getNextStartedActivity());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The same result is sent again with storage mounted. This time it must open the image
		// preview.
		shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		shadowOf(Looper.getMainLooper()).idle();
		Intent show = shadowOf(setting).getNextStartedActivity();
		assertEquals(ShowImageActivity.class.getName(), show.getComponent().getClassName());

		ShowImageActivity image = Robolectric.buildActivity(ShowImageActivity.class, show).setup().get();
		// Confirming stores the picked URI as the background, and `clean_setting` then resets the
		// stored value to "0".
		click(image, R.id.ok_but);
		assertEquals(picture.toString(), db().getValueFromEasyDb(DBConstants.SETTING_SMART_BG));
		click(image, R.id.clean_setting);
		assertEquals("0", db().getValueFromEasyDb(DBConstants.SETTING_SMART_BG));
	}

	/** A customer signed in on the lock account: the phone and the local row sign-in would leave. */
	private String signIn() {
		// `nanoTime % 100000000` gives a number of up to eight digits, so each call gives a new
		// phone number and the insert does not reuse an earlier row's phone.
		String phone = "139" + System.nanoTime() % 100000000;
		// The account screen reads the signed-in phone from this static; `LockTestCase` resets it
		// to an empty string before each test.
		MyApplication.phoneCust = phone;
		ContentValues row = new ContentValues();
		row.put("phone_cust", phone);
		// Sex 0 is the value the account screen shows as "男" (male). The test later changes it to
		// 1.
		row.put("customer_sex", 0);
		row.put("customer_year", "90");
		row.put("customer_occp", 0);
		row.put("customer_birth", "1990-1-2");
		DBManager.getInstance(app, DBConstants.DBNAME).getWritableDatabase().insert("UCS_CUSTOMER", null, row);
		return phone;
	}

	@Test
	public void accountUpdatesSexAndBirthdayThroughServerAndLocalDb() throws Exception {
		final String phone = signIn();
		MyAccount account = Robolectric.setupActivity(MyAccount.class);
		assertEquals(phone, ((TextView) account.findViewById(R.id.phone_number_text)).getText().toString());
		assertEquals("男", ((TextView) account.findViewById(R.id.sex_text)).getText().toString());

		click(account, R.id.sex_edit);
		((RadioGroup) popup().getContentView().findViewById(R.id.RadioGroup_SexType)).check(R.id.radioButton2);
		popup().getContentView().findViewById(R.id.pop_sex_positivebutton).performClick();
		click(account, R.id.birthday_edit);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// `DatePicker` months are zero-based, so month 4 with day 20 is shown and saved as
		// "2015-5-20".
		picker.updateDate(2015, 4, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2015-5-20", ((TextView) account.findViewById(R.id.long_date)).getText().toString());

		// `right_img` submits the changes. The success toast appears only after the server
		// answers, so it is awaited before the local row is read back.
		click(account, R.id.right_img);
		awaitToast("数据更新成功！");
		Customer saved = db().getCustomer(phone);
		assertEquals(1, saved.getCustomerSex());
		assertEquals("2015-5-20", saved.getCustomerBirth());
	}

	@Test
	public void accountNeedsSignInAndAChangeAndLogsOut() throws Exception {
		// With no phone signed in, the account screen sends the user to the QQ login and finishes
		// itself.
		MyAccount noOne = Robolectric.setupActivity(MyAccount.class);
		assertEquals(LoginQqActivity.class.getName(), shadowOf(noOne).getNextStartedActivity().getComponent().getClassName());
		assertTrue(noOne.isFinishing());

		signIn();
		MyAccount account = Robolectric.setupActivity(MyAccount.class);
		// Submitting with no field changed is refused with a toast and nothing is sent.
		click(account, R.id.right_img);
		assertEquals("请填写您要更新的内容!", ShadowToast.getTextOfLatestToast());

		click(account, R.id.logout_edit);
		// Confirming the logout dialog clears `login_flag`; the check uses true as the default, so
		// false proves it was written.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(app.getSharedPreferences("login", 0).getBoolean("login_flag", true));
		assertEquals(LoginQqActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		assertTrue(account.isFinishing());
	}
}
