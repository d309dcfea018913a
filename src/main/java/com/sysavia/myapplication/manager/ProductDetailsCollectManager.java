/*
 * Sends a favorites-add POST and reports the outcome through a listener.
 * queryProductCollectDetails builds a GsonRequest typed to FavoritesEntity and hands it to
 * NetUtils with the activity. It returns no value, so the caller learns the result only through
 * getSuccess or getFail.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.FavoritesEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class ProductDetailsCollectManager {

    public static void queryProductCollectDetails(final ProductDetailsCollectDataListener listener, Activity activity, Map<String, String> params) {
        String url ="https://api.shop.example/v20//Favorites/add";

        GsonRequest<FavoritesEntity> gsonRequest =new GsonRequest<FavoritesEntity>(Request.Method.POST,url,FavoritesEntity.class,params,
                new Response.Listener<FavoritesEntity>() {
                    @Override
                    public void onResponse(FavoritesEntity response) {
                        // The server's isSuccess flag picks the branch, not the transport. A reply
                        // that parses but has isSuccess false still ends in getFail.
                        if(response.isSuccess()){
                            listener.getSuccess(response);
                        }else{
                            // TextUtils.isEmpty treats null and "" alike, so either one yields the
                            // fixed fallback text. A message such as "exists" is passed on
                            // unchanged.
                            listener.getFail(TextUtils.isEmpty(response.getMessage()) ? "获取数据失败" : response.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.i("test", volleyError.getMessage());
                // On a Volley error the caller gets the fixed fallback text, never the Volley
                // message, which is only logged.
                listener.getFail("获取数据失败");
            }
        });
        NetUtils.addRequest(gsonRequest, activity);
    }

    public interface ProductDetailsCollectDataListener{
        void getSuccess(FavoritesEntity favoritesEntity);
        void getFail(String msg);
    }
}
