/*
 * Names one camera channel by device id and channel index, plus an upload rate, for
 * ControlCameraChannel, GetScreenShot, StartRecord and StopRecord. Index and rate default to 0 and
 * the id to null until set.
 */
package com.tallanor.client.sdk;

public class JCameraChannelInfo {
    private String device_id;
    private int channel_idx = 0;
    private int upload_rate = 0;
    
    public String getDeviceId()
    {
    	return device_id;
    }
    public  int getChannelIdx()
    {
    	return channel_idx;
    }
    public int getUploadRate()
    {
    	return upload_rate;
    }
    public void setDeviceId(String deviceid)
    {
    	device_id = deviceid;
    }
    public void setChannelIdx(int channelidx)
    {
    	channel_idx = channelidx;
    }
    public void setUploadRate(int uploadrate)
    {
    	upload_rate = uploadrate;
    }
}
