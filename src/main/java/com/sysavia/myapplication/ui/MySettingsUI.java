/*
 * Settings screen. Its rows open sub-screens, and which rows are visible depends on the stored
 * LOGIN_STATE flag. The clean-cache row asks for confirmation, then runs five DataCleanManager
 * steps on a worker thread while keeping the stored SID. The exit button opens a bottom popup
 * whose confirm button sends a signed logout request through ExitLoginManager. A response with
 * code 0 runs the same clean steps, logs out of the EMClient chat session and starts SplashUI; a
 * failure only shows the message.
 */
package com.sysavia.myapplication.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.ExitLoginEntity;
import com.sysavia.myapplication.manager.DataCleanManager;
import com.sysavia.myapplication.manager.ExitLoginManager;
import com.sysavia.myapplication.requestcallback.DialogHandler;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.view.AlertDiaLogActivity;

import java.util.HashMap;

/**
 * Receives both the row clicks and the logout results from ExitLoginManager.
 */
public class MySettingsUI extends BaseUI implements View.OnClickListener,ExitLoginManager.GetExitDataListener{
    private static final String TAG = "MySettingsUI";
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.ll_self_info)
    private LinearLayout ll_self_info;
    @ViewInject(R.id.ll_settings_change_password)
    private LinearLayout ll_settings_change_password;
    @ViewInject(R.id.ll_settings_clean)
    private LinearLayout ll_settings_clean;//清理缓存
    @ViewInject(R.id.ll_settings_server)
    private LinearLayout ll_settings_server;
    @ViewInject(R.id.ll_settings_advise)
    private LinearLayout ll_settings_advise;
    @ViewInject(R.id.ll_settings_about)
    private LinearLayout ll_settings_about;
    @ViewInject(R.id.btn_exit)
    private Button btn_exit;

    @ViewInject(R.id.ll_one)
    private LinearLayout ll_one;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ViewUtils.inject(this);
        initViews();
    }

    private void initViews() {
        tv_title.setText("设置");
        tv_back.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
        ll_self_info.setOnClickListener(this);
        ll_settings_change_password.setOnClickListener(this);
        ll_settings_clean.setOnClickListener(this);
        ll_settings_server.setOnClickListener(this);

        ll_settings_advise.setOnClickListener(this);
        ll_settings_about.setOnClickListener(this);

        // Read only in onCreate, so a change to the login state while this screen is open shows
        // only after it is recreated.
        if(!SPUtils.getBoolean(this, "LOGIN_STATE")){
            ll_one.setVisibility(View.GONE);
            ll_settings_server.setVisibility(View.GONE);
            findViewById(R.id.view_line).setVisibility(View.GONE);
            findViewById(R.id.view_line1).setVisibility(View.GONE);
            ll_settings_advise.setVisibility(View.GONE);
            btn_exit.setVisibility(View.GONE);
        }else{
            ll_one.setVisibility(View.VISIBLE);
            ll_settings_server.setVisibility(View.VISIBLE);
            findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            findViewById(R.id.view_line1).setVisibility(View.VISIBLE);
            ll_settings_advise.setVisibility(View.VISIBLE);
            btn_exit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_self_info:
                Intent intent = new Intent(this,MyUserSettingsUI.class);
                startActivity(intent);
                break;
            case R.id.ll_settings_change_password:
                Intent intent1 = new Intent(this,ChangePasswordUI.class);
                startActivity(intent1);
                break;
            case R.id.ll_settings_clean:
                AlertDiaLogActivity myDialog = new AlertDiaLogActivity(this, R.style.MyDialog);
                myDialog.setDialogHandler("是否清理缓存？", new DialogHandler() {
                    @Override
                    public void onDialogClick() {
                        // mContext is inherited from BaseUI. pd is passed into each clean step and
                        // dismissed once they have all returned.
                        final ProgressDialog pd = new ProgressDialog(mContext);
                        pd.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL);
                        pd.setTitle("清理缓存");
                        pd.setMessage("正在清理中...");
                        pd.show();
                        // The five clean steps run off the main thread, so the screen stays
                        // responsive while the dialog is showing.
                        new Thread() {
                            public void run() {
                                // SID is saved before the clean steps and written back after them,
                                // so it is kept even if those steps remove stored preferences.
                                String mSid = SPUtils.getString(MySettingsUI.this, "SID");
                                DataCleanManager.cleanInternalCache( MySettingsUI.this, pd );
                                DataCleanManager.cleanFiles( MySettingsUI.this, pd );
                                DataCleanManager.cleanExternalCache( MySettingsUI.this, pd );
                                DataCleanManager.cleanSharedPreference( MySettingsUI.this, pd );
                                DataCleanManager.cleanDatabases( MySettingsUI.this, pd );
                                pd.dismiss();
                                SPUtils.put(MySettingsUI.this, "SID", mSid);
                                SPUtils.delLink(MySettingsUI.this);
                            }
                        }.start();
                        // This check runs right after the thread starts, not after it ends; it
                        // only dismisses the dialog if the activity is already finishing.
                        if (MySettingsUI.this.isFinishing()) {
                            pd.dismiss();
                        }
                    }
                });
                myDialog.setCanceledOnTouchOutside(false);
                myDialog.show();
                break;
            case R.id.ll_settings_server:
                Intent intent2 = new Intent(this,ServiceItemUI.class);
                startActivity(intent2);
                break;
            case R.id.ll_settings_advise:
                Intent intent3 = new Intent(this,AdviceUI.class);
                startActivity(intent3);
                break;
            case R.id.ll_settings_about:
                Intent intent4 = new Intent(this,CompanyInfoUI.class);
                startActivity(intent4);
                break;
            case R.id.btn_exit:
                new PopupWindows(this, v);
                break;
        }
    }

    @Override
    public void GetExitDataSuccess(ExitLoginEntity exitLoginEntity) {
        if (exitLoginEntity != null ){
            int code = exitLoginEntity.getCode();
            // Only code 0 leads to the clean steps, logout and restart; other codes and a null
            // entity change nothing here.
            if(code == 0 ){
                // The same steps as the clean-cache action, but run on this thread with null
                // instead of a progress dialog.
                String mSid = SPUtils.getString(MySettingsUI.this, "SID");
                DataCleanManager.cleanInternalCache( MySettingsUI.this, null );
                DataCleanManager.cleanFiles( MySettingsUI.this, null );
                DataCleanManager.cleanExternalCache( MySettingsUI.this, null );
                DataCleanManager.cleanSharedPreference( MySettingsUI.this, null );
                DataCleanManager.cleanDatabases( MySettingsUI.this, null );
                SPUtils.put(MySettingsUI.this, "SID", mSid);
                SPUtils.delLink(MySettingsUI.this);
                SPUtils.destroy(this);
                EMClient.getInstance().logout(true);
                PgproWatcher.getInstance().finishWaitDialog(this);
                // The screen is finished before SplashUI is started, so it is not left behind
                // SplashUI.
                finish();
                startActivity(new Intent(this, SplashUI.class));
            }

        }
    }

    @Override
    public void GetExitDataFail(String msg) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        ToastUtils.showShort(msg);
    }

    /**
     * Signs only sid. The wait dialog opened here is closed in GetExitDataFail, or in
     * GetExitDataSuccess when the code is 0.
     */
    private void exitLogin(){
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("sid", SPUtils.getString(this, "SID"));
        String sign = NetUtils.getSign(dataMap, mContext);
        dataMap.put("sign", sign);
        PgproWatcher.getInstance().startWaitDialog(this);
        ExitLoginManager exitLoginManager = new ExitLoginManager();
        exitLoginManager.exit(this,this,dataMap);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Builds and shows itself in its constructor, so new PopupWindows(this, v) alone displays it.
     * Its first button is relabelled 确定退出 and ll_linearlayout is hidden.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            super(mContext);
            View popupView = View.inflate(mContext, R.layout.item_popupwindows_selected_photo, null);
            popupView.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup = popupView.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background together with setOutsideTouchable lets a touch outside the
            // popup dismiss it.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(popupView);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            Button bt1 = popupView
                    .findViewById(R.id.item_popupwindows_camera);
            bt1.setText("确定退出");
            popupView.findViewById(R.id.ll_linearlayout).setVisibility(View.GONE);
            Button bt3 = popupView
                    .findViewById(R.id.item_popupwindows_cancel);

            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The popup is dismissed right after the request starts; the result arrives
                    // later through GetExitDataSuccess or GetExitDataFail.
                    exitLogin();
                    dismiss();
                }
            });


            bt3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });


        }
    }

}
