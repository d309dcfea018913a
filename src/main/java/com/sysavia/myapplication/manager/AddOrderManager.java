/*
 * Submits an order by POSTing the caller's map to a fixed endpoint, with the reply typed to
 * OrderStatueEntity. addOrder queues the request through NetUtils with the activity and returns
 * without a result. The outcome arrives only through GetAddOrderDataListener: GetDataSuccess
 * receives the parsed bean, and GetDataFail receives a message.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.OrderStatueEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class AddOrderManager {
	public static void addOrder(final GetAddOrderDataListener getAddOrderDataListener, Activity context, Map<String, String> map)
	{
		final String url = "https://apis.shop.example/v20//Orders/add";
		GsonRequest<OrderStatueEntity> request=new GsonRequest<OrderStatueEntity>(Method.POST,url,OrderStatueEntity.class,map,new Response.Listener<OrderStatueEntity>() {

			@Override
			public void onResponse(OrderStatueEntity bean) {
				// A parsed reply still goes to GetDataFail when isSuccess is false.
				if (bean.isSuccess()) {
					getAddOrderDataListener.GetDataSuccess(bean);
				} else {
					// TextUtils.isEmpty covers null and "", so GetDataFail never receives a blank
					// text from this branch.
					String message=TextUtils.isEmpty(bean.getMessage())?"获取数据失败":bean.getMessage();
					getAddOrderDataListener.GetDataFail(message);
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors before or during parsing are only logged and then reported with the
				// fallback text.
				LogUtils.i("test", error.getMessage());
				getAddOrderDataListener.GetDataFail("获取数据失败");
			}
		});
		NetUtils.addRequest(request, context);
		
	}
	public interface GetAddOrderDataListener
	{
		void GetDataSuccess(OrderStatueEntity bean);
		void GetDataFail(String message);
	}
}
