/*
 * Sends an add-to-favorites request with the caller's parameters and reports the parsed
 * BaseBeanEntity through a GetShopCollectListener. The reply callback splits on isSuccess().
 * Success passes the whole entity on, and failure passes the server message, or the fixed fallback
 * text when that message is null or empty. Volley errors are logged and mapped to the same
 * fallback text. The request is built first and then handed to NetUtils along with the activity.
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

public class ShopCollectManager {

	/**
	 * 获取商品加入收藏的返回信息
	 * @param getShopCollectListener
	 * @param activity
	 */
	public static void queryShopCollect(
			final GetShopCollectListener getShopCollectListener,
			Activity activity, Map<String, String> dataMap) {
		
		GsonRequest<BaseBeanEntity> request = new GsonRequest<BaseBeanEntity>(
				Method.POST,
				"https://apis.shop.example/v20//Favorites/add",
				BaseBeanEntity.class,
				dataMap,
				new Response.Listener<BaseBeanEntity>() {
					@Override
					public void onResponse(BaseBeanEntity baseBeanEntity) {
							// For example, a reply with a false flag and message "" reaches
							// getShopCollectFail as the fallback text, not as an empty string.
							if (baseBeanEntity.isSuccess()) {
								// 成功
								getShopCollectListener.getShopCollectDataSuccess(baseBeanEntity);
							} else {
								// 失败
								getShopCollectListener.getShopCollectFail(TextUtils.isEmpty(baseBeanEntity
										.getMessage()) ? "获取数据失败"
												: baseBeanEntity.getMessage());
							}
						
					}
				}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							LogUtils.i("test", error.getMessage());
							// The error detail is logged under the "test" tag only, so the
							// listener cannot tell a network error from a parse error.
							getShopCollectListener.getShopCollectFail("获取数据失败");
						}
					});
		NetUtils.addRequest(request, activity);

	}

	 //获取商品加入收藏的内部接口
	public interface GetShopCollectListener {
		/**
		 * Called only when the parsed flag is true. It receives the same entity object that was
		 * parsed.
		 */
		void getShopCollectDataSuccess(BaseBeanEntity baseBeanEntity);
		void getShopCollectFail(String defeatInfo);
	}
}
