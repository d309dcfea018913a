/*
 * Sends an address update built from the caller's map, parses the reply as MyBaseBean and reports
 * through the nested MyListener. A true isSuccess() flag passes the bean on. A false flag passes
 * the server message, or the fixed fallback text when it is empty. Volley errors are logged and
 * mapped to the same fallback text.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.MyBaseBean;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class UpdateAddressManager {

	public static void updateAddress(final MyListener listener,
			Activity activity, Map<String, String> dataMap) {

		GsonRequest<MyBaseBean> request = new GsonRequest<MyBaseBean>(
				Method.POST,
				"https://apis.shop.example/v20//useraddresses/update",
				MyBaseBean.class,
				dataMap,
				new Response.Listener<MyBaseBean>() {
					@Override
					public void onResponse(MyBaseBean response) {
						// Success hands back the parsed bean, which the caller may read for any
						// returned fields.
						if (response.isSuccess()) {
							listener.updateSuccess(response);
						} else {
							listener.updateFail(TextUtils.isEmpty(response
									.getMessage()) ? "获取数据失败" : response
									.getMessage());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.i("test", error.getMessage());
						// Network and parse errors are indistinguishable to the listener.
						listener.updateFail("获取数据失败");
					}
				});
		NetUtils.addRequest(request, activity);

	}

	/**
	 * Several managers declare a nested MyListener, so references need the outer class name, for
	 * example UpdateAddressManager.MyListener.
	 */
	public interface MyListener {
		void updateSuccess(MyBaseBean response);

		void updateFail(String defeatInfo);
	}

}
