/*
 * Callback contract that receives an event id and two string parameters.
 */
package com.sysavia.myapplication.utils.event;

public interface EventListener {
	public void onEvent(String eventid, String param1, String param2);
}
