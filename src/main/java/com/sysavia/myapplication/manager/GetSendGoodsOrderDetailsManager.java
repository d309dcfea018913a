/*
 * Posts an order-details query for the send-goods flow and reports either an
 * OrderSendGoodsDetailsEntity or a failure text to a listener. It targets the same details
 * endpoint as the two sample details managers and differs only in the entity class the body is
 * parsed into. queryOrderDetails enqueues the request through NetUtils.addRequest and returns, and
 * results come back asynchronously.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.OrderSendGoodsDetailsEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 发货管理-承造者发货-订单详情
 */
public class GetSendGoodsOrderDetailsManager {
	/**
	 * The parameter has the same name as the listener interface. Inside the callbacks that name
	 * resolves to the parameter variable, because Java prefers a variable over a type in
	 * expression position.
	 */
	public static void queryOrderDetails(final GetGoodsOrderDetailsOrderDataListener GetGoodsOrderDetailsOrderDataListener, final Activity activity, Map<String,String> params){
		GsonRequest<OrderSendGoodsDetailsEntity> request=new GsonRequest<OrderSendGoodsDetailsEntity>(Request.Method.POST ,"https://apis.shop.example/v20//Orders/details", OrderSendGoodsDetailsEntity.class, params, new Response.Listener<OrderSendGoodsDetailsEntity>() {
			@Override
			public void onResponse(OrderSendGoodsDetailsEntity response) {
				if (response.isSuccess()){
					GetGoodsOrderDetailsOrderDataListener.GetGoodsOrderDetailsOrderDataSuccess(response);
				}else{
					GetGoodsOrderDetailsOrderDataListener.GetGoodsOrderDetailsOrderDataFail(TextUtils.isEmpty(response.getMessage())? "获取数据失败":response.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Transport errors are logged and reported to the listener with the fixed fallback text.
				LogUtils.i("test",error.getMessage());
				GetGoodsOrderDetailsOrderDataListener.GetGoodsOrderDetailsOrderDataFail("获取数据失败");
			}
		});
		NetUtils.addRequest(request,activity);
	}
	public interface GetGoodsOrderDetailsOrderDataListener{
		void GetGoodsOrderDetailsOrderDataSuccess(OrderSendGoodsDetailsEntity response);
		void GetGoodsOrderDetailsOrderDataFail(String message);
	}
}
