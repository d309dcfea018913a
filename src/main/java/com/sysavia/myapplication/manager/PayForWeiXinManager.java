/*
 * Creates a payment for this class's payment flow by posting the caller's params, and decodes the
 * reply as PayForWeiXinEntity. PayForFrontManager posts to the same endpoint but decodes into
 * PayForEntity. Success goes to getWeiXinPayForDataSuccess, and a reply that reports failure goes
 * to getWeiXinPayForDataFail with its message or the default text.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.PayForWeiXinEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 微信支付流程
 */
public class PayForWeiXinManager {
	public interface GetWeiXinPayForDataListener {
		public void getWeiXinPayForDataSuccess(PayForWeiXinEntity entity);
		public void getWeiXinPayForDataFail(String message);
	}
	/**
	 * The params map is passed to the request unchanged, so whatever it holds is what the server
	 * receives.
	 */
	public static void query(final GetWeiXinPayForDataListener getWeiXinPayForDataListener, Activity activity, final Map<String, String> params) {
		GsonRequest<PayForWeiXinEntity> mGsonRequest = new GsonRequest<PayForWeiXinEntity>(Method.POST, "https://staging.devserver.example/v16/Payments/create", PayForWeiXinEntity.class, params, 
				new Listener<PayForWeiXinEntity>() {
					@Override
					public void onResponse(PayForWeiXinEntity response) {
						// A decoded reply may still report failure, and this flag decides the
						// branch.
						if(response.isSuccess()) {
							getWeiXinPayForDataListener.getWeiXinPayForDataSuccess(response);
						} else {
							// For example, a failure with message null reports the default text,
							// and one with message "x" reports "x".
							getWeiXinPayForDataListener.getWeiXinPayForDataFail(TextUtils.isEmpty(response.getMessage())?"获取数据失败":response.getMessage());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// Volley errors go to the log.
						LogUtils.i("test", volleyError.getMessage());
					}
		}); 
		
		NetUtils.addRequest(mGsonRequest, activity);
	}
}
