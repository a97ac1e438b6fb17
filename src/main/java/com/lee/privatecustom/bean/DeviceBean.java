/*
 * Read-only camera record holding id, name, device serial, URL and an integer online flag; having
 * no setters, it is filled reflectively, as Gson does.
 */
package com.lee.privatecustom.bean;

/**
 * 摄像头: one of the school's cameras from deviceList.
 */
public class DeviceBean {

	private String id;
	private String name;
	private String deviceSn;
	private String url;
	private int isOnline;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDeviceSn() {
		return deviceSn;
	}

	public String getUrl() {
		return url;
	}

	public int getIsOnline() {
		return isOnline;
	}
}
