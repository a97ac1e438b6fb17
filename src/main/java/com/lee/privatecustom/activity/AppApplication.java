package com.lee.privatecustom.activity;

import android.app.Application;

/**
 * 应用: holds the logged-in session. Callers compare these with equals, so each starts empty.
 */
public class AppApplication extends Application {

	public static String userId = "";
	public static String id = "";
	public static String channelId = "";
	public static String password = "";
	public static String juese = "";
	public static String roleId = "";
	public static String bjid = "";
	public static String img = "";
	public static String token = "";
	public static String videoAccount = "";
	public static String videoFlag = "";
	public static String schoolId = "";
	public static String school = "";
	public static int ltFlag;
	public static int feeFlag;
}
