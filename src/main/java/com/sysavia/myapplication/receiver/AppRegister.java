/*
 * Declares a broadcast receiver whose onReceive handler ignores every broadcast it receives.
 */
package com.sysavia.myapplication.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
