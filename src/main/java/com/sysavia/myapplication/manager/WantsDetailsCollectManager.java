/*
 * Posts the caller's parameters to the favorites add endpoint, the same path ShopCollectManager
 * uses, but parses the reply as ProductDetailsCollectEntity. The result goes through a
 * ProductDetailsCollectDataListener. The reply callback forwards the entity when isSuccess() is
 * true, and otherwise sends the server message or the fixed fallback text when that message is
 * empty. Volley errors are logged and reported with the fallback text. The built request is handed
 * to NetUtils with the activity.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.ProductDetailsCollectEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 求原数据收藏的接口
 */
public class WantsDetailsCollectManager {

	/**
	 * 获取悬赏交易的数据返回
	 * @param productDetailsCollectDataListener 
	 * @param activity
	 */
	public static void queryProductCollectDetails(
			final ProductDetailsCollectDataListener productDetailsCollectDataListener,
			Activity activity, Map<String, String> dataMap) {

		// The target class given here decides what type the reply is parsed into and what the
		// listener receives.
		GsonRequest<ProductDetailsCollectEntity> request = new GsonRequest<ProductDetailsCollectEntity>(
				Method.POST,
				"https://apis.shop.example/v20//Favorites/add",
				ProductDetailsCollectEntity.class,
				dataMap,
				new Response.Listener<ProductDetailsCollectEntity>() {
					@Override
					public void onResponse(ProductDetailsCollectEntity response) {
						
							// For example, a false flag with message null reaches the failure
							// callback as the fallback literal.
							if (response.isSuccess()) {
								// 成功
								productDetailsCollectDataListener
										.getProductDetailsCollectDataSuccess(response);
							} else {
								// 失败
								productDetailsCollectDataListener
										.getProductDetailsCollectDataFail(TextUtils.isEmpty(response
												.getMessage()) ? "获取数据失败"
										: response.getMessage());
							}
						
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The error detail is kept only in the "test" log.
						LogUtils.i("test", error.getMessage());
						productDetailsCollectDataListener
								.getProductDetailsCollectDataFail("获取数据失败");
					}
				});
		NetUtils.addRequest(request, activity);

	}
    //求原数据的收藏接口
	public interface ProductDetailsCollectDataListener {
		/**
		 * Receives the parsed entity only when the server flag is true.
		 */
		void getProductDetailsCollectDataSuccess(
				ProductDetailsCollectEntity productDetailsCollectEntity);

		/**
		 * The argument is never empty on the paths shown.
		 */
		void getProductDetailsCollectDataFail(String defeatInfo);
	}

}
