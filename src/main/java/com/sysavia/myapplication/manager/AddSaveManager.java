/*
 * Sends the caller's map as a POST to a URL the caller supplies and parses the reply as
 * BaseBeanEntity. Because the endpoint is a parameter, this one flow serves any request whose
 * reply fits BaseBeanEntity. The request is queued through NetUtils, and AddSaveListener receives
 * the outcome.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.BaseBeanEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class AddSaveManager {
	public static void requestAddSave(final AddSaveListener addSaveListener, Activity context, Map<String, String> map,String url)
	{
		GsonRequest<BaseBeanEntity> request=new GsonRequest<BaseBeanEntity>(Method.POST,url,BaseBeanEntity.class,map,new Response.Listener<BaseBeanEntity>() {

			@Override
			public void onResponse(BaseBeanEntity bean) {
				// Success is decided by isSuccess on the parsed bean, not by the HTTP result
				// alone.
				if (bean.isSuccess()) {
					addSaveListener.AddSaveSuccess(bean);
				} else {
					// An empty or null message is swapped for the fallback text.
					String message=TextUtils.isEmpty(bean.getMessage())?"获取数据失败":bean.getMessage();
					addSaveListener.AddSaveFail(message);
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors are logged, and the caller gets only the fallback text.
				LogUtils.i("test", error.getMessage());
				addSaveListener.AddSaveFail("获取数据失败");
				
			}
		});
		NetUtils.addRequest(request, context);
		
	}
	public interface AddSaveListener
	{
		void AddSaveSuccess(BaseBeanEntity baseBeanEntity);
		void AddSaveFail(String message);
	}
}
