/*
 * Deletes a product's locally stored files by product id: either its single image file or its
 * whole downloaded detail folder.
 */
package com.zenvevan;

import com.lee.privatecustom.utils.FileUtils;
import com.lee.privatecustom.utils.HtmlStorageHelper;

/***
 * @desc 文件存储逻辑类
 */
public class FileBuss {
    public static void deletePic(int productId) {
        FileUtils.delFile(FileUtils.getImagePath(productId));
    }

    public static void deleteDetail(int productId) {
        FileUtils.delFolder(HtmlStorageHelper.mDownloadPath + productId);
    }
}
