/*
 * Callback for a clicked list entry, passing the item and an integer id.
 */
package com.sysavia.myapplication.interfaces;

/**
 * 列表中的子项点击监听器
 * 
 */
public interface OnItemClickListener {
	void onItemClick(Object item, int id);
}
