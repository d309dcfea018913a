/*
 * Deletes a favorite on the server and reports back through DelDataListener. del posts dataMap,
 * and the BaseBeanEntity reply goes to DelSuccess when isSuccess is true. A false flag or a Volley
 * error goes to DelFail with a message string.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.BaseBeanEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 删除
 */
public class DelManager {
    /**
     * Implemented by the caller. DelSuccess receives the whole BaseBeanEntity, not just the flag.
     */
    public interface DelDataListener {
        void DelSuccess(BaseBeanEntity favEntity);
        void DelFail(String msg);
    }

    public static void del(final DelDataListener delDataListener,
                              Activity activity , Map<String , String> dataMap) {
        GsonRequest<BaseBeanEntity> gsonRequest = new GsonRequest<>(Request.Method.POST,
                "https://api.market.example/v20//Favorites/delete", BaseBeanEntity.class, dataMap,
                new Response.Listener<BaseBeanEntity>() {
                    @Override
                    public void onResponse(BaseBeanEntity response) {
                        if (response.isSuccess()){
                            delDataListener.DelSuccess(response);
                        } else {
                            // When the server sends no message, the fixed fallback text is used
                            // instead, so DelFail never gets an empty string from this path.
                            delDataListener.DelFail(TextUtils.isEmpty(response.getMessage())
                                    ? "获取数据失败" : response.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error detail is logged under the "test" tag; the caller only sees the
                // fallback text.
                LogUtils.i("test", error.getMessage());
                delDataListener.DelFail("获取数据失败");
            }
        });
        // The request is queued through NetUtils with the activity; nothing is sent before this
        // call.
        NetUtils.addRequest(gsonRequest, activity);
    }
}
