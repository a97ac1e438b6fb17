/*
 * Defines the listener the SDK reports back through: status codes with their text, raw extension
 * data from a device, NVR history query results and channel play-state changes. An implementation
 * is handed to AYClientSDKModel.SetCallBack. The parallel start and end arrays from
 * OnNvrHistoryList can be turned into records with JHistory.ParseJHistory.
 */
package com.tallanor.client.sdk;

public interface AYClientSDKCallBack {
	//SDK将会通过这些函数传出当前的状态，以及接收到设备发来的自定义扩展协议
	/*
	 * 功能: 返回当前SDK的状态信息
	 * 输入参数: iCode:状态码 见MessageNum
	 *           pMessage:状态码对应的解释
	 * 备注：可以通过本接口的返回状态，来监视SDK的工作状态，了解操作结果
	 */
	void OnStatusMsg(int iCode,String pMessage);
	/*
	 * 功能: 返回当前设备发来的自定义扩展协议
	 * 输入参数: iLength,发来的数据长度,
	 *			 pOutData,发来的数据包		  
	 * 备注：用于自定义协议扩展
	 */
	void OnRecvOEMData(byte[] pOutData,int iLength);
	
	/*
	 * 功能: 查询录像列表的返回
	 * 输入参数: pVideoVoucher,用于后续获取通道历史视频数据的参数，由当前设备操作生成
	 * 		         iChannelId,通道id
	 * 			 iResult,操作结果0表示成功，其他 参照错误代码表
	 * 备注：
	 */
	void OnNvrHistoryList(String pVideoVoucher,int iChannelId,int iResult,int iCount,int iStartTime[],int iEndTime[]);
	
	/*
	 * 功能: 通道播放的当前状态
	 * 输入参数: token,当前设备的token
	 *           iChannel,当前设备的通道号
	 *           type，当前的操作类型请参照：CameraChannel_Control_Active
	 *           code,执行操作的结果，请参照错误代码
	 *           pAdditonal,额外的参数，当前一般没有使用。
	 * 备注：
	 */
	void OnPlaystateChange(String token,int iChannel,int type,int code,String pAdditonal);
	
	/**
	 * Nested in an interface, so the class and its constants are implicitly public static, read as
	 * AYClientSDKCallBack.MessageNum.AY_ERROR. Codes group by hundreds: 101 to 103 entry config,
	 * 111 to 115 device query, 121 to 130 session, 201 to 202 errors, 301 to 302 debug and
	 * network.
	 */
	class MessageNum
	{
		public static final int AY_UNKNOWN = 0;
		public static final int AY_START_TASK = 1;
		public static final int AY_ERROR = 2;
		public static final int AY_STRINGMSG = 3;
		public static final int AY_STOP_TASK = 8;		
		public static final int AY_GET_ENTRY_CONFIG_FAILD = 102;
		public static final int AY_GET_ENTRY_CONFIG_SUCCESS = 103;
		/**
		 * Declared after 102 and 103 though it is the lowest of the three, so compare codes by
		 * value, not by declaration order.
		 */
		public static final int AY_START_GET_ENTRY_CONFIG = 101;
		public static final int AY_START_QUERY_DEVICE = 111;
		public static final int AY_QUERY_DEVICE_INVALIDMSG = 112;
		public static final int AY_QUERY_DEVICE_BUT_NOTCONNECTED = 113;
		public static final int AY_QUERY_DEIVCE_SUCCESS = 114;
		public static final int AY_QUERY_DEVICE_FAILD = 115;
		public static final int AY_SESSION_START = 121;
		public static final int AY_SESSION_CONNECTFAILD = 122;
		public static final int AY_SESSION_LOGIN_FAILD = 123;
		public static final int AY_SESSION_LOGIN_SUCCESS = 124;
		public static final int AY_SESSION_DISCONNECT = 125;
		public static final int AY_SESSION_RECV_KEY_FRAME = 126;
		public static final int AY_SESSION_RECV_TS = 127;
		public static final int AY_SESSION_FAILD = 130;
		public static final int AY_DEBUG_MSG = 301;
		public static final int AY_NET_STAT = 302;
		/**
		 * 202 is listed before 201. Every code in this class is distinct, so a switch on iCode can
		 * take each as its own case.
		 */
		public static final int AY_ERROR_FORCE_OFFLINE = 202;
		public static final int AY_ERROR_HAS_NO_TOKEN = 201;
	};	
}
