/*
 * Every five minutes, fetches the AFile rows the database returns for deletion. For each row it
 * removes the main and detail images by product id, then deletes the row by its own id. The loop
 * has no exit, and an interrupt during the sleep only prints a trace.
 */
package com.zenvevan.thread;

import android.content.Context;

import com.lee.privatecustom.db.bean.AFile;
import com.lee.privatecustom.db.buss.DBBuss;
import com.zenvevan.FileBuss;

import java.util.List;

public class ClearCacheThread implements Runnable {

    /**
     * 300000 ms equals five minutes between sweeps.
     */
    private int GET_TIME = 300000;

    private Context context;

    public ClearCacheThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        while (true){
            //如果存在需要清空的文件，清空
            List<AFile> list = DBBuss.getInstance(context).getDeleteAfile();
            // A null or empty result skips straight to the sleep.
            if(list != null && list.size() > 0){
                for(AFile afile : list){
                    //主图清空
                    FileBuss.deletePic(afile.getProductId());
                    //详情图清空
                    FileBuss.deleteDetail(afile.getProductId());
                    //db中清空
                    DBBuss.getInstance(context).deleteAfileById(afile.getId());
                }
            }

            try {
                Thread.sleep(GET_TIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }
}
