package com.tallanor.client.sdk;

/**
 * Loads only the SDK library itself, not the three libraries AYClientSDKModel loads before it.
 */
public class CAACEncoder {
	
	static{
		System.loadLibrary("AYClient_SDK_Android");  
	}
	/*
  	 *功能:录音库初始化
  	 *输入参数:lChannle 通道数目
     *       iBitRate，比特率64,32
     *返回值：true代表成功
  	 */
	public native boolean Init(long lChannle, int iBitRate);
	
	/*
  	 *功能:pcm编码aac
  	 *输入参数:pSource pcm数据
     *返回值：编码加过的AAC数据
  	 */
	public native byte[] Encoder(byte[] pSource);
	
	/*
  	 *功能:关闭编码器
  	 *返回值：true代表成功
  	 */
	public native boolean Close();
}
