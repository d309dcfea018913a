/*
 * Posts the discovery-page search query and reports either a TradinConditionsListEntity or a
 * failure text to a listener. It differs from HomeFindSkinByIndexManager only in the endpoint. It
 * differs from HomeFindSkinManager, which posts the same search, in how it guards the response.
 * queryHomeFindSkin returns after NetUtils.addRequest, and results arrive asynchronously.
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

public class HomeFindSkinByOrderManager {
	/**
	 * 发现页，搜索
	 */
	public static void queryHomeFindSkin(final HomeFindSkinByOrderDataListener homeFindSkinByOrderDataListener, final Activity activity, Map<String,String> params){
		GsonRequest<TradinConditionsListEntity> request=new GsonRequest<TradinConditionsListEntity>(Request.Method.POST ,"https://apis.shop.example/v20//wants/search", TradinConditionsListEntity.class, params, new Response.Listener<TradinConditionsListEntity>() {
			@Override
			public void onResponse(TradinConditionsListEntity response) {
				// A null parsed response ends here with no call to either listener method.
				if (response!=null) {
					// A null Boolean flag counts as failure, because the null check runs first and
					// the && short-circuits before the unboxing comparison.
					if (response.isSuccess() != null && response.isSuccess()) {
						homeFindSkinByOrderDataListener.HomeFindSkinByOrderDataSuccess(response);
					} else {
						homeFindSkinByOrderDataListener.HomeFindSkinByOrderDataFail(TextUtils.isEmpty(response.getMessage()) ? "获取数据失败" : response.getMessage());
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			LogUtils.i("test", error.getMessage());
			homeFindSkinByOrderDataListener.HomeFindSkinByOrderDataFail("获取数据失败");
			}
		});
		NetUtils.addRequest(request,activity);
	}
	public interface HomeFindSkinByOrderDataListener{
		void HomeFindSkinByOrderDataSuccess(TradinConditionsListEntity response);
		void HomeFindSkinByOrderDataFail(String message);
	}
}
