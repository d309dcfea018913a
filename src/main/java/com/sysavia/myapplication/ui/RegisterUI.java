/*
 * Runs phone-number registration: the user requests an SMS code, enters the code and a password,
 * and is then registered and logged in. getSms sends a signed code request and starts a 60-second
 * resend countdown. While the screen is resumed, a content observer on the SMS store hands codes
 * through mHandler into the code field. Register sends the signed registration request; when
 * registerSuccess sees code 0 it calls Login, which reuses the login_name and pwd fields captured
 * by Register. A successful login uploads the push client id, stores session and user data, and
 * opens MyUserSettingsUI.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.BaseBeanEntity;
import com.sysavia.myapplication.bean.LoginEntity;
import com.sysavia.myapplication.bean.RegisterCheckEntity;
import com.sysavia.myapplication.manager.LoginManager;
import com.sysavia.myapplication.manager.PushClientidManager;
import com.sysavia.myapplication.manager.RegisterCheckManager;
import com.sysavia.myapplication.manager.RegisterGetSmsManager;
import com.sysavia.myapplication.manager.RegisterManager;
import com.sysavia.myapplication.observer.SmsObserver;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.ui.base.VshareHelper;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.ParamsUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;

import java.util.HashMap;

/*
 * 类名：RegisterUI
 * 功能：注册页面
 */
public class RegisterUI extends BaseUI implements View.OnClickListener, RegisterGetSmsManager.GetSmsDataListener, RegisterCheckManager.CheckDetailsDataListener, RegisterManager.RegisterDataListener {
    /**
     * Log tag, also sent to MyUserSettingsUI as the register_tag extra.
     */
    private static final String TAG = Common.getTag(RegisterUI.class);
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.et_phone_number)
    private EditText et_phone_number;
    @ViewInject(R.id.et_code)
    private EditText et_code;
    @ViewInject(R.id.et_pwd)
    private EditText et_pwd;
    @ViewInject(R.id.btn_register)
    private TextView btn_register;
    @ViewInject(R.id.tv_get_sms)
    private TextView tv_get_sms;
    @ViewInject(R.id.tv_service)
    private TextView tv_service;
    @ViewInject(R.id.cb_service)
    private CheckBox cb_service;

    private SmsObserver observer;
    private TimeCount mTimeCount;
    /**
     * The what value that mHandler accepts as a code delivered from the SMS observer; other values
     * are ignored.
     */
    public static final int SMS_RESERVE = 0xffff;
    /**
     * Filled in by Register from the inputs and reused by Login after registration succeeds, so
     * the login uses the same credentials that were just registered.
     */
    private String pwd;
    private String login_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ViewUtils.inject(this);
        initViews();
        initListener();
    }

    private void initListener() {
        tv_back.setOnClickListener(this);
        tv_get_sms.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        tv_service.setOnClickListener(this);
    }

    private void initViews() {
        tv_title.setText("注 册");

        // Only created here and given mHandler to report codes through; it listens only between
        // onResume and onPause.
        observer = new SmsObserver(this, mHandler);
        // 60 000 ms in total with 1 000 ms ticks, so the resend label counts down from about 60 to
        // 1 before onFinish restores it.
        mTimeCount = new TimeCount(60 * 1000, 1000);// 构造CountDownTimer对象
        tv_service.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    // 接收短信观察者读出的验证码并填入输入框
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SMS_RESERVE:
                    String code = (String) msg.obj;
                    et_code.setText(code);
                    break;
            }
        }
    };

    private void RegisterCheck() {
        String sms = et_code.getText().toString();
        pwd = et_pwd.getText().toString();
        login_name = et_phone_number.getText().toString();
        if (login_name != null && !"".equals(login_name)) {
            if (sms != null && !"".equals(sms)) {
                if (pwd != null && !"".equals(pwd)) {
                    if (!cb_service.isChecked()) {
                        ToastUtils.showShort("请勾选同意服务条款");
                    } else {
                        HashMap<String, String> dataMap = new HashMap<>();
                        dataMap.put("login_name", login_name);
                        dataMap.put("sid", SPUtils.getString(this, "SID"));

                        String sign = NetUtils.getSign(dataMap, mContext);
                        dataMap.put("sign", sign);

                        new RegisterCheckManager();
                        RegisterCheckManager.queryCheckDetails(this, this, dataMap);
                    }
                } else {
                    ToastUtils.showShort("请输入密码");
                }
            } else {
                ToastUtils.showShort("请输入验证码");
            }
        } else {
            ToastUtils.showShort("请输入手机号");
        }

    }

    /**
     * Checks the fields in the order code, password, phone and toasts the first one that is
     * missing. Only when all three are filled does it open the wait dialog and send the request;
     * registerSuccess or registerFail then closes the dialog.
     */
    private void Register() {
        String sms = et_code.getText().toString();
        pwd = et_pwd.getText().toString();
        // The same type value "1" is sent in the SMS code request.
        String type = "1";
        login_name = et_phone_number.getText().toString();
        if (sms != null && !"".equals(sms)) {
            if (pwd != null && !"".equals(pwd)) {
                if (login_name != null && !"".equals(login_name)) {
                    PgproWatcher.getInstance().startWaitDialog(this);

                    HashMap<String, String> dataMap = new HashMap<>();
                    dataMap.put("login_name", login_name);
                    dataMap.put("pwd", pwd);
                    dataMap.put("code", sms);
                    dataMap.put("sid", SPUtils.getString(this, "SID"));
                    dataMap.put("type", type);
                    // Signed over all five fields before sign itself is added, so any field put in
                    // later would not be covered.
                    String sign = NetUtils.getSign(dataMap, mContext);
                    dataMap.put("sign", sign);

                    new RegisterManager();
                    RegisterManager.register(this, this, dataMap);
                } else {
                    ToastUtils.showShort("请输入手机号");
                }
            } else {
                ToastUtils.showShort("请输入密码");
            }
        } else {
            ToastUtils.showShort("请输入验证码");
        }

    }

    /**
     * Stores the typed number under PHONE. If the number is not empty, it starts the countdown
     * before the request goes out, so the resend link stays locked for 60 seconds whatever the
     * server answers.
     */
    public void getSms() {
        String phoneNumber = et_phone_number.getText().toString();
        SPUtils.put(this,"PHONE",phoneNumber);
        if (phoneNumber != null && !"".equals(phoneNumber)) {
            mTimeCount.start();
            HashMap<String, String> dataMap = new HashMap<>();
            dataMap.put("login_name", phoneNumber);
            dataMap.put("type", "1");
            dataMap.put("sid", SPUtils.getString(this, "SID"));

            String sign = NetUtils.getSign(dataMap, mContext);
            dataMap.put("sign", sign);

            new RegisterGetSmsManager();
            // The result comes back to getGetSmsDataSuccess or getGetSmsDataFail on this activity.
            RegisterGetSmsManager.queryGetSms(this, this, dataMap);
        } else {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_get_sms:
                getSms();
                break;
            case R.id.tv_service:
                startActivity(new Intent(RegisterUI.this, ServiceItemUI.class));
                break;
            case R.id.btn_register:
                Register();
                break;
        }
    }

    /**
     * The code request's result is ignored here; only the countdown governs when a new code may be
     * requested.
     */
    @Override
    public void getGetSmsDataSuccess(String msg) {
    }

    @Override
    public void getGetSmsDataFail(String msg) {
    }

    @Override
    public void getDetailsDataSuccess(RegisterCheckEntity entity) {
        if (entity != null) {
            if (entity.getCode() == 0) {
                ToastUtils.showShort("注册成功！");
                Login();
            }
        }
    }

    /**
     * Uses the fields Register filled in and builds its request through ParamsUtils instead of
     * signing here. On success it saves the session and moves on; on failure it closes the wait
     * dialog and shows the server message.
     */
    private void Login() {
        String login_name_put = login_name;
        if (login_name_put != null && !"".equals(login_name_put)) {
            if (pwd != null && !"".equals(pwd)) {

                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("login_name", login_name_put);
                paramsMap.put("pwd", pwd);

                HashMap<String, String> dataMap = ParamsUtils.getParamsMap(paramsMap);

                new LoginManager();
                LoginManager.login(new LoginManager.LoginDataListener() {

                    @Override
                    public void loginSuccess(LoginEntity loginStatus) {
                        // The client id may be null before the push service has registered; it is
                        // then sent as empty, otherwise with every colon removed, e.g. "ab:cd"
                        // becomes "abcd".
                        String token = PushManager.getInstance().getClientid(RegisterUI.this);

                        HashMap<String, String> dataMap = new HashMap<String, String>();
                        dataMap.put("push_token", token == null ? "" : token.replaceAll(":", ""));
                        dataMap.put("pf", "android");
                        dataMap.put("pf_ver", Common.PF_VER);
                        dataMap.put("appVersion", Common.getVersionCode(RegisterUI.this));
                        dataMap.put("manufacturer", "Android");
                        // Signed with the sid just returned by login, not the one stored earlier.
                        dataMap.put("sid", loginStatus.getUser().getSid());
                        String sign = NetUtils.getSign(dataMap, RegisterUI.this);
                        dataMap.put("sign", sign);

                        new PushClientidManager();
                        // The upload is asynchronous. The saves and the switch to MyUserSettingsUI
                        // below run without waiting for it; the wait dialog is closed when this
                        // screen finishes, or by these callbacks if they come first.
                        PushClientidManager.pushClienid(new PushClientidManager.PushClientidListener() {

                            @Override
                            public void PushClientidSuccess(BaseBeanEntity entity) {
                                Log.d("上传token成功:", String.valueOf(entity.getError_url()));
                                PgproWatcher.getInstance().finishWaitDialog(RegisterUI.this);
                            }

                            @Override
                            public void PushClientidFail(String msg) {
                                PgproWatcher.getInstance().finishWaitDialog(RegisterUI.this);
                            }
                        }, RegisterUI.this, dataMap);
                        ToastUtils.showShort("登录成功");
                        // The session id is stored first and then mirrored into Common.COMMON_SID
                        // by reading it back from preferences, so both hold the same value.
                        SPUtils.put(RegisterUI.this, "SID", loginStatus.getUser().getSid());
                        Common.COMMON_SID = SPUtils.getString(RegisterUI.this, "SID");
                        Log.d(TAG, "SID saved");
                        SPUtils.put(RegisterUI.this, "USER_ID", loginStatus.getUser().getId());
                        SPUtils.put(RegisterUI.this, "NICKNAME", loginStatus.getUser().getNickname());
                        SPUtils.put(RegisterUI.this, "LOGIN_STATE", true);
                        SPUtils.put(RegisterUI.this,"URL_USERPHOTO",loginStatus.getUser().getAvatar());
                        // Chat credentials are saved and the VshareHelper login is attempted only
                        // when the response carries that user block; without it, the rest of the
                        // login still goes ahead.
                        if (loginStatus.getUser().getEasemob_user() != null) {
                            SPUtils.put(RegisterUI.this, "username", loginStatus.getUser().getEasemob_user()
                                    .getUsername());
                            SPUtils.put(RegisterUI.this, "password", loginStatus.getUser().getEasemob_user()
                                    .getPassword());
                            SPUtils.put(RegisterUI.this, "app_key", loginStatus.getUser().getEasemob_user()
                                    .getApp_key());
                            SPUtils.put(RegisterUI.this, "client_id", loginStatus.getUser().getEasemob_user()
                                    .getClient_id());
                            SPUtils.put(RegisterUI.this, "client_secret", loginStatus.getUser().getEasemob_user()
                                    .getClient_secret());
                            VshareHelper sdkHelper = VshareHelper.getInstance();
                            sdkHelper.init(RegisterUI.this);
                            sdkHelper.pushActivity(RegisterUI.this);
                            // Logs in only if the helper reports no active session, so an existing
                            // one is not logged in twice.
                            if (!sdkHelper.isLoggedIn()) {
                                sdkHelper.logHX(RegisterUI.this);
                            }
                        }

                        // Opens MyUserSettingsUI with this screen's tag as register_tag, closes
                        // any wait dialog still showing, then finishes so that back does not
                        // return to registration.
                        Intent intent = new Intent(RegisterUI.this, MyUserSettingsUI.class);
                        intent.putExtra("register_tag", TAG);
                        RegisterUI.this.startActivity(intent);
                        PgproWatcher.getInstance().finishWaitDialog(RegisterUI.this);
                        RegisterUI.this.finish();

                    }

                    @Override
                    public void loginFail(String msg) {
                        PgproWatcher.getInstance().finishWaitDialog(RegisterUI.this);
                        ToastUtils.showLong(msg);
                    }

                }, this, dataMap);
            } else {
                ToastUtils.showShort("请输入登录密码");
            }
        } else {
            ToastUtils.showShort("请输入登录帐号");
        }

    }

    @Override
    public void registerSuccess(RegisterCheckEntity registerCheckEntity) {
        if (registerCheckEntity != null) {
            PgproWatcher.getInstance().finishWaitDialog(this);
            int code = registerCheckEntity.getCode();
            if (code == 0) {
                ToastUtils.showShort("注册成功");
                SPUtils.put(this, "SID", registerCheckEntity.getSid());
                SPUtils.put(this, "LOGIN_NAME", login_name);
                Login();
            } else {
                ToastUtils.showShort("注册失败");
            }
        }
    }

    @Override
    public void registerFail(String msg) {
        // Closes the dialog that Register opened and shows the server's message.
        PgproWatcher.getInstance().finishWaitDialog(this);
        ToastUtils.showShort(msg);

    }

    /* 定义一个倒计时的内部类 */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tv_get_sms.setClickable(false);
            tv_get_sms.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            tv_get_sms.setText("获取验证码");
            tv_get_sms.setClickable(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Uri uri = Uri.parse("content://sms");
        getContentResolver().registerContentObserver(uri, true, observer);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The observer is registered in onResume and removed here as soon as the page
        // pauses.
        getContentResolver().unregisterContentObserver(observer);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, so they cannot update the label after the screen is
        // destroyed.
        mTimeCount.cancel();
        super.onDestroy();
    }
}
