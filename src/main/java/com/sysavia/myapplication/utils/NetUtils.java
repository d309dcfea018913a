/*
 * Holds one shared Volley queue and static helpers around it: it checks for an active network,
 * builds request signatures from key-sorted parameters, and queues or cancels GsonRequest objects
 * by tag. The queue is made when the class loads, from BaseApplication's context, so that context
 * must exist before any NetUtils member is used. getSign writes common fields into the caller's
 * map, so the map carries them afterwards.
 */
package com.sysavia.myapplication.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.sysavia.myapplication.bean.BaseBean;
import com.sysavia.myapplication.ui.base.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求
 */
public class NetUtils {

    private static final String TAG ="NetUtils";
    private Context context;

    private static RequestQueue requestQueue = Volley.newRequestQueue(BaseApplication.getContext());


    public NetUtils() {
        super();
    }


    public NetUtils(Context context) {
        super();
        this.context = context;
    }

    /**
     * Only an active mobile or Wi-Fi network counts; other active types, or no active network,
     * return false.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            switch (ni.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_WIFI:
                    return true;
            }
        }
        return false;
    }

    public static boolean isOpenNetwork(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null) {
            // An active network can still report itself unavailable, giving false.
            return connManager.getActiveNetworkInfo().isAvailable();
        }

        return false;
    }


    /**
     * 按key排序参数后计算签名
     *
     * @param mapArgs 请求参数
     */
    public static String getSign1(HashMap mapArgs) {
        // mapArgs needs String keys and at least one entry; an empty map leaves the buffer empty
        // and substring(0, -1) throws.
        List<Map.Entry<String, String>> infoIds = new ArrayList<>(mapArgs.entrySet());

        // 排序
        Collections.sort(infoIds,  new Comparator<Map.Entry<String, String>>() {
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return (o1.getKey()).compareTo(o2.getKey());
            }
        });

        StringBuffer sb = new StringBuffer();
        String id;
        int l = infoIds.size();
        for (int i = 0; i < l; i++) {
            // Each entry prints as key=value followed by &, so {b=2, a=1} builds "a=1&b=2&", and
            // the substring below drops the last & to leave "a=1&b=2".
            id = infoIds.get(i).toString();
            if (i == l) {
                sb.append(id);
            } else {
                sb.append(id).append("&");
            }
        }

        String sign_temp = sb.toString().substring(0, sb.length() - 1);
        // The joined string is encoded with Md5Utils, a fixed suffix is appended, and the result
        // is encoded again.
        String sign = Md5Utils.encode(Md5Utils.encode(sign_temp) + "YOUR_SIGN_SALT");
        return sign;
    }

    /**
     * 补充公共参数（会写入mapArgs）后计算签名
     *
     * @param mapArgs 请求参数
     */
    public static String getSign(HashMap mapArgs, Context context) {

        Map<String, String> map1 = new HashMap<>();
        String uuid = UUIDs.getUUID(context);
        String ts = DateUtils.getTS();

        String dno = ParamsUtils.getDno(uuid);

        map1.put("an", "2.0");
        map1.put("ckey", "YOUR_CLIENT_KEY");
        map1.put("dno", dno);
        map1.put("lat", "0");
        map1.put("lon", "0");
        map1.put("man", "0");
        map1.put("mod", "0");
        map1.put("pf", "android");
        map1.put("appVersion", Common.getVersionCode(context));
        map1.put("pf_ver", Common.PF_VER);
        // These common fields and ts overwrite any caller values under the same keys, before
        // sorting.
        mapArgs.putAll(map1);
        mapArgs.put("ts", ts);

        List<Map.Entry<String, String>> infoIds = new ArrayList<>(mapArgs.entrySet());

        // 排序
        Collections.sort(infoIds,  new Comparator<Map.Entry<String, String>>() {
            // String.compareTo is case-sensitive, so uppercase keys sort before lowercase ones.
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return (o1.getKey()).compareTo(o2.getKey());
            }
        });

        StringBuffer sb = new StringBuffer();
        String id;
        int l = infoIds.size();
        for (int i = 0; i < l; i++) {
            id = infoIds.get(i).toString();
            if (i == l) {
                sb.append(id);
            } else {
                sb.append(id).append("&");
            }
        }

        Log.d("--------------", sb.toString().substring(0, (sb.toString().length() - 1)));

        // Same double encoding as getSign1, with a different constant appended after the first
        // pass.
        String sign = Md5Utils.encode(Md5Utils.encode(sb.toString().substring(0, sb.toString().length() - 1)) + "YOUR_CLIENT_KEY");
        LogUtils.i(TAG, sign);
        return sign;
    }


    public static void addRequest(GsonRequest<? extends BaseBean> gsonRequest, Object tag) {
        // Without a tag the request cannot be cancelled through cancleRequest.
        if (tag != null)
            gsonRequest.setTag(tag);
        requestQueue.add(gsonRequest);
    }

    public static void cancleRequest(Object tag) {
        // Volley matches tags by identity, so only requests tagged with this same object are
        // cancelled.
        requestQueue.cancelAll(tag);
    }


}
