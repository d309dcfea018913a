/*
 * Posts the activation request built from the caller's map and reports the parsed ActiveEntity
 * through an ActiveDataListener. A true isSuccess() flag forwards the entity. Otherwise the whole
 * response is logged under TAG, and the listener gets the server message or the fixed fallback
 * text. Volley errors also end in activeFail with the fallback text.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.ActiveEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 激活接口
 */
public class SplashManager {
	/**
	 * Log tag used only for the failed-activation dump in onResponse.
	 */
	private static final String TAG  = "SplashManager";

	public static void queryActive(final ActiveDataListener activeDataListener,
			Activity activity, Map<String, String> dataMap) {

		GsonRequest<ActiveEntity> request = new GsonRequest<ActiveEntity>(
				Method.POST,
				"https://apis.shop.example/v20//users/active",
				ActiveEntity.class,
				dataMap,
				new Response.Listener<ActiveEntity>() {
					@Override
					public void onResponse(ActiveEntity response) {
						if (response.isSuccess()) {
							// 成功
							activeDataListener.activeSuccess(response);
						} else {
							// The reply is logged before the failure is reported, so its full
							// contents are visible even when the listener only receives the
							// fallback text.
							LogUtils.i(TAG, response.toString());
							// 失败
							activeDataListener.activeFail(TextUtils.isEmpty(response
									.getMessage()) ? "获取数据失败"
									: response.getMessage());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The listener is called before the error is logged, the reverse of the
						// other managers. An exception thrown from activeFail would therefore skip
						// the log line.
						activeDataListener.activeFail("获取数据失败");
						LogUtils.i("test", error.getMessage());
					}
				});
		NetUtils.addRequest(request, activity);

	}

	public interface ActiveDataListener {
		void activeSuccess(ActiveEntity activeEntity);
		void activeFail(String defeatInfo);
	}
}
