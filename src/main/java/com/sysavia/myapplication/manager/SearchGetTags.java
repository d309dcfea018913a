/*
 * Fetches search tags with a POST and passes the parsed SearchHotEntity to SearchHotDataListener.
 * The flow is the same as in the other managers. The request is queued through NetUtils with the
 * activity, and the reply's isSuccess flag then picks getHotDataSuccess or getHotDataFail. A
 * Volley error calls getHotDataFail with the fixed fallback text.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.SearchHotEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class SearchGetTags {
    public static void queryTags(final SearchHotDataListener searchHotDataListener, Activity activity, Map<String, String> params) {
        String url ="https://api.shop.example/v20//search/tags";

        GsonRequest<SearchHotEntity> gsonRequest =new GsonRequest<SearchHotEntity>(Request.Method.POST,url,SearchHotEntity.class,params,
                new Response.Listener<SearchHotEntity>() {
                    @Override
                    public void onResponse(SearchHotEntity response) {
                        // Only a reply flagged isSuccess reaches the success callback.
                        if(response.isSuccess()){
                            searchHotDataListener.getHotDataSuccess(response);
                        }else{
                            // TextUtils.isEmpty covers both null and "", so either case shows the
                            // fixed fallback text instead of a blank message.
                            searchHotDataListener.getHotDataFail(TextUtils.isEmpty(response.getMessage()) ? "获取数据失败" : response.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.i("test", volleyError.getMessage());
                // The Volley error message is logged under tag "test" and not forwarded.
                searchHotDataListener.getHotDataFail("获取数据失败");
            }
        });
        NetUtils.addRequest(gsonRequest, activity);
    }

    public interface SearchHotDataListener{
        void getHotDataSuccess(SearchHotEntity searchHotEntity);
        void getHotDataFail(String msg);
    }
}
