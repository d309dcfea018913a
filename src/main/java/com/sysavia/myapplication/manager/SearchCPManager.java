/*
 * Runs a search POST against the Search index URL and parses the reply as BrandsStreetEntity.
 * SearchShopManager and SearchXQManager post to the same URL but parse into other entity types.
 * Keeping the caller's params and the chosen manager consistent is therefore up to the caller. The
 * isSuccess flag chooses SearchCPSuccess or SearchCPFail.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.BrandsStreetEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class SearchCPManager {
    public static void queryData(final SearchCPListener searchCPListener, Activity activity, Map<String, String> params) {
        String url ="https://api.shop.example/v20//Search/index";

        // BrandsStreetEntity is also the reply type of ProductSelectManager, so the same model
        // serves both screens.
        GsonRequest<BrandsStreetEntity> gsonRequest =new GsonRequest<BrandsStreetEntity>(Request.Method.POST,url,BrandsStreetEntity.class,params,
                new Response.Listener<BrandsStreetEntity>() {
                    @Override
                    public void onResponse(BrandsStreetEntity response) {
                        if(response.isSuccess()){
                            searchCPListener.SearchCPSuccess(response);
                        }else{
                            // A failed flag with an empty or null message becomes the fixed
                            // fallback text.
                            searchCPListener.SearchCPFail(TextUtils.isEmpty(response.getMessage()) ? "获取数据失败" : response.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.i("test", volleyError.getMessage());
                // The listener receives the fixed fallback text; the Volley message is logged
                // only.
                searchCPListener.SearchCPFail("获取数据失败");
            }
        });
        NetUtils.addRequest(gsonRequest, activity);
    }

    public interface SearchCPListener{
        void SearchCPSuccess(BrandsStreetEntity data);
        void SearchCPFail(String msg);
    }
}
