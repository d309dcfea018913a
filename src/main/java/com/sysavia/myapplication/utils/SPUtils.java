/*
 * Wraps one private SharedPreferences file with typed put and get helpers. put picks the storage
 * type from the value's runtime class, and the getters return fixed defaults for missing keys.
 * delLink removes a fixed set of keys and destroy removes every key. Each call opens the file
 * again and writes with commit.
 */
package com.sysavia.myapplication.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    /** 聊天跳转时带过去的消息 */
    private static final String[] LINK_KEYS = {"is_xpg_msg_1", "xpg_msg_test_1", "xpg_msg_test_2",
            "xpg_msg_test_3", "xpg_msg_pic_url_1", "xpg_msg_fromView"};

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Boolean, Integer and Long keep their own type. Any other value, such as a Float, is
        // stored as its toString text, so put(ctx, k, 1.5f) is read back with getString as "1.5".
        // A null value is stored as an empty string.
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object == null ? "" : object.toString());
        }
        // commit writes before returning; its boolean result is ignored.
        editor.commit();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    /** 清除聊天跳转消息 */
    public static void delLink(Context context) {
        SharedPreferences.Editor editor = sp(context).edit();
        for (String key : LINK_KEYS) {
            editor.remove(key);
        }
        editor.commit();
    }

    /** 清除全部数据 */
    public static void destroy(Context context) {
        // This also removes the "UUID" entry written by UUIDs, so the next getUUID call generates
        // a new identifier.
        sp(context).edit().clear().commit();
    }
}
