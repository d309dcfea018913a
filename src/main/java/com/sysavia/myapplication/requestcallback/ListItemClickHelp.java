package com.sysavia.myapplication.requestcallback;

import android.view.View;

/**
 * ListView Item点击事件
 * 
 */
public interface ListItemClickHelp {

	/**
	 * 整个item被点击
	 * @param v
	 * @param positon
	 */
	public void onItemClick(View v, int positon);
	
	/**
	 * item的view 被点击
	 * @param v
	 * @param position
	 * @param resetId 对应item中view的id
	 */
	public void onItemViewClick(View v, int position, int resetId);
	
}
