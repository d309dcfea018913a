/*
 * POSTs the caller's map to a fixed sample endpoint and parses the reply as AddSampleEntity.
 * addSampleOrder queues the request through NetUtils with the activity, and
 * GetAddSampleOrderDataListener then receives either the bean or an error message. The listener's
 * method names match those in AddOrderManager, but the types are distinct nested interfaces.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.AddSampleEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class AddSampleOrderManager {
	public static void addSampleOrder(final GetAddSampleOrderDataListener getAddSampleOrderDataListener, Activity context, Map<String, String> map)
	{
		final String url = "https://apis.shop.example/v20//samples/add";
		GsonRequest<AddSampleEntity> request=new GsonRequest<AddSampleEntity>(Method.POST,url,AddSampleEntity.class,map,new Response.Listener<AddSampleEntity>() {

			@Override
			public void onResponse(AddSampleEntity response) {
				// Only a reply whose isSuccess is true reaches GetDataSuccess, and every other
				// parsed reply goes to GetDataFail.
				if (response.isSuccess()) {
					getAddSampleOrderDataListener.GetDataSuccess(response);
				} else {
					// An empty or null message falls back to the fixed text, and a non-empty one
					// is forwarded as is.
					String message=TextUtils.isEmpty(response.getMessage())?"获取数据失败":response.getMessage();
					getAddSampleOrderDataListener.GetDataFail(message);
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// The VolleyError message is logged, and the caller sees only the fallback text.
				LogUtils.i("test", error.getMessage());
				getAddSampleOrderDataListener.GetDataFail("获取数据失败");
			}
		});
		NetUtils.addRequest(request, context);
		
	}
	public interface GetAddSampleOrderDataListener
	{
		void GetDataSuccess(AddSampleEntity bean);
		void GetDataFail(String message);
	}
}
