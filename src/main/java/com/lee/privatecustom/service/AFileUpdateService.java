/*
 * Starts four worker threads when the service is created, each given this service as its context.
 * The service does nothing else, and because its base class refuses binding it can only be
 * started.
 */
package com.lee.privatecustom.service;

import com.lee.privatecustom.service.base.BaseService;
import com.zenvevan.thread.AFileDownThread;
import com.zenvevan.thread.ClearCacheThread;
import com.zenvevan.thread.PicForADownThread;
import com.zenvevan.thread.UpdateOperationTimeThread;

/**
 * aFile更新服务
 */
public class AFileUpdateService extends BaseService {

	@Override
	public void onCreate() {
		new Thread(new AFileDownThread(this)).start();
		new Thread(new PicForADownThread(this)).start();
		new Thread(new UpdateOperationTimeThread(this)).start();
		new Thread(new ClearCacheThread(this)).start();
		super.onCreate();
	}
}
