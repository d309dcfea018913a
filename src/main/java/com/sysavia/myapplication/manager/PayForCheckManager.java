/*
 * Verifies a payment result by posting the caller's params to a fixed endpoint and decodes the
 * reply as PayForCheckEntity. A reply that reports success reaches getPayForCheckDataSuccess. A
 * reply that reports failure reaches getPayForCheckDataFail with its message or the default text.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.PayForCheckEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 支付结果校验
 */
public class PayForCheckManager {
	public interface GetPayForCheckDataListener {
		public void getPayForCheckDataSuccess(PayForCheckEntity entity);
		public void getPayForCheckDataFail(String message);
	}
	/**
	 * The caller's params are sent as they are; this method adds no fields of its own.
	 */
	public static void query(final GetPayForCheckDataListener getPayForCheckDataListener, Activity activity, final Map<String, String> params) {
		GsonRequest<PayForCheckEntity> mGsonRequest = new GsonRequest<PayForCheckEntity>(Method.POST, "https://api.appserver.example/v20//Payments/checkResult", PayForCheckEntity.class, params, 
				new Listener<PayForCheckEntity>() {
					@Override
					public void onResponse(PayForCheckEntity response) {
						// A reply can decode without error and still report failure, so this flag
						// decides the branch.
						if(response.isSuccess()) {
							getPayForCheckDataListener.getPayForCheckDataSuccess(response);
						} else {
							// For example, a failed check with message "" is reported as the
							// default text.
							getPayForCheckDataListener.getPayForCheckDataFail(TextUtils.isEmpty(response.getMessage())?"获取数据失败":response.getMessage());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// Volley errors are written to the log.
						LogUtils.i("test", volleyError.getMessage());
					}
		}); 
		
		NetUtils.addRequest(mGsonRequest, activity);
	}
}
