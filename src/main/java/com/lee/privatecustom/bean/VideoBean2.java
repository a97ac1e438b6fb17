package com.lee.privatecustom.bean;

/**
 * A video or discover item: its name (or file name), picture, file and time.
 */
public class VideoBean2 {

	private String id;
	private String name;
	private String fileName;
	private String filePath;
	private String imgUrl;
	private String imgPath;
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

	public String getImgUrl() {
		return imgUrl;
	}

	public String getImgPath() {
		return imgPath;
	}

	public String getCreateTime() {
		return createTime;
	}
}
