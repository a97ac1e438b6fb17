package com.lee.privatecustom.bean;

/**
 * A message of the message list: its type name (新闻, 食谱, 班级通知 ...), time and description.
 */
public class MessageBean {

	private String tname;
	private String createTime;
	private String des;

	public String getTname() {
		return tname;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getDes() {
		return des;
	}
}
