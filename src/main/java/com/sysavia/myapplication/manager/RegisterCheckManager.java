/*
 * Posts a registration check and gives every parsed RegisterCheckEntity to the listener. No
 * isSuccess test is made here, so the listener has to read the entity's own status to tell
 * accepted from rejected. When Volley reports an error, the message is logged and no listener
 * method is called.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.RegisterCheckEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class RegisterCheckManager {
    /**
     * The listener type is written fully qualified but resolves to the nested
     * CheckDetailsDataListener below.
     */
    public static void queryCheckDetails(final RegisterCheckManager.CheckDetailsDataListener checkDetailsDataListener, Activity activity, Map<String, String> params) {
        String url ="https://api.shop.example/v20//users/check";

        GsonRequest<RegisterCheckEntity> gsonRequest =new GsonRequest<RegisterCheckEntity>(Request.Method.POST,url,RegisterCheckEntity.class,params,
                new Response.Listener<RegisterCheckEntity>() {
                    @Override
                    public void onResponse(RegisterCheckEntity response) {
                        // Both passing and failing checks arrive here, because the reply is handed
                        // over before any flag is examined.
                        checkDetailsDataListener.getDetailsDataSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.i("test", volleyError.getMessage());
            }
        });
        NetUtils.addRequest(gsonRequest, activity);
    }

    /**
     * Has a single callback, which receives the raw parsed entity.
     */
    public interface CheckDetailsDataListener{
        void getDetailsDataSuccess(RegisterCheckEntity checkDetailsEntity);
    }
}
