/*
 * Fetches the home-screen data with one POST of the caller's params and reports the outcome
 * through ADDataListener. loadHome builds a request typed to HomeEntity and attaches a success
 * callback and an error callback. It then queues the request, so the caller gets the result only
 * through the listener and not as a return value.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.HomeEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 首页
 * 
 */
public class MainHomeManager {

	/**
	 * The caller's contract for loadHome: advertiserFail always receives a displayable string,
	 * never the error object itself.
	 */
	public interface ADDataListener {
		public void advertiseSuccess(HomeEntity entity);
		public void advertiserFail(String message);
	}

	public static void loadHome(final ADDataListener adDataListener, Activity activity, final Map<String, String> params) { 
		GsonRequest<HomeEntity> mGsonRequest = new GsonRequest<HomeEntity>(Method.POST, "https://api.appserver.example/v20//homes/index", HomeEntity.class, params, 
				new Listener<HomeEntity>() {
					@Override
					public void onResponse(HomeEntity response) {
						if(response.isSuccess()) {
							adDataListener.advertiseSuccess(response);
						} else {
							// TextUtils.isEmpty treats null and "" alike, so a failed response
							// with no message is reported with the default failure text.
							adDataListener.advertiserFail(TextUtils.isEmpty(response.getMessage())?"获取数据失败":response.getMessage());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						LogUtils.i("test", volleyError.getMessage());
						// Any Volley error ends here with the fixed default text, whatever message
						// volleyError carries.
						adDataListener.advertiserFail("获取数据失败");
					}
		}); 
		
		NetUtils.addRequest(mGsonRequest, activity);
	}

}
