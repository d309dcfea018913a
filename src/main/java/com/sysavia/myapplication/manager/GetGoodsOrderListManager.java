/*
 * Fetches the list of received-goods orders and reports it through GetGoodsOrderListDataListener.
 * queryOrderList posts dataMap to the receive endpoint and branches on the reply's isSuccess flag.
 * Unlike the other managers, it uses two different fallback texts. One means the returned data was
 * abnormal and is used when a rejection has no message. The other means the network request failed
 * and is used for any Volley error. The caller can therefore tell the two cases apart by text.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.OrderGetGoodsListEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 获取收货订单列表
 */
public class GetGoodsOrderListManager {

    /**
     * Implemented by the caller. The failure String is the server's message or one of the two
     * fallback texts.
     */
    public interface GetGoodsOrderListDataListener {
        void GetGoodsOrderListDataSuccess(OrderGetGoodsListEntity orderGetGoodsListEntity);
        void GetGoodsOrderListDataFail(String msg);
    }
    /**
     * Queues the request and returns; the listener is called later.
     */
    public static void queryOrderList (
            final GetGoodsOrderListDataListener getGoodsOrderListDataListener ,
                                       Activity activity , Map<String , String> dataMap) {
        GsonRequest<OrderGetGoodsListEntity> gsonRequest = new GsonRequest<>(Request.Method.POST,
                "https://api.market.example/v20//Orders/receive", OrderGetGoodsListEntity.class,
                dataMap,
                new Response.Listener<OrderGetGoodsListEntity>() {


                    @Override
                    public void onResponse(OrderGetGoodsListEntity response) {
                        if (response.isSuccess()) {
                            getGoodsOrderListDataListener.GetGoodsOrderListDataSuccess(response);
                        }else {
                            // A rejection with a null or empty message yields the text meaning the
                            // returned data was abnormal.
                            getGoodsOrderListDataListener.GetGoodsOrderListDataFail(TextUtils.isEmpty(response.getMessage())?"数据返回异常":response.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Here the error is not logged; the listener gets the network-failure text and the
                // VolleyError detail is dropped.
                getGoodsOrderListDataListener.GetGoodsOrderListDataFail("网络请求失败");
            }
        });
        // The request is queued through NetUtils with the activity, which is what sends it.
        NetUtils.addRequest(gsonRequest , activity);
    }
}
