/*
 * Posts a user sync request and reports the result to a GetUserMessageListener. The response is
 * parsed only as BaseBeanEntity, so callers get the shared success flag, the message and whatever
 * else that base type carries, with no dedicated payload class. requestUserMessage returns after
 * handing the request to NetUtils.addRequest.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.BaseBeanEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 获取用户消息
 */
public class GetUserMessageManager {
	public static void requestUserMessage(final GetUserMessageListener getUserMessageListener, final Activity activity, Map<String,String> params){
		GsonRequest<BaseBeanEntity> request=new GsonRequest<BaseBeanEntity>(Request.Method.POST ,"https://apis.shop.example/v20//Users/sync", BaseBeanEntity.class, params, new Response.Listener<BaseBeanEntity>() {
			@Override
			public void onResponse(BaseBeanEntity response) {
				if (response.isSuccess()){//成功
					getUserMessageListener.GetUserMessageSuccess(response);
				}else{
					// A null or empty server message becomes the fixed text 获取数据失败, and a
					// non-empty one is passed through as is.
					getUserMessageListener.GetUserMessageFail(TextUtils.isEmpty(response.getMessage())? "获取数据失败":response.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			// Transport errors are logged and reported with the fixed fallback text.
			LogUtils.i("test", error.getMessage());
			getUserMessageListener.GetUserMessageFail("获取数据失败");
			}
		});
		NetUtils.addRequest(request,activity);
	}
	public interface GetUserMessageListener{
		void GetUserMessageSuccess(BaseBeanEntity response);
		void GetUserMessageFail(String message);
	}
}
