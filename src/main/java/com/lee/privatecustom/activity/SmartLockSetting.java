/*
 * Settings screen with two switches kept in private SharedPreferences, plus a flow for picking a
 * custom background image. The lock switch flips the boolean "smartLockSetSetting" in the file
 * "setting". The customer switch flips "customerSetting" in the file "customer_setting" and also
 * shows or hides the background row. Tapping that row opens a full-screen popup whose inner layout
 * starts the gallery picker with request code 2. onActivityResult then closes the popup and passes
 * the picked Uri to ShowImageActivity under the "showImgUri" key.
 */
package com.lee.privatecustom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lee.privatecustom.R;

public class SmartLockSetting extends BaseActivity implements View.OnClickListener {

	private TextView mTitleTv;
	private ImageView mBackImg;
	private Context context;
	private ImageView mSwitchButton;
	private ImageView customerBgSetting;
	private RelativeLayout settingBgRelat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smart_lock_setting);
		context = this;
		init();
		initEvents();
	}

	/**
	 * Reads both stored switches and sets the icons and the row's visibility to match, so the
	 * screen reflects the last saved state each time it is created.
	 */
	private void init() {
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleTv.setText("锁屏设置");
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mBackImg.setVisibility(View.VISIBLE);
		mSwitchButton = (ImageView) findViewById(R.id.m_button_lock);

		customerBgSetting = (ImageView) findViewById(R.id.customer_button_lock);
		settingBgRelat = (RelativeLayout) findViewById(R.id.setting_bg_relat);

		SharedPreferences sh = getSharedPreferences("setting",
				Activity.MODE_PRIVATE);
		// Writes true on first run so the key exists; because the getBoolean fallback below is
		// also true, a missing key and this stored default read the same.
		if (!sh.contains("smartLockSetSetting")) {
			sh.edit().putBoolean("smartLockSetSetting", true).commit();
		}

		if (sh.getBoolean("smartLockSetSetting", true)) {
			mSwitchButton.setImageResource(R.drawable.switch_checkbox_on);
			mSwitchButton.setVisibility(View.VISIBLE);
		} else {
			mSwitchButton.setImageResource(R.drawable.switch_checkbox_off);
			mSwitchButton.setVisibility(View.VISIBLE);
		}

		SharedPreferences shCustomer = getSharedPreferences("customer_setting",
				Activity.MODE_PRIVATE);
		if (!shCustomer.contains("customerSetting")) {
			shCustomer.edit().putBoolean("customerSetting", true).commit();
		}

		// The background row is shown only while this switch is on, which matches what onClick
		// does when the switch is toggled.
		if (shCustomer.getBoolean("customerSetting", true)) {
			customerBgSetting.setImageResource(R.drawable.switch_checkbox_on);
			customerBgSetting.setVisibility(View.VISIBLE);
			settingBgRelat.setVisibility(View.VISIBLE);
		} else {
			customerBgSetting.setImageResource(R.drawable.switch_checkbox_off);
			customerBgSetting.setVisibility(View.VISIBLE);
			settingBgRelat.setVisibility(View.GONE);
		}



	}

	private void initEvents() {
		mBackImg.setOnClickListener(this);
		mSwitchButton.setOnClickListener(this);
		customerBgSetting.setOnClickListener(this);
		settingBgRelat.setOnClickListener(this);

	}

	/**
	 * Kept as fields so onActivityResult can dismiss the popup; layout_pop stays null until the
	 * row is first tapped, hence the null check there.
	 */
	RelativeLayout layout_choose;
	PopupWindow layout_pop;

	private void showBackgroundPop() {
		View viewLayoutView = LayoutInflater.from(this).inflate(
				R.layout.choice_head, null);
		layout_choose = (RelativeLayout) viewLayoutView
				.findViewById(R.id.layout_choose);
		layout_choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_choose.setBackgroundColor(Color.WHITE);
				// Request code 2 must match the case in onActivityResult; ACTION_PICK on the
				// external images content Uri asks a gallery app to return one image.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, 2);
			}
		});

		layout_pop = new PopupWindow(viewLayoutView,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		layout_pop.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only a touch outside the popup dismisses it and is consumed; returning false
				// lets every other touch reach the popup's own views.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					layout_pop.dismiss();
					return true;
				}
				return false;
			}
		});
		layout_pop.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		layout_pop.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		layout_pop.setTouchable(true);
		layout_pop.setFocusable(true);
		layout_pop.setOutsideTouchable(true);
		// A background drawable is set so that outside touches and the Back key can dismiss the
		// popup.
		layout_pop.setBackgroundDrawable(new BitmapDrawable());
		// settingBgRelat only serves as the anchor that supplies the window token; with
		// Gravity.CENTER and zero offsets the popup is centred on the screen.
		layout_pop.showAtLocation(settingBgRelat, Gravity.CENTER, 0, 0);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 2:
				// 返回时从图库中取图片
				if (layout_pop != null) {
					layout_pop.dismiss();
				}
				if (data != null && resultCode == Activity.RESULT_OK) {

					// The Uri is forwarded only while external storage is mounted; otherwise a
					// toast is shown and break skips the preview.
					if (!Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						Toast.makeText(this, "SD不可用", Toast.LENGTH_LONG).show();
						break;
					}
					Uri uri = data.getData();
					if (uri != null) {
						Bundle bundle = new Bundle();
						bundle.putParcelable("showImgUri",uri);
						switchActivity(ShowImageActivity.class,bundle);

					}

				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.m_button_lock:

			Log.e("", "click");
			SharedPreferences sh = getSharedPreferences("setting",
					Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = sh.edit();
			// Flips the stored value. For example, a stored true (or an absent key) shows the off
			// icon and commits false, and the next tap reads false and commits true.
			if (sh.getBoolean("smartLockSetSetting", true)) {
				Log.e("",
						String.valueOf(sh.getBoolean("smartLockSetSetting",
								true)));
				mSwitchButton.setImageResource(R.drawable.switch_checkbox_off);
				mSwitchButton.setVisibility(View.VISIBLE);
				editor.putBoolean("smartLockSetSetting", false).commit();

			} else {
				mSwitchButton.setImageResource(R.drawable.switch_checkbox_on);
				mSwitchButton.setVisibility(View.VISIBLE);
				editor.putBoolean("smartLockSetSetting", true).commit();
			}
			break;
		case R.id.customer_button_lock:
			Log.e("", "customer");
			SharedPreferences shCustomer = getSharedPreferences(
					"customer_setting",
					Activity.MODE_PRIVATE);
			SharedPreferences.Editor editorCustomer = shCustomer.edit();
			// The same flip as above, but here the background row's visibility follows the new
			// value, so the row can only be opened while this switch is on.
			if (shCustomer.getBoolean("customerSetting", true)) {
				Log.e("",
						String.valueOf(shCustomer.getBoolean("customerSetting", true)));
				customerBgSetting.setImageResource(R.drawable.switch_checkbox_off);
				settingBgRelat.setVisibility(View.GONE);
				customerBgSetting.setVisibility(View.VISIBLE);
				editorCustomer.putBoolean("customerSetting", false).commit();
			} else {
				customerBgSetting.setImageResource(R.drawable.switch_checkbox_on);
				customerBgSetting.setVisibility(View.VISIBLE);
				editorCustomer.putBoolean("customerSetting", true).commit();
				settingBgRelat.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.setting_bg_relat:
			showBackgroundPop();
			break;

		case R.id.back_img:
			finish();
			break;
		}
	}
}
