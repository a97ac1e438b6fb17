package com.lee.privatecustom.bean;

/**
 * A picture of the school (童印), or a notable child or teacher with a picture.
 */
public class ImageBean {

	private String id;
	private String name;
	private String content;
	private String filePath;
	private String createTime;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getContent() {
		return content;
	}
	public String getFilePath() {
		return filePath;
	}
	public String getCreateTime() {
		return createTime;
	}
}
