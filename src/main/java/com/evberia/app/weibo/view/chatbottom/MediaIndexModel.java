package com.evberia.app.weibo.view.chatbottom;

/**
 * A recorded media message of the chat bar: the local file, its kind (2 = voice), its length in
 * seconds, its address once uploaded, when it was made and its id (the file name).
 */
public class MediaIndexModel {

	private String mediaPath;
	private int mediaType;
	private int playTime;
	private String mediaURL;
	private String time;
	private String msgId;

	public String getMediaPath() {
		return mediaPath;
	}

	public void setMediaPath(String mediaPath) {
		this.mediaPath = mediaPath;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public void setPlayTime(int playTime) {
		this.playTime = playTime;
	}

	public void setMediaURL(String mediaURL) {
		this.mediaURL = mediaURL;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
}
