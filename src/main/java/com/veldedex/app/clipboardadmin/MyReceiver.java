/*
 * Each broadcast this receiver gets starts ServiceTemplate as a service; the intent's action and
 * extras are never read.
 */
package com.veldedex.app.clipboardadmin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		 Intent service = new Intent(context, ServiceTemplate.class);
	     context.startService(service);
  }
}
