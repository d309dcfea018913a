/*
 * InputFilter for money fields: it rebuilds the text an edit would produce and accepts it only if
 * it is digits with at most one dot and two decimals and no more than MAX_VALUE; otherwise the
 * inserted characters are dropped.
 */
package com.sysavia.myapplication.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 金额输入过滤：只能输入数字和一个小数点，小数点后最多两位，最大值 MAX_VALUE
 */
public class EditInputFilter implements InputFilter {

    /** 最大数值 */
    public static final double MAX_VALUE = 10000000;
    /** 数字，可带一个小数点，小数点后最多两位 */
    private static final Pattern MONEY = Pattern.compile("^\\d*(\\.\\d{0,2})?$");

    public EditInputFilter() {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Typing "5" after "12.3" gives "12.35", which passes; one more digit gives "12.355",
        // which the pattern rejects.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Clearing the field is allowed.
        if (result.length() == 0) {
            return null;
        }
        if (!MONEY.matcher(result).matches()) {
            return "";
        }
        // A lone "." matches but cannot be parsed, so it skips the range check; "10000000.01"
        // exceeds MAX_VALUE and is dropped.
        if (!".".equals(result) && Double.parseDouble(result) > MAX_VALUE) {
            return "";
        }
        // 接受输入
        return null;
    }
}
