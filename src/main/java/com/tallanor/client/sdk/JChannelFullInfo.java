/*
 * Read-only snapshot of one channel's settings and state, held in the list that
 * QueryDeviceDetailInfo receives. There are no setters or constructor arguments, so Java code can
 * only read it. Every field keeps its default (0 or null) unless set outside these methods, and
 * each getter returns its field unchanged.
 */
package com.tallanor.client.sdk;

public class JChannelFullInfo {
    /**
     * Unlike the int rate in JCameraChannelInfo, this is a JRateSetting name and value pair. It
     * may be null, so check it before calling getRateName or getRateValue.
     */
    private JRateSetting upload_rate;
    private int can_handoff_rate;
    private String strCloudStartTime;
    private String strCloudEndTime;
    private int        iChannelId;
    private String strDeviceAutoId; 
    private String strCreateTime;
    private String strLastUpdateTime;
    private int    iCycle;
    private int    iShareVideoMarket;
    private int    iAllowHistoryVideo;
    private int    iAllowWebShare;
    private int    iWebShareRange;
    private int    iChannelStatus;
    private String strChannelName;
    
    /**
     * Used and maximum counts are stored separately and never compared here, so a used count above
     * the maximum is returned as is.
     */
    private int    iUsedHistoryCount;
    private int    iMaxHistoryCount;
    private int    iMaxVideoCount;
    
    /**
     * Grant counts follow the same pattern: nothing keeps the current count at or below the
     * maximum.
     */
    private int    iMaxGrantNum;
    private int    iCurGrantNum;
    /**
     * Online state is an int, not a boolean, and nothing here limits it to 0 or 1.
     */
    private int    iIsOnline;
    
    public JRateSetting getUploadRate()
    {
    	return upload_rate;
    }
    public int getCanHandoffRate()
    {
    	return can_handoff_rate;
    }
    public String getCloudStartTime()
    {
    	return strCloudStartTime;
    }
    public String getCloudEndTime()
    {
    	return strCloudEndTime;
    }
    public int getChannelId()
    {
    	return iChannelId;
    }
    public String getDeviceAutoId()
    {
    	return strDeviceAutoId;
    }
    public String getCreateTime()
    {
    	return strCreateTime;
    }
    public String getLastUpdateTime()
    {
    	return strLastUpdateTime;
    }
    public int getCycle()
    {
    	return iCycle;
    }
    public int getShareVideoMarket()
    {
    	return iShareVideoMarket;
    }
    public int getAllowHistoryVideo()
    {
    	return iAllowHistoryVideo;
    }
    public int getAllowWebShare()
    	{
    	return iAllowWebShare;
    }
    public int getWebShareRange()
    {
    	return iWebShareRange;
    }
    public int getChannelStatus()
    {
    	return iChannelStatus;
    }
    public String getChannelName()
    {
    	return strChannelName;
    }
    public int getUsedHistoryCount()
    {
    	return iUsedHistoryCount;
    }
    public int getMaxHistoryCount()
    {
    	return iMaxHistoryCount;
    }
    public int getMaxVideoCount()
    {
    	return iMaxVideoCount;
    }
    public int getMaxGrantNum()
    {
    	return iMaxGrantNum;
    }
    public int getCurGrantNum()
    {
    	return iCurGrantNum;
    }
    public int getIsOnline()
    {
    	return iIsOnline;
    }
    
    
}
