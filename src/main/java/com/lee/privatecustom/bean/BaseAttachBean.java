package com.lee.privatecustom.bean;

/**
 * An attachment of a chat message (a voice note): its name and its file, an address before the
 * download and the local path after it.
 */
public class BaseAttachBean {

	private String attachName;
	private String attachLocalPath;

	public void setAttachName(String attachName) {
		this.attachName = attachName;
	}

	public String getAttachLocalPath() {
		return attachLocalPath;
	}

	public void setAttachLocalPath(String attachLocalPath) {
		this.attachLocalPath = attachLocalPath;
	}
}
