/*
 * Runs a search POST against the same Search index URL as SearchCPManager and SearchXQManager but
 * parses the reply as ShopListEntity. The caller's params must describe a query whose reply fits
 * that type. The result then goes to SearchShopListener, and isSuccess selects SearchShopSuccess
 * or SearchShopFail.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.ShopListEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class SearchShopManager {
    public static void queryData(final SearchShopListener searchShopListener, Activity activity, Map<String, String> params) {
        String url ="https://api.shop.example/v20//Search/index";

        // ShopListEntity is the only thing that separates this request from the other two built on
        // the same URL.
        GsonRequest<ShopListEntity> gsonRequest =new GsonRequest<ShopListEntity>(Request.Method.POST,url,ShopListEntity.class,params,
                new Response.Listener<ShopListEntity>() {
                    @Override
                    public void onResponse(ShopListEntity response) {
                        if(response.isSuccess()){
                            searchShopListener.SearchShopSuccess(response);
                        }else{
                            // Example: a failed reply with message "" gives the fixed fallback
                            // text, and "none" gives "none".
                            searchShopListener.SearchShopFail(TextUtils.isEmpty(response.getMessage()) ? "获取数据失败" : response.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.i("test", volleyError.getMessage());
                // A network error gives the fixed fallback text; the Volley message is logged
                // only.
                searchShopListener.SearchShopFail("获取数据失败");
            }
        });
        NetUtils.addRequest(gsonRequest, activity);
    }

    public interface SearchShopListener{
        void SearchShopSuccess(ShopListEntity data);
        void SearchShopFail(String msg);
    }
}
