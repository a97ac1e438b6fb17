package com.lee.privatecustom;

/**
 * 锁屏模块的全局状态 (a plain holder; the app's Application is AppApplication).
 */
public class MyApplication {

	/** 1 after the lock screen unlocked: an open picture page (WebViewActivity) then closes */
	public static int tag;
	public static int tag2;
	/** The signed-in customer's phone, "" while nobody is signed in. */
	public static String phoneCust = "";

	public static String getPhoneCust() {
		return phoneCust;
	}

	/** Ends the app: its activities go with the process. */
	public static void exit() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
