/*
 * Time helpers built on second-level Unix timestamps: getTS gives the current one as a string, the
 * formatters turn seconds into date text, date2TimeStamp converts "yyyy-MM-dd" back, and
 * getDateDialog opens a picker on today and writes the chosen date into a TextView.
 */
package com.sysavia.myapplication.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具
 */
public class DateUtils {

    /** 当前时间戳（秒） */
    public static String getTS() {
        // Integer division drops the milliseconds.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** 秒级时间戳按格式输出 */
    public static String TimeLongToDate(long time, String format) {
        // Multiplied by 1000 because the input is in seconds; SimpleDateFormat uses the default
        // locale and time zone.
        return new SimpleDateFormat(format).format(new Date(time * 1000));
    }

    public static String TimeLongToDate_format(long time) {
        return TimeLongToDate(time, "yyyy-MM-dd HH:mm");
    }

    public static String getExpireTime(int time) {
        // The int is widened to long before the multiply inside TimeLongToDate, so large second
        // values do not overflow.
        return TimeLongToDate(time, "yyyy-MM-dd");
    }

    public static String getExpireTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Only null or empty is guarded; non-numeric text makes Long.parseLong throw
        // NumberFormatException.
        return TimeLongToDate(Long.parseLong(time), "yyyy-MM-dd");
    }

    public static String getExpireTimeDetails(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        return TimeLongToDate(Long.parseLong(time), "yyyy-MM-dd HH:mm");
    }

    /** "yyyy-MM-dd" 转秒级时间戳，无日期时为空 */
    public static String date2TimeStamp(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            // Parsed as local midnight, then milliseconds are dropped; text that does not parse
            // gives "".
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }

    /** 选择日期写入 textView */
    public static void getDateDialog(final TextView textView, Context context) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The listener's month is zero-based, hence +1: month 2 with day 5 is written as
                // "-03-05" after the year.
                textView.setText(String.format("%d-%02d-%02d", year, month + 1, day));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
