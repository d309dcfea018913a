/*
 * Shows a long or short toast through BaseApplication's context, so callers need no Context of
 * their own.
 */
package com.sysavia.myapplication.utils;

import android.widget.Toast;

import com.sysavia.myapplication.ui.base.BaseApplication;

public class ToastUtils {

    /**
     * 长显示
     */
    public static void showLong(String msg){
        Toast.makeText(BaseApplication.getContext(),msg,Toast.LENGTH_LONG).show();
    }

    /**
     * 短显示
     */
    public static void showShort(String msg){
        Toast.makeText(BaseApplication.getContext(),msg,Toast.LENGTH_SHORT).show();
    }

}
