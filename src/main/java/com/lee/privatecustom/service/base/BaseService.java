/*
 * Base Android service whose onBind returns null, so clients cannot bind to it and subclasses run
 * only as started services.
 */
package com.lee.privatecustom.service.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BaseService extends Service {

	@Override
	public IBinder onBind(Intent paramIntent) {
		return null;
	}

}
