package com.tallanor.client.sdk;

import java.util.ArrayList;

/**
 * Singleton front for the native SDK. Every operation below is a native method, and results come
 * back through output objects, lists and the callback.
 */
public class AYClientSDKModel {
	//单例
	private static final AYClientSDKModel single;
	static{
		// Any failure here throws UnsatisfiedLinkError during class initialisation. After that,
		// every later use of the class fails with NoClassDefFoundError. The SDK library is loaded
		// last, after the three before it.
		System.loadLibrary("yuv");  
		System.loadLibrary("ijkffmpeg");  
		System.loadLibrary("ayc_player");  
		System.loadLibrary("AYClient_SDK_Android");  
		// The instance is created only after all libraries load, so no native method can be
		// reached before then.
		single = new AYClientSDKModel();
	}
	/**
	 * Private so that getInstance stays the only way to get an object.
	 */
	private AYClientSDKModel(){
		
    }
	/**
	 * Always returns the one object built in the static block. Nothing is created lazily here.
	 */
	public static AYClientSDKModel getInstance(){  
	    return single;  
	}	
	
    //device config control type
  	public static final int DeviceChannelConfig_Set_Device_Name = 1; 
  	//set device name param : strPara1(token); str(device name)
  	public static final int DeviceChannelConfig_Set_Channel_Name =  2;
  	/**
  	 * In this block, each parameter note sits on the line below the constant it describes, not
  	 * above it.
  	 */
  	public static final int DeviceChannelConfig_Enable_Grant    =  3;
  	//enable control device pass , param : strPara1(token);str(password);
  	public static final int DeviceChannelConfig_Disable_Grant   =  4; 
  	//disable control device password, param : strPara1(token);str(password);
  	public static final int DeviceChannelConfig_Set_Public 	 =  5;  
  	/**
  	 * Set_Public and Close_Public have no parameter note, so the fields they read from JAYSDKParam
  	 * are not given here.
  	 */
  	public static final int DeviceChannelConfig_Close_Public    =  6;  
  	/**
  	 * DeviceChannelConfig values 1 to 8 overlap the UserConfig values 1 to 3 and the CameraChannel
  	 * values 1 to 9. A number's meaning depends on which method it is passed to: DeviceConfig,
  	 * UserConfig or ControlCameraChannel. Per DeviceConfig's note, Set_Channel_Name is not
  	 * supported there.
  	 */
  	public static final int DeviceChannelConfig_Enable_CloudStorage
  	=7;
  	//enable device cloud storage,iparam:iPara1(cycle);iPara(rate);strPara1(token)
  	public static final int DeviceChannelConfig_Disable_CloudStorage
  	=  8;
  	
  	//common user config control type
  	public static final int UserConfig_Set_Nick_Name = 1 ; 
  	//set nick name param: str(nick_name)
  	public static final int UserConfig_Change_Password = 2;
  	//change word param :str(old_password) , str1(new_password)
  	public static final int UserConfig_Get_Nick_Name  = 3;
  	//get nick name param : no param
  	
  	
  	//camera channel control type
  	public static final int CameraChannel_Control_Start        = 1;
  	//start live channel ,parms none
  	public static final int CameraChannel_Control_LiveAndPlay  = 2; 
  	//live and play ,stop the playing audio and video ,change the live data
  	public static final int CameraChannel_Control_SeekAndPlay  = 3; 
  	//seek channel to play,need the start time param,as is start_time is 1000*32* minute ,
  	///start_time is second*1000, we have two mode : AUTO_SEEK and DRAG_SEEK
  	public static final int CameraChannel_Control_StopPlay     = 4; 
  	//stop playing ,bust keeps camera channel online
  	public static final int CameraChannel_Control_PTZ          = 5;  
  	////ptz control , need :PTZ_MOVE_LEFT,PTZ_MOVE_RIGHT,PTZ_MOVE_UP,PTZ_MOVE_DOWN,PTZ_ZOOM_IN,PTZ_ZOOM_OUT
  	///PTZ_OPEN_AUDIO,PTZ_CLOSE_AUDIO,PTZ_STOP
  	public static final int CameraChannel_Control_Speak        = 6;
  	/**
  	 * Machine_ctrl and Text have no parameter note.
  	 */
  	public static final int CameraChannel_Control_Machine_ctrl = 7;
  	public static final int CameraChannel_Control_Text         = 8; 
  	/**
  	 * This is the last command in the small 1 to 9 range. New plain commands would continue from
  	 * 10, below the 0x1000 block.
  	 */
  	public static final int CameraChannel_Control_QueryNVRHistory 
  	         =9;
  	/**
  	 * Quit, Active and DisActive sit at 0x1000 (4096), 0x2001 (8193) and 0x2002 (8194), well clear
  	 * of the 1 to 9 commands.
  	 */
  	public static final int CameraChannel_Control_Quit=0x1000;
  	/**
  	 * Per the OnPlaystateChange note, this is the operation type reported there.
  	 */
  	public static final int CameraChannel_Control_Active=0x2001;
  	public static final int CameraChannel_Control_DisActive=0x2002;
  	

  	//request_reg_code mode
  	public static final int RequestRegCode_Mode_Register=1;
  	/**
  	 * These are the mode argument of RequestRegCode. Per Register's note, only registration needs
  	 * the code.
  	 */
  	public static final int RequestRegCode_Mode_ChangeWord=2;
	
  
  	
  	/*
    *获取当前库的版本号
    *输入参数:无
  	*返回值：版本号
  	*示例：
  	*/
  	public native String GetVersion();
  	
  	/*
     *设置对外的回调接口
     *输入参数:CallBack对外接口，以参数的形式传入
  	 *示例：
  	 */
  	public native void SetCallBack(AYClientSDKCallBack callback);
  	
  	/*
     *设置当前的语言环境
     *输入参数: language："cn"==中文,"en"==英文
  	 *示例：
  	 */
  	public native void SetLanguage(String language);
  	
  	/*
     *设置当前的公司版本
     *输入参数: strAppName类型字串
  	 */
  	public native void SetCompanyMode(String strAppName);
  	
  	/*
     *设置oem的信息
     *输入参数:oem令牌，appid,或者其他联系我们所告知的关键字
  	 */
  	public native void SetOemKey(String oem_key);
  	
  	/*
  	 *用户相关接口
  	 */
  	
  	/*
  	 *功能:用户注册接口,根据调用用户的当前语言环境，进行注册
  	 *输入参数: strUsername,当前用户的用户名
     *         strPassword,当前用户的密码,md5,小写 32
     *         strRegCode,当前注册的时候必须验证码，改密码不需要验证码
  	 */
  	public native boolean Register(String strUsername,String strPassword,String strRegCode);
  	/*
  	 *功能:用户登录接口
  	 *输入参数:是用户登录的用户名，密码
  	 */
  	public native boolean Login(String strUsername,String strPassword);	
  	/*
  	 *功能:用户退出接口
  	 */
  	public native boolean Logout();
  	/*
  	 *功能:用户控制接口
  	 *输入参数: config_type,控制类型 param,控制参数
  	 */
  	public native boolean UserConfig(int config_type,JAYSDKParam param);
  	/*
  	 *功能:请求注册码，获取
  	 *输入参数: strUsername,当前页面的用户名
  	 *备注：有效的用户名，才能请求注册码
  	 */

  	public native boolean RequestRegCode(String strUsername,int mode);
  	/*
  	 *功能:用户信息获取
  	 *输入参数: user_info,用户信息容器
     *返回值：true代表成功
  	 */
  	public native boolean GetUserInfo(JUserInfo user_info);
  	/*
  	 *功能:找回账号
  	 *strEmail,email
     *strAuthCode,验证码
     *strPass，密码
     *返回值：true代表成功
  	 */
  	public native boolean RetrieveAccount(String strEmail,String strAuthCode,String strPass);
  	
  	/*
  	 *功能:设备以及通道获取
  	 *输入参数:device_list:设备列表串
     *sharedDeviceList:分享设备列表串
     *返回值：true代表成功
  	 *备注：
  	 *此处返回的通道信息，只是一些简单的通道索引和通道名字，如果需要具体刀通道的更详细的设置，需要用QueryDeviceDetailInfo获取更详细的信息。
  	 */
  	public native  boolean QueryDeviceList(ArrayList<JDeviceBasic> device_list,ArrayList<JDeviceBasic> sharedDeviceList);
  	
  	/*
  	 *功能:设备详细信息查询
  	 *输入参数:device:当前设备
  	 *channel_info_list通道一些详细的设置以及状态信息
     *返回值：true代表成功
  	 *备注：
  	 */
  	public native  boolean QueryDeviceDetailInfo(JDeviceBasic device,ArrayList<JChannelFullInfo> channel_info_list);
  	
  	/*
  	 *功能:设备云存储信息的设置以及关闭
  	 *输入参数:
     *返回值：true代表成功
  	 *channel_info:云存储的信息
  	 *备注：
  	 */
  	public native  boolean CloudStorage(JDeviceBasic device,JCloudStorageInfo channel_info); 
  	/*
  	 *功能:设备的获取以及设置
  	 *输入参数:
  	 * config_type,控制信息
  	 *返回值：true代表成功
  	 *备注：DeviceChannelConfig_Set_Channel_Name不支持
  	 */
  	public native  boolean DeviceConfig(JDeviceBasic device,int config_type,JAYSDKParam param);
  	
  	/*
  	 *功能:添加设备
  	 *输入参数: strDeviceToken:设备token
  	 *strDeviceSN ：设备序列号
  	 *返回值：true代表成功
  	 *备注：
  	 */
  	public native boolean AddDevice(String strDeviceToken,String strDeviceSN,JDeviceBasic device);
 
  	/*
  	 *功能:移除设备
  	 *输入参数: device:选中设备的摘要
     *返回值：true代表成功
  	 *备注：
  	 */
  	public native boolean RemoveDevice(JDeviceBasic device);
  	/*
  	 *功能:设备是否在线
  	 *输入参数: deviceToken:选中设备的token
     *返回值：true代表成功
  	 *备注：
  	 */
  	public native boolean CheckDeviceOnline(String deviceToken);
  	/*
  	 *功能:设备推流控制
  	 *输入参数: channel_info 通道信息
     *        control_code 控制指令
     *        param 控制参数
     *返回值：true代表成功
  	 *备注：
  	 */
  	public native boolean ControlCameraChannel( JCameraChannelInfo channel_info,
  			/*1,COMMON 2,LIVEANDPLAY 3,SEEKANDPLAY 4,STOPPLAY, will active a channel by channel_info if not active*/
  			int control_code,JAYSDKParam param); 
  	/*
  	 *功能:截屏操作
  	 *输入参数: channelInfo,要截屏通道的信息
  	 *strLocalFilePart,截屏文件路径
  	 *返回值：true代表发送成功，需要等待服务器回应。
  	 */
  	public native  boolean GetScreenShot( JCameraChannelInfo channelInfo,String strLocalFilePart);
  	/*
  	 *功能:开始录像
  	 *输入参数: channel_info,要录像通道的信息
  	 * strLocalFilePart,录像本地生成文件名
  	 *返回值：true代表成功
  	 *备注：
  	 */
  	public native   boolean StartRecord( JCameraChannelInfo channel_info,String strLocalFilePart);
  	/*
  	 *功能:停止录像操作
  	 *输入参数: channel_info 需要停止录像的通道
  	 *返回值：true代表成功
  	 *备注：
  	 */
  	public native   boolean StopRecord( JCameraChannelInfo channel_info);
  	/*
  	 *功能:设置分享
  	 *输入参数:token 分享设备的标
  	 *分享设备通道
  	 * 分享名称
  	 * 分享类型
  	 * top 分享top
  	 * http传递的logo代码
  	 * 分享url,分享信息的内容
  	 * 分享心情
  	 * social_share社区分享
  	 *返回值：true代表成功
  	 *备注：
  	 */
  	public native   boolean ShareThirdPlatform(String token,JDeviceBasic device,  int channel_idx,int summary_type, int top,         String code,   JShareThird social_share);
  	/*
  	 *功能:获取首页的视频广场列表
  	 *输入参数:
  	 * 页数
  	 * 页码数
  	 * 类型
  	 * 排序方式
     *返回值：true代表成功
     *devicelist返回视频云集列表
  	 *备注：
  	 */
  	public native  boolean QueryVideoSquareDeviceList(int page_index,int page_size,
  			          int summary_type, int sort_type, ArrayList<JDeviceBasic> device_list);
  	/*
  	 *功能:获取首页的视频广场列表的详情
  	 *输入参数:
  	 * channel_index索引
  	 * summary_type类型
  	 * device 视频集合
     *返回值：true代表成功
  	 *备注：
  	 */
  	public native boolean QueryVideoSquareDeviceDetailInfo(int channel_index,int summary_type, JDeviceBasic device);
  	
  	/*
  	 *功能:获取设备的授权者列表
  	 *输入参数:
  	 * 获取设备的索引记录
  	 * user_list新的授权列表
     *返回值：true代表成功
  	 * 备注：
  	 */
    public native  boolean GetGrantUsers( JDeviceBasic device,ArrayList<String> user_list);
    
    /*
  	 *功能:获取设备的告警设置
  	 *输入参数:
  	 * 获取设备的索引记录
  	 * 设置设备索引记录
     *返回值：true代表成功
  	 * 备注：返回的字符串参见告警设置协议
  	 */
    public native boolean GetAlarmSettings( JDeviceBasic device, ArrayList<JAlarmSetting> settings);
 
    /**
     * 添加报警设置
     * @param device
     * 设备信息
     * @param settings
     * 设备索引记录
     * @return boolean
     * <br>返回值：true代表成功
     */
    public native  boolean AddAlarmSetting( JDeviceBasic device,
    		JAlarmSetting settings);
    
    /**
     * 移除报警设置
     * @param device
     * 设备信息
     * @param settings
     * 设备索引记录
     * @return boolean
     * <br>返回值：true代表成功
     */
    public native  boolean RemoveAlarmSetting( JDeviceBasic device, 
    		JAlarmSetting settings);
  	
  	//获取推送消息
  	public native boolean GetPushMessage( ArrayList<String>  push_msg);
  	/*
  	 *功能:获取上次错误的错误代码
  	 *输入参数:
     *返回值：错误代码
  	 *备注：
  	 */

  	public   native int GetLastErrorCode();
  	/*
  	 *功能:获取上次错误的错误描述
  	 *输入参数:
     *返回值：错误描述
  	 *备注：
  	 */
  	public  native String  GetLastErrorDesc();

}
