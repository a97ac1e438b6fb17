package com.tallanor.client.tallanor_client_demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.tallanor.client.model.ClientModel;

/**
 * The camera cloud's device screen: shows the device chosen by ClientModel.SetCurDevice.
 */
public class DevicePlay extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView name = new TextView(this);
		name.setText(ClientModel.getClientModel().mCurDevice.getDeviceName());
		setContentView(name);
	}
}
