/*
 * POSTs the caller's map to a fixed endpoint and parses the reply as AddressDefaultEntity.
 * addDefaultAddress queues the request through NetUtils with the activity. MyListener then
 * receives defaultSuccess with the bean, or defaultFail with a message. MyListener is a nested
 * type, and BaseRespManager has its own unrelated MyListener, so imports must name the outer
 * class.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.AddressDefaultEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class AddressDefaultManager {
	public static void addDefaultAddress(final MyListener listener, Activity context, Map<String, String> map)
	{
		final String url = "https://apis.shop.example/v20//useraddresses/addDefault";
		GsonRequest<AddressDefaultEntity> request=new GsonRequest<AddressDefaultEntity>(Method.POST,url,AddressDefaultEntity.class,map,new Response.Listener<AddressDefaultEntity>() {

			@Override
			public void onResponse(AddressDefaultEntity bean) {
				// A parsed reply reaches defaultSuccess only when isSuccess is true.
				if (bean.isSuccess()) {
					listener.defaultSuccess(bean);
				} else {
					// TextUtils.isEmpty maps both null and "" to the fallback text.
					String message=TextUtils.isEmpty(bean.getMessage())?"获取数据失败":bean.getMessage();
					listener.defaultFail(message);
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// A VolleyError is logged and reduced to the fallback failure text.
				LogUtils.i("test", error.getMessage());
				listener.defaultFail("获取数据失败");
				
			}
		});
		NetUtils.addRequest(request, context);
		
	}
	public interface MyListener
	{
		void defaultSuccess(AddressDefaultEntity addressDefaultEntity);
		void defaultFail(String message);
	}
}
