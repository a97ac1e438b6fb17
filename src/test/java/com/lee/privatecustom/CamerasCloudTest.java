package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;

import com.lee.privatecustom.activity.AppApplication;
import com.tallanor.client.model.ClientModel;
import com.tallanor.client.tallanor_client_demo.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The camera cloud screen (Device2Fragment) on the SDK's native stand-in: a device service that is not there. */
public class CamerasCloudTest extends AppTestCase {

	@Test
	public void cameraCloudLoginIsRefusedWithItsError() throws Exception {
		AppApplication.videoAccount = "js1cam";
		Robolectric.setupActivity(MainActivity.class);
		CamerasTest.awaitToast("登陆失败");
		assertEquals("无法连接到设备服务 company.example", ClientModel.getClientModel().mLastErrorDesc);
	}
}
