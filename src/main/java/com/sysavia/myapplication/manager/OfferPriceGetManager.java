/*
 * Lists the offers the user has received by posting the caller's params, and delivers either an
 * OfferPriceGetEntity or a failure message to OfferPriceGetDataListener. OfferPriceSendManager
 * decodes its sent-offers reply into the same entity type. Each call issues its own request
 * through NetUtils.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.OfferPriceGetEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 收到的报价
 */
public class OfferPriceGetManager {
	public interface OfferPriceGetDataListener {
		public void getOfferPriceGetDataSuccess(OfferPriceGetEntity entity);
		public void getOfferPriceGetDataFail(String message);
	}
	/**
	 * The parameter has the same name as the interface type, and in the expressions below Java
	 * resolves that name to this parameter, so the calls go to the instance that was passed in.
	 */
	public static void queryOfferPriceGet(final OfferPriceGetDataListener OfferPriceGetDataListener, Activity activity, final Map<String, String> params) {
		GsonRequest<OfferPriceGetEntity> mGsonRequest = new GsonRequest<OfferPriceGetEntity>(Method.POST, "https://api.appserver.example/v20//users/offerReceive", OfferPriceGetEntity.class, params, 
				new Listener<OfferPriceGetEntity>() {
					@Override
					public void onResponse(OfferPriceGetEntity response) {
						if(response.isSuccess()) {
							// This is a call on the parameter instance, not a static reference to
							// the interface.
							OfferPriceGetDataListener.getOfferPriceGetDataSuccess(response);
						} else {
							// A null or empty server message is replaced by the default failure
							// text.
							OfferPriceGetDataListener.getOfferPriceGetDataFail(TextUtils.isEmpty(response.getMessage())?"获取数据失败":response.getMessage());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						LogUtils.i("test", volleyError.getMessage());
						// Volley errors report only the default text.
						OfferPriceGetDataListener.getOfferPriceGetDataFail("获取数据失败");
					}
		}); 
		NetUtils.addRequest(mGsonRequest, activity);
	}
}
