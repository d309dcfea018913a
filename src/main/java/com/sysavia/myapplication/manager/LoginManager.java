/*
 * Posts a login request with the caller's params and reports either the parsed LoginEntity or a
 * failure text through a LoginDataListener. login builds the GsonRequest, hands it to
 * NetUtils.addRequest with the activity, and returns. The outcome arrives later through
 * loginSuccess or loginFail.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.LoginEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class LoginManager {

	public static void login(final LoginDataListener loginDataListener, final Activity activity, Map<String,String> params) {
		GsonRequest<LoginEntity> request = new GsonRequest<LoginEntity>(Request.Method.POST,
						"https://apis.shop.example/v20//users/login", LoginEntity.class, params, new Response.Listener<LoginEntity>() {
			@Override
			public void onResponse(LoginEntity response) {
				if (response.isSuccess()) {
					loginDataListener.loginSuccess(response);
				} else {
					// A response not flagged as successful passes the server's message through
					// when it is non-empty. A null or empty message becomes the fixed text, which
					// is also what transport errors report.
					loginDataListener.loginFail(TextUtils.isEmpty(response.getMessage()) ? "获取数据失败" : response.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Transport errors are logged and reported with the fixed fallback text.
				LogUtils.i("test",error.getMessage());
				loginDataListener.loginFail("获取数据失败");
			}
		});
		NetUtils.addRequest(request,activity);
	}

	public interface LoginDataListener {
		void loginSuccess(LoginEntity loginEntity);

		void loginFail(String message);
	}

}
