/*
 * Queries the user's saved favorites by posting the caller's params, and hands either the
 * MyFavoriteEntity result or a failure message to GetMyCollectDataListener. Each call builds and
 * queues a new request. Nothing is cached or shared between calls, so repeated calls issue
 * repeated requests.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.MyFavoriteEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 我的收藏
 */
public class MyCollectManager {
	/**
	 * Exactly one of these two methods is called for each response or Volley error that is
	 * delivered.
	 */
	public interface GetMyCollectDataListener {
		public void GetMyCollectDataSuccess(MyFavoriteEntity entity);
		public void GetMyCollectDataFail(String message);
	}
	public static void queryCollect(final GetMyCollectDataListener getMyCollectDataListener, Activity activity, final Map<String, String> params) {
		GsonRequest<MyFavoriteEntity> mGsonRequest = new GsonRequest<MyFavoriteEntity>(Method.POST, "https://api.appserver.example/v20//users/favorites", MyFavoriteEntity.class, params, 
				new Listener<MyFavoriteEntity>() {
					// The decoded body may still report failure, so isSuccess chooses between the
					// two listener methods.
					@Override
					public void onResponse(MyFavoriteEntity response) {
						if(response.isSuccess()) {
							getMyCollectDataListener.GetMyCollectDataSuccess(response);
						} else {
							// A failure message "x" is passed on as "x"; null or "" becomes the
							// default text.
							getMyCollectDataListener.GetMyCollectDataFail(TextUtils.isEmpty(response.getMessage())?"获取数据失败":response.getMessage());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						LogUtils.i("test", volleyError.getMessage());
						// A Volley error is logged and then reported with the default text rather
						// than its own message.
						getMyCollectDataListener.GetMyCollectDataFail("获取数据失败");
					}
		}); 
		
		NetUtils.addRequest(mGsonRequest, activity);
	}
}
