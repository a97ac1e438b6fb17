// Stand-in for the Umeng share SDK (see ShareAction): the platforms the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
