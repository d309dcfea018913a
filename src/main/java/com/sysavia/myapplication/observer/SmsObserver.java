/*
 * Watches for SMS changes and reads the body of the newest inbox message. It extracts the first
 * standalone run of four to six digits from that body and, if there is one, posts it to the
 * handler with what set to SMS_RESERVE. Any failure while reading, such as a missing permission,
 * is printed and no message is sent.
 */
package com.sysavia.myapplication.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信观察者：收到新短信时读出最新一条短信中的验证码，发给 handler
 */
public class SmsObserver extends ContentObserver {

    /** 发给 handler 的消息 what，与界面中的 SMS_RESERVE 一致 */
    public static final int SMS_RESERVE = 0xffff;
    /**
     * Only the inbox is queried, so sent messages and drafts are never read.
     */
    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
    /** 4~6 位数字验证码 */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    private Context mContext;
    private Handler mHandler;

    /**
     * The handler is given to super, so onChange runs on that handler's thread, and the same
     * handler receives the code.
     */
    public SmsObserver(Context context, Handler handler) {
        super(handler);
        this.mContext = context;
        this.mHandler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            // Sorting by date descending makes moveToFirst land on the newest message.
            cursor = mContext.getContentResolver().query(SMS_INBOX, new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                String body = cursor.getString(cursor.getColumnIndex("body"));
                String code = getCode(body);
                if (code != null) {
                    // The code is passed as the message's obj, and what is SMS_RESERVE so the
                    // receiver can tell these messages apart.
                    Message msg = mHandler.obtainMessage(SMS_RESERVE, code);
                    mHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            // 没有读短信权限等
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally so it is released even when reading the body throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 从短信内容中取出验证码，没有返回 null
     */
    private static String getCode(String body) {
        if (body == null) {
            return null;
        }
        // The lookarounds reject digit runs longer than six. In "code 123456, valid 5 min" the
        // result is "123456"; in "1234567" there is no match, so null is returned.
        Matcher matcher = CODE.matcher(body);
        return matcher.find() ? matcher.group(1) : null;
    }
}
