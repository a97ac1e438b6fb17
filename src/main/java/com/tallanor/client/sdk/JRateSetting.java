/*
 * Name and int value of one rate, read-only from Java. JDeviceBasic and JChannelFullInfo hold
 * these.
 */
package com.tallanor.client.sdk;

public class JRateSetting {
    private String rate_name;
    private int rate_value;
    
    public String getRateName()
    {
    	return rate_name;
    }
    public int getRateValue()
    {
    	return rate_value;
    }
}
