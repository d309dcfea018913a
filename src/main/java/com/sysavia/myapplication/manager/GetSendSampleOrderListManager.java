/*
 * Posts a query for the sample-send order list and reports either the parsed
 * OrderSendSampleListEntity or a failure text to a SendSampleOrderListDataListener. queryOrderList
 * builds the GsonRequest from the caller's params, passes it to NetUtils.addRequest with the
 * activity, and returns at once. One of the listener methods is called later.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.OrderSendSampleListEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 发货管理-发送样品
 */
public class GetSendSampleOrderListManager {
	public static void queryOrderList(final SendSampleOrderListDataListener sendSampleOrderListDataListener, final Activity activity, Map<String,String> params){
		GsonRequest<OrderSendSampleListEntity> request=new GsonRequest<OrderSendSampleListEntity>(Request.Method.POST ,"https://apis.shop.example/v20//orders/sampleSend", OrderSendSampleListEntity.class, params, new Response.Listener<OrderSendSampleListEntity>() {
			@Override
			public void onResponse(OrderSendSampleListEntity response) {
				if (response.isSuccess()){
					sendSampleOrderListDataListener.GetSampleOrderListDataSuccess(response);
				}else{
					sendSampleOrderListDataListener.GetSampleOrderListDataFail(TextUtils.isEmpty(response.getMessage())? "获取数据失败":response.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			// Transport errors are logged and reported with the fixed fallback text.
			LogUtils.i("test", error.getMessage());
			sendSampleOrderListDataListener.GetSampleOrderListDataFail("获取数据失败");
			}
		});
		NetUtils.addRequest(request,activity);
	}
	/**
	 * The interface and its payload belong to the send-sample list, but the methods keep the
	 * GetSampleOrderList names, so implementers must match these exact names.
	 */
	public interface SendSampleOrderListDataListener{
		void GetSampleOrderListDataSuccess(OrderSendSampleListEntity response);
		void GetSampleOrderListDataFail(String message);
	}
}
