/*
 * Profile of the logged-in user; name, sex, user id, school and birthday can be set, while ltId
 * and imgurl have getters but no setters and so keep whatever a deserializer put there.
 */
package com.lee.privatecustom.bean;

/**
 * The saved user, as AppConfig keeps it.
 */
public class UserBean {

	private String userName;
	private String sex;
	private String usersId;
	private String school;
	/**
	 * Birthday is plain text; this class applies no date format.
	 */
	private String birthday;
	private String ltId;
	private String imgurl;

	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setUsersId(String usersId) {
		this.usersId = usersId;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getSchool() {
		return school;
	}
	public String getLtId() {
		return ltId;
	}
	public String getUserName() {
		return userName;
	}
	public String getImgurl() {
		return imgurl;
	}
}
