// Stand-in for the Umeng share SDK's platforms (the share service can't be had).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
