/*
 * Queries the user's "wants" list by posting the caller's params, and delivers either the
 * MyWantsEntity result or a failure message to GetMyWantsDataListener. A request is created per
 * call and queued through NetUtils with the calling activity, and both callbacks go only to the
 * listener passed in.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.MyWantsEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 我想要的
 */
public class MyWantsManager {
	/**
	 * The failure method always gets a non-empty string: the server's message or the default.
	 */
	public interface GetMyWantsDataListener {
		public void GetMyWantsDataSuccess(MyWantsEntity entity);
		public void GetMyWantsDataFail(String message);
	}
	public static void queryWants(final GetMyWantsDataListener getMyWantsDataListener, Activity activity, final Map<String, String> params) {
		GsonRequest<MyWantsEntity> mGsonRequest = new GsonRequest<MyWantsEntity>(Method.POST, "https://api.appserver.example/v20//users/wants", MyWantsEntity.class, params, 
				new Listener<MyWantsEntity>() {
					@Override
					public void onResponse(MyWantsEntity response) {
						// Branches on the flag the response carries, not on the HTTP outcome,
						// which already counted as success to reach this callback.
						if(response.isSuccess()) {
							getMyWantsDataListener.GetMyWantsDataSuccess(response);
						} else {
							getMyWantsDataListener.GetMyWantsDataFail(TextUtils.isEmpty(response.getMessage())?"获取数据失败":response.getMessage());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						LogUtils.i("test", volleyError.getMessage());
						// Volley errors do not pass their message on; the fixed default text is
						// reported.
						getMyWantsDataListener.GetMyWantsDataFail("获取数据失败");
					}
		}); 
		
		NetUtils.addRequest(mGsonRequest, activity);
	}
}
