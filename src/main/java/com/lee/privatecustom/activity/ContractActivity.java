/*
 * Reads every phone-number entry from the contacts provider on the main thread, sorted by display
 * name, into name and phone maps. It shows them in a two-line list, and a tap opens the dialer
 * with that number filled in.
 */
package com.lee.privatecustom.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lee.privatecustom.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机通讯录: the phone's contacts with their numbers; a tap dials one.
 */
public class ContractActivity extends BaseActivity {
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_list);
		((TextView) findViewById(R.id.title_tv)).setText("手机通讯录");
		((ImageView) findViewById(R.id.back_img)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContractActivity.this.finish();
			}
		});
		// Each cursor row is one phone number, so a contact with two numbers appears twice; column
		// 0 is the name and column 1 the number, matching the projection order.
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
				new String[] {Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("name", cursor.getString(0));
				map.put("phone", cursor.getString(1));
				list.add(map);
			}
			cursor.close();
		}
		// An empty result, including a null cursor, only shows a notice; the empty list is still
		// attached to the view.
		if (list.size() == 0) {
			showToast("手机通讯录中没有联系人");
		}
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new SimpleAdapter(this, list, R.layout.news_item,
				new String[] {"name", "phone"}, new int[] {R.id.textView, R.id.textView1}));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(position).get("phone"))));
			}
		});
	}
}
