/*
 * Sends a logout request and reports the server's answer through GetExitDataListener. exit posts
 * dataMap, and the ExitLoginEntity reply is routed on isSuccess: true goes to GetExitDataSuccess.
 * A false flag or a Volley error goes to GetExitDataFail, so the caller sees both as the same kind
 * of failure.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.ExitLoginEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class ExitLoginManager {
    /**
     * Implemented by the caller. The failure String is the server's message or the fixed fallback.
     */
    public interface GetExitDataListener {
        void GetExitDataSuccess(ExitLoginEntity exitEntity);
        void GetExitDataFail(String msg);
    }

    /**
     * Queues the request and returns; the listener runs later when Volley delivers the reply or
     * the error.
     */
    public static void exit(final GetExitDataListener getExitDataListener,
                         Activity activity , Map<String , String> dataMap) {
        GsonRequest<ExitLoginEntity> gsonRequest = new GsonRequest<>(Request.Method.POST,
                "https://api.market.example/v20//users/exit", ExitLoginEntity.class, dataMap,
                new Response.Listener<ExitLoginEntity>() {
                    @Override
                    public void onResponse(ExitLoginEntity response) {
                        if (response.isSuccess()){
                            getExitDataListener.GetExitDataSuccess(response);
                        } else {
                            // The fixed text replaces a null or empty server message.
                            getExitDataListener.GetExitDataFail(TextUtils.isEmpty(response.getMessage())
                                    ? "获取数据失败" : response.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Error detail is logged only. The listener gets the generic fallback text.
                LogUtils.i("test", error.getMessage());
                getExitDataListener.GetExitDataFail("获取数据失败");
            }
        });
        // The request is not sent until NetUtils receives it along with the activity.
        NetUtils.addRequest(gsonRequest, activity);
    }
}
