/*
 * Runnable that loops forever, calling HttpBuss.downLoadAFile and then sleeping 300000 ms (five
 * minutes) before the next call.
 */
package com.zenvevan.thread;

import android.content.Context;

import com.zenvevan.HttpBuss;

public class AFileDownThread implements Runnable {

    private int GET_TIME = 300000;

    private Context context;

    public AFileDownThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        while (true){

            HttpBuss.downLoadAFile(context);

            try {
                Thread.sleep(GET_TIME);
            } catch (InterruptedException e) {
                // An interrupt only prints the trace, and the loop carries on.
                e.printStackTrace();
            }

        }
    }
}
