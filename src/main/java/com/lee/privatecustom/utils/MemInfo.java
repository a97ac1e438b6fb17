/*
 * Reads memory figures: free memory from ActivityManager, and the first line of /proc/meminfo as
 * text.
 */
package com.lee.privatecustom.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class MemInfo
{

    /** 获取有效内存 */
    public static long getmem_UNUSED(Context mContext)
    {
        // 得到ActivityManager
        ActivityManager am = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // 创建ActivityManager.MemoryInfo对象
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        // 取得剩余的内存空间
        return mi.availMem / 1024;
    }

    /** 获取系统总内存 */
    public static String getmem_TOTAL()
    {
        // 读取/proc/meminfo的第一行
        String path = "/proc/meminfo";
        String content = null;
        BufferedReader br = null;
        try
        {
            // The 8 is the reader's buffer size in chars.
            br = new BufferedReader(new FileReader(path), 8);
            String line;
            if ((line = br.readLine()) != null)
            {
                content = line;
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (br != null)
            {
                try
                {
                    br.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // beginIndex
        int begin = content.indexOf(':');
        // endIndex
        int end = content.indexOf('k');
        // Returns the whole first line unparsed, label and unit included.
        return content;
    }
}
