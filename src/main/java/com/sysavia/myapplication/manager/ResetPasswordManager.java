/*
 * Resets a password with a POST and reports through a nested listener. The reply is parsed as
 * ResetPasswordEntity, and its isSuccess flag picks registerSuccess or registerFail. A Volley
 * error also calls registerFail with the fixed fallback text. The listener's type and method names
 * match RegisterManager's, but it is a separate type that takes ResetPasswordEntity.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.ResetPasswordEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class ResetPasswordManager {
    /**
     * The qualified name pins the parameter to ResetPasswordManager.RegisterDataListener, not
     * RegisterManager's type of the same name.
     */
    public static void resetPassword(final ResetPasswordManager.RegisterDataListener registerDataListener, Activity activity, Map<String, String> params) {
        String url ="https://api.shop.example/v20//users/resetPwd";

        GsonRequest<ResetPasswordEntity> gsonRequest =new GsonRequest<ResetPasswordEntity>(Request.Method.POST,url,ResetPasswordEntity.class,params,
                new Response.Listener<ResetPasswordEntity>() {
                    @Override
                    public void onResponse(ResetPasswordEntity response) {
                        if(response.isSuccess()){
                            registerDataListener.registerSuccess(response);
                        }else{
                            // Example: message "" gives the fixed fallback text, and message "code
                            // wrong" gives "code wrong".
                            registerDataListener.registerFail(TextUtils.isEmpty(response.getMessage()) ? "获取数据失败" : response.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.i("test", volleyError.getMessage());
                // The error text is logged under tag "test" only.
                registerDataListener.registerFail("获取数据失败");
            }
        });
        NetUtils.addRequest(gsonRequest, activity);
    }

    public interface RegisterDataListener{
        void registerSuccess(ResetPasswordEntity checkDetailsEntity);
        void registerFail(String msg);
    }
}
