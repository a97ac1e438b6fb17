package com.tallanor.client.sdk;

import android.view.Surface;

/**
 * A shared parameter bag. Which fields are read depends on the config or control type passed with
 * it; unused fields can stay at their defaults.
 */
public class JAYSDKParam {
	public int iPara1;
	public int iPara2;
	public String strPara1;	
	public String strPara2;
	public byte[] data_pata;
	public Surface sf;
	
	/**
	 * These are non-static inner classes, but their constants are reached through the class name
	 * without an instance. They are the two seek modes named for SeekAndPlay.
	 */
	public class SeekAndPlay{
		public static final int AUTO_SEEK = 1;//auto seek to the nearest key frame
		public static final int DRAG_SEEK = 2;//like auto_seek ,but require the data as soon as possible,may be the playing video is not complete ,
	}
	
	/**
	 * Codes are not in direction order: UP=1, DOWN=2, LEFT=3, RIGHT=4, then zoom, with STOP=7
	 * before the audio codes. Always use the names.
	 */
	public class Control_PTZ{
		//PTZ_code
		public static final int MOVE_LEFT = 3;
		public static final int MOVE_RIGHT = 4;
		public static final int MOVE_UP = 1;
		public static final int MOVE_DOWN = 2;
		public static final int ZOOM_IN =  5;
		public static final int ZOOM_OUT = 6;
		public static final int OPEN_AUDIO  = 8;
		public static final int CLOSE_AUDIO = 9;
		public static final int STOP = 7;
	}

	

	
	
}
