/*
 * Posts the caller's map to the mobile catalog index endpoint, parses a TypeListEntity and reports
 * it through a TypeListener. The reply callback forwards the entity on a true isSuccess() flag.
 * Otherwise it sends the server message, or the fixed fallback text when that message is empty.
 * Volley errors are logged and reported with the fallback text.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.TypeListEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class TypeManager {

	public static void getTypeData(final TypeListener typeListener,
			Activity activity, Map<String, String> dataMap) {

		GsonRequest<TypeListEntity> request = new GsonRequest<TypeListEntity>(
				Method.POST,
				"https://apis.shop.example/v20//Catalogs/indexMobile",
				TypeListEntity.class,
				dataMap,
				new Response.Listener<TypeListEntity>() {
					@Override
					public void onResponse(TypeListEntity response) {
						// The flag alone picks the branch. The entity's list contents are not
						// inspected here.
						if (response.isSuccess()) {
							typeListener.TypeSuccess(response);
						} else {
							typeListener.TypeFail(TextUtils.isEmpty(response
									.getMessage()) ? "获取数据失败" : response
									.getMessage());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.i("test", error.getMessage());
						// The error detail goes only to the "test" log tag.
						typeListener.TypeFail("获取数据失败");
					}
				});
		NetUtils.addRequest(request, activity);

	}

	/**
	 * The failure argument is always non-empty on the paths shown.
	 */
	public interface TypeListener {
		void TypeSuccess(TypeListEntity response);

		void TypeFail(String defeatInfo);
	}

}
