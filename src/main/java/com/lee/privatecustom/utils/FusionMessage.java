/*
 * Groups integer message codes into nested interfaces, one family per interface. Each family has
 * its own base in the high bits, and each code is its base plus a small offset, so codes from
 * different families don't collide.
 */
package com.lee.privatecustom.utils;

public class FusionMessage {

	public static interface NormalCallType{
		
		/**
		 * As a hex int literal with the top bit set, this base is negative, and so is NET_ERROR
		 * one above it.
		 */
		public static final int BASE = 0x90000000;
		public static final int NET_ERROR = BASE+1;
	}
	
	public static interface XmppMessage{
		/**
		 * Codes run from 0x70000001 to 0x7000000D with no gaps.
		 */
		public static final int XMPP_BASE = 0x70000000;
		public static final int XMPP_LOGIN_ERROR = XMPP_BASE + 1;
		public static final int XMPP_LOGIN_SUCCESS = XMPP_BASE + 2;
		public static final int XMPP_CHAT_CREATE_ERROR = XMPP_BASE + 3;
		public static final int XMPP_CHAT_SEND_ERROR = XMPP_BASE + 4;
		
		/**
		 * Offsets 5 and 6 are assigned out of textual order: the presence refresh is 5 and the
		 * list refresh is 6.
		 */
		public static final int XMPP_LIST_FRIEND_REFRESH = XMPP_BASE + 6;
		public static final int XMPP_PRESENCE_FRIEND_REFRESH = XMPP_BASE + 5;
		public static final int XMPP_FRIEND_JOIN = XMPP_BASE + 7;
		public static final int XMPP_FRIEND_LEFT = XMPP_BASE + 8;
		public static final int XMPP_LOGINING = XMPP_BASE + 9;
		public static final int XMPP_PIC_UPLOAD_OK = XMPP_BASE + 10;
		public static final int XMPP_PIC_UPLOAD_ERROR = XMPP_BASE + 11;
		
		public static final int XMPP_ENTERCHATROOM_ERROR = XMPP_BASE + 12;
		public static final int XMPP_ENTERCHATROOM_SUCCESS = XMPP_BASE + 13;
		
	}
	
	public static interface VoipMessage{
		public static final int VOIP_BASE = 0x60000000;
		public static final int VOIP_LOGINING = VOIP_BASE + 1;
		public static final int VOIP_LOGIN_SUCCESS = VOIP_BASE + 2;
		public static final int VOIP_CALL_FAILED = VOIP_BASE + 3;
	}
	
	public static interface ChatMessageType{
		/**
		 * 0x80000000 is Integer.MIN_VALUE, so every code here is negative. The offsets are hex;
		 * for example, 0x14 is 20 for the message refresh.
		 */
		public static final int BASE = 0x80000000;
		public static final int HIDE_BOTTOM_BAR = BASE + 6;
		public static final int RECORD_TIME = BASE + 7;
		public static final int SHOW_BOTTOM_BAR = BASE + 5;
		public static final int MSGTYPE_AUDIOFILE_EROOR = BASE + 0x1b;
		public static final int MSGTYPE_AUDIOFILE_NOEXIST = BASE + 0x1c;
		public static final int MSGTYPE_STATUS_REFRESH = BASE + 0x1a;//在线状态变更
		public static final int SOUND_AMPLITUDE = BASE + 0x19;//语音录制时声音大小刷新
		public static final int MSGTYPE_MEDIA_INDEX_REFRESH = BASE + 0x18;//语音播放进度刷新
		public static final int MSGTYPE_GROUP_INFO_REFRESH = BASE + 0x17;//群数据刷新
		public static final int MSGTYPE_MEMBER_INFO_REFRESH = BASE + 0x16;//成员数据刷新
		public static final int MSGTYPE_MSG_REFRESH = BASE + 0x14;//消息刷新
		public static final int MSGTYPE_FRIEND_INFO_REFRESH = BASE + 0x15;//好友数据刷新
	}
}
