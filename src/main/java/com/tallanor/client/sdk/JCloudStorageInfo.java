/*
 * Read-only cloud-storage record for one channel, passed with a device to CloudStorage. It has no
 * setters, so an instance built in Java returns 0 or null from every getter.
 */
package com.tallanor.client.sdk;

public class JCloudStorageInfo {
    private String strStartTime;
    private String strEndTime;
    private int iChannelId;
    private String strDeviceAutoId;
    private int iCycle;
    private int iIsCloud;
    private int iUploadRate;
    
    public String getStrStartTime()
    {
    	return strStartTime;
    }
    public String getEndTime()
    {
    	return strEndTime;
    }
    public int getChannelId()
    {
    	return iChannelId;
    }
  
    public String getSDeviceAutoId()
    {
    	return strDeviceAutoId;
    }
    public int getCycle()
    {
    	return iCycle;
    }
    public int getIsCloud()
    {
    	return iIsCloud;
    }
    public int getUploadRate()
    {
    	return iUploadRate;
    }
}
