/*
 * POSTs the caller's map to a fixed endpoint and parses the reply as BaseRespEntity. responData
 * queues the request through NetUtils with the activity and returns at once. The nested MyListener
 * receives getSuccess with the bean, or getFail with a message, exactly once per reply or error.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.BaseRespEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class BaseRespManager {
	public static void responData(final MyListener listener, Activity context, Map<String, String> map)
	{
		final String url = "https://apis.shop.example/v20//Advices/add";
		GsonRequest<BaseRespEntity> request=new GsonRequest<BaseRespEntity>(Method.POST,url,BaseRespEntity.class,map,new Response.Listener<BaseRespEntity>() {

			@Override
			public void onResponse(BaseRespEntity bean) {
				// isSuccess on the parsed bean picks which callback runs.
				if (bean.isSuccess()) {
					listener.getSuccess(bean);
				} else {
					// A blank or null server message becomes the fallback text.
					String message=TextUtils.isEmpty(bean.getMessage())?"获取数据失败":bean.getMessage();
					listener.getFail(message);
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors are logged, and the listener receives only the fallback text.
				LogUtils.i("test", error.getMessage());
				listener.getFail("获取数据失败");
			}
		});
		NetUtils.addRequest(request, context);
		
	}
	public interface MyListener
	{
		void getSuccess(BaseRespEntity baseRespEntity);
		void getFail(String message);
	}
}
