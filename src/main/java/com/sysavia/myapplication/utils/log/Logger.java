/*
 * Logging contract with five methods, each taking a tag and a message, each overloaded to also
 * take a Throwable, and all returning an int.
 */
package com.sysavia.myapplication.utils.log;

public interface Logger {

	public int v(String tag, String msg);
	public int v(String tag, String msg, Throwable tr);
	
	public int d(String tag, String msg);
	public int d(String tag, String msg, Throwable tr);
	
	public int i(String tag, String msg);
	public int i(String tag, String msg, Throwable tr);
	
	public int w(String tag, String msg);
	public int w(String tag, String msg, Throwable tr);
	
	public int e(String tag, String msg);
	public int e(String tag, String msg, Throwable tr);
}
