/*
 * Returns a random identifier stored under "UUID" and creates it on first use, so later calls
 * reuse it until the preferences are cleared.
 */
package com.sysavia.myapplication.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备唯一标识（首次生成后保存）
 */
public class UUIDs {

    public static String getUUID(Context context) {
        String uuid = SPUtils.getString(context, "UUID");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SPUtils.put(context, "UUID", uuid);
        }
        return uuid;
    }
}
