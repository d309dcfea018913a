/*
 * Request parameter helpers: getDno hashes a UUID with Md5Utils, and getParamsMap adds the stored
 * session id and then a signature to the given map, changing and returning that same map.
 */
package com.sysavia.myapplication.utils;

import android.content.Context;

import com.sysavia.myapplication.ui.base.BaseApplication;

import java.util.HashMap;

/**
 * 请求参数
 */
public class ParamsUtils {

    /** 设备号 */
    public static String getDno(String uuid) {
        return Md5Utils.encode(uuid);
    }

    /** 加上 sid、公共参数和签名 */
    public static HashMap<String, String> getParamsMap(HashMap<String, String> params) {
        Context context = BaseApplication.getContext();
        params.put("sid", SPUtils.getString(context, "SID"));
        // Signed after sid is added, so sid is covered, and before "sign" itself is put.
        String sign = NetUtils.getSign(params, context);
        params.put("sign", sign);
        return params;
    }
}
