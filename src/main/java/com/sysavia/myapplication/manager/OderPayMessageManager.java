/*
 * Creates a payment by posting the caller's params and decodes the reply as OrderMessageEntity.
 * The result or a failure message goes to this class's own OrderPayListener. The request is queued
 * through NetUtils with the activity, and the outcome arrives later through one of the two
 * listener methods.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.OrderMessageEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 创建支付
 */
public class OderPayMessageManager {
	/**
	 * Despite the shared name, this interface is distinct from OderPayManager.OrderPayListener,
	 * and its success method takes OrderMessageEntity instead of BaseBeanEntity.
	 */
	public interface OrderPayListener {
		public void OrderPaySuccess(OrderMessageEntity entity);
		public void OrderPayFail(String message);
	}
	public static void requestOrderPay(final OrderPayListener orderPayListener, Activity activity, final Map<String, String> params) {
		GsonRequest<OrderMessageEntity> mGsonRequest = new GsonRequest<OrderMessageEntity>(Method.POST, "https://api.appserver.example/v20//Payments/create", OrderMessageEntity.class, params, 
				new Listener<OrderMessageEntity>() {
					@Override
					public void onResponse(OrderMessageEntity response) {
						// isSuccess on the decoded entity, not the transport result, selects
						// success or failure.
						if(response.isSuccess()) {
							orderPayListener.OrderPaySuccess(response);
						} else {
							// The server's message is kept when it is non-empty; otherwise the
							// default text is substituted.
							orderPayListener.OrderPayFail(TextUtils.isEmpty(response.getMessage())?"获取数据失败":response.getMessage());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						LogUtils.i("test", volleyError.getMessage());
						// Volley errors always map to the default text.
						orderPayListener.OrderPayFail("获取数据失败");
					}
		}); 
		
		NetUtils.addRequest(mGsonRequest, activity);
	}
}
