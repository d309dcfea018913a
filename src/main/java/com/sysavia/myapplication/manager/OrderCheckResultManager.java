/*
 * Checks an order result against an endpoint that the caller supplies, posting the caller's params
 * and decoding the reply as BaseBeanEntity. A reply that reports success goes to
 * OrderCheckResultSuccess. A reply that reports failure goes to OrderCheckResultFail with its
 * message, or with the default text.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.BaseBeanEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 订单结果校验，接口地址由调用方传入
 */
public class OrderCheckResultManager {
	public interface OrderCheckResultListener {
		public void OrderCheckResultSuccess(BaseBeanEntity entity);
		public void OrderCheckResultFail(String message);
	}
	/**
	 * url is passed directly to the request with no base prefix added, so it must be a complete
	 * endpoint address.
	 */
	public static void requestOrderCheckResult(final OrderCheckResultListener orderCheckResultListener, Activity activity, final Map<String, String> params, final String url) {
		GsonRequest<BaseBeanEntity> mGsonRequest = new GsonRequest<BaseBeanEntity>(Method.POST, url, BaseBeanEntity.class, params, 
				new Listener<BaseBeanEntity>() {
					@Override
					public void onResponse(BaseBeanEntity response) {
						// The decoded body's isSuccess flag chooses the listener method.
						if(response.isSuccess()) {
							orderCheckResultListener.OrderCheckResultSuccess(response);
						} else {
							// A null or empty message is replaced by the default failure text
							// before it reaches the listener.
							orderCheckResultListener.OrderCheckResultFail(TextUtils.isEmpty(response.getMessage())?"获取数据失败":response.getMessage());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						LogUtils.i("test", volleyError.getMessage());
					}
		}); 
		
		NetUtils.addRequest(mGsonRequest, activity);
	}
}
