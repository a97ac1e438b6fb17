package com.zenvevan.thread;

import android.content.Context;

import com.zenvevan.HttpBuss;

public class PicForADownThread implements Runnable {

    private int GET_TIME = 300000;

    private Context context;

    public PicForADownThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // AFileDownThread downloads right after fetching the list; this one waits first, then
        // retries the pictures still not downloaded every 5 minutes.
        while (true){

            try {
                Thread.sleep(GET_TIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            HttpBuss.downLoadPic(context);

        }
    }
}
