/*
 * Hosts a web page whose title and URL arrive as the COMMON_TITLE and COMMON_URL intent extras,
 * and loads it through BaseWebUI.initData. The page is loaded again on every onResume, after
 * Common.COMMON_SID is refreshed from saved preferences. The back key walks WebView history before
 * closing the screen. When callBackHndler is invoked, a retry row appears, and tapping it repeats
 * the load.
 */
package com.sysavia.myapplication.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.ui.base.BaseWebUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.SPUtils;

public class IndexShopUI extends BaseWebUI implements View.OnClickListener {
    private final String TAG = Common.getTag(IndexShopUI.class);
    @ViewInject(R.id.webView)
    public WebView webView;
    @ViewInject(R.id.none_net_ll)
    public LinearLayout none_net_ll;
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    private String mTtitle;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_supply);
        ViewUtils.inject(this);
        mTtitle = getIntent().getStringExtra("COMMON_TITLE");
        // A missing title extra is turned into an empty string before it is shown.
        mTtitle = TextUtils.isEmpty(mTtitle) ? "" : mTtitle;
        url = getIntent().getStringExtra("COMMON_URL");
        tv_title.setText(mTtitle);
        initControl();
    }

    private void initControl() {
        tv_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        // tv_right gets the click listener but is hidden, and onClick has no case for it.
        tv_right.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Common.COMMON_SID is refreshed before each load, so a SID saved while this screen was
        // paused is used on return.
        Common.COMMON_SID = SPUtils.getString(this, "SID");
        initData(webView, url, this);
    }

    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes back in WebView history while there is any, and otherwise finishes. Every
        // other key returns false without calling super.
        boolean isEvent = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            isEvent = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            finish();
            isEvent = true;
        }
        return isEvent;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.none_net_ll:
                Common.COMMON_SID = SPUtils.getString(this, "SID");
                initData(webView, url, this);
                // The title and retry row are restored only when the base class's noneNet flag is
                // set after initData returns.
                if (noneNet) {
                    tv_title.setText(TextUtils.isEmpty(mTtitle) ? "" : mTtitle);
                    none_net_ll.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void callBackHndler() {
        // Replaces the title with the no-network text and shows the retry row, registering this
        // activity as its click listener.
        tv_title.setText("无法连接网络");
        none_net_ll.setVisibility(View.VISIBLE);
        none_net_ll.setOnClickListener(this);
    }
}
