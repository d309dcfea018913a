/*
 * Reports the push client ID to the server by posting the caller's params, and relays the outcome
 * to PostDataListener. The request is typed to PostClientIdEntity. A response that reports success
 * reaches PostClientIdSuccess, while a server-side failure or a Volley error reaches
 * PostClientIdrFail with a readable message.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.PostClientIdEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 推送的ClientID报送给服务器
 * 
 */
public class MainHomePostClientIdManager {

	public interface PostDataListener {
		public void PostClientIdSuccess(PostClientIdEntity entity);
		public void PostClientIdrFail(String message);
	}

	public static void post(final PostDataListener postDataListener, Activity activity, final Map<String, String> params) { 
		GsonRequest<PostClientIdEntity> mGsonRequest = new GsonRequest<PostClientIdEntity>(Method.POST, "https://api.appserver.example/v20//Users/pushToken", PostClientIdEntity.class, params, 
				new Listener<PostClientIdEntity>() {
					// A decoded response can still describe a failure, so isSuccess decides which
					// listener method runs.
					@Override
					public void onResponse(PostClientIdEntity response) {
						if(response.isSuccess()) {
							postDataListener.PostClientIdSuccess(response);
						} else {
							// The server's own message is passed on, or the default text when that
							// message is null or empty.
							postDataListener.PostClientIdrFail(TextUtils.isEmpty(response.getMessage())?"获取数据失败":response.getMessage());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						LogUtils.i("test", volleyError.getMessage());
						// Unlike most of these managers, this error path forwards the Volley
						// error's message: an error with a message passes it through, and one with
						// a null or empty message yields the default text.
						postDataListener.PostClientIdrFail(TextUtils.isEmpty(volleyError.getMessage())?"获取数据失败":volleyError.getMessage());
					}
		}); 
		
		NetUtils.addRequest(mGsonRequest, activity);
	}

}
