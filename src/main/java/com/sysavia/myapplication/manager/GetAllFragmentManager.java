/*
 * Runs a search on the wants endpoint and delivers the parsed Wants object through
 * GetAllFragmentDataListener. queryAllFragment posts dataMap and routes the reply on isSuccess.
 * True goes to getAllFragmentDataSuccess. False, or a Volley error, goes to getAllFragmentDataFail
 * with the server's message or a fixed fallback.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.Wants;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 获取交易条件数据
 */
public class GetAllFragmentManager {
    /**
     * Implemented by the caller. The success method receives the whole Wants reply, so the caller
     * reads its fields directly.
     */
    public interface GetAllFragmentDataListener{
        void getAllFragmentDataSuccess(Wants wants);
        void getAllFragmentDataFail(String msg);
    }
    /**
     * Search criteria travel only in dataMap, which is posted unchanged as the request parameters.
     */
    public static void queryAllFragment(final GetAllFragmentDataListener getAllFragmentDataListener ,
                                        Activity activity , Map<String , String> dataMap) {
        GsonRequest<Wants> gsonRequest = new GsonRequest<>(Request.Method.POST,
                "https://api.market.example/v20//wants/search", Wants.class, dataMap,
                new Response.Listener<Wants>() {
                    @Override
                    public void onResponse(Wants response) {
                        if (response.isSuccess()){
                            getAllFragmentDataListener.getAllFragmentDataSuccess(response);
                        } else {
                            // When the server's message is null or empty, the fixed fallback text
                            // is sent instead.
                            getAllFragmentDataListener.getAllFragmentDataFail(TextUtils.isEmpty(response.getMessage())
                                    ? "获取数据失败" : response.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error detail is logged; the listener sees only the fallback text.
                LogUtils.i("test", error.getMessage());
                getAllFragmentDataListener.getAllFragmentDataFail("获取数据失败");
            }
        });
        // NetUtils receives the request with the activity; this is the step that starts it.
        NetUtils.addRequest(gsonRequest, activity);
    }
}
