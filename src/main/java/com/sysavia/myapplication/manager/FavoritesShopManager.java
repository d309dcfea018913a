/*
 * Fetches the user's favorited shops and returns them through FavoritesListener. queryFavorites
 * posts dataMap and receives the reply as a ShopListEntity. A true isSuccess goes to
 * FavoritesSuccess. A false flag or a Volley error goes to FavoritesFail.
 */
package com.sysavia.myapplication.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sysavia.myapplication.bean.ShopListEntity;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.Map;

/**
 * 收藏的店铺
 */
public class FavoritesShopManager {
    /**
     * Separate type from the brand and wants FavoritesListener; this one delivers a
     * ShopListEntity.
     */
    public interface FavoritesListener {
        void FavoritesSuccess(ShopListEntity favEntity);
        void FavoritesFail(String msg);
    }

    public static void queryFavorites(final FavoritesListener favoritesListener,
                              Activity activity , Map<String , String> dataMap) {
        // Same endpoint as the other favorites managers. What differs here is ShopListEntity as
        // the response class, and whatever the caller puts in dataMap.
        GsonRequest<ShopListEntity> gsonRequest = new GsonRequest<>(Request.Method.POST,
                "https://api2.market.example:8080/app//Users/favorites", ShopListEntity.class, dataMap,
                new Response.Listener<ShopListEntity>() {
                    @Override
                    public void onResponse(ShopListEntity response) {
                        if (response.isSuccess()){
                            favoritesListener.FavoritesSuccess(response);
                        } else {
                            // A null or empty server message is replaced by the fixed fallback
                            // text.
                            favoritesListener.FavoritesFail(TextUtils.isEmpty(response.getMessage())
                                    ? "获取数据失败" : response.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The Volley error is logged; the listener only gets the fallback text.
                LogUtils.i("test", error.getMessage());
                favoritesListener.FavoritesFail("获取数据失败");
            }
        });
        // The request is queued through NetUtils with the activity.
        NetUtils.addRequest(gsonRequest, activity);
    }
}
