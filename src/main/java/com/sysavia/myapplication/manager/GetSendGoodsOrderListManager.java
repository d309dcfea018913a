/*
 * Posts a query for the send-goods order list and delivers either the parsed
 * OrderSendGoodsListEntity or a failure text to a SendGoodsOrderListDataListener. queryOrderList
 * passes the caller's params into a GsonRequest, hands it to NetUtils.addRequest with the
 * activity, and returns before any result arrives.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.OrderSendGoodsListEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 发货管理-承造者发货
 */
public class GetSendGoodsOrderListManager {
	public static void queryOrderList(final SendGoodsOrderListDataListener sendGoodsOrderListDataListener, final Activity activity, Map<String,String> params){
		GsonRequest<OrderSendGoodsListEntity> request=new GsonRequest<OrderSendGoodsListEntity>(Request.Method.POST ,"https://apis.shop.example/v20//orders/send", OrderSendGoodsListEntity.class, params, new Response.Listener<OrderSendGoodsListEntity>() {
			@Override
			public void onResponse(OrderSendGoodsListEntity response) {
				// Only the success branch hands over the entity. The fail branch passes just a
				// string, so the caller never sees the other fields of a failed response.
				if (response.isSuccess()) {
					sendGoodsOrderListDataListener.SendGoodsOrderListDataSuccess(response);
				} else {
					// A message that is null or "" gives 获取数据失败, while any non-empty server
					// message is passed through unchanged.
					sendGoodsOrderListDataListener.SendGoodsOrderListDataFail(TextUtils.isEmpty(response.getMessage()) ? "获取数据失败" : response.getMessage());
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			// Transport errors are logged and reported with the fixed fallback text.
			LogUtils.i("test", error.getMessage());
			sendGoodsOrderListDataListener.SendGoodsOrderListDataFail("获取数据失败");
			}
		});
		NetUtils.addRequest(request,activity);
	}
	public interface SendGoodsOrderListDataListener{
		void SendGoodsOrderListDataSuccess(OrderSendGoodsListEntity response);
		void SendGoodsOrderListDataFail(String message);
	}
}
