/*
 * Posts the caller's parameter map to the brand index endpoint, parses the reply as a
 * ShopListEntity and reports the result through a ShopBrandDataListener. The request is built with
 * two Volley callbacks, one for a parsed reply and one for a transport or parsing error, and is
 * then handed to NetUtils with the activity. Each reply or error reaches at most one of the two
 * listener methods.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.ShopListEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class ShopBrandManager {

	/**
	 * 获取店铺品牌信息
	 * @param homeFindSkinByOrderDataListener 
	 * @param activity
	 */
	public static void queryHomeFindSkin(
			final ShopBrandDataListener homeFindSkinByOrderDataListener,
			Activity activity, Map<String, String> dataMap) {
		
		GsonRequest<ShopListEntity> request = new GsonRequest<ShopListEntity>(
				Method.POST,
				"https://apis.shop.example/v20//brands/index",
				ShopListEntity.class,
				dataMap,
				new Response.Listener<ShopListEntity>() {
					@Override
					public void onResponse(ShopListEntity response) {
						// A null reply calls neither listener method, so the caller gets no
						// callback at all in that case.
						if (response != null) {
							// isSuccess() can yield null here. A null flag is treated as a
							// failure, like false, and passes on the server message or the fixed
							// fallback text.
							if (response.isSuccess() != null) {
								if (response.isSuccess()) {
									// 成功
									homeFindSkinByOrderDataListener
											.ShopBrandDataSuccess(response);
								} else {
									// 失败
									homeFindSkinByOrderDataListener
											.ShopBrandDataFail(TextUtils.isEmpty(response
													.getMessage()) ? "获取数据失败"
													: response.getMessage());
								}
							} else {
								// 失败
								homeFindSkinByOrderDataListener
										.ShopBrandDataFail(TextUtils.isEmpty(response
												.getMessage()) ? "获取数据失败"
												: response.getMessage());
							}

						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.i("test", error.getMessage());
						// Every Volley error reaches the listener as the same fixed text. The
						// error detail goes only to the log.
						homeFindSkinByOrderDataListener.ShopBrandDataFail("获取数据失败");
					}
				});
		NetUtils.addRequest(request, activity);

	}

	
	/**
	 * On the paths above, the failure callback always gets a non-empty string: either a non-empty
	 * server message or the fallback literal.
	 */
	public interface ShopBrandDataListener {
		void ShopBrandDataSuccess(ShopListEntity homeFindSkinByOrderEntity);
		void ShopBrandDataFail(String defeatInfo);
	}
}
