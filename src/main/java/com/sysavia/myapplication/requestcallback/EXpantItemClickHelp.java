package com.sysavia.myapplication.requestcallback;

import android.view.View;

/**
 * Item点击回调
 */
public interface EXpantItemClickHelp {
	
	/**
	 * 整个item被点击
	 * @param v
	 * @param parentPosition
	 * @param childPosition
	 */
	void onItemClick(View v, int parentPosition, int childPosition);
	
	/**
	 * item的view 被点击
	 * @param v
	 * @param parentPosition
	 * @param childPosition
	 * @param position item子项的索引
	 */
	void onItemViewClick(View v, int parentPosition, int childPosition, int position);
	
}
