/*
 * Creates a payment by posting the caller's params to a fixed endpoint, and decodes the reply as
 * PayForEntity. A reply that reports success is handed to getPayForDataSuccess. A failed reply is
 * handed to getPayForDataFail with the server's message, or with the default text when that
 * message is null or empty.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.PayForEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 创建支付
 */
public class PayForFrontManager {
	public interface GetPayForDataListener {
		public void getPayForDataSuccess(PayForEntity entity);
		public void getPayForDataFail(String message);
	}
	/**
	 * A new request is built and queued on every call, so calling this twice issues two requests.
	 */
	public static void query(final GetPayForDataListener getPayForDataListener, Activity activity, final Map<String, String> params) {
		GsonRequest<PayForEntity> mGsonRequest = new GsonRequest<PayForEntity>(Method.POST, "https://staging.devserver.example/v16/Payments/create", PayForEntity.class, params, 
				new Listener<PayForEntity>() {
					@Override
					public void onResponse(PayForEntity response) {
						// isSuccess on the decoded entity, not the transport outcome, selects the
						// listener method.
						if(response.isSuccess()) {
							getPayForDataListener.getPayForDataSuccess(response);
						} else {
							getPayForDataListener.getPayForDataFail(TextUtils.isEmpty(response.getMessage())?"获取数据失败":response.getMessage());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// Volley errors are logged.
						LogUtils.i("test", volleyError.getMessage());
					}
		}); 
		
		NetUtils.addRequest(mGsonRequest, activity);
	}
}
