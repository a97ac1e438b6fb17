/*
 * Holds app-wide constants and the server endpoint strings, which can be changed. The URL fields
 * are built from IP and IP2 when the class loads, while both are still empty, so until setip runs
 * they hold bare paths such as /mobileNotice.do. setip stores the two host prefixes and rebuilds
 * every field derived from them: setip(a, b) makes XNTZURL equal a followed by /mobileNotice.do,
 * and KECHENG equal b followed by its coursePage path. Any read must therefore come after setip,
 * and a URL copied earlier keeps its bare path.
 */
package com.lee.privatecustom.app;

import android.os.Environment;

/**
 * 常量
 */
public class Constant {

    public static final boolean IS_DEBUG = true;

    public static final int PAGE_SIZE = 10;

    public static final String APP_NAME = "ymkj";

    /**
     * Resolved once at class load from the external storage root; ROOT_DIR and DB_NAME build on
     * it.
     */
    public static final String SDCARD_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath();

    public static final String ROOT_DIR = SDCARD_PATH + "/com.xtjc.zpdd/";

    public static final String DB_NAME = ROOT_DIR + "zpdd.db";

    public static boolean IS_YOUKE = false;

    /**
     * Host prefixes, empty until setip assigns them; ZpqListAdapter puts IP2 in front of image
     * paths.
     */
    public static String IP2 ="";
    public static String IP ="";

    public static String XNTZURL = IP+"/mobileNotice.do";
    public static String BJURL = IP+"/mobileInfo.do";
    public static String ZPQURL = IP+"/mobilePhotoWall.do";
    public static String TXLURL = IP+"/mobileTxl.do";
    /**
     * The only URL not built from IP or IP2; setip leaves it as it is.
     */
    public static String LOGINURL = "http://app.example/login.do";
    public static String KQURL = IP+"/mobileNotice2.do";
    public static String FBTZURL = IP+"/mobileNotice.do";
    public static String CLSAAURL = IP+"/mobileVideo.do?";
    public static String PHONE = IP+"/mobilePhotoWall.do?";
    public static String MOBILEVIDEO=IP+"/mobileVideo.do?";
    public static String MOBILEVIDEOColumn=IP+"/mobileVideoColumn.do?";
    public static String NEWS=IP2+"/cms/mobileNews.do?";
    public static String KECHENG=IP2+"/coursePage.do?action=readMobilePage&id=";
    public static String NEWSCONTENT=IP2+"/newsPage.do?action=readMobilePage&id=";

    public static String PEOPLECONTENT = IP2+"/starPage.do?action=readMobilePage&id=";//名人风采
    public static String FOODCONTENT=IP2+"/cookfoodPage.do?action=readMobilePage&id=";
    public static String UPLOADURL = IP+"/mobileVideo.do?action=save";//视频上传地址
    public static String UPLOADURL2 = IP+"/mobileInfo.do?action=saveChildFunVideo";//儿童技能上传视频地址
    public static String UPLOADIMGURL = IP+" ";//上传图片至照片墙

    /**
     * IP and IP2 are assigned first because each rebuilt field reads them. Assigning the hosts
     * anywhere else would leave the URL fields unchanged.
     */
    public static void setip(String ip,String ip2){
        IP2 = ip2;
        IP = ip;
        KECHENG=IP2+"/coursePage.do?action=readMobilePage&id=";
        XNTZURL = IP+"/mobileNotice.do";
        TXLURL = IP+"/mobileTxl.do";
        FBTZURL = IP+"/mobileNotice.do";
        KQURL = IP+"/mobileNotice2.do";
        CLSAAURL = IP+"/mobileVideo.do?";
        PHONE = IP+"/mobilePhotoWall.do?";
        MOBILEVIDEO=IP+"/mobileVideo.do?";
        MOBILEVIDEOColumn=IP+"/mobileVideoColumn.do?";

        NEWS=IP2+"/mobileNews.do?";

        NEWSCONTENT=IP2+"/newsPage.do?action=readMobilePage&id=";
        FOODCONTENT=IP2+"/cookfoodPage.do?action=readMobilePage&id=";
        UPLOADURL = IP+"/mobileVideo.do?action=save";//视频上传地址
        UPLOADURL2 = IP+"/mobileInfo.do?action=saveChildFunVideo";//儿童技能上传视频地址
        UPLOADIMGURL = IP+"/mobilePhotoWall.do?action=savePhoto";//上传图片至照片墙

        BJURL = IP+"/mobileInfo.do";
        ZPQURL = IP+"/mobilePhotoWall.do";
        PEOPLECONTENT=IP2+"/starPage.do?action=readMobilePage&id=";
    }


}
