/*
 * Read-only summary of one device: identity, status, ownership, channel count, times, descriptive
 * text and its available rates. QueryDeviceList and QueryVideoSquareDeviceList receive lists of
 * these, and the same object is passed back to device calls such as QueryDeviceDetailInfo,
 * DeviceConfig and RemoveDevice. With no setters, Java code can only read it.
 */
package com.tallanor.client.sdk;

public class JDeviceBasic {
    private String device_name;
    private String strToken;
    private String strDeviceSN;
    private int iDeviceStatus;
    private int iDeviceParaFlag; //是否绑定 ，0未绑定，1绑定
    private int iDeviceTypeId; //设备类型
    private int iDeviceOwner; //0自己设备,1分享，2视频广场
    
    private int iChannelNum;
    private int iGrantState;
    private String strFirstAccessTime;
    private String strAddTime;
    private String strDeviceAutoId;
    private String strLastUpdateTime;
    /**
     * The upload rate is text here, while JCameraChannelInfo keeps an int and JChannelFullInfo a
     * JRateSetting.
     */
    private String strUploadRate;
    private String strVersion;
    
    private String area_info;
    private String channel_mask;
    private String model_name;
    private String factory_name;
    private String desc_info;
    private String prev_photo_url;
    /**
     * rate_count and rates are separate fields, and nothing keeps them equal. rates may be null,
     * so loop over the array's length rather than the count.
     */
    private int rate_count;
    private JRateSetting[] rates;
    
    public int getChannelNum()
    {
    	return iChannelNum;
    }
    public int getDeviceTypeId()
    {
    	return iDeviceTypeId;
    }
    public int getDeviceParaFlag()
    {
    	return iDeviceParaFlag;
    }
    public int getDeviceStatus()
    {
    	return iDeviceStatus;
    }
    public int getDeviceOwner()
    {
    	return iDeviceOwner;
    }
    public String getAddTime()
    {
    	return strAddTime;
    }
    public String getUploadRate()
    {
    	return strUploadRate;
    }
    public String getDeviceSN()
    {
    	return strDeviceSN;
    }
    public String getLastUpdateTime()
    {
    	return strLastUpdateTime;
    }
    public String getDeviceAutoId()
    {
    	return strDeviceAutoId;
    }
    public String getVersion()
    {
    	return strVersion;
    }
    public String getAreaInfo()
    {
    	return area_info;
    }

    public String getDeviceName()
    {
    	return device_name;
    }
    public String getFirstAccessTime()
    {
    	return strFirstAccessTime;
    }
    public String getToken()
    {
    	return strToken;
    }
    public String getChannelMask()
    {
    	return channel_mask;
    }
    public String getModelName()
    {
    	return model_name;
    }
    public String getFactoryName()
    {
    	return factory_name;
    }
    public String getDescInfo()
    {
    	return desc_info;
    }
    public String getPrevPhotoUrl()
    {
    	return prev_photo_url;
    }
    public int getRateCount()
    {
    	return rate_count;
    }
    public JRateSetting[] getRates()
    {
    	return rates;
    }
    public int getGrantState()
    {
    	return iGrantState;
    }
    
    /**
     * These are non-static inner classes, but their constants are compile-time values, so they are
     * read without an instance, as JDeviceBasic.DeviceTypeId.Device_NVR. The values match
     * getDeviceTypeId.
     */
    public class DeviceTypeId {
    	public static final int Device_DVR = 1;
    	public static final int Device_NVR = 2;
    	public static final int Device_IPC = 3;
    	
    }
    
    public class DeviceOwner {
    	public static final int Device_My  = 0;
    	public static final int Device_Share= 1;
    	public static final int Device_Square = 2;
	}
    
    /**
     * Only 0 has a name. Any other status from getDeviceStatus has no matching constant.
     */
    public class DeviceStatus {
    	public static final int Offline = 0;
    	
	}
}
