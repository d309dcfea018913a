/*
 * Base activity that loads a URL in a WebView with JavaScript enabled and a JavaScriptinterface
 * exposed to pages as "android", but only when NetUtils reports a network. With no network, or
 * when the WebView reports a load error, noneNet ends false and the subclass's callBackHndler is
 * called.
 */
package com.sysavia.myapplication.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysavia.myapplication.avalidations.JavaScriptinterface;
import com.sysavia.myapplication.utils.NetUtils;

/**
 * 网页界面基类
 */
public abstract class BaseWebUI extends Activity {

    /** 网络可用 */
    protected boolean noneNet;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initData(WebView webView, String url, Activity activity) {
        // Despite the name, true means a network is available.
        noneNet = NetUtils.isOpenNetwork(activity);
        if (!noneNet) {
            callBackHndler();
            // Returns without configuring or loading the WebView.
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavaScriptinterface(activity), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Set before the callback so callBackHndler sees the failed state.
                noneNet = false;
                callBackHndler();
            }
        });
        webView.loadUrl(url);
    }

    public abstract void callBackHndler();
}
