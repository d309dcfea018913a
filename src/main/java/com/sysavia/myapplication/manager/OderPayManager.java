/*
 * Submits an order by posting the caller's params and decodes the reply only as BaseBeanEntity.
 * Success goes to OrderPaySuccess and either kind of failure goes to OrderPayFail. PayShopManager
 * posts to the same endpoint but decodes the reply as PayShopEntity.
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
 * 提交订单
 */
public class OderPayManager {
	/**
	 * A nested type that shares its name with OderPayMessageManager.OrderPayListener, so callers
	 * must qualify or import the one they mean.
	 */
	public interface OrderPayListener {
		public void OrderPaySuccess(BaseBeanEntity entity);
		public void OrderPayFail(String message);
	}
	public static void requestOrderPay(final OrderPayListener orderPayListener, Activity activity, final Map<String, String> params) {
		GsonRequest<BaseBeanEntity> mGsonRequest = new GsonRequest<BaseBeanEntity>(Method.POST, "https://api.appserver.example/v20//orders/add", BaseBeanEntity.class, params, 
				new Listener<BaseBeanEntity>() {
					@Override
					public void onResponse(BaseBeanEntity response) {
						if(response.isSuccess()) {
							orderPayListener.OrderPaySuccess(response);
						} else {
							// With no server message, that is null or "", the default failure text
							// is used.
							orderPayListener.OrderPayFail(TextUtils.isEmpty(response.getMessage())?"获取数据失败":response.getMessage());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						LogUtils.i("test", volleyError.getMessage());
						// The network-level error path always reports the default text.
						orderPayListener.OrderPayFail("获取数据失败");
					}
		}); 
		
		NetUtils.addRequest(mGsonRequest, activity);
	}
}
