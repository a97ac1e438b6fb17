package com.lee.privatecustom.bean;

/**
 * A photo of the class photo wall (photoList), with the children tagged in it.
 */
public class PhoneBean {

	private String id;
	private String url;
	private String largeUrl;
	private String userIds;
	private String userNames;

	public String getId() {
		return id;
	}
	public String getUrl() {
		return url;
	}
	public String getLargeUrl() {
		return largeUrl;
	}
	public String getUserIds() {
		return userIds;
	}
	public String getUserNames() {
		return userNames;
	}
	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}
	public void setUserNames(String userNames) {
		this.userNames = userNames;
	}
}
