/*
 * Callback for a clicked item, passing the item object and an integer id.
 */
package com.sysavia.myapplication.interfaces;

/**
 * 自定义监听接口
 * 
 * 
 */
public interface OnCheckClickListener {
	void onItemClick(Object item, int id);
}
