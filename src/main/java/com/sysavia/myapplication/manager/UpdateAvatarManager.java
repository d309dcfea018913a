/*
 * Posts the caller's map to the user update endpoint, parses an UpdateAvatarEntity and reports
 * through the nested MyListener. The isSuccess() flag chooses between getSuccess with the entity
 * and getFail with the server message or the fixed fallback text. Volley errors are logged and
 * always reported as the fallback text.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.UpdateAvatarEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class UpdateAvatarManager {

	public static void updateAvatar(final MyListener listener,
			Activity activity, Map<String, String> dataMap) {

		GsonRequest<UpdateAvatarEntity> request = new GsonRequest<UpdateAvatarEntity>(
				Method.POST,
				"https://apis.shop.example/v20//Users/update",
				UpdateAvatarEntity.class,
				dataMap,
				new Response.Listener<UpdateAvatarEntity>() {
					@Override
					public void onResponse(UpdateAvatarEntity response) {
						// On a false flag with a null or empty message, getFail receives the
						// fallback literal.
						if (response.isSuccess()) {
							listener.getSuccess(response);
						} else {
							listener.getFail(TextUtils.isEmpty(response
									.getMessage()) ? "获取数据失败" : response
									.getMessage());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.i("test", error.getMessage());
						// The error detail is logged but not forwarded.
						listener.getFail("获取数据失败");
					}
				});
		NetUtils.addRequest(request, activity);

	}

	/**
	 * The method names match VersionManager.MyListener. One class implementing both interfaces
	 * gets overloaded getSuccess methods but a single shared getFail(String), so failures from
	 * both requests land in the same method.
	 */
	public interface MyListener {
		void getSuccess(UpdateAvatarEntity updateAvatarEntity);

		void getFail(String defeatInfo);
	}

}
