/*
 * Posts a push client token to the users pushToken endpoint and reports the outcome through
 * PushClientidListener. The reply is parsed as BaseBeanEntity, and its isSuccess flag chooses
 * between PushClientidSuccess and PushClientidFail. This class differs from the others in one way:
 * on a Volley error it forwards the error's own message when that message has text.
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

public class PushClientidManager {
    public static void pushClienid(final PushClientidListener pushClientidListener, Activity activity, Map<String, String> params) {
        String url ="https://api.shop.example/v20//Users/pushToken";

        GsonRequest<BaseBeanEntity> gsonRequest =new GsonRequest<BaseBeanEntity>(Request.Method.POST,url,BaseBeanEntity.class,params,
                new Response.Listener<BaseBeanEntity>() {
                    @Override
                    public void onResponse(BaseBeanEntity response) {
                        if(response.isSuccess()){
                            pushClientidListener.PushClientidSuccess(response);
                        }else{
                            // With a false flag, an empty or null server message becomes the fixed
                            // fallback text.
                            pushClientidListener.PushClientidFail(TextUtils.isEmpty(response.getMessage()) ? "获取数据失败" : response.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.i("test", volleyError.getMessage());
                // Example: a VolleyError whose getMessage is null gives the fixed fallback text,
                // while one carrying "refused" passes "refused" through.
                pushClientidListener.PushClientidFail(TextUtils.isEmpty(volleyError.getMessage()) ? "获取数据失败" : volleyError.getMessage());
            }
        });
        NetUtils.addRequest(gsonRequest, activity);
    }

    /**
     * The method names start with an upper-case letter; implementers must match them exactly.
     */
    public interface PushClientidListener{
        void PushClientidSuccess(BaseBeanEntity baseBeanEntity);
        void PushClientidFail(String msg);
    }
}
