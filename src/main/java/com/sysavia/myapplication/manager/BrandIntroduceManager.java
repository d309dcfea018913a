/*
 * Fetches merchant introduction details by POSTing the caller's map to a fixed endpoint, with the
 * reply typed to BusinessintroducEntity. queryBusinessIntroduce queues the request through
 * NetUtils with the activity and returns at once. GetBrandsStreetDataListener then receives either
 * the parsed entity or an error text. BrandStreetDetailsManager has its own nested interface of
 * the same name, so callers must qualify it by outer class.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.BusinessintroducEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/** 
 * @ClassName: BrandIntroduceManager  
 * @Description:品牌街简介获取  
 */
public class BrandIntroduceManager {
	public static void queryBusinessIntroduce(final GetBrandsStreetDataListener getBrandsStreetDataListener, Activity context, Map<String, String> map)
	{
		final String url = "https://apis.shop.example/v20//merchants/details";
		GsonRequest<BusinessintroducEntity> request=new GsonRequest<BusinessintroducEntity>(Method.POST,url,BusinessintroducEntity.class,map,new Response.Listener<BusinessintroducEntity>() {

			@Override
			public void onResponse(BusinessintroducEntity bean2) {
				// A parsed reply with isSuccess false still goes to the failure callback.
				if (bean2.isSuccess()) {
					getBrandsStreetDataListener.getBusinessIntruducDataSuccess(bean2);
				} else {
					// TextUtils.isEmpty treats null and "" the same, so both become the fallback
					// text, while a message such as "not found" is kept.
					String message=TextUtils.isEmpty(bean2.getMessage())?"获取数据失败":bean2.getMessage();
					getBrandsStreetDataListener.getBusinessIntroducFail(message);
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// A VolleyError is logged, and the caller receives only the fallback text.
				LogUtils.i("test", error.getMessage());
				getBrandsStreetDataListener.getBusinessIntroducFail("获取数据失败");
				
			}
		});
		NetUtils.addRequest(request, context);
		
	}
	/**
	 * The success and failure methods are spelled differently from each other and must be
	 * implemented exactly as declared.
	 */
	public interface GetBrandsStreetDataListener
	{
		void getBusinessIntruducDataSuccess(BusinessintroducEntity businessintroducEntity);
		void getBusinessIntroducFail(String message);
	}
}
