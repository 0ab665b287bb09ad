/*
 * Declares a service with no behaviour; onBind returns null, so nothing binds to it.
 */
package com.seltalix.android.appservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MyService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
}
