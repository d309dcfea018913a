/*
 * Fetches product details with a POST to a host and port separate from the other managers. The
 * parsed ProductDetailsEntity goes to a listener. The request carries the caller's params, and
 * this method adds nothing to them. Once NetUtils has the request the method returns, and the
 * reply arrives later through one of the two listener methods.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.ProductDetailsEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

public class ProductDetailsManager {

    public static void queryProductDetails(final ProductDetailsDataListener ProductDetailsDataListener, Activity activity, Map<String, String> params) {
        String url ="https://pro.shop.example:8080/xpg//goods/details";

        GsonRequest<ProductDetailsEntity> gsonRequest =new GsonRequest<ProductDetailsEntity>(Request.Method.POST,url,ProductDetailsEntity.class,params,
                new Response.Listener<ProductDetailsEntity>() {
                    @Override
                    public void onResponse(ProductDetailsEntity response) {
                        // A reply can parse and still be a failure; only isSuccess true reaches
                        // the success callback.
                        if(response.isSuccess()){
                            ProductDetailsDataListener.getProductDetailsDataSuccess(response);
                        }else{
                            // Example: a reply whose message is null or "" gives the fixed
                            // fallback text, and a message "offline" gives "offline".
                            ProductDetailsDataListener.getProductDetailsDataFail(TextUtils.isEmpty(response.getMessage()) ? "获取数据失败" : response.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.i("test", volleyError.getMessage());
                // The parameter is named like its type, so the variable obscures the type here.
                // This call goes to the captured listener instance, not to a static method.
                ProductDetailsDataListener.getProductDetailsDataFail("获取数据失败");
            }
        });
        NetUtils.addRequest(gsonRequest, activity);
    }

    public interface ProductDetailsDataListener{
        void getProductDetailsDataSuccess(ProductDetailsEntity detailsEntityEntity);
        void getProductDetailsDataFail(String msg);
    }
}
