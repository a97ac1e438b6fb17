package com.lee.privatecustom.bean;

/**
 * A message of the consultation chat. type "2" is the viewer's own, "1" another's (which an admin
 * can answer); contentType "1" text, "2" voice, "3" picture (filePath on the server).
 */
public class LiaotianBean {

	private String id;
	private String type;
	private String contentType;
	private String content;
	private String filePath;
	private String user;
	private String headImg;
	private String createTime;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getContentType() {
		return contentType;
	}

	public String getContent() {
		return content;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getUser() {
		return user;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getCreateTime() {
		return createTime;
	}
}
