/*
 * Requests an address list by POSTing the caller's map to a fixed endpoint, with the reply typed
 * to AddressListEntity. queryAddress queues the request through NetUtils and returns at once, and
 * a GetAddressListDataListener receives either the parsed list or an error text. Its nested
 * listener type is separate from the same-named one in AddressListManager, so imports must name
 * the right outer class.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.AddressListEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class AddOrderAddressManager {
	public static void queryAddress(final GetAddressListDataListener getAddressListDataListener, Activity context, Map<String, String> map)
	{
		final String url = "https://apis.shop.example/v20//address/index";
		GsonRequest<AddressListEntity> request=new GsonRequest<AddressListEntity>(Method.POST,url,AddressListEntity.class,map,new Response.Listener<AddressListEntity>() {

			@Override
			public void onResponse(AddressListEntity bean) {
				// isSuccess decides between the two callbacks, and only one of them runs per
				// reply.
				if (bean.isSuccess()) {
					getAddressListDataListener.GetAddressDataSuccess(bean);
				} else {
					// A blank or null server message is replaced by the fallback text.
					String message=TextUtils.isEmpty(bean.getMessage())?"获取数据失败":bean.getMessage();
					getAddressListDataListener.GetAddressDataFail(message);
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// A VolleyError is logged and then turned into the fallback failure text.
				LogUtils.i("test", error.getMessage());
				getAddressListDataListener.GetAddressDataFail("获取数据失败");
			}
		});
		NetUtils.addRequest(request, context);
		
	}
	public interface GetAddressListDataListener
	{
		void GetAddressDataSuccess(AddressListEntity addressListEntity);
		void GetAddressDataFail(String message);
	}
}
