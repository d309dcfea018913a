/*
 * Runs a search POST against the shared Search index URL and parses the reply as
 * TradinConditionsListEntity. SearchCPManager and SearchShopManager hit the same URL with other
 * reply types, so each manager must be paired with params whose reply fits its type. The isSuccess
 * flag chooses SearchXQSuccess or SearchXQFail, and Volley errors also reach SearchXQFail.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.TradinConditionsListEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class SearchXQManager {
    public static void queryData(final SearchXQListener searchXQListener, Activity activity, Map<String, String> params) {
        String url ="https://api.shop.example/v20//Search/index";

        GsonRequest<TradinConditionsListEntity> gsonRequest =new GsonRequest<TradinConditionsListEntity>(Request.Method.POST,url,TradinConditionsListEntity.class,params,
                new Response.Listener<TradinConditionsListEntity>() {
                    @Override
                    public void onResponse(TradinConditionsListEntity response) {
                        // A parsed reply with isSuccess false does not count as data and goes to
                        // the fail callback.
                        if(response.isSuccess()){
                            searchXQListener.SearchXQSuccess(response);
                        }else{
                            // Example: a failed reply with message null gives the fixed fallback
                            // text, and "closed" gives "closed".
                            searchXQListener.SearchXQFail(TextUtils.isEmpty(response.getMessage()) ? "获取数据失败" : response.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.i("test", volleyError.getMessage());
                // The Volley error message is logged only, and the listener sees the fixed
                // fallback text.
                searchXQListener.SearchXQFail("获取数据失败");
            }
        });
        NetUtils.addRequest(gsonRequest, activity);
    }
    /**
     * Its success method takes TradinConditionsListEntity, whatever its parameter name says.
     */
    public interface SearchXQListener{
        void SearchXQSuccess(TradinConditionsListEntity searchTopicEntity);
        void SearchXQFail(String msg);
    }
}
