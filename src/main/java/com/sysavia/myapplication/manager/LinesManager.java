/*
 * Posts a catalog request and reports either the parsed LinesEntity or a failure text through
 * MyListener. initData builds the GsonRequest from the caller's params, hands it to
 * NetUtils.addRequest with the activity, and returns before any result arrives. Exactly one of
 * listenerSuccess or listenerFail is called from the response and error paths shown.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.LinesEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class LinesManager {
	/**
	 * 搜索材质选项
	 */
	public static void initData(final MyListener listener, final Activity activity, Map<String, String> params) {
		GsonRequest<LinesEntity> request = new GsonRequest<LinesEntity>(Request.Method.POST,
						"https://apis.shop.example/v20//catalogs/texture", LinesEntity.class,
						params, new Response.Listener<LinesEntity>() {
			@Override
			public void onResponse(LinesEntity response) {
				if (response.isSuccess()) {
					listener.listenerSuccess(response);
				} else {
					listener.listenerFail(TextUtils.isEmpty(response.getMessage()) ? "获取数据失败" : response.getMessage());
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The VolleyError's message goes only to the log, and the listener always receives
				// the fixed text.
				LogUtils.i("test", error.getMessage());
				listener.listenerFail("获取数据失败");
			}
		});
		NetUtils.addRequest(request, activity);
	}

	public interface MyListener {
		void listenerSuccess(LinesEntity linesEntity);

		void listenerFail(String s);
	}
}
