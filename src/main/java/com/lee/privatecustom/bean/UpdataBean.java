/*
 * Small picture name and URL of one feed-post picture; Serializable, so it fits into an Intent or
 * Bundle.
 */
package com.lee.privatecustom.bean;

import java.io.Serializable;

/**
 * A picture of a feed post.
 */
public class UpdataBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String smallPic;
	private String smallUrl;

	public String getSmallPic() {
		return smallPic;
	}
	public String getSmallUrl() {
		return smallUrl;
	}
}
