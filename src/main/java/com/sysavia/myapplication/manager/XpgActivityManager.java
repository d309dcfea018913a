/*
 * Requests activity data from a different host and port than every other manager, using the
 * caller's map. It parses an ActivityRespEntity and reports through the nested MyListener. The
 * isSuccess() flag picks mSuccess with the entity or mFail with the server message, or the fixed
 * fallback text when that message is empty. Volley errors are logged and reported as the fallback
 * text.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.ActivityRespEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 活动接口接口
 */
public class XpgActivityManager {

	public static void getResponse(final MyListener listener,
			Activity activity, Map<String, String> dataMap) {

		GsonRequest<ActivityRespEntity> request = new GsonRequest<ActivityRespEntity>(
				Method.POST, "https://pro.api2.shop.example:8080/api//Activity/getActivity", ActivityRespEntity.class,
				dataMap, new Response.Listener<ActivityRespEntity>() {
					@Override
					public void onResponse(ActivityRespEntity response) {
						// The flag alone selects the branch.
						if (response.isSuccess()) {
							listener.mSuccess(response);
						} else {
							listener.mFail(TextUtils.isEmpty(response
									.getMessage()) ? "获取数据失败" : response
									.getMessage());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.i("test", error.getMessage());
						// The listener receives only the generic text, so the logged error detail
						// is the only clue to the cause.
						listener.mFail("获取数据失败");
					}
				});
		NetUtils.addRequest(request, activity);

	}

	/**
	 * The name clashes with the other nested MyListener types, so qualify it as
	 * XpgActivityManager.MyListener.
	 */
	public interface MyListener {
		void mSuccess(ActivityRespEntity response);

		void mFail(String defeatInfo);
	}

}
