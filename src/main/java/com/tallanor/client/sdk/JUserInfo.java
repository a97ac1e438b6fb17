/*
 * Holds a user's profile fields as text, each read through its own getter. GetUserInfo takes an
 * instance as its container, and with no setters a fresh instance returns null from every getter.
 */
package com.tallanor.client.sdk;

public class JUserInfo {
    private String strNickName;
    private String strRealName;
    private String strSourceIp;
    private String strEmail;
    /**
     * Registration and update times are plain strings, and nothing here parses them.
     */
    private String strRegisterTime;
    private String strMobile;
    private String strLastUpdateTime;
    private String strHead;
    public String getNickName()
    {
    	return strNickName;
    }
    public String getRealName()
    {
    	return strRealName;
    }
    public String getSourceIp()
    {
    	return strSourceIp;
    }
    public String getEmail()
    {
    	return strEmail;
    }
    public String getRegisterTime()
    {
    	return strRegisterTime;
    }

    public String getMobile()
    {
    	return strMobile;
    }
    public String getLastUpdateTime()
    {
    	return strLastUpdateTime;
    }
    public String getHead()
    {
    	return strHead;
    }
}
