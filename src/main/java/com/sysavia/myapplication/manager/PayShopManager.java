/*
 * Pays for items by posting the caller's params to the order-submission endpoint, and decodes the
 * reply as PayShopEntity. A reply that reports success reaches payShopSuccess. A failed reply or
 * any Volley error reaches payShopFail with readable text.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.PayShopEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 付款
*/
public class PayShopManager {
	/**
	 * payShopFail always receives a non-empty string.
	 */
	public interface MyListener {
		public void payShopSuccess(PayShopEntity entity);
		public void payShopFail(String message);
	}
	public static void payShop(final MyListener listener, Activity activity, final Map<String, String> params) {
		GsonRequest<PayShopEntity> mGsonRequest = new GsonRequest<PayShopEntity>(Method.POST, "https://api.appserver.example/v20//orders/add", PayShopEntity.class, params, 
				new Listener<PayShopEntity>() {
					@Override
					public void onResponse(PayShopEntity response) {
						// This branch depends on the decoded entity's own success flag.
						if(response.isSuccess()) {
							listener.payShopSuccess(response);
						} else {
							// A null or empty server message becomes the default failure text.
							listener.payShopFail(TextUtils.isEmpty(response.getMessage())?"获取数据失败":response.getMessage());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						LogUtils.i("test", volleyError.getMessage());
						// Network-level errors report only the fixed default text.
						listener.payShopFail("获取数据失败");
					}
		}); 
		
		NetUtils.addRequest(mGsonRequest, activity);
	}
}
