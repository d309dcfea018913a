/*
 * Sends an order-status change to the server and hands the outcome back through a callback. The
 * caller fills dataMap with the POST fields and calls change. The reply is then routed on its
 * isSuccess flag: when it is true, changeOrderStatusSuccess receives the parsed entity. A false
 * flag and a Volley error both end in changeOrderStatusFail, so the listener can tell them apart
 * only by the message text.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.ChangeOrderStatusEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class ChangeOrderStatusManager {
    /**
     * Implemented by the caller. On failure the String is either the server's own message or a
     * fixed fallback text meaning the data could not be fetched.
     */
    public interface ChangeOrderStatusDataListener {
        void changeOrderStatusSuccess(ChangeOrderStatusEntity changeOrderStatusEntity);
        void changeOrderStatusFail(String msg);
    }

    /**
     * Builds a POST request with dataMap as its parameters and queues it, then returns. The result
     * arrives later through Volley's response delivery.
     */
    public static void change(
            final ChangeOrderStatusDataListener changeOrderStatusDataListener ,
            Activity activity , Map<String , String> dataMap ) {

        GsonRequest<ChangeOrderStatusEntity> gsonRequest = new GsonRequest<>(Request.Method.POST,
                "https://api.market.example/v20//Orders/updateOrderStatus", ChangeOrderStatusEntity.class, dataMap,
                new Response.Listener<ChangeOrderStatusEntity>() {
                    @Override
                    public void onResponse(ChangeOrderStatusEntity response) {
                        if (response.isSuccess()){
                            changeOrderStatusDataListener.changeOrderStatusSuccess(response);
                        } else {
                            // TextUtils.isEmpty is true for both null and "", so a rejection
                            // without a message gets the fixed fallback text. This branch never
                            // passes an empty string.
                            changeOrderStatusDataListener.changeOrderStatusFail(TextUtils.isEmpty(response.getMessage())
                                    ? "获取数据失败" : response.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error detail goes only to the log. The listener gets the same fixed text
                // whatever the cause.
                LogUtils.i("test", error.getMessage());
                changeOrderStatusDataListener.changeOrderStatusFail("获取数据失败");
            }
        });
        // Nothing is sent until the request is handed to NetUtils together with the activity.
        NetUtils.addRequest(gsonRequest, activity);
    }
}
