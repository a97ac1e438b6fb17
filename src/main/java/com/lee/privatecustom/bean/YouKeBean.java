package com.lee.privatecustom.bean;

/**
 * A school of the school list, with the login of its account for a supervisor.
 */
public class YouKeBean {

	private String id;
	private String name;
	private String ip;
	private String ip2;
	private String username;
	private String password;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getIp() {
		return ip;
	}
	public String getIp2() {
		return ip2;
	}
	public String getUsername() {
		return username;
	}
	public String getPassword() {
		return password;
	}
}
