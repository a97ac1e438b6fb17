package com.lee.privatecustom.utils;

import android.content.Context;
import android.os.Environment;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lee.privatecustom.db.buss.DBBuss;

import java.io.File;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlStorageHelper
{
    private AQuery aq;
    private Context context;
    /**
     * Root on external storage; every page gets a subfolder named by its id.
     */
    public static final String mDownloadPath = Environment.getExternalStorageDirectory()
            .toString()
            + File.separator
            + "privateCustom"
            + File.separator
            + "download"
            + File.separator;

    public HtmlStorageHelper(Context context)
    {
        this.context = context;
        // 实例化aq，用于网络请求
        aq = new AQuery(context);

        File dir_file = new File(mDownloadPath);
        if (!dir_file.exists())
        {
            dir_file.mkdirs();
        }
    }

    /**
     * Skips the request when index.html already exists. The result arrives later in the
     * AjaxCallback.
     */
    public void saveHtml(final String id, String URL, final int afileid)
    {
        if (!isHtmlSaved(id))
        {
            aq.ajax(URL, String.class, new AjaxCallback<String>() {
                @Override
                public void callback(String url, String html, AjaxStatus status)
                {
                    // A failed or timed-out request gives no page; nothing is saved, so the next
                    // sync tries again.
                    if (html == null)
                    {
                        return;
                    }
                    // 创建html文件夹
                    File dir_file = new File(mDownloadPath + id);
                    if (!dir_file.exists())
                    {
                        dir_file.mkdir();
                    }

                    // 得到所有链接中src的内容，并保存图片
                    String src_regex = "(?<=src=\")[^\"]+(?=\")";
                    // The lookbehind and lookahead make the match only the quoted value; for
                    // src="img/a.png" the match is img/a.png, which is replaced by img_a.png.
                    html = getHtmlByPatter(id, url, html, src_regex);

                    // 得到所有链接中href的内容，并保存图片
                    String href_regex = "(?<=href=\")[^\"]+(?=\")";
                    html = getHtmlByPatter(id, url, html, href_regex);

                    // 替换data-src为src
                    html = html.replaceAll("data-src", "src");
                    // 写html; a page that could not be written is not recorded, and its folder
                    // goes so that the next sync downloads it again
                    if (!writeHtml(id, html))
                    {
                        deleteHtml(id);
                        return;
                    }

                    String detailLoadPath = "file://" + mDownloadPath + id + "/index.html";
                    DBBuss.getInstance(context).updateAfileDetailPath(afileid, detailLoadPath);

                }
            });
        }
    }

    /**
     * Walks every match, downloads its target, and replaces only the matched value with its
     * flattened name via appendReplacement and appendTail.
     */
    private String getHtmlByPatter(final String id, String pageUrl, String html, String patter)
    {
        Pattern pattern = Pattern.compile(patter);
        Matcher matcher = pattern.matcher(html);
        StringBuffer sb = new StringBuffer();
        while (matcher.find())
        {
            String url = matcher.group(0);
            // 下载图片
            downloadPic(id, pageUrl, url);
            // 格式化相对路径
            url = formatPath(url);
            // 替换当前指定正则的内容为格式化后的图片路径
            matcher.appendReplacement(sb, url);
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    private void downloadPic(final String id, String pageUrl, String url)
    {

        // The local name comes from the link as written, not the resolved URL, so it equals the
        // name written into the HTML.
        File pic_file = new File(mDownloadPath + id + "/" + formatPath(url));
        try
        {
            // A relative path is fetched from where the page came from.
            url = new URL(new URL(pageUrl), url).toString();
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        // Results are ignored; the page is recorded whether or not its files arrive.
        aq.download(url, pic_file, new AjaxCallback<File>() {
            @Override
            public void callback(String url, File file, AjaxStatus status)
            {
            }
        });
    }

    private boolean writeHtml(String id, String html)
    {
        File html_file = new File(mDownloadPath + id + "/index.html");
        FileOutputStream os = null;
        boolean written = false;
        try
        {
            os = new FileOutputStream(html_file);
            os.write(html.getBytes());
            written = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                os.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return written;
    }

    /**
     * A folder lacking index.html is removed, so a half-finished save starts fresh.
     */
    public boolean isHtmlSaved(String  id)
    {
        File html_folder = new File(mDownloadPath + id);
        if (html_folder.exists())
        {
            File html_file = new File(mDownloadPath + id + "/index.html");
            if (html_file.exists())
            {
                return true;
            }
        }
        deleteHtml(id);
        return false;
    }

    public void deleteHtml(String  id)
    {
        File dir_file = new File(mDownloadPath + id);
        deleteFile(dir_file);
    }

    /**
     * Children are deleted first because File.delete does not remove a non-empty directory.
     */
    private void deleteFile(File file)
    {
        if (file.exists())
        { // 判断文件是否存在
            if (file.isFile())
            { // 判断是否是文件
                file.delete(); // 删除文件
            }
            else if (file.isDirectory())
            { // 否则如果它是一个目录
                File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++)
                { // 遍历目录下所有的文件
                    deleteFile(files[i]); // 把每个文件用这个方法进行迭代
                }
            }
            file.delete(); // 删除文件夹
        }
    }

    /**
     * Turns any path into one filename inside the page folder, so "img/a.png" becomes "img_a.png".
     */
    private String formatPath(String url)
    {

        if (url != null && url.length() > 0)
        {
            url = url.replace("\\", "_");
            url = url.replace("/", "_");
            url = url.replace(":", "_");
            url = url.replace("*", "_");
            url = url.replace("?", "_");
            url = url.replace("\"", "_");
            url = url.replace("<", "_");
            url = url.replace("|", "_");
            url = url.replace(">", "_");
        }
        return url;
    }
}
