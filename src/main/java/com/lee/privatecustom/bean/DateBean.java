/*
 * A feed post record that can travel in an Intent as a Serializable extra. It holds text, creator,
 * time, avatar, counts, media paths, a picture list, a link and the tagged users. Only userIds and
 * userNames have setters.
 */
package com.lee.privatecustom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A post of the children's feed (or a book of the book list), handed between screens as an extra.
 */
public class DateBean implements Serializable {

	/**
	 * Kept fixed so that serialized copies stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String content;
	private String creater;
	private String createTime;
	private String headImg;
	/**
	 * commentNo and goodNo are strings, so any arithmetic on them needs parsing first.
	 */
	private String commentNo;
	private String goodNo;
	private String state;
	private String imgUrl;
	private String videoPath;
	private String videoImgPath;
	/**
	 * Serializing a non-empty picList also needs UpdataBean to be Serializable, or writing the
	 * extra throws NotSerializableException.
	 */
	private List<UpdataBean> picList;
	private String url;
	private String userIds;
	private String userNames;

	public String getId() {
		return id;
	}
	public String getContent() {
		return content;
	}
	public String getCreater() {
		return creater;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getHeadImg() {
		return headImg;
	}
	public String getCommentNo() {
		return commentNo;
	}
	public String getGoodNo() {
		return goodNo;
	}
	public String getState() {
		return state;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getVideoPath() {
		return videoPath;
	}
	public String getVideoImgPath() {
		return videoImgPath;
	}
	public List<UpdataBean> getPicList() {
		return picList;
	}
	public String getUrl() {
		return url;
	}
	public String getUserIds() {
		return userIds;
	}
	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}
	public String getUserNames() {
		return userNames;
	}
	public void setUserNames(String userNames) {
		this.userNames = userNames;
	}
}
