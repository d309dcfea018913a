/*
 * Submits the shipping step of an order with the caller's parameters, parses the reply as
 * BaseBeanEntity and reports through a WaybillDataListener. A true isSuccess() flag passes the
 * entity on. A false flag passes the server message, or the fixed fallback text when it is empty.
 * Volley errors are logged and reported as the fallback text.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.BaseBeanEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 *运单添加接口
 */

public class WaybillManager {

	public static void addWaybill(final WaybillDataListener waybillDataListener,
			Activity activity, Map<String, String> dataMap) {
		
		// The reply uses the generic base entity, so the listener can only read the flag and
		// message fields that class exposes.
		GsonRequest<BaseBeanEntity> request = new GsonRequest<BaseBeanEntity>(
				Method.POST,
				"https://apis.shop.example/v20//Orders/sendGoods",
				BaseBeanEntity.class,
				dataMap,
				new Response.Listener<BaseBeanEntity>() {
					@Override
					public void onResponse(BaseBeanEntity response) {
						
							// For example, a rejected request with an empty message reaches
							// WaybillDataFail as the fallback literal.
							if (response.isSuccess()) {
								// 成功
								waybillDataListener
										.WaybillDataSuccess(response);
							} else {
								// 失败
								waybillDataListener
										.WaybillDataFail(TextUtils.isEmpty(response
												.getMessage()) ? "获取数据失败"
												: response.getMessage());
							}
						
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.i("test", error.getMessage());
						// The error detail goes only to the log.
						waybillDataListener.WaybillDataFail("获取数据失败");
					}
				});
		NetUtils.addRequest(request, activity);

	}

	/**
	 * The failure argument is always non-empty on these paths.
	 */
	public interface WaybillDataListener {
		void WaybillDataSuccess(BaseBeanEntity baseBeanEntity);
		void WaybillDataFail(String defeatInfo);
	}
}
