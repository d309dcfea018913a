/*
 * Requests an SMS code for registration with a POST and parses the reply as BaseBean. The listener
 * is reached only on a Volley error, through getGetSmsDataFail with the fixed fallback text.
 * ResetPasswordGetSmsManager posts to the same URL but uses its own listener type.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.BaseBean;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class RegisterGetSmsManager {
    /**
     * This method adds nothing to params, so every field the server needs must come from the
     * caller.
     */
    public static void queryGetSms(final RegisterGetSmsManager.GetSmsDataListener getSmsDataListener, Activity activity, Map<String, String> params) {
        String url ="https://api.shop.example/v20//users/getSms";

        GsonRequest<BaseBean> gsonRequest =new GsonRequest<BaseBean>(Request.Method.POST,url,BaseBean.class,params,
                new Response.Listener<BaseBean>() {
                    @Override
                    public void onResponse(BaseBean response) {
                        // The response is not passed on to the listener.
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.i("test", volleyError.getMessage());
                // The Volley message goes to the log, and the listener receives the fixed fallback
                // text instead.
                getSmsDataListener.getGetSmsDataFail("获取数据失败");
            }
        });
        NetUtils.addRequest(gsonRequest, activity);
    }

    /**
     * This type is nested per class, so it stays distinct from
     * ResetPasswordGetSmsManager.GetSmsDataListener even though the members match.
     */
    public interface GetSmsDataListener{
        void getGetSmsDataSuccess(String checkDetailsEntity);
        void getGetSmsDataFail(String msg);
    }
}
