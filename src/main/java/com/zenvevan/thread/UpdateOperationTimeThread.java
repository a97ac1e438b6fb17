/*
 * Every five minutes, reads the operation count stored in the key-value store and, once it reaches
 * 30, reports it through HttpBuss. Only a successful report resets the stored count to "0".
 */
package com.zenvevan.thread;

import android.content.Context;

import com.lee.privatecustom.db.buss.DBBuss;
import com.zenvevan.HttpBuss;

public class UpdateOperationTimeThread implements Runnable{

    private int GET_TIME = 300000;

    private Context context;

    public UpdateOperationTimeThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        while (true){
            //获取当前客户端存储的操作次数
            int operationTime = Integer.parseInt(DBBuss.getInstance(context).getValueFromEasyDb(DBBuss.OPERATION_TIME_KEY));

            // The && short-circuits, so the server is contacted only when the count is at least
            // 30; for example, a count of 29 skips the call entirely.
            if(operationTime >= 30 && HttpBuss.updateOperationTime(context, operationTime)){
                //操作次数达到30次时进行操作次数更新
                //更新成功，将db 中操作记录次数清空
                DBBuss.getInstance(context).setInEasyDb(DBBuss.OPERATION_TIME_KEY, "0");
            }

            try {
                Thread.sleep(GET_TIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }
}
