/*
 * Counts display width: every char above 0x7f counts 2 and others 1. "ab中" gives 4, and null gives
 * 0.
 */
package com.sysavia.myapplication.utils;

/**
 * 通用小工具
 */
public class Utils {

    /**
     * 字符串的字节长度：汉字等非ASCII字符算2个，英文字符算1个
     */
    public static int stringBytes(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) > 0x7f ? 2 : 1;
        }
        return length;
    }
}
