/*
 * Posts an order-details query for the sample-making flow and reports either the parsed
 * OrderGetSampleDetailsEntity or a failure text to a caller-supplied listener. queryOrderDetails
 * builds a GsonRequest from the given params, hands it to NetUtils.addRequest with the activity,
 * and returns at once. The outcome arrives later through one of the two listener methods. The same
 * details endpoint is also called by GetSendGoodsOrderDetailsManager and
 * GetSendSampleOrderDetailsManager, and each parses the body into its own entity class.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.OrderGetSampleDetailsEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 发货管理-缔造者造样-订单详情
 */
public class GetSampleOrderDetailsManager {
	public static void queryOrderDetails(final GetSampleOrderDetailsOrderDataListener getSampleOrderDetailsOrderDataListener, final Activity activity, Map<String,String> params){
		GsonRequest<OrderGetSampleDetailsEntity> request=new GsonRequest<OrderGetSampleDetailsEntity>(Request.Method.POST ,"https://apis.shop.example/v20//Orders/details", OrderGetSampleDetailsEntity.class, params, new Response.Listener<OrderGetSampleDetailsEntity>() {
			@Override
			public void onResponse(OrderGetSampleDetailsEntity response) {
				// A response that parsed but is not flagged as successful goes to the fail
				// callback. The server message is preferred, and because TextUtils.isEmpty treats
				// null and "" alike, either one yields the fixed text 获取数据失败.
				if (response.isSuccess()){
					getSampleOrderDetailsOrderDataListener.GetSampleOrderDetailsOrderDataSuccess(response);
				}else{
					getSampleOrderDetailsOrderDataListener.GetSampleOrderDetailsOrderDataFail(TextUtils.isEmpty(response.getMessage())? "获取数据失败":response.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Transport errors are logged and reported through the fail callback.
				LogUtils.i("test",error.getMessage());
				getSampleOrderDetailsOrderDataListener.GetSampleOrderDetailsOrderDataFail("获取数据失败");
			}
		});
		NetUtils.addRequest(request,activity);
	}
	public interface GetSampleOrderDetailsOrderDataListener{
		void GetSampleOrderDetailsOrderDataSuccess(OrderGetSampleDetailsEntity response);
		void GetSampleOrderDetailsOrderDataFail(String message);
	}
}
