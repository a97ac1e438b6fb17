/*
 * Exchanges requests with the server through CommonUtils.startLock using numbered request codes,
 * and syncs the replies into the database AFile store from com.lee.privatecustom.db.bean.
 * downLoadAFile saves each returned ProductLabel as JSON text and then runs downLoadPic and
 * downLoadDetail in that order, including when the reply is blank. downLoadPic fetches image files
 * for entries still in NO_DOWN status, choosing the URL by network type, creation date and
 * productMax. updateAfileDownStatus marks an entry DOWN only after the saved file decodes as a
 * bitmap. downLoadDetail passes detail URLs to HtmlStorageHelper.
 */
package com.zenvevan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lee.privatecustom.db.bean.AFile;
import com.lee.privatecustom.db.buss.DBBuss;
import com.lee.privatecustom.utils.CommonUtils;
import com.lee.privatecustom.utils.DateUtil;
import com.lee.privatecustom.utils.FileUtils;
import com.lee.privatecustom.utils.HtmlStorageHelper;
import com.lee.privatecustom.utils.HttpUtil;
import com.lee.privatecustom.utils.JSONUtils;
import com.lee.privatecustom.utils.StringUtils;
import com.zenvevan.bean.ProductLabel;
import com.zenvevan.constant.AfileStatusEnum;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 网络通信逻辑类
 */
public class HttpBuss {

    /**
     * Sends request code 23 with the subscription id, which is omitted when null, and
     * operationTime under the key acctBlance. It returns true only when the reply equals success.
     * A JSONException is printed, and the request still goes out with whatever keys were already
     * put.
     */
    public static boolean updateOperationTime(Context context, int operationTime) {
        JSONObject json = new JSONObject();
        Integer subscription_id = DBBuss.getInstance(context).getSubscriptionId();
        try {
            if (subscription_id != null) {
                json.put("subscriptionId", subscription_id);
            }
            json.put("acctBlance", operationTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = CommonUtils.startLock("23", json);
        return StringUtils.isEquals("success", result);
    }

    /**
     * Unlike updateOperationTime, both ids fall back to 0 here, so the code 41 request always
     * carries both keys.
     */
    public static void downLoadAFile(Context context) {
        JSONObject json = new JSONObject();
        try {
            Integer subscription_id = DBBuss.getInstance(context).getSubscriptionId();
            Integer productId = DBBuss.getInstance(context).getAfileMaxLabelId();
            if (subscription_id != null) {
                json.put("subscriptionId", subscription_id);
            } else {
                json.put("subscriptionId", 0);
            }
            if (productId != null) {
                json.put("productId", productId);
            } else {
                json.put("productId", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A blank reply skips the saving step, but the two download passes below still run, so
        // entries stored earlier still get their pass.
        String reply = CommonUtils.startLock("41", json);
        if (!StringUtils.isBlank(reply)) {
            // The reply is parsed as a JSON array of ProductLabel, and each element is stored
            // under its productId parsed as an int. A null or non-numeric id throws
            // NumberFormatException and stops the loop before the download passes.
            ProductLabel[] plArray = JSONUtils.fromJson(reply, ProductLabel[].class);
            for (ProductLabel pl : plArray) {
                DBBuss.getInstance(context).saveAfile(Integer.parseInt(pl.getProductId()), JSONUtils.toJson(pl, false));
            }
        }
        downLoadPic(context);
        downLoadDetail(context);
    }

    /**
     * A getAPNType result of -1 ends the pass before any database read, and an empty or null
     * NO_DOWN list ends it before any download.
     */
    public static void downLoadPic(Context context) {
        int netState = CommonUtils.getAPNType(context);
        // 1.判断网络流量类型
        if (netState == -1) {
            return;
        }
        // 2.判断数据库中是否有未下载的AFile
        List<AFile> aFileList = DBBuss.getInstance(context).getNeedAfile(AfileStatusEnum.NO_DOWN);
        if (aFileList == null || aFileList.size() < 1) {
            return;
        }
        // When netState is 1, every entry uses the high-resolution URL. On any other network type,
        // only the normal URL is used, and only for entries that pass the date and productMax
        // checks below; the rest stay NO_DOWN for a later pass.
        for (AFile aFile : aFileList) {
            ProductLabel pl = JSONUtils.fromJson(aFile.getContent(), ProductLabel.class);
            if (netState == 1) {
                // The file is saved as productId.jpg in IMAGE_PATH_LOCK, and updateAfileDownStatus
                // reads it back through FileUtils.getImagePath, so both must resolve to the same
                // file.
                String fileName = pl.getProductId() + ".jpg";
                boolean result = HttpUtil.fileDownloadForGet(pl.getProductHighAdr(), FileUtils.IMAGE_PATH_LOCK,
                        fileName);
                if (result) {
                    updateAfileDownStatus(context, aFile);
                }
            } else {
                // Only the first ten characters of createDate are compared with the date strings,
                // so a createDate shorter than ten characters throws
                // StringIndexOutOfBoundsException.
                if (StringUtils.isEquals(aFile.getCreateDate().substring(0, 10), DateUtil.getSimpYesDate())) {
                    // 流量
                    int flow = DBBuss.getInstance(context).getFlowType();
                    // The entry is fetched when the stored flow type does not exceed productMax.
                    // For example, flow 5 with productMax 7 downloads, while flow 8 does not.
                    if (flow <= Integer.parseInt(pl.getProductMax())) {
                        String fileName = pl.getProductId() + ".jpg";
                        boolean result = HttpUtil.fileDownloadForGet(pl.getProductAdr(), FileUtils.IMAGE_PATH_LOCK,
                                fileName);
                        if (result) {
                            updateAfileDownStatus(context, aFile);
                        }
                    }
                } else {
                    if (StringUtils.isEquals(aFile.getCreateDate().substring(0, 10), DateUtil.getSimpNowDate())) {
                        // 实时
                        if (Integer.parseInt(pl.getProductMax()) == 9) {
                            String fileName = pl.getProductId() + ".jpg";
                            boolean result = HttpUtil.fileDownloadForGet(pl.getProductAdr(), FileUtils.IMAGE_PATH_LOCK,
                                    fileName);
                            if (result) {
                                updateAfileDownStatus(context, aFile);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A true download result is not enough on its own. The status moves to DOWN only if the file
     * at getImagePath decodes to a Bitmap, so a truncated or non-image file keeps NO_DOWN and is
     * picked up by the next downLoadPic pass.
     */
    private static void updateAfileDownStatus(Context context, AFile aFile) {
        Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getImagePath(aFile.getProductId()));
        if (bitmap != null) {
            DBBuss.getInstance(context).updateAfileStatus(aFile.getId(), AfileStatusEnum.DOWN);
        }
    }

    /**
     * Only netState 1 does any work here: each entry from getNeedDetailAfile with a non-blank
     * detail URL is handed to saveHtml along with its id, and on other network types every entry
     * is skipped.
     */
    public static void downLoadDetail(Context context) {
        int netState = CommonUtils.getAPNType(context);
        // 1.判断网络流量类型
        if (netState == -1) {
            return;
        }
        List<AFile> aFileList = DBBuss.getInstance(context).getNeedDetailAfile();
        // 2.筛选出需要下载的详情
        if (aFileList == null || aFileList.size() < 1) {
            return;
        }

        for (AFile aFile : aFileList) {
            ProductLabel pl = JSONUtils.fromJson(aFile.getContent(), ProductLabel.class);
            if (netState == 1 && !StringUtils.isBlank(pl.getProductDetaildownurl())) {
                // A new helper is built for each qualifying entry.
                HtmlStorageHelper helper = new HtmlStorageHelper(context);
                helper.saveHtml(pl.getProductId(), pl.getProductDetaildownurl(), aFile.getId());
            }
        }
    }

}
