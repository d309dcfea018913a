/*
 * Fetches brand goods details by POSTing the caller's map to a fixed endpoint, with the reply
 * typed to BrandsStreetEntity. queryBrand queues the request through NetUtils with the activity
 * and returns at once. GetBrandsStreetDataListener receives exactly one callback per reply or
 * error. That nested interface differs from the same-named one in BrandIntroduceManager, so
 * implementations are not interchangeable.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.BrandsStreetEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 品牌街详情
 * 
 * 
 */
public class BrandStreetDetailsManager {
	public static void queryBrand(final GetBrandsStreetDataListener getBrandsStreetDataListener, Activity context, Map<String, String> map)
	{
		final String url = "https://apis.shop.example/v20//brands/goods";
		GsonRequest<BrandsStreetEntity> request=new GsonRequest<BrandsStreetEntity>(Method.POST,url,BrandsStreetEntity.class,map,new Response.Listener<BrandsStreetEntity>() {

			@Override
			public void onResponse(BrandsStreetEntity bean2) {
				// isSuccess on the parsed entity selects between success and failure.
				if (bean2.isSuccess()) {
					getBrandsStreetDataListener.getBrandsStreetDataSuccess(bean2);
				} else {
					// A null or empty message is replaced by the fixed fallback text.
					String message=TextUtils.isEmpty(bean2.getMessage())?"获取数据失败":bean2.getMessage();
					getBrandsStreetDataListener.getBrandsStreetDataFail(message);
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network or parse errors are logged and reported with the fallback text only.
				LogUtils.i("test", error.getMessage());
				getBrandsStreetDataListener.getBrandsStreetDataFail("获取数据失败");
			}
		});
		NetUtils.addRequest(request, context);
		
	}
	public interface GetBrandsStreetDataListener
	{
		void getBrandsStreetDataSuccess(BrandsStreetEntity brandsStreetEntity);
		void getBrandsStreetDataFail(String message);
	}
}
