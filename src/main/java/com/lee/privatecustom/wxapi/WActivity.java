/*
 * Holds the WeChat app ID as one public string constant.
 */
package com.lee.privatecustom.wxapi;

public class WActivity {
	//微信appid
	public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID"; 
}
