/*
 * Posts the caller's map to the wants details endpoint, parses a WantsDetailsEntity and reports it
 * through a GetWantsDetailsListDataListener. TransactionManager uses the same path with a
 * different entity class, so the same server reply is read through whichever class the caller
 * chose. The reply branch keys on isSuccess(), substituting the fixed fallback text for an empty
 * server message. Volley errors are logged and reported with that text.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.WantsDetailsEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 求原明细
 */
public class WantsDetailsManager {

	/**
	 * @param getWantsDetailsListDataListener
	 * @param activity
	 */
	public static void queryWantsDetails(
			final GetWantsDetailsListDataListener getWantsDetailsListDataListener,
			Activity activity, Map<String, String> dataMap) {
		
		// The entity class passed here is what distinguishes this request from
		// TransactionManager's.
		GsonRequest<WantsDetailsEntity> request = new GsonRequest<WantsDetailsEntity>(
				Method.POST,
				"https://apis.shop.example/v20//wants/details",
				WantsDetailsEntity.class,
				dataMap,
				new Response.Listener<WantsDetailsEntity>() {
					@Override
					public void onResponse(WantsDetailsEntity response) {
						
							// The whole entity is forwarded on success, with no inspection of its
							// contents.
							if (response.isSuccess()) {
								// 成功
								getWantsDetailsListDataListener
										.GetWantsDetailsDataSuccess(response);
							} else {
								// 失败
								getWantsDetailsListDataListener
										.GetWantsDetailsDataFail(TextUtils.isEmpty(response
												.getMessage()) ? "获取数据失败"
										: response.getMessage());
							}
						
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.i("test", error.getMessage());
						// Network and parse failures both reach the listener as the same generic
						// text.
						getWantsDetailsListDataListener
								.GetWantsDetailsDataFail("获取数据失败");
					}
				});
		NetUtils.addRequest(request, activity);

	}
    //悬赏明细的内部接口
	public interface GetWantsDetailsListDataListener {
		/**
		 * The method names begin with a capital letter, so implementers must match that spelling
		 * exactly.
		 */
		void GetWantsDetailsDataSuccess(WantsDetailsEntity wantsDetailsEntity);
		void GetWantsDetailsDataFail(String defeatInfo);
	}
}
