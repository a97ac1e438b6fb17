/*
 * Read-only holder of centre text, title and URL. ShareThirdPlatform takes one as social_share.
 */
package com.tallanor.client.sdk;

public class JShareThird {
    private String strCenter;
    private String strTitle;
    private String strUrl;
    
    public String getCenter()
    {
    	return strCenter;
    }
    public String getTitle()
    {
    	return strTitle;
    }
    public String getUrl()
    {
    	return strUrl;
    }
}
