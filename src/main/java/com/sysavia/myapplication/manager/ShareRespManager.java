/*
 * Requests share details with a POST to the same host and port as ProductDetailsManager, not the
 * host the other managers use. The reply is parsed as ShareRespEntity and passed to ReqListener.
 * requestShare queues the request through NetUtils with the activity. The entity's isSuccess flag
 * then picks reqSuccess or reqFail.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.ShareRespEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class ShareRespManager {
    public static void requestShare(final ReqListener listener, final Activity activity, Map<String, String> params){
        String url = "https://pro.shop.example:8080/xpg/shareUrl/UrlDetail";
        GsonRequest<ShareRespEntity> gsonRequest = new GsonRequest<ShareRespEntity>(Request.Method.POST, url, ShareRespEntity.class,
                params, new Response.Listener<ShareRespEntity>() {
            @Override
            public void onResponse(ShareRespEntity response) {
                // Only a reply flagged isSuccess is passed on as data.
                if (response.isSuccess()) {
                    listener.reqSuccess(response);
                } else {
                    // An empty or null server message becomes the fixed fallback text, and any
                    // other message is forwarded.
                    listener.reqFail(TextUtils.isEmpty(response.getMessage()) ? "获取数据失败" : response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.i("test", volleyError.getMessage());
                // On a network error the listener gets the fixed fallback text, and the Volley
                // message goes only to the log.
                listener.reqFail("获取数据失败");
            }
        });
        NetUtils.addRequest(gsonRequest, activity);
    }

    public interface ReqListener{
        void reqSuccess(ShareRespEntity shareRespEntity);
        void reqFail(String msg);
    }
}
