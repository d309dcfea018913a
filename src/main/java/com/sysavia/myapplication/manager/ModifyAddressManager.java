/*
 * Sends edited address fields to the server and reports the result through MyListener.
 * modifyAddress posts the caller's params as a request typed to ModifyAddressEntity. It routes
 * success to modifySuccess and both kinds of failure to modifyFail.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.ModifyAddressEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 修改地址
 */
public class ModifyAddressManager {
	
	/**
	 * modifyFail always receives non-empty text, either the server's message or the default.
	 */
	public interface MyListener {
		public void modifySuccess(ModifyAddressEntity entity);
		public void modifyFail(String message);
	}
	
	/**
	 * Both anonymous callbacks capture the listener, so it must still be non-null when a response
	 * or an error arrives.
	 */
	public static void modifyAddress(final MyListener addAddressListDataListener, Activity activity, final Map<String, String> params) {
		GsonRequest<ModifyAddressEntity> mGsonRequest = new GsonRequest<ModifyAddressEntity>(Method.POST, "https://api.appserver.example/v20//useraddresses/edit", ModifyAddressEntity.class, params, 
				new Listener<ModifyAddressEntity>() {
					@Override
					public void onResponse(ModifyAddressEntity response) {
						if(response.isSuccess()) {
							addAddressListDataListener.modifySuccess(response);
						} else {
							// For example, a failed response with message null or "" produces the
							// default text, while any other message is passed through unchanged.
							addAddressListDataListener.modifyFail(TextUtils.isEmpty(response.getMessage())?"获取数据失败":response.getMessage());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						LogUtils.i("test", volleyError.getMessage());
						// A Volley error never forwards its own message; the listener always gets
						// the fixed default text.
						addAddressListDataListener.modifyFail("获取数据失败");
					}
		}); 
		NetUtils.addRequest(mGsonRequest, activity);
	}
}
