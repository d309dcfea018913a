/*
 * Receives WeChat's payment result intent, passes it to the live WXEntryActivity instance's
 * onResp, and closes at once.
 */
package com.sysavia.myapplication.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity  {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 微信支付结果交给支付界面的 onResp
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), WXEntryActivity.wxEntryActivity);
        finish();
    }
}
