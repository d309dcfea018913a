/*
 * Fetches the details of one received-goods order and reports them through
 * GetGoodsOrderDetailsOrderDataListener. queryOrderDetails posts dataMap to the order details
 * endpoint and receives the reply as an OrderGetGoodsDetailsEntity. The reply is split on
 * isSuccess: true hands the entity to the success method. False, or any Volley error, calls the
 * fail method with a message. The method returns as soon as the request is queued.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.OrderGetGoodsDetailsEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 获取收货订单详情
 */
public class GetGoodsOrderDetailsManager {

    /**
     * Implemented by the caller. On failure the String is the server's message, or the fixed
     * fallback when that message is empty.
     */
    public interface GetGoodsOrderDetailsOrderDataListener {
        void GetGoodsOrderDetailsOrderDataSuccess(OrderGetGoodsDetailsEntity orderGetGoodsDetailsEntity);
        void GetGoodsOrderDetailsOrderDataFail(String msg);
    }
    /**
     * dataMap must carry every field the details endpoint needs, since nothing is added here.
     */
    public static void queryOrderDetails (
            final GetGoodsOrderDetailsOrderDataListener getGoodsOrderDetailsOrderDataListener ,Activity activity , Map<String , String> dataMap) {
        GsonRequest<OrderGetGoodsDetailsEntity> gsonRequest = new GsonRequest<>(
                Request.Method.POST, "https://api.market.example/v20//Orders/details",
                OrderGetGoodsDetailsEntity.class, dataMap,
                new Response.Listener<OrderGetGoodsDetailsEntity>() {


                    @Override
                    public void onResponse
                            (OrderGetGoodsDetailsEntity response) {
                        if (response.isSuccess()) {
                            getGoodsOrderDetailsOrderDataListener
                                    .GetGoodsOrderDetailsOrderDataSuccess(response);
                        }else {
                            // TextUtils.isEmpty treats null and "" alike, so either one becomes
                            // the fallback text meaning the data could not be fetched.
                            getGoodsOrderDetailsOrderDataListener.
                                    GetGoodsOrderDetailsOrderDataFail(TextUtils.isEmpty(
                                            response.getMessage())?"获取数据失败"
                                            :response.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error detail is logged under the "test" tag before the listener is told.
                LogUtils.i("test", error.getMessage());
                getGoodsOrderDetailsOrderDataListener
                        .GetGoodsOrderDetailsOrderDataFail("获取数据失败");
            }
        });
        // The request only goes out once NetUtils has it together with the activity.
        NetUtils.addRequest(gsonRequest , activity);
    }
}
