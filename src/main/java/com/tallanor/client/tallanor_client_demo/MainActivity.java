package com.tallanor.client.tallanor_client_demo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lee.privatecustom.ui.four.Device2Fragment;

/**
 * The camera cloud's screen: logs in and lists the account's devices (Device2Fragment).
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Device2Fragment()).commit();
		}
	}
}
