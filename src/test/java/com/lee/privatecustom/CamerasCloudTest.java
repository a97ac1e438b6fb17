package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;

import com.lee.privatecustom.activity.AppApplication;
import com.tallanor.client.model.ClientModel;
import com.tallanor.client.tallanor_client_demo.MainActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CamerasCloudTest extends AppTestCase {

	@Test
	public void cameraCloudLoginIsRefusedWithItsError() throws Exception {
		AppApplication.videoAccount = "js1cam";
		Robolectric.setupActivity(MainActivity.class);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "登陆失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals("无法连接到设备服务 company.example", ClientModel.getClientModel().mLastErrorDesc);
	}
}
