/*
 * Submits a new address by POSTing the caller's map to a fixed endpoint, with the reply typed to
 * AddAddressStatusEntity. addAddress queues the request through NetUtils with the activity and
 * returns at once, and the outcome reaches the AddAddressListDataListener only through its
 * callbacks. The listener is dereferenced inside both callbacks, so it must not be null.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.AddAddressStatusEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class AddAddressManager {
	public static void addAddress(final AddAddressListDataListener addAddressListDataListener, Activity context, Map<String, String> map)
	{
		final String url = "https://apis.shop.example/v20//address/add";
		GsonRequest<AddAddressStatusEntity> request=new GsonRequest<AddAddressStatusEntity>(Method.POST,url,AddAddressStatusEntity.class,map,new Response.Listener<AddAddressStatusEntity>() {

			@Override
			public void onResponse(AddAddressStatusEntity bean) {
				// Each reply triggers exactly one callback, and the success callback runs only
				// when isSuccess is true.
				if (bean.isSuccess()) {
					addAddressListDataListener.AddAddressDataSuccess(bean);
				} else {
					// A null or empty server message becomes the fallback text, while a message
					// such as "invalid phone" passes through unchanged.
					String message=TextUtils.isEmpty(bean.getMessage())?"获取数据失败":bean.getMessage();
					addAddressListDataListener.AddAddressDataFail(message);
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network or parse failures log the error message and report only the fallback
				// text.
				LogUtils.i("test", error.getMessage());
				addAddressListDataListener.AddAddressDataFail("获取数据失败");
				
			}
		});
		NetUtils.addRequest(request, context);
		
	}
	public interface AddAddressListDataListener
	{
		void AddAddressDataSuccess(AddAddressStatusEntity addAddressStatusEntity);
		void AddAddressDataFail(String message);
	}
}
