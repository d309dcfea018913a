/*
 * Callback run when a popup goes away, passing one arbitrary object.
 */
package com.sysavia.myapplication.interfaces;

/**
 * 自定义弹窗消失接口
 * 
 */
public interface OnDismissListener {
	void onDismiss(Object obj);
}
