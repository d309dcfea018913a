/*
 * Fetches the details of one offer by posting the caller's params, presumably including the
 * offer's key, and passes either the OfferPriceGetDetailsEntity or a failure message to
 * GetOfferPriceDetailsListener. The request is built fresh on each call and queued with the
 * activity. The listener is the only place the outcome surfaces, since the method returns nothing.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.OfferPriceGetDetailsEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 报价详情
 */
public class OfferPriceGetDetailsManager {
	/**
	 * getOfferPriceDetailsDataFail receives non-empty text in both failure paths.
	 */
	public interface GetOfferPriceDetailsListener {
		public void getOfferPriceDetailsDataSuccess(OfferPriceGetDetailsEntity entity);
		public void getOfferPriceDetailsDataFail(String message);
	}
	public static void getOfferPriceGetDetails(final GetOfferPriceDetailsListener getOfferPriceDetailsListener, Activity activity, final Map<String, String> params) {
		GsonRequest<OfferPriceGetDetailsEntity> mGsonRequest = new GsonRequest<OfferPriceGetDetailsEntity>(Method.POST, "https://api.appserver.example/v20//offers/details", OfferPriceGetDetailsEntity.class, params, 
				new Listener<OfferPriceGetDetailsEntity>() {
					@Override
					public void onResponse(OfferPriceGetDetailsEntity response) {
						// A response reaching this callback was decoded, but it may still report
						// failure, which isSuccess detects.
						if(response.isSuccess()) {
							getOfferPriceDetailsListener.getOfferPriceDetailsDataSuccess(response);
						} else {
							// For example, a failure with message "" reports the default text, and
							// a failure with a real message reports that message.
							getOfferPriceDetailsListener.getOfferPriceDetailsDataFail(TextUtils.isEmpty(response.getMessage())?"获取数据失败":response.getMessage());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						LogUtils.i("test", volleyError.getMessage());
						// The Volley error is logged, and the listener receives only the fixed
						// default text.
						getOfferPriceDetailsListener.getOfferPriceDetailsDataFail("获取数据失败");
					}
		}); 
		
		NetUtils.addRequest(mGsonRequest, activity);
	}
}
