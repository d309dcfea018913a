/*
 * Loads the user profile with a POST and passes the parsed ProfileEntity to MyListener. The caller
 * supplies every request field, because this method adds no entries to params. A reply with
 * isSuccess true goes to getSuccess. A false flag or a Volley error goes to getFail with a
 * message.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.ProfileEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class ProfileManager {
    public static void responData(final MyListener listener, Activity activity, Map<String, String> params) {
        String url ="https://api.shop.example/v20//Users/profile";

        GsonRequest<ProfileEntity> gsonRequest =new GsonRequest<ProfileEntity>(Request.Method.POST,url,ProfileEntity.class,params,
                new Response.Listener<ProfileEntity>() {
            @Override
            public void onResponse(ProfileEntity response) {
                 if(response.isSuccess()){
                     listener.getSuccess(response);
                 }else{
                     // Example: message "" becomes the fixed fallback text, and message "expired"
                     // is forwarded as "expired".
                     listener.getFail(TextUtils.isEmpty(response.getMessage()) ? "获取数据失败" : response.getMessage());
                 }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.i("test", volleyError.getMessage());
                // The Volley error's message is logged only; the listener receives the fixed text.
                listener.getFail("获取数据失败");
            }
        });
        NetUtils.addRequest(gsonRequest, activity);
    }

    /**
     * This interface is distinct from ProductSelectManager.MyListener, which has the same name;
     * its success method takes ProfileEntity.
     */
    public interface MyListener{
        void getSuccess(ProfileEntity profileEntity);
        void getFail(String msg);
    }
}
