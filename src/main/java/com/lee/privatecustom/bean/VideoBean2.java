package com.lee.privatecustom.bean;

/**
 * A video of a video list (videoList and the class video lists).
 */
public class VideoBean2 {

	private String id;
	private String name;
	private String fileName;
	private String filePath;
	private String imgPath;
	private String imgUrl;
	private String createTime;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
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
	public String getImgUrl() {
		return imgUrl;
	}
	public String getCreateTime() {
		return createTime;
	}
}
