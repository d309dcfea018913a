/*
 * Asks the server to delete a wants entry and reports the outcome through MyListener.
 * deleteAddress posts dataMap to the wants delete endpoint, and the MyBaseBean reply is branched
 * on isSuccess. On true, deleteSuccess gets the whole bean. On false, or when Volley reports an
 * error, deleteFail gets a message: the server's own text, or a fixed fallback.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.MyBaseBean;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

    /**
     * 删除希望单
     */
    public class DeleteWantsManager {


        /**
         * Same shape as the MyListener in the other delete managers but a separate type, so it is
         * referred to as DeleteWantsManager.MyListener.
         */
        public interface MyListener {
            void deleteSuccess(MyBaseBean response);
            void deleteFail(String msg);
        }
        /**
         * 删除
         */
        public static void deleteAddress( final MyListener myListener,
                                     Activity activity , Map<String , String> dataMap){
            // Builds the POST request; dataMap carries every field the server receives from this
            // method.
            GsonRequest<MyBaseBean> gsonRequest = new GsonRequest<>(
                    Request.Method.POST , "https://api.market.example/v20//wants/delete" ,
                    MyBaseBean.class ,   dataMap,
                    new Response.Listener<MyBaseBean>() {
                        @Override
                        public void onResponse(MyBaseBean response) {
                            if (response.isSuccess()) {
                                myListener.deleteSuccess(response);
                            } else {
                                // The fallback text stands in when the server's message is null or
                                // empty.
                                myListener.deleteFail(TextUtils.isEmpty(response.getMessage())
                                        ? "获取数据失败" : response.getMessage());
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The error detail goes only to the log, before the listener is told.
                    LogUtils.i("test", error.getMessage());
                    myListener.deleteFail("获取数据失败");
                }
            });
            // The request is queued through NetUtils with the activity; the result comes back
            // later through the listener.
            NetUtils.addRequest(gsonRequest , activity);
        }

    }
