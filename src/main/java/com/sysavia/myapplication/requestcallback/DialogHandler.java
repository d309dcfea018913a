/*
 * Callback invoked when the confirm button of a dialog is pressed.
 */
package com.sysavia.myapplication.requestcallback;

public interface DialogHandler {
	
	/**
	 * 弹出框的确定事件
	 */
	public void onDialogClick();
	
}
