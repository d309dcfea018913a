/*
 * Submits a sample order by POSTing the caller's map to a fixed endpoint, with the reply typed to
 * AddSampleOrderEntity. addSampleOrder queues the request through NetUtils with the activity and
 * returns at once. The result reaches GetAddSampleOrderTrueDataListener through exactly one of its
 * two methods per reply or error. This method shares its name with
 * AddSampleOrderManager.addSampleOrder, so callers must qualify it by class.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.AddSampleOrderEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 提交样品订单
 * 
 * 
 */
public class AddSampleOrderTrueManager {
	public static void addSampleOrder(final GetAddSampleOrderTrueDataListener getAddSampleOrderTrueDataListener,
			Activity context, Map<String, String> map) {
		final String url = "https://apis.shop.example/v20//Samples/addOrder";
		GsonRequest<AddSampleOrderEntity> request = new GsonRequest<AddSampleOrderEntity>(
				Method.POST, url, AddSampleOrderEntity.class, map,
				new Response.Listener<AddSampleOrderEntity>() {

					@Override
					public void onResponse(AddSampleOrderEntity response) {
						// isSuccess on the parsed entity decides between the success and failure
						// callbacks.
						if (response.isSuccess()) {
							getAddSampleOrderTrueDataListener.GetSampleOrderTrueDataSuccess(response);
						} else {
							// A null or "" message becomes the fallback text, while a message such
							// as "sold out" is kept.
							String message = TextUtils
									.isEmpty(response.getMessage()) ? "获取数据失败"
									: response.getMessage();
							getAddSampleOrderTrueDataListener.GetSampleOrderTrueDataFail(message);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On a VolleyError the message is only logged, and the listener receives
						// the fallback text.
						LogUtils.i("test", error.getMessage());
						getAddSampleOrderTrueDataListener.GetSampleOrderTrueDataFail("获取数据失败");
					}
				});
		NetUtils.addRequest(request, context);

	}

	public interface GetAddSampleOrderTrueDataListener {
		void GetSampleOrderTrueDataSuccess(AddSampleOrderEntity bean);

		void GetSampleOrderTrueDataFail(String message);
	}
}
