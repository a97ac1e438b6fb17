/*
 * Wraps the AYClientSDKModel instance in one stateful facade for a camera client. Each method
 * forwards to an SDK call, then copies the SDK's last error code and description into
 * mLastErrorCode and mLastErrorDesc, or stores a ModelError pair when its own checks fail. Account
 * calls come first, and Login then fills the owned and shared device lists. SetCurDevice picks
 * mCurDevice, which the detail, config, alarm and share calls act on. Playback calls rebuild
 * mCameraChannelInfo through setCameraChannelInfo, and the PTZ, audio, record and screenshot calls
 * act on that channel, so a stream should be started before them.
 */
package com.tallanor.client.model;

import android.util.Log;
import android.view.Surface;

import com.tallanor.client.sdk.AYClientSDKCallBack;
import com.tallanor.client.sdk.AYClientSDKModel;
import com.tallanor.client.sdk.JAYSDKParam;
import com.tallanor.client.sdk.JAlarmSetting;
import com.tallanor.client.sdk.JCameraChannelInfo;
import com.tallanor.client.sdk.JChannelFullInfo;
import com.tallanor.client.sdk.JCloudStorageInfo;
import com.tallanor.client.sdk.JDeviceBasic;
import com.tallanor.client.sdk.JShareThird;
import com.tallanor.client.sdk.JUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * getClientModel hands out one static instance, but the constructor is public, so other instances
 * can exist. Each has its own lists and selection while all of them call
 * AYClientSDKModel.getInstance().
 */
public class ClientModel {

	/** 前进后退滚动条拖动:滚动条自动拉动*/
	public static final int SEEK_AUTO = 1;
	/** 前进后退滚动条拖动:拖动*/
	public static final int SEEK_DRAG = 2;
	
	/** 远程语音最大字段限制*/
	public static final int Control_PTZ_MAX_DATALEN = 128*1024;

	/**
	 * Replaced with a fresh JUserInfo on each GetUserInfo call, so after a failed call it holds an
	 * empty object rather than the previous user's data.
	 */
	public JUserInfo mUserInfo;

	/**
	 * Owned and shared devices live here. QueryDeviceList swaps in new list objects, so a view
	 * from getMyDeviceList taken earlier keeps showing the old list.
	 */
	private ArrayList<JDeviceBasic> mMyDeviceList;
	private ArrayList<JDeviceBasic> mShareDeviceList;
	/**
	 * Stays null until QueryVideoSquareDeviceList runs, so that query must come before
	 * getVideoSquareDeviceList or SetCurDevice with the square owner type.
	 */
	private ArrayList<JDeviceBasic> mVideoSquareDeviceList;

	/**
	 * Starts as an empty placeholder from the constructor, so calls made before SetCurDevice act
	 * on a blank device instead of failing on null.
	 */
	public JDeviceBasic mCurDevice;
	/**
	 * Null until QueryDeviceDetailInfo runs, and getChannelFullInfo needs it to be non-null.
	 */
	private ArrayList<JChannelFullInfo> mChannelFullInfo;
	/**
	 * Rebuilt as a new object on every setCameraChannelInfo call. Any reference kept from an
	 * earlier stream is not updated.
	 */
	public JCameraChannelInfo mCameraChannelInfo;
	/**
	 * Null until GetGrantUsers runs. Each call replaces it with the list that call filled.
	 */
	public ArrayList<String> mGrantUsers;
	private ArrayList<JAlarmSetting> mAlarmSetting;
	private JShareThird mShareThird;
	private JCloudStorageInfo mCloudStorageInfo;
	private String mSDKVersion;
	/**
	 * Public and overwritten after almost every call, so read it right after a false return,
	 * before the next call replaces it.
	 */
	public int mLastErrorCode;
	public String mLastErrorDesc;

	/**
	 * Created when the class is first initialised, which runs the constructor and so reaches
	 * AYClientSDKModel.getInstance() at that moment.
	 */
	private final static ClientModel mClientModel = new ClientModel();

	private String TAG = "__ClientModel";
	
	/**
	 * Channel index sent with every stream start. It defaults to 1 and changes only through
	 * SetChannelNum or LiveAndPlay(int).
	 */
	private int mChannelNum;
	/**
	 * Last upload rate stored by setCameraChannelInfo, and 0 before any stream starts.
	 * EnablePublic, DisablePublic, MachineCtrl, QueryNVRHistory and ShareThirdPlatform all reuse
	 * it.
	 */
	private int mChannelRate;
	
	/**
	 * Drawing target passed to the SDK when a stream starts. Set it through SetSurface before
	 * LiveAndPlay or SeekAndPlay.
	 */
	public Surface mSurface;


	/**
	 * Sets up empty owned and shared lists, an empty alarm list and placeholder device and channel
	 * objects, so the getters and device calls work before login. It then reads the SDK's current
	 * error into the error fields.
	 */
	public ClientModel() {
		refreshDeviceList();
		mAlarmSetting = new ArrayList<JAlarmSetting>();
		mCameraChannelInfo = new JCameraChannelInfo();
		mCurDevice = new JDeviceBasic();
		
		mChannelNum = 1;

		refreshLastError();
	}
	
	/**
	 * Each getter returns a read-only view of the list the field points to at that moment.
	 * Wrapping a null field throws NullPointerException, so run the matching query first.
	 */
	public List<JDeviceBasic> getMyDeviceList(){
		return Collections.unmodifiableList(mMyDeviceList);
	}
	public List<JDeviceBasic> getShareDeviceList(){
		return Collections.unmodifiableList(mShareDeviceList);
	}
	public List<JDeviceBasic> getVideoSquareDeviceList(){
		return Collections.unmodifiableList(mVideoSquareDeviceList);
	}
	public List<JAlarmSetting> getAlarmSettingList(){
		return Collections.unmodifiableList(mAlarmSetting);
	}
	public List<JChannelFullInfo> getChannelFullInfo(){
		return Collections.unmodifiableList(mChannelFullInfo);
	}
	public List<String> getGrantUsers(){
		return Collections.unmodifiableList(mGrantUsers);
	}
	/**
	 * Null until ShareThirdPlatform runs.
	 */
	public JShareThird getShareThird(){
		return mShareThird;
	}
	/**
	 * Null until GetCloudStorageInfo runs.
	 */
	public JCloudStorageInfo getCloudStorageInfo(){
		return mCloudStorageInfo;
	}

	/**
	 * Replaces both list fields with new empty lists rather than clearing them. Earlier views
	 * returned by the getters keep their old contents.
	 */
	private void refreshDeviceList(){
		mMyDeviceList = new ArrayList<JDeviceBasic>();
		mShareDeviceList = new ArrayList<JDeviceBasic>();
	}
	/**
	 * Pulls the error state from the SDK. Nearly every public method calls this after its SDK
	 * call, so the fields always describe the most recent operation.
	 */
	private void refreshLastError(){
		mLastErrorCode = 0;
		mLastErrorDesc = "";
		mLastErrorCode = AYClientSDKModel.getInstance().GetLastErrorCode();
		mLastErrorDesc = AYClientSDKModel.getInstance().GetLastErrorDesc();
	}
	/**
	 * Stores a locally detected error without asking the SDK. It is used when a check fails before
	 * any SDK call is made.
	 */
	public void refreshLastError(int errorcode,String errordesc){
		mLastErrorCode = 0;
		mLastErrorDesc = "";
		mLastErrorCode = errorcode;
		mLastErrorDesc = errordesc;
	}

	/**
	 * 公共方法函数：GetJarVersion()
	 * 功能：获取JAR包版本号
	 * 
	 * @return String：返回对应的版本号字符串
	 * 
	 */
	public String GetJarVersion() {
		return ModelError.GetJarVersion();
	}

	/**
	 * 公共方法函数：GetVersion()
	 * 功能：获取SDK版本号
	 * 
	 * @return String：返回对应的版本号字符串
	 */
	public String GetVersion() {
		// The version string is cached in mSDKVersion on every call, but callers get it from the
		// return value.
		mSDKVersion = AYClientSDKModel.getInstance().GetVersion();
		return mSDKVersion;
	}

	/**
	 * 公共方法函数：SetOemKey(String)
	 * 功能：设置SDK的运行Key(支持OEM定制)
	 * 
	 * @param String
	 *            oemkey：设置对应的Key值
	 * 
	 */
	public void SetOemKey(String oemkey) {
		AYClientSDKModel.getInstance().SetOemKey(oemkey);
		refreshLastError();
	}

	/**
	 * 公共方法函数：SetLanguage(String)
	 * 功能：设置SDK的返回语言(支持国际化设备)
	 * 
	 * @param String
	 *            language：设置为英文：en-US
	 * 
	 */
	public void SetLanguage(String language) {
		AYClientSDKModel.getInstance().SetLanguage(language);
		refreshLastError();
	}

	/**
	 * 公共方法函数：SetCompanyMode(String)
	 * 功能：设置SDK的公司服务器节点(支持定制设备)
	 * 
	 * @param String
	 *            company_domain：设置服务的ID和节点
	 * 
	 */
	public void SetCompanyMode(String company_domain) {
		AYClientSDKModel.getInstance().SetCompanyMode(company_domain);
		refreshLastError();
	}

	/**
	 * 公共方法函数：SetSDKCallback(AYClientSDKCallBack)
	 * 功能：SDK初始化，需要传入界面回调实现类
	 * 
	 * @param AYClientSDKCallBack
	 *            callback：界面回调实现类
	 * 
	 */
	public void SetSDKCallback(AYClientSDKCallBack callback) {
		// Unlike the other setters, this does not refresh the error fields.
		AYClientSDKModel.getInstance().SetCallBack(callback);
	}

	/**
	 * 公共方法函数：Login(String,String)
	 * 功能：登录方法，登录成功后查询设备列表
	 * 
	 * @param String
	 *            user,String password
	 * 
	 * @return boolean -true：登录成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean Login(String user, String password) {
		// Both lists are emptied first, so a failed login or a failed device query leaves no
		// devices from an earlier session.
		mMyDeviceList.clear();
		mShareDeviceList.clear();
		boolean bReturn = AYClientSDKModel.getInstance().Login(user, password);
		// A successful login counts only if the device list query also succeeds. Otherwise the
		// method returns false, with the query's error left in the fields.
		if (bReturn) {
			if (!QueryDeviceList()) {
				bReturn = false;
			}
		}
		if (!bReturn) {
			refreshLastError();
		}
		return bReturn;
	}

	/**
	 * 公共方法函数：Logout()
	 * 功能：退出方法，退出账户
	 * 
	 * @param
	 * 
	 * @return boolean -true：退出登录成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean Logout() {
		boolean bReturn = false;
		bReturn = AYClientSDKModel.getInstance().Logout();
		// The lists are cleared only on success. A failed logout keeps them and records the SDK
		// error.
		if (bReturn) {
			mMyDeviceList.clear();
			mShareDeviceList.clear();
		} else {
			refreshLastError();
		}
		return bReturn;
	}

	/**
	 * 公共方法函数：GetRegCode(String,int)
	 * 功能：请求注册验证码，获取验证码发送至相应手机或者邮箱
	 * 
	 * @param String
	 *            user：注册的邮箱或者手机号,int regmode：注册的模式，1->注册用户;2->找回密码
	 * 
	 * @return boolean -true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	private boolean GetRegCode(String user, int regmode) {
		boolean bReturn = false;
		// Only the register and change-password modes reach the SDK. Any other value stores
		// iRequestRegCode_Mode and returns false without making a network call.
		switch (regmode) {
		case AYClientSDKModel.RequestRegCode_Mode_Register:
			bReturn = AYClientSDKModel.getInstance().RequestRegCode(user, AYClientSDKModel.RequestRegCode_Mode_Register);
			break;
		case AYClientSDKModel.RequestRegCode_Mode_ChangeWord:
			bReturn = AYClientSDKModel.getInstance().RequestRegCode(user, AYClientSDKModel.RequestRegCode_Mode_ChangeWord);
			break;
		default:
			refreshLastError(ModelError.iRequestRegCode_Mode, ModelError.strRequestRegCode_Mode);
			return bReturn;
		}
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：GetRegistRegCode(String)
	 * 功能：请求注册验证码，获取验证码发送至相应手机或者邮箱
	 *                         功能和GetRegCode(String,int)一致，方便应用层使用
	 * 
	 * @param String
	 *            user：注册的邮箱或者手机号
	 * 
	 * @return boolean -true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean GetRegistRegCode(String user) {
		boolean bReturn = false;
		bReturn = AYClientSDKModel.getInstance().RequestRegCode(user, AYClientSDKModel.RequestRegCode_Mode_Register);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：GetChangeWordRegCode(String)
	 * 功能：请求找回密码，获取验证码发送至相应手机或者邮箱
	 *                          功能和GetRegCode(String,int)一致，方便应用层使用
	 * 
	 * @param String
	 *            user：注册的邮箱或者手机号
	 * 
	 * @return boolean - true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean GetChangeWordRegCode(String user) {
		boolean bReturn = false;
		bReturn = AYClientSDKModel.getInstance().RequestRegCode(user, AYClientSDKModel.RequestRegCode_Mode_ChangeWord);
		refreshLastError();
		return bReturn;
	}

	/**
	 *公共方法函数：Register(String,String,String)
	 *功能：根据用户名、注册密码（用户设置的登录密码）和验证码进行注册
	 * 
	 * @param String user
	 *            ：注册的邮箱或者手机号,String password：输入的密码,String regcode：输入的验证码
	 * 
	 * @return boolean -true：注册成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean Register(String user, String password, String regcode) {
		boolean bReturn = false;
		bReturn = AYClientSDKModel.getInstance()
				.Register(user, password, regcode);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数:RegisterEmail(String,String)
	 * 功能：根据邮箱和注册密码，进行注册
	 * 
	 * @param String
	 *            user：注册的邮箱或者手机号
	 * @param String
	 *            password：输入的密码
	 * 
	 * @return boolean true：注册成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean RegisterEmail(String user, String password) {
		boolean bReturn = false;
		// Calls the same SDK Register as Register, but passes a fixed verification code in place
		// of a user-entered one.
		bReturn = AYClientSDKModel.getInstance()
				.Register(user, password, "123456");
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：RetrieveAccount(String, String, String)
	 * 功能：根据用户名、新密码和验证码找回密码
	 * 
	 * @param String user
	 *            ：注册的邮箱或者手机号，String password：输入的新密码，String regcode：输入的验证码
	 * 
	 * @return boolean true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean RetrieveAccount(String user, String password, String regcode) {
		boolean bReturn = false;
		bReturn = AYClientSDKModel.getInstance().RetrieveAccount(user, password,
				regcode);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：RetrieveAccountEmail(String, String, String)
	 * 功能：根据邮箱找回密码
	 * 
	 * @param String user
	 *            ：注册的邮箱或者手机号，String password：输入的新密码，String regcode：输入的验证码
	 * 
	 * @return boolean true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean RetrieveAccountEmail(String user, String password,
			String regcode) {
		boolean bReturn = false;
		// Identical to RetrieveAccount, with the same SDK call and arguments.
		bReturn = AYClientSDKModel.getInstance().RetrieveAccount(user, password,
				regcode);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：AddDevice(String, String)
	 * 功能：添加设备API,应用层不需要传递设备结构体，只需传递设备号和设备名称
	 * 
	 * @param String
	 *            devicesn：设备号,String devicename：设备名称
	 * 
	 * @return boolean - true：成功/false：失败，并将对应的errorcode和errordesc向应用层传递
	 * 
	 */
	public boolean AddDevice(String devicesn, String devicename) {
		JDeviceBasic device_base_info = new JDeviceBasic();
		// A null name becomes an empty string before reaching the SDK. The local JDeviceBasic is
		// not kept after the call, and the device lists are not updated here, so call
		// QueryDeviceList to see the new device.
		if (devicename == null) {
			devicename = "";
		}
		boolean bReturn = AYClientSDKModel.getInstance().AddDevice(devicesn,
				devicename, device_base_info);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：RemoveDevice()
	 * 功能：删除设备API,删除当前选中的设备
	 * 
	 * @param
	 * 
	 * @return boolean - true：成功/false：失败，并将对应的errorcode和errordesc向应用层传递
	 * 
	 */
	public boolean RemoveDevice() {
		// Removes whichever device SetCurDevice last selected. The local lists still hold it until
		// the next QueryDeviceList.
		boolean bReturn = AYClientSDKModel.getInstance()
				.RemoveDevice(mCurDevice);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数1：QueryDeviceList()
	 * 功能：查询设备列表API
	 *                             对于自有设备和共享设备获取设备数量，以及基本信息。
	 * 
	 * @param
	 * 
	 * @return boolean true：查询成功/false：失败，并将对应的errorcode和errordesc向应用层传递
	 * 
	 */
	public boolean QueryDeviceList() {
		boolean bReturn = false;
		// Fresh lists are created before the SDK fills them, so a failed query leaves empty lists
		// rather than stale ones.
		refreshDeviceList();
		bReturn = AYClientSDKModel.getInstance().QueryDeviceList(mMyDeviceList,
				mShareDeviceList);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：SetCurDevice(int,int)
	 * 功能：调用详细信息前，必须选择当前需要选取的设备 -区分当前的设备是自有设备还是共享设备
	 *                           列类型：0->自有设备,1->共享设备,2->视频广场设备.
	 * 
	 * @param devicetype-
	 *            类型==0 设备;1共享设备;2视频广场,devicenum列表序号
	 * 
	 * @return boolean -true：查询成功/false：失败，并将对应的errorcode和errordesc向应用层传递
	 * 
	 */
	public boolean SetCurDevice(int devicetype, int devicenum) {
		boolean bReturn = false;
		// The type picks which list to index. An index equal to or past that list's size, or an
		// empty list, stores the matching ModelError and leaves mCurDevice unchanged. For example,
		// with 3 owned devices, devicenum 3 is rejected and devicenum 2 selects the last one.
		if (devicetype == JDeviceBasic.DeviceOwner.Device_My) {
			if (mMyDeviceList.isEmpty() || devicenum >= mMyDeviceList.size()) {
				refreshLastError(ModelError.iMyDeviceList_Size, ModelError.strMyDeviceList_Size);
				return bReturn;
			}
			mCurDevice = mMyDeviceList.get(devicenum);
		} else if (devicetype == JDeviceBasic.DeviceOwner.Device_Share) {
			if (mShareDeviceList.isEmpty()
					|| devicenum >= mShareDeviceList.size()) {
				refreshLastError(ModelError.iShareDeviceList_Size, ModelError.strShareDeviceList_Size);
				return bReturn;
			}
			mCurDevice = mShareDeviceList.get(devicenum);
		} else if (devicetype == JDeviceBasic.DeviceOwner.Device_Square) {
			if (mVideoSquareDeviceList.isEmpty()
					|| devicenum >= mVideoSquareDeviceList.size()) {
				refreshLastError(ModelError.iVideoSquareDeviceList_Size, ModelError.strVideoSquareDeviceList_Size);
				return bReturn;
			}
			mCurDevice = mVideoSquareDeviceList.get(devicenum);
		} else {
			refreshLastError(ModelError.iDeviceOwnerUndefine, ModelError.strDeviceOwnerUndefine);
			return bReturn;
		}
		// On success the error fields are reloaded from the SDK, because no SDK call happened here
		// to report a result.
		refreshLastError();
		bReturn = true;
		return bReturn;
	}

	/**
	 * 公共方法函数：SetCurDevice(int,String)
	 * 功能：调用详细信息前，必须选择当前需要选取的设备 -区分当前的设备是自有设备还是共享设备
	 * 
	 * @param-类型==0
	 *            设备;1共享设备;2视频广场,devicesn-需要获取详细信息的SN号
	 * @return boolean -true：查询成功/false：失败，并将对应的errorcode和errordesc向应用层传递
	 * 
	 */
	public boolean SetCurDevice(int devicetype, String devicesn) {
		// Scans the chosen list for the first device whose SN equals devicesn, so with duplicate
		// SNs the lowest index wins. A miss stores iDeviceSNNoFound. A hit is passed to the index
		// version, which repeats the bounds check and does the selection.
		int devicenum = -1;
		switch (devicetype) {
		case JDeviceBasic.DeviceOwner.Device_My:
			for (int i = 0; i < mMyDeviceList.size(); i++) {
				if (devicesn.equals(mMyDeviceList.get(i).getDeviceSN())) {
					devicenum = i;
					break;
				}
			}
			if (devicenum < 0) {
				refreshLastError(ModelError.iDeviceSNNoFound, ModelError.strDeviceSNNoFound);
				return false;
			}
			break;
		case JDeviceBasic.DeviceOwner.Device_Share:
			for (int i = 0; i < mShareDeviceList.size(); i++) {
				if (devicesn.equals(mShareDeviceList.get(i).getDeviceSN())) {
					devicenum = i;
					break;
				}
			}
			if (devicenum < 0) {
				refreshLastError(ModelError.iDeviceSNNoFound, ModelError.strDeviceSNNoFound);
				return false;
			}
			break;
		case JDeviceBasic.DeviceOwner.Device_Square:
			for (int i = 0; i < mVideoSquareDeviceList.size(); i++) {
				if (devicesn
						.equals(mVideoSquareDeviceList.get(i).getDeviceSN())) {
					devicenum = i;
					break;
				}
			}
			if (devicenum < 0) {
				refreshLastError(ModelError.iDeviceSNNoFound, ModelError.strDeviceSNNoFound);
				return false;
			}
			break;
		default:
			refreshLastError(ModelError.iDeviceOwnerUndefine, ModelError.strDeviceOwnerUndefine);
			return false;
		}
		return SetCurDevice(devicetype, devicenum);
	}

	/**
	 * 公共方法函数：GetRateList()
	 * 功能：根据rate返回清晰度对应的字符串，类型是List<String>，
	 *                       直接调用rate数组，循环为一个新的字符串赋值
	 * 
	 * @return List<String>
	 * 
	 */
	public List<String> GetRateList() {
		// Names follow the order of mCurDevice.getRates(), so position i in this list is the
		// rategroup value ChanageRate expects for the same rate.
		List<String> ratelist = new ArrayList<String>();
		for (int i = 0; i < mCurDevice.getRates().length; i++) {
			ratelist.add(mCurDevice.getRates()[i].getRateName());
		}
		return ratelist;
	}

	/**
	 * 公共方法函数：QueryDeviceDetailInfo()
	 * 功能：查询当前设备的详细信息，通道信息存入mChannelFullInfo
	 * 
	 * @return boolean -true：查询成功/false：失败，
	 *         需获得对应的errcode和errdesc
	 * 
	 */
	public boolean QueryDeviceDetailInfo() {
		boolean bReturn = false;
		// A new list is passed to the SDK on each call, so after a failure getChannelFullInfo
		// returns an empty list, not the previous device's channels.
		mChannelFullInfo = new ArrayList<JChannelFullInfo>();
		bReturn = AYClientSDKModel.getInstance().QueryDeviceDetailInfo(
				mCurDevice, mChannelFullInfo);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：GetGrantUsers()
	 * 功能：查询授权用户API --需自行判断当前的设备是否是共享设备，
	 *                     自有设备才允许打开授权功能，避免共享设备的该功能打开。
	 * 
	 * @return boolean -true：查询成功/false：失败，
	 *         需获得对应的errcode和errdesc，结果存入mGrantUsers
	 * 
	 */
	public boolean GetGrantUsers() {
		boolean bReturn = false;
		mGrantUsers = new ArrayList<String>();
		bReturn = AYClientSDKModel.getInstance().GetGrantUsers(mCurDevice,
				mGrantUsers);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：QueryVideoSquareDeviceList(int, int, int, int)
	 * 功能：视频广场查询列表
	 * 
	 * @param int group
	 *            视频广场:服务器归属区域,int type 视频广场:指定通道标签属性的查询,int
	 *            pageindex 开始索引,int pagesize 视频广场:一次查询条数
	 * @return boolean -true：查询成功/false：失败，
	 *         需获得对应的errcode和errdesc
	 * 
	 */
	public boolean QueryVideoSquareDeviceList(int group, int type,
			int pageindex, int pagesize) {
		boolean bReturn = false;
		// A new list is made on each call, so it holds only the page asked for. Square device
		// indexes used by SetCurDevice refer to this latest page.
		mVideoSquareDeviceList = new ArrayList<JDeviceBasic>();
		bReturn = AYClientSDKModel.getInstance().QueryVideoSquareDeviceList(
				group, type, pageindex, pagesize, mVideoSquareDeviceList);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：QueryVideoSquareDeviceDetailInfo(int, int)
	 * 功能：视频广场查询当前设备的详细信息
	 * 
	 * @param int group 视频广场:服务器归属区域,int type
	 *            视频广场:指定通道标签属性
	 * @return boolean true：查询成功/false：失败，
	 *         需获得对应的errcode和errdesc
	 * 
	 */
	public boolean QueryVideoSquareDeviceDetailInfo(int group, int type) {
		boolean bReturn = false;
		// Gives mCurDevice to the SDK along with group and type. StartSquare relies on this call
		// to refresh the device before reading its token and rates.
		bReturn = AYClientSDKModel.getInstance()
				.QueryVideoSquareDeviceDetailInfo(group, type, mCurDevice);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：CheckDeviceOnline()
	 * 功能：检查当前设备是否在线 设备在线，则不需要唤醒操作
	 * 
	 * @return boolean -true：在线/false：不在线
	 * 
	 */
	public boolean CheckDeviceOnline() {
		// Checks the SN of the current selection. Before any SetCurDevice, that is the placeholder
		// device's SN.
		return CheckDeviceOnline(mCurDevice.getDeviceSN());
	}

	/**
	 * 公共方法函数：CheckDeviceOnline(String)
	 * 功能：检查设备是否在线，设备在线，则不需要唤醒操作，以SN判断在线情况，适用于设备上线动作
	 * 
	 * @param -String
	 *            devicesn 设备号
	 * @return boolean -true：在线/false：不在线
	 * 
	 */
	public boolean CheckDeviceOnline(String devicesn) {
		boolean bReturn = false;
		bReturn = AYClientSDKModel.getInstance().CheckDeviceOnline(devicesn);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：SetNickName(String)
	 * 功能：编辑昵称,直接传递String型的NickName即可
	 * 
	 * @param: String newnickname 编辑昵称
	 * @return boolean - true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean SetNickName(String newnickname) {
		// SDK config calls take a generic JAYSDKParam. Which fields carry the values depends on
		// the command, here strPara1 for the new name.
		JAYSDKParam jsp = new JAYSDKParam();
		jsp.strPara1 = newnickname;
		boolean bReturn = AYClientSDKModel.getInstance().UserConfig(AYClientSDKModel.UserConfig_Set_Nick_Name, jsp);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：ChangePassword(String, String)
	 * 功能：修改密码--需传递 原始密码和新输入密码
	 * 
	 * @param String
	 *            oldpassword，String newpassword
	 * @return boolean -true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean ChangePassword(String oldpassword, String newpassword) {
		JAYSDKParam jsp = new JAYSDKParam();
		jsp.strPara1 = oldpassword;
		// The old password goes in strPara1 and the new one in strPara2. Swapping them changes
		// what the SDK receives.
		jsp.strPara2 = newpassword;
		boolean bReturn = AYClientSDKModel.getInstance().UserConfig(AYClientSDKModel.UserConfig_Change_Password, jsp);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：GetUserInfo()
	 * 功能：获取用户信息
	 * 
	 * @param
	 * @return boolean - true：成功/false：失败，
	 *         结果存储在JUserInfo mUserInfo结构体中，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean GetUserInfo() {
		boolean bReturn = false;
		mUserInfo = new JUserInfo();
		bReturn = AYClientSDKModel.getInstance().GetUserInfo(mUserInfo);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：SetDeviceName(String)
	 * 功能：编辑设备名称函数,传递当前新的设备名称
	 * 
	 * @param String
	 *            newname
	 * @return boolean - true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean SetDeviceName(String newname) {
		JAYSDKParam jsp = new JAYSDKParam();
		jsp.strPara1 = newname;
		boolean bReturn = AYClientSDKModel.getInstance().DeviceConfig(mCurDevice,
				AYClientSDKModel.DeviceChannelConfig_Set_Device_Name, jsp);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：SetChannelName(int, String)
	 * 功能：编辑通道名称,需要传递通道标号和新的名字
	 * 
	 * @param int channel, String newname：新的通道名称
	 * @return boolean -true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean SetChannelName(int channel, String newname) {
		JAYSDKParam jsp = new JAYSDKParam();
		// Here the channel goes in iPara1 and the name in strPara2. The strPara1 slot is left
		// unset, unlike SetDeviceName.
		jsp.iPara1 = channel;
		jsp.strPara2 = newname;
		boolean bReturn = AYClientSDKModel.getInstance().DeviceConfig(mCurDevice,
				AYClientSDKModel.DeviceChannelConfig_Set_Channel_Name, jsp);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：EnableGrant(int)
	 * 功能：打开授权用户功能，应用层需要根据当前的设备类型来判断是否开启
	 * 
	 * @param-int
	 *            channel
	 * @return boolean -true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean EnableGrant(int channel) {
		JAYSDKParam jsp = new JAYSDKParam();
		jsp.iPara1 = channel;
		boolean bReturn = AYClientSDKModel.getInstance().DeviceConfig(mCurDevice,
				AYClientSDKModel.DeviceChannelConfig_Enable_Grant, jsp);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：DisableGrant(int)
	 * 功能：关闭授权用户功能，应用层需要根据当前的设备类型来判断是否关闭
	 * 
	 * @param-int
	 *            channel
	 * @return boolean - true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean DisableGrant(int channel) {
		JAYSDKParam jsp = new JAYSDKParam();
		jsp.iPara1 = channel;
		boolean bReturn = AYClientSDKModel.getInstance().DeviceConfig(mCurDevice,
				AYClientSDKModel.DeviceChannelConfig_Disable_Grant, jsp);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：EnablePublic(int)
	 * 功能：打开视频广场
	 * 
	 * @param int channel
	 * @return boolean - true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean EnablePublic(int channel) {
		JAYSDKParam jsp = new JAYSDKParam();
		jsp.iPara1 = channel;
		// The second argument is mChannelRate from the last stream start, not a value from the
		// caller. Before any playback it is 0.
		jsp.iPara2 = mChannelRate;
		boolean bReturn = AYClientSDKModel.getInstance().DeviceConfig(mCurDevice,
				AYClientSDKModel.DeviceChannelConfig_Set_Public, jsp);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：DisablePublic(int)
	 * 功能：关闭视频广场
	 * 
	 * @param int channel
	 * @return boolean - true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean DisablePublic(int channel) {
		JAYSDKParam jsp = new JAYSDKParam();
		jsp.iPara1 = channel;
		jsp.iPara2 = mChannelRate;
		boolean bReturn = AYClientSDKModel.getInstance().DeviceConfig(mCurDevice,
				AYClientSDKModel.DeviceChannelConfig_Close_Public, jsp);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：EnableCloudStorage(int, int)
	 * 功能：开启云存储
	 * 
	 * @param int
	 *            channel
	 * @param int
	 *            rate
	 * @return boolean -true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean EnableCloudStorage(int channel, int rate) {
		JAYSDKParam jsp = new JAYSDKParam();
		jsp.iPara1 = channel;
		// Unlike EnablePublic, this takes the rate from the caller instead of the stored
		// mChannelRate.
		jsp.iPara2 = rate;
		boolean bReturn = AYClientSDKModel.getInstance().DeviceConfig(mCurDevice,
				AYClientSDKModel.DeviceChannelConfig_Enable_CloudStorage, jsp);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：DisableCloudStorage(int)
	 * 功能：关闭云存储
	 * 
	 * @param int channel
	 * @return boolean -true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean DisableCloudStorage(int channel) {
		JAYSDKParam jsp = new JAYSDKParam();
		jsp.iPara1 = channel;
		boolean bReturn = AYClientSDKModel.getInstance().DeviceConfig(mCurDevice,
				AYClientSDKModel.DeviceChannelConfig_Disable_CloudStorage, jsp);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：GetCloudStorageInfo()
	 * 功能：获取云存储信息，查看当前设备是否开启云存储
	 * 
	 * @return boolean - true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean GetCloudStorageInfo() {
		boolean bReturn = false;
		// A fresh object is filled on each call. getCloudStorageInfo returns it, even if the query
		// failed.
		mCloudStorageInfo = new JCloudStorageInfo();
		bReturn = AYClientSDKModel.getInstance().CloudStorage(mCurDevice,
				mCloudStorageInfo);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：Start(int)
	 * 功能：预览直播，在重载函数中传递相应的清晰度即可
	 * 
	 * @param int
	 *            ratevalue
	 * @return boolean -true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	private boolean Start(int ratevalue) {
		boolean bReturn = false;
		// Requests the current device's details first, so the token checked below comes from that
		// fresh query. A failed query stops here with its own error.
		if (QueryDeviceDetailInfo()) {
			if (mCurDevice == null) {
				refreshLastError(ModelError.iDeviceNull, ModelError.strDeviceNull);
			} else if (mCurDevice.getToken() == null
					|| mCurDevice.getToken().isEmpty()) {
				refreshLastError(ModelError.iDeviceTokenNull, ModelError.strDeviceTokenNull);
			} else {
				// The channel info must be rebuilt before the start command, because
				// ControlCameraChannel reads the device SN, channel index and rate from it.
				// getJAYSDKParam adds the token and mSurface.
				setCameraChannelInfo(ratevalue);
				bReturn = AYClientSDKModel.getInstance().ControlCameraChannel(
						mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_Start,
						getJAYSDKParam());
				refreshLastError();
			}
		} else {
			refreshLastError();
		}
		return bReturn;
	}

	/**
	 * 公共方法函数：StartSquare()
	 * 功能：视频广场，预览直播，使用设备的第一个清晰度
	 * 
	 * @return boolean -true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	private boolean StartSquare() {
		boolean bReturn = false;
		// Uses group 1 and type 0 for the detail query and always streams at the device's first
		// listed rate. Callers cannot choose either value.
		if (QueryVideoSquareDeviceDetailInfo(1, 0)) {
			if (mCurDevice == null) {
				refreshLastError(ModelError.iDeviceNull, ModelError.strDeviceNull);
			} else if (mCurDevice.getToken() == null
					|| mCurDevice.getToken().isEmpty()) {
				refreshLastError(ModelError.iDeviceTokenNull, ModelError.strDeviceTokenNull);
			} else {
				setCameraChannelInfo(mCurDevice.getRates()[0].getRateValue());
				bReturn = AYClientSDKModel.getInstance().ControlCameraChannel(
						mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_Start,
						getJAYSDKParam());
				refreshLastError();
			}
		} else {
			refreshLastError();
		}
		return bReturn;
	}

	/**
	 * 公共方法函数：LiveAndPlay()
	 * 功能：继续播放
	 * 
	 * @return boolean -true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean LiveAndPlay() {
		boolean bReturn = false;
		// Square devices go through StartSquare, and all others start at their first listed rate.
		// In both cases the LiveAndPlay command is sent only if the start command succeeded, with
		// an empty parameter object.
		if (mCurDevice.getDeviceOwner() == JDeviceBasic.DeviceOwner.Device_Square) {
			if (StartSquare()) {
				JAYSDKParam asp = new JAYSDKParam();
				bReturn = AYClientSDKModel.getInstance().ControlCameraChannel(
						mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_LiveAndPlay, asp);
				refreshLastError();
			}
		} else {
			if (Start(mCurDevice.getRates()[0].getRateValue())) {
				JAYSDKParam asp = new JAYSDKParam();
				bReturn = AYClientSDKModel.getInstance().ControlCameraChannel(
						mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_LiveAndPlay, asp);
				refreshLastError();
			}
		}
		return bReturn;
	}

	/**
	 * 公共方法函数：LiveAndPlay(int)
	 * 功能：继续播放，以通道号为播放参数，先设定播放通道再播放
	 * 
	 * @param -int
	 *            channelnum
	 * @return boolean - true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean LiveAndPlay(int channelnum) {
		// The channel is stored before playing, so it also stays in effect for later stream starts
		// and for ShareThirdPlatform.
		SetChannelNum(channelnum);
		return LiveAndPlay();
	}

	/**
	 * 公共方法函数：SetChannelNum(int)
	 * 功能：设定播放通道，默认为1，如果不是单通道设备，则需要进行设置
	 * 
	 * @param-int
	 *            channelnum
	 * @return 无返回值
	 * 
	 */
	public void SetChannelNum(int channelnum) {
		mChannelNum = channelnum;
	}

	/**
	 * 公共方法函数：LiveAndPlay_ChangeRate(int)
	 * 功能：以指定的码率继续播放，用于切换清晰度
	 * 
	 * @param-int
	 *            ratevalue
	 * @return boolean -true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	private boolean LiveAndPlay_ChangeRate(int ratevalue) {
		boolean bReturn = false;
		// Same start-then-play sequence as LiveAndPlay, but with a caller-chosen rate value.
		// ChanageRate uses this after it quits the old stream.
		if (Start(ratevalue)) {
			JAYSDKParam asp = new JAYSDKParam();
			bReturn = AYClientSDKModel.getInstance().ControlCameraChannel(
					mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_LiveAndPlay, asp);
			refreshLastError();
		}
		return bReturn;
	}

	/**
	 * 公共方法函数：SeekAndPlay(int, int)
	 * 功能：单击按键-定点回到某个时间段进行播放 (快进/快退功能、精确时间点回放) 接口设置区分Auto和Drag自动拉动
	 * 
	 * @param-timestamp
	 *            回放时间戳(utc)
	 * @param-seektype
	 *            seektype
	 * @return boolean -true：成功/false：失败，
	 *         需获得对应的errcode和errdesc
	 * 
	 */
	private boolean SeekAndPlay(int timestamp, int seektype) {
		boolean bReturn = false;
		// Starts with rate 0. setCameraChannelInfo replaces that with 700 for non-IPC devices, so
		// only IPC devices stream with an upload rate of 0. The start command is sent before
		// seektype is checked, so an unknown seektype still leaves a started stream while the
		// method returns false with iSeekTypeUndefine.
		if (Start(0)) {
			JAYSDKParam asp = new JAYSDKParam();
			asp.iPara1 = timestamp;
			switch (seektype) {
			case SEEK_AUTO:
				asp.iPara2 = JAYSDKParam.SeekAndPlay.AUTO_SEEK;
				break;
			case SEEK_DRAG:
				asp.iPara2 = JAYSDKParam.SeekAndPlay.DRAG_SEEK;
				break;
			default:
				refreshLastError(ModelError.iSeekTypeUndefine, ModelError.strSeekTypeUndefine);
				return bReturn;
			}
			bReturn = AYClientSDKModel.getInstance().ControlCameraChannel(
					mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_SeekAndPlay, asp);
			refreshLastError();
		}
		return bReturn;
	}

	/**
	 * 公共方法函数：SeekAndPlay(long, int)
	 * 功能：单击按键-定点回到某个时间段进行播放 (快进/快退功能、精确时间点回放) 重载函数，时间戳需要/1000,以秒为单位
	 * 
	 * @param-long
	 *            seektime
	 * @param-int
	 *            seektype
	 * @return boolean -true：成功/false：失败，
	 *         需获得对应的errcode和errdesc
	 * 
	 */
	public boolean SeekAndPlay(long seektime, int seektype) {
		// Converts milliseconds to whole seconds by integer division. For example, 1500000000999
		// ms becomes 1500000000 s, and the 999 ms are dropped. The int cast only keeps the value
		// intact up to 2147483647 seconds.
		return SeekAndPlay((int) (seektime / 1000), seektype);
	}

	/**
	 * 公共方法函数：SeekAndPlay(int, int, int, int, int, int, int)
	 * 功能：单击按键-定点回到某个时间段进行播放 (快进/快退功能、精确时间点回放) 重载函数，时间戳以Gregorian参数设定，转化utc之后提交
	 * 
	 * @param-int
	 *            year
	 * @param-int
	 *            month
	 * @param-int
	 *            day
	 * @param-int
	 *            hour
	 * @param-int
	 *            minute
	 * @param-int
	 *            second
	 * @param-int
	 *            seektype
	 * @return boolean -true：成功/false：失败，
	 *         需获得对应的errcode和errdesc
	 * 
	 */
	public boolean SeekAndPlay(int year, int month, int day, int hour,
			int minute, int second, int seektype) {
		// Calendar months count from zero, so month 3 is stored as index 2. The time is read in
		// the device's default time zone. Calendar.set leaves the current instant's milliseconds
		// in place, but the divide by 1000 in the overload removes them.
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month - 1, day, hour, minute, second);
		return SeekAndPlay(calendar.getTime().getTime(), seektype);
	}

	/**
	 * 公共方法函数：StopPlay()
	 * 功能：停止播放
	 * 
	 * @param
	 * @return boolean -true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean StopPlay() {
		// Acts on whatever mCameraChannelInfo the last stream start built. Before any start, that
		// is the constructor's empty placeholder.
		JAYSDKParam asp = new JAYSDKParam();
		boolean bReturn = AYClientSDKModel.getInstance().ControlCameraChannel(
				mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_StopPlay, asp);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：Move(int,int)
	 * 功能：云台转动，开始 -- 传递云台转动方向以及速度
	 * 
	 * @param int
	 *            direction
	 * @param int
	 *            step：PTz速度
	 * @return boolean -true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	private boolean Move(int direction, int step) {
		// Direction goes in iPara1 and speed in iPara2. The four Move wrappers differ only in
		// which JAYSDKParam.Control_PTZ direction they pass.
		JAYSDKParam asp = new JAYSDKParam();
		asp.iPara1 = direction;
		asp.iPara2 = step;
		boolean bReturn = AYClientSDKModel.getInstance().ControlCameraChannel(
				mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_PTZ, asp);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：MoveUp(int)
	 * 功能：在Move重载函数基础上，上下左右按钮的调用，不需要直接调用重载函数
	 * 
	 * @param int
	 *            step：PTz速度
	 * @return boolean -true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean MoveUp(int step) {
		return Move(JAYSDKParam.Control_PTZ.MOVE_UP, step);
	}

	/**
	 * 公共方法函数：MoveDown(int)
	 * 功能：在Move重载函数基础上，上下左右按钮的调用，不需要直接调用重载函数
	 * 
	 * @param int
	 *            step：PTz速度
	 * @return boolean -true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean MoveDown(int step) {
		return Move(JAYSDKParam.Control_PTZ.MOVE_DOWN, step);
	}

	/**
	 * 公共方法函数：MoveLeft(int)
	 * 功能：在Move重载函数基础上，上下左右按钮的调用，不需要直接调用重载函数
	 * 
	 * @param int
	 *            step：PTz速度
	 * @return boolean -true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean MoveLeft(int step) {
		return Move(JAYSDKParam.Control_PTZ.MOVE_LEFT, step);
	}

	/**
	 * 公共方法函数：MoveRight(int)
	 * 功能：在Move重载函数基础上，上下左右按钮的调用，不需要直接调用重载函数
	 * 
	 * @param int
	 *            step：PTz速度
	 * @return boolean -true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean MoveRight(int step) {
		return Move(JAYSDKParam.Control_PTZ.MOVE_RIGHT, step);
	}

	/**
	 * 公共方法函数：PTZControl(int)
	 * 功能：云台控制-传递云台控制码
	 * 
	 * @param-int
	 *            ptz：云台控制码
	 * @return boolean - true：成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	private boolean PTZControl(int ptz) {
		// Uses the same PTZ command as Move but sets only iPara1, so stop, zoom and audio codes
		// share the direction slot while the speed slot keeps its default.
		JAYSDKParam asp = new JAYSDKParam();
		asp.iPara1 = ptz;
		boolean bReturn = AYClientSDKModel.getInstance().ControlCameraChannel(
				mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_PTZ, asp);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：StopAction()
	 * 功能：重载函数PTZControl(int)的实现，对应控制头部停止转动的回调
	 * 
	 * @param
	 * @return boolean -true：查询成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean StopAction() {
		return PTZControl(JAYSDKParam.Control_PTZ.STOP);
	}

	/**
	 * 公共方法函数：ZoomIn()
	 * 功能：重载函数PTZControl(int)的实现，对应绑定放大的回调
	 * 
	 * @param
	 * @return boolean -true：查询成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean ZoomIn() {
		return PTZControl(JAYSDKParam.Control_PTZ.ZOOM_IN);
	}

	/**
	 * 公共方法函数：ZoomOut()
	 * 功能：重载函数PTZControl(int)的实现，对应绑定缩小的回调
	 * 
	 * @param
	 * @return boolean -true：查询成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean ZoomOut() {
		return PTZControl(JAYSDKParam.Control_PTZ.ZOOM_OUT);
	}

	/**
	 * 公共方法函数：OpenAudio()
	 * 功能：重载函数PTZControl(int)的实现，对应开启远程语音
	 * 
	 * @param
	 * @return boolean -true：查询成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean OpenAudio() {
		return PTZControl(JAYSDKParam.Control_PTZ.OPEN_AUDIO);
	}

	/**
	 * 公共方法函数：CloseAudio()
	 * 功能：重载函数PTZControl(int)的实现，对应关闭远程语音
	 * 
	 * @param
	 * @return boolean -true：查询成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean CloseAudio() {
		return PTZControl(JAYSDKParam.Control_PTZ.CLOSE_AUDIO);
	}

	/**
	 * 公共方法函数：Speak(byte[],int)
	 * 功能：远程语音
	 * 
	 * @param-byte
	 *            [] audiodata,int datalen
	 * @return boolean -true：查询成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean Speak(byte[] audiodata, int datalen) {
		JAYSDKParam asp = new JAYSDKParam();
		// The byte array is attached before the length check. The limit is inclusive, so 131072
		// bytes is accepted and 131073 is rejected with iSpeakDataLarge. datalen is not compared
		// with the array's actual length.
		asp.data_pata = audiodata;
		if (datalen > Control_PTZ_MAX_DATALEN) {
			refreshLastError(ModelError.iSpeakDataLarge, ModelError.strSpeakDataLarge);
			return false;
		} else {
			asp.iPara2 = datalen;
		}
		boolean bReturn = AYClientSDKModel.getInstance().ControlCameraChannel(
				mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_Speak, asp);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：MachineCtrl(byte[],int)
	 * 功能：向设备发送遥控数据
	 * 
	 * @param-byte
	 *            [] dataaddress,int datalen
	 * @return boolean -true：查询成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean MachineCtrl(byte[] dataaddress, int datalen) {
		boolean bReturn = false;
		// Sends a fresh start command with the stored rate, which re-queries device details,
		// before the control data goes out. This means it also works when no stream is running
		// yet.
		if (Start(mChannelRate)) {
			JAYSDKParam asp = new JAYSDKParam();
			asp.data_pata = dataaddress;
			asp.iPara2 = datalen;
			bReturn = AYClientSDKModel.getInstance().ControlCameraChannel(
					mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_Machine_ctrl, asp);
			// When Start fails, its own error stays.
			refreshLastError();
		}
		return bReturn;
	}

	/**
	 * 公共方法函数：Text(String)
	 * 功能：透明字符查询设备属性，回调时取出当前的字符串参数的值
	 * 
	 * @param-String
	 *            textdata
	 * @return boolean -true：查询成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean Text(String textdata) {
		JAYSDKParam asp = new JAYSDKParam();
		// The query string goes in strPara1. Any reply arrives through the SDK callback set by
		// SetSDKCallback, not in the return value.
		asp.strPara1 = textdata;
		boolean bReturn = AYClientSDKModel.getInstance().ControlCameraChannel(
				mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_Text, asp);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：QueryNVRHistory(int, int)
	 * 功能：NVR历史录像查询
	 * 
	 * @param-int
	 *            starttime_utc,int endtime_utc
	 * @return boolean -true：查询成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean QueryNVRHistory(int starttime_utc, int endtime_utc) {
		boolean bReturn = false;
		// Restarts the channel at the stored rate before sending the time range. Start and end go
		// in iPara1 and iPara2 as UTC seconds.
		if (Start(mChannelRate)) {
			JAYSDKParam asp = new JAYSDKParam();
			asp.iPara1 = starttime_utc;
			asp.iPara2 = endtime_utc;
			bReturn = AYClientSDKModel.getInstance().ControlCameraChannel(
					mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_QueryNVRHistory, asp);
			refreshLastError();
		}
		return bReturn;
	}

	/**
	 * 公共方法函数：Quit()
	 * 功能：退出当前通道的播放，不需要参数
	 * 
	 * @param
	 * @return boolean -true：查询成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean Quit() {
		JAYSDKParam asp = new JAYSDKParam();
		boolean bReturn = AYClientSDKModel.getInstance().ControlCameraChannel(
				mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_Quit, asp);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：ActivePlayer(Surface)
	 * 功能：使得播放器激活，防止播放器停止或者暂停播放视频。需要传递绑定surface
	 * 
	 * @param-Surface
	 *            surface
	 * @return boolean -true：查询成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean ActivePlayer(Surface surface) {
		JAYSDKParam asp = new JAYSDKParam();
		// The surface goes straight into the command and is not stored in mSurface, so later
		// stream starts still use the last SetSurface value.
		asp.sf = surface;
		boolean bReturn = AYClientSDKModel.getInstance().ControlCameraChannel(
				mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_Active, asp);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：DisActivePlayer()
	 * 功能：取消播放器的激活状态，不需要参数
	 * 
	 * @param
	 * @return boolean -true：查询成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean DisActivePlayer() {
		JAYSDKParam asp = new JAYSDKParam();
		boolean bReturn = AYClientSDKModel.getInstance().ControlCameraChannel(
				mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_DisActive, asp);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：GetScreenShot(String)
	 * 功能：截屏的实现，需要一个String的路径用来存储截屏图片，所在文件夹不存在时会先创建
	 * 
	 * @param-String
	 *            filepath
	 * @return boolean -true：查询成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean GetScreenShot(String filepath) {
		boolean bReturn = false;
		// The directory is everything before the last "/". For example, "/sdcard/shots/a.jpg"
		// gives "/sdcard/shots". The path must therefore contain a slash.
		File folderPath = new File(filepath.substring(0,
				filepath.lastIndexOf("/")));
		if (!folderPath.exists()) { // 如果文件夹不存在
			// Missing folders are created first. If mkdirs fails, iFilePathError is stored and no
			// screenshot is requested.
			if (folderPath.mkdirs()) {// 创建文件夹
				bReturn = AYClientSDKModel.getInstance().GetScreenShot(
						mCameraChannelInfo, filepath);
				refreshLastError();
			} else {
				refreshLastError(ModelError.iFilePathError, ModelError.strFilePathError);
			}
		} else {
			bReturn = AYClientSDKModel.getInstance().GetScreenShot(
					mCameraChannelInfo, filepath);
			refreshLastError();
		}

		return bReturn;
	}

	/**
	 * 公共方法函数：StartRecord(String)
	 * 功能：开始录像录制功能实现，需要一个String的路径用来存储录像文件
	 * 
	 * @param-String
	 *            filepath
	 * @return boolean -true：查询成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean StartRecord(String filepath) {
		boolean bReturn = false;
		bReturn = AYClientSDKModel.getInstance().StartRecord(mCameraChannelInfo,
				filepath);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 功能：停止录像
	 * 
	 * @return boolean -true：查询成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean StopRecord() {
		boolean bReturn = false;
		bReturn = AYClientSDKModel.getInstance().StopRecord(mCameraChannelInfo);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：ChanageRate(int, Surface)
	 * 功能：退出当前播放后，以选中的清晰度重新播放
	 * 
	 * @return boolean -true：查询成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean ChanageRate(int rategroup, Surface surface) {
		boolean bReturn = false;
		// The current stream must quit first. If Quit fails, the method returns false with Quit's
		// error and the surface is left unchanged.
		if (Quit()) {
			SetSurface(surface);
			// rategroup indexes getRates(), the same order GetRateList shows. With two rates,
			// rategroup 2 stores iChanageRateOverRange and returns false, leaving the old stream
			// already quit.
			if (rategroup >= mCurDevice.getRates().length) {
				refreshLastError(ModelError.iChanageRateOverRange, ModelError.strChanageRateOverRange);
			} else {
				bReturn = LiveAndPlay_ChangeRate(mCurDevice.getRates()[rategroup].getRateValue());
			}
		}
		return bReturn;
	}

	/**
	 * 公共方法函数：GetAlarmSettings()
	 * 功能：获取告警设置
	 * 
	 * @return boolean -true：查询成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean GetAlarmSettings() {
		boolean bReturn = false;
		// Replaced on each call, so position indexes for RemoveAlarmSetting(int) refer to the most
		// recently loaded list.
		mAlarmSetting = new ArrayList<JAlarmSetting>();
		bReturn = AYClientSDKModel.getInstance().GetAlarmSettings(mCurDevice,
				mAlarmSetting);
		refreshLastError();
		return bReturn;
	}

	/**
	 * 公共方法函数：AddAlarmSetting(JAlarmSetting)
	 * 功能：添加告警
	 * 
	 * @return boolean -true：查询成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	private boolean AddAlarmSetting(JAlarmSetting als) {
		boolean bReturn = AYClientSDKModel.getInstance().AddAlarmSetting(
				mCurDevice, als);
		refreshLastError();
		// After a successful add, the list is reloaded from the SDK so mAlarmSetting matches the
		// server. The result then depends on that reload succeeding too.
		if (bReturn) {
			bReturn = GetAlarmSettings();
			refreshLastError();
		} else {
			bReturn = false;
		}
		return bReturn;
	}

	/**
	 * 公共方法函数：AddAlarmSetting(String,String,int)
	 * 功能：添加告警函数--重载，将需要的内容提交即可
	 * 
	 * @return boolean -true：查询成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean AddAlarmSetting(String starttime, String endtime,
			int channelid) {
		JAlarmSetting as = new JAlarmSetting();
		as.setStartTime(starttime);
		as.setEndTime(endtime);
		as.setChannelId(channelid);
		// The alarm is tied to the current device through its auto ID, so a device must be
		// selected before adding.
		as.setDeviceAutoId(mCurDevice.getDeviceAutoId());
		return AddAlarmSetting(as);
	}

	/**
	 * 公共方法函数：RemoveAlarmSetting(JAlarmSetting)
	 * 功能：删除告警
	 * 
	 * @return boolean -true：查询成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	private boolean RemoveAlarmSetting(JAlarmSetting als) {
		boolean bReturn = AYClientSDKModel.getInstance()
				.RemoveAlarmSetting(mCurDevice, als);
		refreshLastError();
		// A successful remove triggers the same reload as add, so positions shift after each
		// deletion.
		if (bReturn) {
			bReturn = GetAlarmSettings();
			refreshLastError();
		} else {
			bReturn = false;
		}
		return bReturn;
	}

	/**
	 * 公共方法函数：RemoveAlarmSetting(String,int)
	 * 功能：删除告警，两个参数，一个是告警设置ID，一个是通道序号
	 * 
	 * @return boolean -true：查询成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean RemoveAlarmSetting(String alarm_setid, int channelid) {
		JAlarmSetting as = new JAlarmSetting();
		as.setDeviceAutoId(mCurDevice.getDeviceAutoId());
		as.setChannelId(channelid);
		as.setSetId(alarm_setid);
		return RemoveAlarmSetting(as);
	}

	/**
	 * 公共方法函数：RemoveAlarmSetting(int)
	 * 功能：按告警列表中的序号删除对应的告警
	 * 
	 * @return boolean -true：查询成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean RemoveAlarmSetting(int position) {
		boolean bReturn = false;
		// The position refers to mAlarmSetting as last loaded. A position equal to or past its
		// size stores iAlarmSize without calling the SDK.
		if (mAlarmSetting == null || mAlarmSetting.size() <= position) {
			refreshLastError(ModelError.iAlarmSize, ModelError.strAlarmSize);
		} else {
			bReturn = RemoveAlarmSetting(mAlarmSetting.get(position));
		}
		return bReturn;
	}

	/**
	 * 公共方法函数：ShareThirdPlatform(String,int,String)
	 * 功能：三方平台分享
	 * 
	 * @return boolean -true：查询成功/false：失败，需获得对应的errcode和errdesc
	 * 
	 */
	public boolean ShareThirdPlatform(String clientid, int expire,
			String password) {
		mShareThird = new JShareThird();
		// Shares the current device using the stored channel and rate from the last stream start,
		// not values passed by the caller.
		boolean bReturn = AYClientSDKModel.getInstance().ShareThirdPlatform(
				clientid, mCurDevice, mChannelNum, mChannelRate, expire, password,
				mShareThird);
		refreshLastError();
		return bReturn;
	}

	/**
	 * Only stores the surface. It takes effect at the next stream start through getJAYSDKParam.
	 */
	public void SetSurface(Surface playerview) {
		mSurface = playerview;
	}

	/**
	 * Builds the start parameters from the current device's token and the stored surface.
	 */
	private JAYSDKParam getJAYSDKParam() {
		JAYSDKParam asp = new JAYSDKParam();
		asp.strPara1 = mCurDevice.getToken();
		asp.sf = mSurface;
		return asp;
	}

	/**
	 * Same as the no-argument version, but uses the given surface instead of mSurface.
	 */
	private JAYSDKParam getJAYSDKParam(Surface surface) {
		JAYSDKParam asp = new JAYSDKParam();
		asp.strPara1 = mCurDevice.getToken();
		asp.sf = surface;
		return asp;
	}

	/**
	 * 公共方法函数：setCameraChannelInfo(int)
	 * 功能：根据传入的码率设置当前通道的播放信息，设备类型不为3时码率固定为700
	 * 
	 * @param
	 * @return
	 * 
	 */
	private void setCameraChannelInfo(int ratevalue) {
		// Only IPC devices keep the requested rate. All others are forced to 700, so Start(0) on a
		// non-IPC device uploads at 700.
		mChannelRate = ratevalue;
		if (mCurDevice.getDeviceTypeId() != JDeviceBasic.DeviceTypeId.Device_IPC) {
			mChannelRate = 700;
		}
		mCameraChannelInfo = new JCameraChannelInfo();
		mCameraChannelInfo.setDeviceId(mCurDevice.getDeviceSN());

		// The channel index comes from mChannelNum, so SetChannelNum must run before a start to
		// change the channel.
		mCameraChannelInfo.setChannelIdx(mChannelNum);
		mCameraChannelInfo.setUploadRate(mChannelRate);
		// The log shows the requested rate, which for non-IPC devices differs from the 700
		// actually stored.
		Log.i(TAG, "SN=" + mCurDevice.getDeviceSN() + ",ChannelIdx="
				+ mChannelNum + ",UploadRate=" + ratevalue);
	}

	/**
	 * Returns the shared instance created at class initialisation.
	 */
	public static ClientModel getClientModel() {
		return mClientModel;
	}
}
