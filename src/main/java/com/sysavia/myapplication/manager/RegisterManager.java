/*
 * Registers a user with a POST and reports through RegisterDataListener. The reply is parsed into
 * RegisterCheckEntity, the same type RegisterCheckManager uses. Its isSuccess flag sends it to
 * registerSuccess or registerFail. A Volley error also ends in registerFail, with the fixed
 * fallback text.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.RegisterCheckEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class RegisterManager {
    public static void register(final RegisterManager.RegisterDataListener registerDataListener, Activity activity, Map<String, String> params) {
        String url ="https://api.shop.example/v20//users/register";

        GsonRequest<RegisterCheckEntity> gsonRequest =new GsonRequest<RegisterCheckEntity>(Request.Method.POST,url,RegisterCheckEntity.class,params,
                new Response.Listener<RegisterCheckEntity>() {
                    @Override
                    public void onResponse(RegisterCheckEntity response) {
                        // The check made here is what separates this class from
                        // RegisterCheckManager, which forwards every reply unchecked.
                        if(response.isSuccess()){
                            registerDataListener.registerSuccess(response);
                        }else{
                            // Example: a rejected reply with message null gives the fixed fallback
                            // text, and message "taken" gives "taken".
                            registerDataListener.registerFail(TextUtils.isEmpty(response.getMessage()) ? "获取数据失败" : response.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.i("test", volleyError.getMessage());
                // The network error message is logged only and is not passed on.
                registerDataListener.registerFail("获取数据失败");
            }
        });
        NetUtils.addRequest(gsonRequest, activity);
    }

    /**
     * This nested type is separate from ResetPasswordManager.RegisterDataListener, which has the
     * same name.
     */
    public interface RegisterDataListener{
        void registerSuccess(RegisterCheckEntity checkDetailsEntity);
        void registerFail(String msg);
    }
}
