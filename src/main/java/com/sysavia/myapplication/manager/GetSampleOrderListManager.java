/*
 * Posts a query for the sample-receive order list and routes either the parsed
 * OrderGetSampleListEntity or a failure text to a listener. queryOrderList builds the request from
 * the caller's params, hands it to NetUtils.addRequest, and returns before any result arrives.
 * Both server-side failures and transport errors fall back to 数据返回异常 rather than the text the
 * other managers use. The nested ProductDetailsFavoriteManager is a separate plain holder of a
 * code, a message and an error_url, and plays no part in the request path.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.OrderGetSampleListEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 发货管理-缔造者造样
 */
public class GetSampleOrderListManager {
	public static void queryOrderList(final GetSampleOrderListDataListener getSampleOrderListDataListener, final Activity activity, Map<String,String> params){
		GsonRequest<OrderGetSampleListEntity> request=new GsonRequest<OrderGetSampleListEntity>(Request.Method.POST ,"https://apis.shop.example/v20//orders/sampleReceive", OrderGetSampleListEntity.class, params, new Response.Listener<OrderGetSampleListEntity>() {
			@Override
			public void onResponse(OrderGetSampleListEntity response) {
				if (response.isSuccess()){
					getSampleOrderListDataListener.GetSampleOrderListDataSuccess(response);
				}else{
					getSampleOrderListDataListener.GetSampleOrderListDataFail(TextUtils.isEmpty(response.getMessage())? "数据返回异常":response.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Unlike most of the other managers, this one does not log the VolleyError, so the
				// caller receives only the fixed text.
				getSampleOrderListDataListener.GetSampleOrderListDataFail("数据返回异常");
			}
		});
		NetUtils.addRequest(request,activity);
	}
	public static class ProductDetailsFavoriteManager{
		private      int      code;
		private      String   message;
		private      String   error_url;
		/**
		 * Leaves code at 0 and both strings null until the setters run.
		 */
		public ProductDetailsFavoriteManager(){}

		public ProductDetailsFavoriteManager(int code, String message, String error_url) {
			this.code = code;
			this.message = message;
			this.error_url = error_url;
		}

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getError_url() {
			return error_url;
		}

		public void setError_url(String error_url) {
			this.error_url = error_url;
		}

		@Override
		public String toString() {
			return "ProductDetailsFavoriteManager{" +
							"code=" + code +
							", message='" + message + '\'' +
							", error_url='" + error_url + '\'' +
							'}';
		}
	}
	public interface GetSampleOrderListDataListener{
		void GetSampleOrderListDataSuccess(OrderGetSampleListEntity response);
		void GetSampleOrderListDataFail(String message);
	}
}
