/*
 * Callback through which a view component passes an Intent to its activity.
 */
package com.sysavia.myapplication.requestcallback;

import android.content.Intent;

public interface ClickEvent {

	/**
	 * 传递值给activity
	 * @param intent
	 */
	public void onEvent(Intent intent);
}
