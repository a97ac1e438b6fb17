/*
 * A class video record: file name and path, thumbnail path, creation time, creator, and the tagged
 * users held as an id string and a name string.
 */
package com.lee.privatecustom.bean;

/**
 * A video of a class (mobileVideo list), with its featured children.
 */
public class ClassVideoBean {

	private String id;
	private String fileName;
	private String filePath;
	private String imgPath;
	private String createTime;
	private String creater;
	private String userIds;
	private String userNames;

	public String getId() {
		return id;
	}
	public String getFileName() {
		return fileName;
	}
	public String getFilePath() {
		return filePath;
	}
	public String getImgPath() {
		return imgPath;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getCreater() {
		return creater;
	}
	public String getUserIds() {
		return userIds;
	}
	public String getUserNames() {
		return userNames;
	}
	/**
	 * userIds and userNames are the only writable fields, so a new set of tagged users can be
	 * written back onto the existing record.
	 */
	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}
	public void setUserNames(String userNames) {
		this.userNames = userNames;
	}
}
