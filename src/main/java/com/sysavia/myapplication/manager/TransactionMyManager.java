/*
 * Posts the caller's parameters to the offers details endpoint, parses a TransactionMyListEntity
 * and passes it to a TransactionMyListener. Success and failure are decided solely by isSuccess()
 * on the parsed reply. A false flag forwards the server message, falling back to fixed text when
 * that message is null or empty. Volley-level errors are logged under "test" and reported with the
 * fallback text.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.TransactionMyListEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 自己交易明细接口
 */

public class TransactionMyManager {

	public static void queryTransactionMy(
			final TransactionMyListener transactionMyListener,
			Activity activity, Map<String, String> dataMap) {
		
		GsonRequest<TransactionMyListEntity> request = new GsonRequest<TransactionMyListEntity>(
				Method.POST,
				"https://apis.shop.example/v20//offers/details",
				TransactionMyListEntity.class,
				dataMap,
				new Response.Listener<TransactionMyListEntity>() {
					@Override
					public void onResponse(TransactionMyListEntity response) {
						
							// For example, a reply whose flag is false and whose message is ""
							// reaches TransactionMyFail as the fallback text, never as an empty
							// string.
							if (response.isSuccess()) {
								// 成功
								transactionMyListener
										.TransactionMySuccess(response);
							} else {
								// 失败
								transactionMyListener
										.TransactionMyFail(TextUtils.isEmpty(response
												.getMessage()) ? "获取数据失败"
												: response.getMessage());
							}
						
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.i("test", error.getMessage());
						// No error detail reaches the listener, only the generic text.
						transactionMyListener.TransactionMyFail("获取数据失败");
					}
				});
		NetUtils.addRequest(request, activity);

	}

	/**
	 * Implemented by the caller. Its methods run from the Volley listeners passed to GsonRequest
	 * above.
	 */
	public interface TransactionMyListener {
		void TransactionMySuccess(TransactionMyListEntity transactionMyByUseridEntity);
		void TransactionMyFail(String defeatInfo);
	}
}
