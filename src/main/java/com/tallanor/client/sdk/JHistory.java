/*
 * Start and end pair for one recorded segment. Its private fields are written only by
 * ParseJHistory.
 */
package com.tallanor.client.sdk;

import java.util.ArrayList;

public class JHistory {
    private int iStartTime;
    private int iEndTime;
    
    public int getStartTime()
    {
    	return iStartTime;
    }
    public int getEndTime()
    {
    	return iEndTime;
    }
    /**
     * Pairs entries by index, so {10,20} with {15,30} gives (10,15) and (20,30). The loop follows
     * starttime, so a shorter endtime throws ArrayIndexOutOfBoundsException, and a null array
     * throws NullPointerException.
     */
    public static  ArrayList<JHistory> ParseJHistory(int[] starttime,int[]endtime)
    {
    	ArrayList<JHistory> jhistories = new ArrayList<JHistory>();
    	for (int i = 0;i<starttime.length;i++)
    	{
    		JHistory jhisotry = new JHistory();
    		jhisotry.iStartTime = starttime[i];
    		jhisotry.iEndTime   = endtime[i];
    		jhistories.add(jhisotry);
    	}
		return jhistories;
    }
}
