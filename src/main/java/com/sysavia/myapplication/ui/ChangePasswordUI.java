/*
 * Changes the password of the session held in the saved SID. submitNewPassword checks the three
 * fields in order, toasting the first problem, then sends a signed request with sid, old and new
 * password through ChangePasswordManager. The wait dialog opened before sending is closed in both
 * callbacks; success shows the server message and closes the screen, failure shows the message and
 * keeps the screen so the user can try again.
 */
package com.sysavia.myapplication.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.ChangePasswordEntity;
import com.sysavia.myapplication.manager.ChangePasswordManager;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;

import java.util.HashMap;

/**
 * 修改密码类
 */
public class ChangePasswordUI extends BaseUI implements View.OnClickListener,ChangePasswordManager.GetChangePasswordDataListener{
    /**
     * tv_back
     */
    @ViewInject(R.id.tv_back)
    private TextView tv_back;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    /**
     * 原密码，新密码，重复密码
     */
    @ViewInject(R.id.et_old_pwd)
    private EditText et_old_pwd;
    @ViewInject(R.id.et_pwd)
    private EditText et_pwd;
    @ViewInject(R.id.et_sure_pwd)
    private EditText et_sure_pwd;

    /*
  * 提交
  * */
    @ViewInject(R.id.ll_submit)
    private LinearLayout ll_submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Must run before initViews, which writes to the injected tv_title.
        ViewUtils.inject(this);
        initViews();
        initListener();
    }
    private void initListener() {
        tv_back.setOnClickListener(this);
        ll_submit.setOnClickListener(this);
    }
    private void initViews() {
        tv_title.setText("修改密码");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_submit:
                submitNewPassword();
                break;
        }
    }
    //修改密码
    private void submitNewPassword() {
        // All three are trimmed, so surrounding spaces neither count toward the length check nor
        // reach the request.
        String oldpwd = et_old_pwd.getText().toString().trim();//原密码
        String pwd = et_pwd.getText().toString().trim();//新密码
        String surepwd = et_sure_pwd.getText().toString().trim();//重复密码

        // Checks stop at the first failure: old password empty or shorter than
        // Common.STRING_LENGTH, then the same for the new one, then the match. The confirmation is
        // only compared, since equal to a checked new password it passes the length rule too.
        if (Common.isEmpty(oldpwd))
            ToastUtils.showShort("请输入原密码");
        else if (oldpwd.length()<Common.STRING_LENGTH)
            ToastUtils.showShort("至少输入6个字符");
        else if (Common.isEmpty(pwd))
            ToastUtils.showShort("请输入新密码");
        else if (pwd.length()<Common.STRING_LENGTH)
            ToastUtils.showShort("至少输入6个字符");
        else if (!pwd.equals(surepwd))
            ToastUtils.showShort("两次输入密码不相同");
        else {
            HashMap<String, String> dataMap = new HashMap<>();
            dataMap.put("sid", SPUtils.getString(this, "SID"));
            dataMap.put("oldpwd", oldpwd);
            dataMap.put("pwd", pwd);
            // The sign is computed from sid, oldpwd and pwd before being added; the confirmation
            // is never sent.
            String sign = NetUtils.getSign(dataMap, mContext);
            dataMap.put("sign", sign);
            PgproWatcher.getInstance().startWaitDialog(this); //WaitDialog开始
            new ChangePasswordManager();
            ChangePasswordManager.submitNewPassword(this,this, dataMap);
        }
    }

    @Override
    public void GetChangePasswordDataSuccess(ChangePasswordEntity entity) {
        PgproWatcher.getInstance().finishWaitDialog(this); //WaitDialog取消
        // A null or empty entity closes the dialog but leaves the screen open without a message.
        if (!Common.isEmpty(entity)) {
            ToastUtils.showShort(entity.getMessage());
            finish();
        }
    }

    @Override
    public void GetChangePasswordDataFail(String msg) {
        PgproWatcher.getInstance().finishWaitDialog(this); //WaitDialog取消
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
