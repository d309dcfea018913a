/*
 * Posts the caller's map to the wants details endpoint, parses the reply into a
 * TransactionListEntity and reports it through a TransactionListener. WantsDetailsManager posts to
 * the same path but parses into WantsDetailsEntity, so changes to that endpoint affect both
 * classes. The outcome is decided by isSuccess() alone, and an empty server message is replaced by
 * the fixed fallback text.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.TransactionListEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 悬赏交易明细接口
 */
public class TransactionManager {

	public static void queryTransaction(
			final TransactionListener transactionListener,
			Activity activity, Map<String, String> dataMap) {
		
		GsonRequest<TransactionListEntity> request = new GsonRequest<TransactionListEntity>(
				Method.POST,
				"https://apis.shop.example/v20//wants/details",
				TransactionListEntity.class,
				dataMap,
				new Response.Listener<TransactionListEntity>() {
					@Override
					public void onResponse(TransactionListEntity response) {
						// Success hands over the whole parsed entity. Reading its list contents is
						// left to the listener.
						if (response.isSuccess()) {
							// 成功
							transactionListener
									.TransactionSuccess(response);
						} else {
							// 失败
							transactionListener
									.TransactionFail(TextUtils.isEmpty(response
											.getMessage()) ? "获取数据失败"
											: response.getMessage());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.i("test", error.getMessage());
						// Transport and parse errors collapse into the fixed fallback text, and
						// the detail is kept only in the log.
						transactionListener.TransactionFail("获取数据失败");
					}
				});
		NetUtils.addRequest(request, activity);

	}

	/**
	 * One of the two methods is called per reply or error. The failure argument is never empty on
	 * these paths.
	 */
	public interface TransactionListener {
		void TransactionSuccess(
				TransactionListEntity transactionByOrderEntity);
		void TransactionFail(String defeatInfo);
	}
}
