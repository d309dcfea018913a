/*
 * Shows a web page whose title and address come from the COMMON_TITLE and COMMON_URL intent
 * extras, loaded through BaseWebUI.initData on each resume. The right-hand title button checks the
 * saved login flag. A logged-in user triggers isMerchants, which posts the saved session id to the
 * merchant endpoint. On a success message it opens ShopManagerUI for an existing brand, or offers
 * a dialog leading to EditShopInfoUI. The callBackHndler override shows a no-network panel whose
 * click retries the load, and the back key steps through web history before closing.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.requestcallback.DialogHandler;
import com.sysavia.myapplication.ui.base.BaseWebUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.view.AlertDiaLogActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FactorySupplyUI extends BaseWebUI implements View.OnClickListener {
    private final String TAG = Common.getTag(FactorySupplyUI.class);
    /**
     * Filled by ViewUtils.inject, so these fields stay null until that call, which must follow
     * setContentView.
     */
    @ViewInject(R.id.webView)
    public WebView webView;

    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;

    @ViewInject(R.id.none_net_ll)
    public LinearLayout none_net_ll;

    private String mTtitle;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_supply);
        ViewUtils.inject(this);
        mTtitle = getIntent().getStringExtra("COMMON_TITLE");
        url = getIntent().getStringExtra("COMMON_URL");

        tv_title.setText(mTtitle);
        initControl();
    }

    private void initControl() {
        tv_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 加载页面
        initData(webView, url, this);
    }

    //返回键：网页可后退则后退，否则关闭页面
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history while any remains, and closes the screen once
        // none is left. Other keys return false and are not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int cId = v.getId();
        switch (cId) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_right:
                // 判断用户是否登录
                if (!SPUtils.getBoolean(this, "LOGIN_STATE")) {
                    Common.yesOrNoDialog(this);
                } else {
                    isMerchants();
                }
                break;
            // This listener is attached to the panel only in callBackHndler. After the reload
            // call, the title (empty if none was passed) is restored and the panel hidden only
            // when the base class's noneNet flag is set.
            case R.id.none_net_ll:
                initData(webView, url, this);
                if (noneNet) {
                    tv_title.setText(TextUtils.isEmpty(mTtitle) ? "" : mTtitle);
                    none_net_ll.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void isMerchants() {
        // A fresh client is built per request, with the shared Common.TIME_OUT timeout.
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setTimeout(Common.TIME_OUT);
        RequestParams requestParams = new RequestParams();
        String baseUrl = "https://api.store.example:8080/api/Merchants/getMerchants";

        try {
            requestParams.put("sid", SPUtils.getString(this, "SID"));
            // The wait dialog started here is finished in both the success and failure callbacks.
            PgproWatcher.getInstance().startWaitDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("--------- ：", baseUrl);
        httpClient.post(baseUrl, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                PgproWatcher.getInstance().finishWaitDialog(FactorySupplyUI.this);
                // Parsing and any navigation are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Expects an object with a message string and a list object holding
                            // brand_id. If either key is missing, the JSONException is only
                            // printed and nothing opens.
                            JSONObject js = new JSONObject(s);
                            JSONObject jsonObject = js.getJSONObject("list");
                            String brand_id = jsonObject.getString("brand_id");
                            String message = js.getString("message");

                            // Only a message containing "成功" leads anywhere. Any other response is
                            // just logged.
                            if (!TextUtils.isEmpty(message) && message.contains("成功")) {
                                // A non-empty brand_id opens the shop manager for that brand with
                                // SHOP_TYPE "0". An empty one offers to create a shop instead.
                                if (!TextUtils.isEmpty(brand_id)) {
                                    Intent intent = new Intent();
                                    intent.putExtra("SHOP_TYPE", "0");
                                    intent.setClass(FactorySupplyUI.this, ShopManagerUI.class);
                                    intent.putExtra("brand_id", brand_id);
                                    startActivity(intent);
                                } else {
                                    //跳转到开店
                                    AlertDiaLogActivity myDialog = new AlertDiaLogActivity(FactorySupplyUI.this, R.style.MyDialog);
                                    // Confirming opens the shop editor in non-preview mode with
                                    // SHOP_TYPE "0", and touching outside does not dismiss the
                                    // dialog.
                                    myDialog.setDialogHandler("暂时没有你的店铺，是否新添加店铺？", new DialogHandler() {
                                        @Override
                                        public void onDialogClick() {
                                            Intent intent = new Intent();
                                            intent.setClass(FactorySupplyUI.this, EditShopInfoUI.class);
                                            intent.putExtra("SHOP_TYPE", "0");
                                            intent.putExtra("isPreview", false);
                                            startActivity(intent);
                                        }
                                    });
                                    myDialog.setCanceledOnTouchOutside(false);
                                    myDialog.show();


                                }
                            }
                            Log.d(TAG, "isMerchants == " + js);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }


            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                PgproWatcher.getInstance().finishWaitDialog(FactorySupplyUI.this);
                ToastUtils.showShort("无法连接网络");
                Log.d(TAG, TAG + " == " + s);
            }
        });
    }

    @Override
    public void callBackHndler() {
        tv_title.setText("无法连接网络");
        none_net_ll.setVisibility(View.VISIBLE);
        none_net_ll.setOnClickListener(this);
    }

}
