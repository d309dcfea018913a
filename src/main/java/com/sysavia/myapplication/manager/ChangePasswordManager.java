/*
 * Submits a password change and reports the server's verdict back to the caller. submitNewPassword
 * posts the fields in dataMap, and the ChangePasswordEntity reply is routed on its isSuccess flag.
 * A true flag reaches GetChangePasswordDataSuccess. A false flag or a Volley error reaches
 * GetChangePasswordDataFail with a readable message.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.ChangePasswordEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 获取修改密码结果
 */
public class ChangePasswordManager {


    /**
     * Callback pair the caller implements. The failure String is either the server's message or
     * the fixed fallback text.
     */
    public interface GetChangePasswordDataListener {
        void GetChangePasswordDataSuccess(ChangePasswordEntity changePasswordEntity);
        void GetChangePasswordDataFail(String msg);
    }

    /**
     * The request is built and queued here, and the listener is invoked later from Volley's
     * delivery. The caller must keep any state the listener needs alive until then.
     */
    public static void submitNewPassword(final GetChangePasswordDataListener
                                        getChangePasswordDataListener , Activity activity , Map<String , String> dataMap){
        GsonRequest<ChangePasswordEntity> gsonRequest = new GsonRequest<>(Request.Method.POST,
                "https://api.market.example/v20//Users/changePwd" , ChangePasswordEntity.class,
                dataMap, new Response.Listener<ChangePasswordEntity>() {
            @Override
            public void onResponse(ChangePasswordEntity response) {
                if (response.isSuccess()) {
                    getChangePasswordDataListener.GetChangePasswordDataSuccess(response);
                } else {
                    // A rejection with a null or empty message falls back to the fixed text
                    // meaning the data could not be fetched.
                    getChangePasswordDataListener.GetChangePasswordDataFail(
                            TextUtils.isEmpty(response.getMessage())?"获取数据失败"
                                    :response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError detail is only logged. The listener sees the generic fallback.
                LogUtils.i("test", error.getMessage());
                getChangePasswordDataListener.GetChangePasswordDataFail("获取数据失败");
            }
        });
        // Queuing through NetUtils, with the activity passed along, is what starts the request.
        NetUtils.addRequest(gsonRequest , activity);
    }
}
