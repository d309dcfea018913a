/*
 * Asks the latest software version endpoint with the caller's map, parses a VersionEntity and
 * reports through the nested MyListener. A true isSuccess() flag forwards the entity. Otherwise
 * the server message is forwarded, or the fixed fallback text when it is empty. Errors follow the
 * same empty-check rule on the Volley error's own message.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.VersionEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class VersionManager {

	public static void responData(final MyListener listener,
			Activity activity, Map<String, String> dataMap) {

		GsonRequest<VersionEntity> request = new GsonRequest<VersionEntity>(
				Method.POST,
				"https://apis.shop.example/v20//Softversions/latest",
				VersionEntity.class,
				dataMap,
				new Response.Listener<VersionEntity>() {
					@Override
					public void onResponse(VersionEntity response) {
						// The flag alone decides the branch. Comparing versions is left to the
						// listener.
						if (response.isSuccess()) {
							listener.getSuccess(response);
						} else {
							listener.getFail(TextUtils.isEmpty(response
									.getMessage()) ? "获取数据失败" : response
									.getMessage());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.i("test", error.getMessage());
						// Unlike the sibling managers, a non-empty Volley error message is passed
						// straight to the listener. A null or empty one becomes the fallback text.
						listener.getFail(TextUtils.isEmpty(error
								.getMessage()) ? "获取数据失败" : error
								.getMessage());
					}
				});
		NetUtils.addRequest(request, activity);

	}

	/**
	 * getFail can therefore carry server text, Volley error text or the fallback literal.
	 */
	public interface MyListener {
		void getSuccess(VersionEntity versionEntity);

		void getFail(String defeatInfo);
	}

}
