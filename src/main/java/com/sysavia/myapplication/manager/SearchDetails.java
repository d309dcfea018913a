/*
 * Queries goods search results with a POST and hands the parsed SearchDetailsEntity to
 * SearchDetailsDataListener. querySearchDetails queues the request through NetUtils with the
 * activity and returns, and the reply arrives later. A reply is treated as success only when
 * isSuccess is true. A false flag and a Volley error both call getDetailsDataFail.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.SearchDetailsEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class SearchDetails {
    public static void querySearchDetails(final SearchDetailsDataListener searchDetailsDataListener, Activity activity, Map<String, String> params) {
        String url ="https://api.shop.example/v20//search/goods";

        GsonRequest<SearchDetailsEntity> gsonRequest =new GsonRequest<SearchDetailsEntity>(Request.Method.POST,url,SearchDetailsEntity.class,params,
                new Response.Listener<SearchDetailsEntity>() {
                    @Override
                    public void onResponse(SearchDetailsEntity response) {
                        // A reply that parses but carries isSuccess false is routed to the fail
                        // branch, not treated as data.
                        if(response.isSuccess()){
                            searchDetailsDataListener.getDetailsDataSuccess(response);
                        }else{
                            // Example: message null gives the fixed fallback text, and message "no
                            // results" is forwarded as is.
                            searchDetailsDataListener.getDetailsDataFail(TextUtils.isEmpty(response.getMessage()) ? "获取数据失败" : response.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.i("test", volleyError.getMessage());
                // The listener receives the fixed fallback text on a network error; the Volley
                // message is logged only.
                searchDetailsDataListener.getDetailsDataFail("获取数据失败");
            }
        });
        NetUtils.addRequest(gsonRequest, activity);
    }

    /**
     * Its success method takes SearchDetailsEntity, so it cannot be reused for the other search
     * managers.
     */
    public interface SearchDetailsDataListener{
        void getDetailsDataSuccess(SearchDetailsEntity detailsEntityEntity);
        void getDetailsDataFail(String msg);
    }
}
