/*
 * Fetches ad data by POSTing the caller's map to a fixed endpoint and reports the outcome to an
 * AdListener. requestAd builds a GsonRequest typed to HomeEntity and hands it to NetUtils with the
 * activity, so results come only through the listener callbacks.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.HomeEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 广告的数据获取
 * 
 */
public class AdManager {
	public static void requestAd(final AdListener adListener, Activity context,
			Map<String, String> map) {
		final String url = "https://apis.shop.example/v20//homes/ad";
		GsonRequest<HomeEntity> request = new GsonRequest<HomeEntity>(
				Method.POST, url, HomeEntity.class, map,
				new Response.Listener<HomeEntity>() {
					@Override
					public void onResponse(HomeEntity response) {
						// A parsed reply can still carry a failure; isSuccess alone picks the
						// callback.
						if (response.isSuccess()) {
							adListener.adSuccess(response);
						} else {
							// TextUtils.isEmpty treats null and "" alike, so a blank server
							// message becomes the fixed fallback text.
							String message = TextUtils.isEmpty(response
									.getMessage()) ? "获取数据失败" : response
									.getMessage();
							adListener.adFail(message);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Transport or parse errors are logged, and the listener gets only the
						// fallback text, never the VolleyError.
						LogUtils.i("test", error.getMessage());
						adListener.adFail("获取数据失败");
					}
				});
		NetUtils.addRequest(request, context);
	}

	public interface AdListener {
		void adSuccess(HomeEntity bean);

		void adFail(String message);
	}
}
