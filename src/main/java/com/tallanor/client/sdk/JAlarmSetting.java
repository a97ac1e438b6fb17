/*
 * Mutable record for one alarm setting, with a plain getter and setter per field and no checks:
 * any string, including null, and any int are stored as given. GetAlarmSettings receives a list of
 * these, while AddAlarmSetting and RemoveAlarmSetting each take one.
 */
package com.tallanor.client.sdk;

public class JAlarmSetting {
    private String strSetId;
    /**
     * A new instance starts with type 1, interval 300 and channel 1, so an object passed to
     * AddAlarmSetting without the matching setters carries these values. The other fields start as
     * null.
     */
    private int iType = 1; 
    private String strCreateTime;
    private String strUpdateTime;
    /**
     * Start, end, create and update times are kept as text. Nothing here parses or orders them, so
     * an end before the start is stored as is.
     */
    private String strStartTime;
    private String strEndTime;
    private String strUserId;
    private int iInterval = 300;
    private String strDeviceAutoId;
    private int iChannelId = 1;
    
    public String getSetId()
    {
    	return strSetId;
    }
   
    public int getType()
    {
    	return iType;
    }
    public String getCreateTime()
    {
    	return strCreateTime;
    }
    public String getUpdateTime()
    {
    	return strUpdateTime;
    }
 	public String getStartTime()
 	{
 		return strStartTime;
 	}
 	public String getEndTime()
 	{
 		return strEndTime;
 	}
 	public String getUserId()
 	{
 		return strUserId;
 	}
 	public int getInterval()
 	{
 		return iInterval;
 	}
 	public String getDeviceAutoId()
 	{
 		return strDeviceAutoId;
 	}
 	public int getChannelId()
 	{
 		return iChannelId;
 	}
 	
 	public void setSetId(String setid)
 	{
 		strSetId = setid;
 	}
 	public void setType(int type)
 	{
 		iType = type;
 	}
 	public void setCreateTime(String createtime)
 	{
 		strCreateTime = createtime;
 	}
 	public void setUpdateTime(String updatetime)
 	{
 		strUpdateTime = updatetime;
 	}
	public void setStartTime(String starttime)
	{
		strStartTime = starttime;
	}
	public void setEndTime(String endtime)
	{
		strEndTime = endtime;
	}
	public void setUserId(String userid)
	{
		strUserId = userid;
	}
	public void setInterval(int interval)
	{
		iInterval = interval;
	}
	public void setDeviceAutoId(String deviceautoid)
	{
		strDeviceAutoId = deviceautoid;
	}
	public void setChannelId(int channelid)
	{
		iChannelId = channelid;
	}
	
}
