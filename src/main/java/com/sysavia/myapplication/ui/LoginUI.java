/*
 * Signs a user in from a login-name and password form and stores the resulting session. Login
 * checks that both fields are filled, builds the request through ParamsUtils and sends it with
 * LoginManager while a PgproWatcher wait dialog is shown. On success it sends the device's push
 * client id to the server and saves the session id, user details and the nested account
 * credentials with SPUtils. It then starts VshareHelper and opens MainUI unless ACTIVITY_RETURN is
 * "1", and finishes. On failure it shows the server message, and each callback, as well as
 * onStart, closes the wait dialog.
 */
package com.sysavia.myapplication.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.BaseBeanEntity;
import com.sysavia.myapplication.bean.LoginEntity;
import com.sysavia.myapplication.manager.LoginManager;
import com.sysavia.myapplication.manager.PushClientidManager;
import com.sysavia.myapplication.ui.base.VshareHelper;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.ParamsUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;

import java.util.HashMap;

/**
 * Listens for clicks on its own four controls, and onClick tells them apart by view id.
 */
public class LoginUI extends Activity implements View.OnClickListener {
    private ImageView tv_back;
    private TextView btn_login;
    private TextView tv_forget_password;
    private TextView tv_to_register;
    private EditText et_pwd;
    private EditText et_login_name;
    private static final String TAG = "LoginUI";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Both flags let the status and navigation bars draw over the layout.
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // findViews must run before initListener, which calls setOnClickListener on the fields it
        // assigns; in the other order those fields are still null and the calls throw
        // NullPointerException.
        findViews();
        initViews();
        initListener();


    }

    @Override
	protected void onStart() {
		super.onStart();
		// Closes any wait dialog still open for this activity each time the screen becomes
		// visible.
		PgproWatcher.getInstance().finishWaitDialog(this);
	}

    /**
     * 寻找对应的控件
     */
    private void findViews() {
        tv_back = findViewById(R.id.tv_back);
        btn_login = findViewById(R.id.btn_login);
        tv_forget_password = findViewById(R.id.tv_forget_password);
        tv_to_register = findViewById(R.id.tv_to_register);
        et_pwd = findViewById(R.id.et_pwd);
        // pwdListener is a field initializer, so it is already set when onCreate reaches this
        // line.
        et_pwd.setOnEditorActionListener(pwdListener);
        et_login_name = findViewById(R.id.et_login_name);
    }

    private TextView.OnEditorActionListener pwdListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean isClick = false;
            // Only the Done action is consumed; returning false for other actions leaves them to
            // the editor's default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Passing btn_login takes the same switch branch as a tap, so validation and the
                // request are identical.
                onClick(btn_login);
                isClick = true;
            }
            return isClick;
        }
    };

    /**
     * 初始化事件监听器
     */
    private void initListener() {
        tv_back.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        tv_to_register.setOnClickListener(this);
    }

    private void initViews() {

    }

    @Override
    public void onClick(View v) {
        // Views with an id not listed below fall through and nothing happens.
        switch (v.getId()) {
            case R.id.tv_back:
                // 回退
                Intent intent = new Intent(LoginUI.this, MainUI.class);
                startActivity(intent);
                break;
            case R.id.btn_login:
                // 登录
                Login();
                break;
            case R.id.tv_forget_password:
                // 跳往重置密码页面
                Intent intent2 = new Intent(LoginUI.this, ResetPasswordUI.class);
                startActivity(intent2);
                break;
            case R.id.tv_to_register:
                // 跳往注册页面
                Intent intent3 = new Intent(LoginUI.this, RegisterUI.class);
                startActivity(intent3);
                break;
        }
    }

    private void Login() {

        // 获取输入框内容
        String pwd = et_pwd.getText().toString();
        // Declared final because the success callback reads it later to store the username.
        final String login_name_put = et_login_name.getText().toString();

        // 判断输入内容是否合法
        if (login_name_put == null || "".equals(login_name_put)) {
            ToastUtils.showShort("请输入登录帐号");
            return;
        }
        if (pwd == null || "".equals(pwd)) {
            ToastUtils.showShort("请输入登录密码");
            return;
        }
        // 拼接返回的输入框内容
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("login_name", login_name_put);
        paramsMap.put("pwd", pwd);
        Log.d(TAG, "LOGIN_NAME" + login_name_put);
        HashMap<String, String> dataMap = ParamsUtils.getParamsMap(paramsMap);

        // 开始网络请求－－内容为Login
        PgproWatcher.getInstance().startWaitDialog(this);
        LoginManager loginManager = new LoginManager();
        loginManager.login(new LoginManager.LoginDataListener() {
            @Override
            public void loginSuccess(LoginEntity login) {
                // The client id may be null or empty before push registration completes; it is
                // then sent as an empty string.
                String token = PushManager.getInstance().getClientid(LoginUI.this);

                /**此处直接执行pushclientid的post*/

                if (TextUtils.isEmpty(token)) {
                    token = "";
                }
                HashMap<String, String> dataMap = new HashMap<String, String>();
                // Colons are stripped, so "ab:cd" is sent as "abcd".
                dataMap.put("push_token", token.replaceAll(":", ""));//此处传递的就是pushclientid
                dataMap.put("pf", "android");
                dataMap.put("appVersion", Common.getVersionCode(LoginUI.this));
                dataMap.put("pf_ver", Common.PF_VER);
                dataMap.put("manufacturer", "Android");
                dataMap.put("sid", login.getUser().getSid());
                // The sign is computed before the "sign" key is added, so the signature covers
                // only the fields above; adding it first would change the signed content.
                String sign = NetUtils.getSign(dataMap, LoginUI.this);
                dataMap.put("sign", sign);
                PushClientidManager pushClientidManager = new PushClientidManager();
                // The upload is asynchronous: the toast, the saved session and navigation below
                // proceed without waiting, whatever its outcome.
                pushClientidManager.pushClienid(new PushClientidManager.PushClientidListener() {
                    @Override
                    public void PushClientidSuccess(BaseBeanEntity pushClientid) {
                        Log.d("上传token成功:", pushClientid.getError_url());
                        PgproWatcher.getInstance().finishWaitDialog(LoginUI.this);
                    }

                    @Override
                    public void PushClientidFail(String msg) {
                        PgproWatcher.getInstance().finishWaitDialog(LoginUI.this);
                    }
                }, LoginUI.this, dataMap);
                ToastUtils.showShort("登录成功");
                SPUtils.put(LoginUI.this, "SID", login.getUser().getSid());
                // COMMON_SID is read back from storage, so it holds exactly the value just saved.
                Common.COMMON_SID = SPUtils.getString(LoginUI.this, "SID");
                Log.d(TAG, "SID saved");
                SPUtils.put(LoginUI.this, "USER_ID", login.getUser().getId());
                SPUtils.put(LoginUI.this, "NICKNAME", login.getUser().getNickname());
                SPUtils.put(LoginUI.this, "LOGIN_STATE", true);
                SPUtils.put(LoginUI.this, "URL_USERPHOTO", login.getUser().getAvatar());
                //保存登录信息..
                SPUtils.put(LoginUI.this, "username", login_name_put);
                // These four values come from the nested object returned by getEasemob_user(),
                // which must be present or these calls throw.
                SPUtils.put(LoginUI.this, "password", login.getUser().getEasemob_user().getPassword());
                SPUtils.put(LoginUI.this, "app_key", login.getUser().getEasemob_user().getApp_key());
                SPUtils.put(LoginUI.this, "client_id", login.getUser().getEasemob_user().getClient_id());
                SPUtils.put(LoginUI.this, "client_secret", login.getUser().getEasemob_user().getClient_secret());

                VshareHelper vshareHelper = VshareHelper.getInstance();
                // The helper is initialised and given this activity before isLoggedIn is checked,
                // and logHX runs only when that check is false.
                vshareHelper.init(LoginUI.this);
                vshareHelper.pushActivity(LoginUI.this);
                if (!vshareHelper.isLoggedIn()) {
                    vshareHelper.logHX(LoginUI.this);
                }
                // With ACTIVITY_RETURN equal to "1" no new screen is started and finish returns to
                // the activity underneath; any other stored value opens MainUI first.
                if (!SPUtils.getString(LoginUI.this, "ACTIVITY_RETURN").equals("1")) {
                    Intent intent = new Intent(LoginUI.this, MainUI.class);
                    startActivity(intent);
                }
                // The wait dialog goes with this screen, not later with the push-token reply.
                PgproWatcher.getInstance().finishWaitDialog(LoginUI.this);
                finish();
            }

            @Override
            public void loginFail(String msg) {
                // The fields keep their contents, so the user can correct them and tap login
                // again.
                ToastUtils.showLong(msg);
                PgproWatcher.getInstance().finishWaitDialog(LoginUI.this);

            }
        }, LoginUI.this, dataMap);

    }
    /**
     * Both lifecycle overrides only call the superclass and add no behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
