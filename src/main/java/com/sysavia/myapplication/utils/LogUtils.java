/*
 * Writes info-level log lines, printing a null message as "null".
 */
package com.sysavia.myapplication.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
