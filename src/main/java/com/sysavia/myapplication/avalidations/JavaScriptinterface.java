/*
 * Exposes Java methods that a page loaded in a WebView can call through the JavascriptInterface
 * bridge. Each call becomes either a toast or the launch of one of the app's screens, with intent
 * extras built from the arguments. Every bridge method works through the Activity held in context,
 * so the bridge must be built with a live Activity and stays tied to it. Product and store calls
 * check for an empty id first, and the store call also builds the web address that the opened
 * screen receives.
 */
package com.sysavia.myapplication.avalidations;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.sysavia.myapplication.ui.EditShopInfoUI;
import com.sysavia.myapplication.ui.IndexShopUI;
import com.sysavia.myapplication.ui.MyShopUI;
import com.sysavia.myapplication.ui.ProductDetailsUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.ToastUtils;

public class JavaScriptinterface {
    private final String TAG = Common.getTag(JavaScriptinterface.class);

    /**
     * This Activity is used both to run work on its UI thread and as the starting point for every
     * screen the bridge launches.
     */
    Activity context;

    public JavaScriptinterface(Activity c) {
        context = c;
    }

    /**
     * 弹出toast吐丝
     *
     * @param text
     */
    @JavascriptInterface
    public void showToast(final String text) {
        // The WebView invokes bridge methods on a background thread, so UI work such as a toast is
        // posted to the main thread here.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The toast always carries the fixed prefix before the page's text, so a call with
                // "hi" shows the prefix followed directly by "hi".
                ToastUtils.showShort("gshowToast == " + text);
            }
        });
    }

    /**
     * 编辑店铺
     *
     * @param goods_id
     * @param brand_id
     */
    @JavascriptInterface
    public void editDianPu(final String goods_id, final String brand_id) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "goods_id: = " + goods_id + " , brand_id = " + brand_id);
                Intent intent = new Intent();
                // SHOP_TYPE is passed as the string "1", not as a number, so the receiving screen
                // must read it as a string extra.
                intent.putExtra("SHOP_TYPE", "1");
                intent.setClass(context, MyShopUI.class);
                // Concatenating with "" turns a null argument into the text "null" instead of
                // leaving the extra missing.
                intent.putExtra("goods_id", "" + goods_id);
                intent.putExtra("brand_id", "" + brand_id);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 店铺管理
     *
     * @param merchantsId
     */
    @JavascriptInterface
    public void shopDetail(final String merchantsId) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent();
                    intent.setClass(context, EditShopInfoUI.class);
                    intent.putExtra("SHOP_TYPE", "1");
                    intent.putExtra("merchants_id", "" + merchantsId);
                    // isPreview is the only extra that differs from otherShopDetail, which sends
                    // the same extras with true.
                    intent.putExtra("isPreview", false);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 店铺-预览
     *
     * @param merchantsId
     */
    @JavascriptInterface
    public void otherShopDetail(final String merchantsId) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent();
                    intent.setClass(context, EditShopInfoUI.class);
                    intent.putExtra("SHOP_TYPE", "1");
                    intent.putExtra("merchants_id", "" + merchantsId);
                    intent.putExtra("isPreview", true);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 商品详情
     *
     * @param productId
     */
    @JavascriptInterface
    public void productDetail(final String productId) {

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // TextUtils.isEmpty treats both null and "" as empty, so either one shows the
                // maintenance toast and opens nothing.
                if (TextUtils.isEmpty(productId)) {
                    ToastUtils.showShort("该商品正在维护中...");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, ProductDetailsUI.class);
                    intent.putExtra("id", productId);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * 店铺
     */
    @JavascriptInterface
    public void indexShop(final String brandId, final String brandName, final String productType) {

        // A null or empty name becomes "", so the title extra is never null.
        final String s = TextUtils.isEmpty(brandName) ? "" : brandName;

        // The arguments are appended as given. A null productType therefore appears as
        // productType=null. The address is built even when brandId is empty and the call is
        // rejected below.
        final String url = "https://api.shop.example:8080/xpg/show/indexShop?sid=" + Common.COMMON_SID + "&brandId=" + brandId + "&productType=" + productType + "&what=main";

        // This check runs before anything is posted, so an empty or null brandId never reaches the
        // screen-launch block.
        if (TextUtils.isEmpty(brandId)) {
            ToastUtils.showShort("该店铺正在维护中...");
        } else {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(context, IndexShopUI.class);
                    intent.putExtra("COMMON_TITLE", s);
                    intent.putExtra("COMMON_URL", url);
                    context.startActivity(intent);
                }
            });


        }
    }


}
