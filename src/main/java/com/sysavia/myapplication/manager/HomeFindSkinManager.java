/*
 * Posts the discovery-page search query and reports either a TradinConditionsListEntity or a
 * failure text to a HomeFindSkinDataListener. It uses the same endpoint and entity as
 * HomeFindSkinByOrderManager. It branches on isSuccess() and reads getMessage() directly, without
 * first checking the response and the flag for null. queryHomeFindSkin returns after
 * NetUtils.addRequest.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.TradinConditionsListEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class HomeFindSkinManager {
	/**
	 * 发现页
	 */
	public static void queryHomeFindSkin(final HomeFindSkinDataListener HomeFindSkinDataListener, final Activity activity, Map<String,String> params){
		GsonRequest<TradinConditionsListEntity> request=new GsonRequest<TradinConditionsListEntity>(Request.Method.POST ,"https://apis.shop.example/v20//wants/search", TradinConditionsListEntity.class, params, new Response.Listener<TradinConditionsListEntity>() {
			@Override
			public void onResponse(TradinConditionsListEntity response) {
				if (response.isSuccess()){
					HomeFindSkinDataListener.HomeFindSkinDataSuccess(response);
				}else{
					HomeFindSkinDataListener.HomeFindSkinDataFail(TextUtils.isEmpty(response.getMessage())? "获取数据失败":response.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			// Transport errors are logged and reported with the fixed fallback text.
			LogUtils.i("test", error.getMessage());
			HomeFindSkinDataListener.HomeFindSkinDataFail("获取数据失败");
			}
		});
		NetUtils.addRequest(request,activity);
	}
	public interface HomeFindSkinDataListener{
		void HomeFindSkinDataSuccess(TradinConditionsListEntity response);
		void HomeFindSkinDataFail(String message);
	}
}
