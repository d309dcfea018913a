/*
 * Posts an order-details query for the send-sample flow and reports either an
 * OrderSendSampleDetailsEntity or a failure text to a listener. It targets the same details
 * endpoint as GetSampleOrderDetailsManager and reuses that class's listener interface name and
 * method names. The nested interface here is still a distinct type that takes
 * OrderSendSampleDetailsEntity, so a listener written for one manager cannot be passed to the
 * other.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.OrderSendSampleDetailsEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 发货管理-发送样品
 */
public class GetSendSampleOrderDetailsManager {
	public static void queryOrderDetails(final GetSampleOrderDetailsOrderDataListener getSampleOrderDetailsOrderDataListener, final Activity activity, Map<String,String> params){
		GsonRequest<OrderSendSampleDetailsEntity> request=new GsonRequest<OrderSendSampleDetailsEntity>(Request.Method.POST ,"https://apis.shop.example/v20//Orders/details", OrderSendSampleDetailsEntity.class, params, new Response.Listener<OrderSendSampleDetailsEntity>() {
			@Override
			public void onResponse(OrderSendSampleDetailsEntity response) {
				// The success flag decides the branch, and a null or empty server message falls
				// back to the fixed text.
				if (response.isSuccess()){
					getSampleOrderDetailsOrderDataListener.GetSampleOrderDetailsOrderDataSuccess(response);
				}else{
					getSampleOrderDetailsOrderDataListener.GetSampleOrderDetailsOrderDataFail(TextUtils.isEmpty(response.getMessage())? "获取数据失败":response.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Transport errors are logged and reported to the listener with the fixed fallback.
				LogUtils.i("test",error.getMessage());
				getSampleOrderDetailsOrderDataListener.GetSampleOrderDetailsOrderDataFail("获取数据失败");
			}
		});
		NetUtils.addRequest(request,activity);
	}
	public interface GetSampleOrderDetailsOrderDataListener{
		void GetSampleOrderDetailsOrderDataSuccess(OrderSendSampleDetailsEntity response);
		void GetSampleOrderDetailsOrderDataFail(String message);
	}
}
