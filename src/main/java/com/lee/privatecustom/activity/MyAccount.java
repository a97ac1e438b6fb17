/*
 * Shows the logged-in customer's profile and lets them change sex and birthday, then sends those
 * changes to the server and to the local database. onCreate binds views in init, fills them from
 * the stored customer in getData (or sends the user to the login screen), then wires clicks. The
 * sex popup and the date picker only record choices in the sex and birthday fields. The add icon
 * in the title bar runs upDate, which sends the choices on a worker thread and reports back
 * through handler on the main thread. Logging out clears the login flag in shared preferences.
 */
package com.lee.privatecustom.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lee.privatecustom.MyApplication;
import com.lee.privatecustom.R;
import com.lee.privatecustom.db.bean.Customer;
import com.lee.privatecustom.db.buss.DBBuss;
import com.lee.privatecustom.utils.CommonUtils;
import com.lee.privatecustom.view.dialog.DialogTips;
import com.tencent.sample.activity.LoginQqActivity;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccount extends FragmentActivity implements View.OnClickListener {
	private Context context;
	private RelativeLayout mSex, mBirthday,mLogout,mpassword,mAddress,school_edit;
	private ImageView mBackImg, mOkImg, sharrImgBut;
	private TextView mTitleTv, mPhoneNumber,longDate,sex_text,ident_text,
			school_text;
	private EditText mName;
	private Calendar calendar;
	private PopupWindow popupWindow;
	/**
	 * Start values for the date picker: today at first, then the last date picked; mMonth is
	 * zero-based, as Calendar and DatePicker use it.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Sex label picked in the popup this session, empty until then; upDate treats empty as
	 * unchanged.
	 */
	private String sex = "";
	/**
	 * Birthday as year-month-day with a one-based month, set through the date picker; empty means
	 * no change.
	 */
	private String birthday = "";
	/**
	 * Holds only the values edited on this screen and is passed to the local database update after
	 * the server accepts them; customerShow is the record loaded for display.
	 */
	private Customer customer;
	private String phoneCust = "";
	private String androidId;
	private SharedPreferences loginFlag;
	private Customer customerShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_my_account);
		// The same preferences file whose login_flag is cleared on logout.
		loginFlag = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		customer = new Customer();
		init();
		getData();
		initEvents();
	}

	private void init() {
		calendar = Calendar.getInstance();
		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH);
		mDay = calendar.get(Calendar.DAY_OF_MONTH);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleTv.setText("我的账户");
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mBackImg.setVisibility(View.VISIBLE);
		mSex = (RelativeLayout) findViewById(R.id.sex_edit);
		school_edit = (RelativeLayout) findViewById(R.id.school_edit);
		mBirthday = (RelativeLayout) findViewById(R.id.birthday_edit);
		mLogout = (RelativeLayout) findViewById(R.id.logout_edit);
		mOkImg = (ImageView) findViewById(R.id.right_img);
		mOkImg.setBackgroundResource(R.drawable.add);
		mOkImg.setVisibility(View.VISIBLE);
		mPhoneNumber = (TextView) findViewById(R.id.phone_number_text);
		longDate= (TextView) findViewById(R.id.long_date);
		sex_text= (TextView) findViewById(R.id.sex_text);
		ident_text= (TextView) findViewById(R.id.ident_text);
		school_text= (TextView) findViewById(R.id.school_text);
	}

	private void getData() {

		// An empty phone number means nobody is logged in, so the user is sent to login and the
		// rest of the method is skipped.
		phoneCust=MyApplication.getPhoneCust();
		if(phoneCust.equals("")){
			switchActivity(LoginQqActivity.class);
			MyAccount.this.finish();
			return;
		}
		// A phone number with no stored record is handled the same way.
		customerShow=DBBuss.getInstance(context).getCustomer(phoneCust);
		if(customerShow==null){
			switchActivity(LoginQqActivity.class);
			MyAccount.this.finish();
			return;
		}
		mPhoneNumber.setText(phoneCust);
		if(customerShow.getCustomerBirth()!=null && !customerShow.getCustomerBirth().equals("")){
			longDate.setText(customerShow.getCustomerBirth());
		}
		// Sex code 0 is shown as male and any other value as female; upDate uses the same mapping
		// in reverse.
		if(customerShow.getCustomerSex()==0){
			sex_text.setText("男");
		}else{
			sex_text.setText("女");
		}
		// Occupation 0 leaves the identity row as the layout set it; 10 means student and reveals
		// the school row; any other value is shown as working.
		if(customerShow.getCustomerOccp()!=0){
			if(customerShow.getCustomerOccp()==10){
				ident_text.setText("学生");
				school_edit.setVisibility(View.VISIBLE);
				if(customerShow.getCustomerSchool()!=null&&!customerShow.getCustomerSchool().equals("")){
					school_text.setText(customerShow.getCustomerSchool());
				}
			}else{
				ident_text.setText("工作");
			}
		}
	}

	private void initEvents() {
		mBackImg.setOnClickListener(this);
		mSex.setOnClickListener(this);
		mBirthday.setOnClickListener(this);
		mLogout.setOnClickListener(this);
		mOkImg.setOnClickListener(this);
	}

	/**
	 * Builds the popup window on the first call and reuses it afterwards, while a new view is
	 * inflated each time and the radio and OK listeners are attached to it. Picking a radio button
	 * copies its label into sex and the sex row, and OK only closes the popup, so nothing is saved
	 * until upDate runs.
	 */
	private void showSexType(View view) {
		final View popupView = LayoutInflater.from(context).inflate(
				R.layout.sextype_pop, null);
		if (popupWindow == null) {
			popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		}
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);// 设置可点击
		popupWindow.setTouchable(true);// 设置可触摸
		// A background drawable is set so that outside touches and the back key can dismiss the
		// popup on older Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
		Button ok = (Button) popupView.findViewById(R.id.pop_sex_positivebutton);
		RadioGroup sextype = (RadioGroup) popupView
				.findViewById(R.id.RadioGroup_SexType);
		sextype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int radioButtonId = group.getCheckedRadioButtonId();
				RadioButton rb = (RadioButton) popupView
						.findViewById(radioButtonId);
				sex = rb.getText().toString();
				sex_text.setText(rb.getText()
						.toString());
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// Storing the picked values makes the next picker open at this date.
			mYear = year;
			mMonth = month;
			mDay = day;
			// This string uses the zero-based month, but updateDateDisplay replaces birthday at
			// once with the one-based text it shows.
			birthday = new StringBuilder().append(year).append("-")
					.append(month).append("-").append(day).toString();
			updateDateDisplay();
		}
	};

	/**
	 * Writes the month plus one, so picker month 0 shows as 1 and month 11 as 12. It then takes
	 * birthday from that same text, so the upload matches the display.
	 */
	private void updateDateDisplay() {
		longDate.setText(new StringBuilder().append(mYear).append("-")
				.append(mMonth + 1).append("-").append(mDay));
		birthday=longDate.getText().toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sex_edit:
			showSexType(v);
			break;
		case R.id.birthday_edit:
			// The picker starts at mYear, mMonth and mDay and reports the chosen date through
			// mDateSetListener.
			new DatePickerDialog(this,R.style.AppTheme_Dialog, mDateSetListener, mYear, mMonth, mDay).show();
			break;
		case R.id.back_img:
			finish();
			break;
		case R.id.right_img:
			upDate();
			break;
		case R.id.logout_edit:
			showDeleteDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Asks for confirmation. Only the confirm button gets a listener here; it clears login_flag,
	 * opens the login screen and finishes this activity.
	 */
	public void showDeleteDialog() {
		DialogTips dialog = new DialogTips(context, "温馨提示", "推出登陆后，您将不能持续获得锁屏收入，确认退出吗？", "确定",
				" 取消", true, true);

		dialog.SetOnSuccessListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				Toast.makeText(MyAccount.this, "退出登录", Toast.LENGTH_LONG)
						.show();
				if (loginFlag != null) {
					SharedPreferences.Editor editor = loginFlag.edit();
					editor.putBoolean("login_flag", false);
					// commit writes synchronously, so the flag is stored before the login screen
					// starts.
					editor.commit();
					switchActivity(LoginQqActivity.class);
					MyAccount.this.finish();
				}
			}
		});
		dialog.show();
	}

	/**
	 * Created while the activity is constructed on the main thread, so messages posted from the
	 * upload thread run on the UI thread, where toasts may be shown. Message 0 carries the server
	 * state string: "success" shows a success toast and null asks the user to check the network.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				String state = (String) msg.obj;
				if (state != null) {
					if (state.equals("success")) {
						Toast.makeText(MyAccount.this.context, "数据更新成功！",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(MyAccount.this.context, "请检查网络,稍后更新！",
							Toast.LENGTH_LONG).show();
				}

			default:
				break;
			}

		};
	};

	/**
	 * Needs sex or birthday to have been picked, otherwise it only shows a toast. Builds a JSON
	 * body with the phone number, customerSex (0 for the male label, 1 otherwise) and
	 * customerBirth, and copies the same values into customer. For example, picking the female
	 * label and no date sends phoneCust plus customerSex 1.
	 */
	private void upDate() {

		if (sex.equals("") && birthday.equals("")) {
			Toast.makeText(context, "请填写您要更新的内容!", Toast.LENGTH_LONG).show();
		} else {
			try {
				final JSONObject jsonObjectSubs = new JSONObject();

				if (!phoneCust.equals("")) {
					jsonObjectSubs.put("phoneCust", phoneCust);
				}
				if (sex != null && !sex.equals("")) {
					jsonObjectSubs.put("customerSex", (sex.equals("男") ? 0
							: 1));
					customer.setCustomerSex((sex.equals("男") ? 0 : 1));
				}
				if (birthday != null && !birthday.equals("")) {
					jsonObjectSubs.put("customerBirth", (birthday));
					customer.setCustomerBirth(birthday);
				}
				// The network call runs off the main thread. CommonUtils.startLock returns a state
				// string, and only "success" triggers the local database update with customer.
				new Thread(new Runnable() {
					@Override
					public void run() {
						String state = CommonUtils.startLock("13",
								jsonObjectSubs);
						if (state != null) {
							if (state.equals("success")) {
								int updateRecord = DBBuss
										.getInstance(context).updateCustomer(
												customer, phoneCust);
								if (updateRecord > 0) {
									Log.v("state_custmer1",
											">>>>>>>>>>>>>>>>本地更新成功!");
								}
							}
							// Any non-null state is posted to handler, which shows the result
							// toast; a null state is only logged, so the user sees no message.
							Message msg = handler.obtainMessage();
							msg.what = 0;
							msg.obj = state;
							msg.arg2 = 0;
							handler.sendMessage(msg);
						} else {
							Log.v("state_custmer2", ">>>>>>>>>>>>>>>>服务器更新失败!");
						}
						Log.v("state_custmer3", ">>>>>>>>>>>>>>>>" + state);
					}
				}).start();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts the given activity without finishing this one; callers finish separately where
	 * needed.
	 */
	protected void switchActivity(Class<?> clazz) {
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
	}
}
