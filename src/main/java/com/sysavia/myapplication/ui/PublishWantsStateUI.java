/*
 * Shows the result screen after a publish, with buttons to publish again or to jump to the main
 * screen, plus an optional red-packet row. Each time the screen resumes, it requests activity data
 * signed with the stored session id while a wait dialog is shown. The response decides whether the
 * red-packet row is visible and which URL it opens. Both callbacks close the dialog. url and
 * redPacketsType are written only by that response and are read by the click handler.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.ActivityRespEntity;
import com.sysavia.myapplication.manager.XpgActivityManager;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;

import java.util.HashMap;

/**
 * 类名：PublishWantsStateUI
 * 功能：界面-发布供应状态页面
 */
public class PublishWantsStateUI extends BaseUI implements View.OnClickListener {
    @ViewInject(R.id.btn_next_publish)
    private Button btn_next_publish;
    @ViewInject(R.id.btn_to_need_list)
    private Button btn_to_need_list;
    @ViewInject(R.id.ll_redPackets)
    private LinearLayout ll_redPackets;

    /**
     * Set from a successful activity response and passed to SystemMessageUI under SYSMESSAGE_URL
     * when the red-packet row is tapped.
     */
    private String url;
    private String redPacketsType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features that are
        // requested after the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_publish_state);
        ViewUtils.inject(this);
        initViews();
    }

    private void initViews() {
        btn_next_publish.setOnClickListener(this);
        btn_to_need_list.setOnClickListener(this);
        ll_redPackets.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_redPackets:
                Intent intent = new Intent(PublishWantsStateUI.this,SystemMessageUI.class);
                intent.putExtra("SYSMESSAGE_URL", url);
                startActivity(intent);
                break;
            case R.id.btn_next_publish:
                finish();
                break;
            case R.id.btn_to_need_list:
                // Opens MainUI with the string "4" under "index", then closes this screen so that
                // back does not return to it.
                Intent toNeedList = new Intent(this, MainUI.class);
                toNeedList.putExtra("index", "4");
                startActivity(toNeedList);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so the row's visibility is refreshed after
        // the user comes back from another screen.
        initActivity();
    }

    private void initActivity() {
        HashMap<String, String> hMap = new HashMap<>();
        hMap.put("type", "1");
        hMap.put("sid", SPUtils.getString(this, "SID"));
        // The sign is computed over type and sid before it is itself added to the map.
        String sign = NetUtils.getSign(hMap, mContext);
        hMap.put("sign", sign);
        PgproWatcher.getInstance().startWaitDialog(this);
        new XpgActivityManager();
        XpgActivityManager.getResponse(new XpgActivityManager.MyListener() {
            @Override
            public void mSuccess(ActivityRespEntity entity) {
                PgproWatcher.getInstance().finishWaitDialog(PublishWantsStateUI.this);
                if (!Common.isEmpty(entity.getList())) {
                    url = entity.getList().getUrl();
                    redPacketsType = entity.getList().getIsUse();
                    if (TextUtils.isEmpty(redPacketsType)) {
                    }
                    // Only an isUse of exactly "1" shows the row; null, empty or any other value
                    // hides it, and equals is called on the literal so null is handled.
                    ll_redPackets.setVisibility("1".equals(redPacketsType) ? View.VISIBLE : View.GONE);
                }

            }

            @Override
            public void mFail(String msg) {
                PgproWatcher.getInstance().finishWaitDialog(PublishWantsStateUI.this);
                ToastUtils.showShort(msg);
            }
        }, this, hMap);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
