/*
 * Loads a brand list by POSTing the caller's map to a fixed endpoint, with the reply typed to
 * BrandsStreetListEntity. queryBrandList queues the request through NetUtils with the activity and
 * returns at once. GetBrandsStreetListDataListener receives the parsed list or an error text. Its
 * method names match those in BrandStreetDetailsManager, but the parameter types differ.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.BrandsStreetListEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 品牌街热销品牌列表
 * 
 * 
 */
public class BrandStreetListManager {
	public static void queryBrandList(final GetBrandsStreetListDataListener getBrandsStreetListDataListener, Activity context, Map<String, String> map)
	{
		final String url = "https://apis.shop.example/v20//brands/index";
		GsonRequest<BrandsStreetListEntity> request=new GsonRequest<BrandsStreetListEntity>(Method.POST,url,BrandsStreetListEntity.class,map,new Response.Listener<BrandsStreetListEntity>() {

			@Override
			public void onResponse(BrandsStreetListEntity bean2) {
				// Only a reply whose isSuccess is true reaches getBrandsStreetDataSuccess.
				if (bean2.isSuccess()) {
					getBrandsStreetListDataListener.getBrandsStreetDataSuccess(bean2);
				} else {
					// TextUtils.isEmpty turns null or "" into the fallback text, and non-empty
					// messages pass through.
					String message=TextUtils.isEmpty(bean2.getMessage())?"获取数据失败":bean2.getMessage();
					getBrandsStreetListDataListener.getBrandsStreetDataFail(message);
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// The VolleyError message is logged, and the listener gets the fallback text.
				LogUtils.i("test", error.getMessage());
				getBrandsStreetListDataListener.getBrandsStreetDataFail("获取数据失败");
			}
		});
		NetUtils.addRequest(request, context);
		
	}
	public interface GetBrandsStreetListDataListener
	{
		void getBrandsStreetDataSuccess(BrandsStreetListEntity brandsStreetListEntity);
		void getBrandsStreetDataFail(String message);
	}
}
