/*
 * Posts a hot-search request and reports either the parsed HotSearchEntity or a failure text
 * through MyListener. request builds the GsonRequest from the caller's params, hands it to
 * NetUtils.addRequest with the activity, and returns. One listener method fires later.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.HotSearchEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class HotSearchManager {
	public static void request(final MyListener listener, final Activity activity, Map<String,String> params){
		GsonRequest<HotSearchEntity> request=new GsonRequest<HotSearchEntity>(Request.Method.POST ,"https://apis.shop.example/v20/Search/hotSearch", HotSearchEntity.class, params, new Response.Listener<HotSearchEntity>() {
			@Override
			public void onResponse(HotSearchEntity response) {
				if (response.isSuccess()) {
					listener.getSuccess(response);
				} else {
					// A non-empty server message is passed through as is, while null or "" becomes
					// 获取数据失败. Transport errors send that same text, so the caller cannot tell the
					// two cases apart.
					listener.getFail(TextUtils.isEmpty(response.getMessage()) ? "获取数据失败" : response.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			LogUtils.i("test", error.getMessage());
			listener.getFail("获取数据失败");
			}
		});
		NetUtils.addRequest(request,activity);
	}
	public interface MyListener{
		void getSuccess(HotSearchEntity hotSearchEntity);
		void getFail(String data);
	}
}
