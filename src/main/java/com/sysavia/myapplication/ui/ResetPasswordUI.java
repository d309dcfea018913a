/*
 * Drives the forgot-password screen, where the user enters a phone number, asks for an SMS code
 * and submits a new password. getSms signs a request with the stored SID and starts a 60-second
 * TimeCount that locks the resend label. submitNewPassword checks the three fields, signs them and
 * shows a wait dialog that registerSuccess or registerFail closes. While the screen is resumed, a
 * content observer on the SMS provider holds mHandler, whose SMS_RESERVE messages put a code into
 * et_code. On success the returned sid replaces the stored SID and LoginUI is opened.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.ResetPasswordEntity;
import com.sysavia.myapplication.manager.ResetPasswordGetSmsManager;
import com.sysavia.myapplication.manager.ResetPasswordManager;
import com.sysavia.myapplication.observer.SmsObserver;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;

import java.util.HashMap;

public class ResetPasswordUI extends BaseUI implements View.OnClickListener ,
        ResetPasswordGetSmsManager.GetSmsDataListener, ResetPasswordManager.RegisterDataListener{
    /**
     * mHandler acts only on messages with this what, and it casts obj to String, so any sender
     * must put a String code there.
     */
    public static final int SMS_RESERVE = 0xffff;
    private static final String TAG = "ResetPasswordUI";
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.et_code)
    private EditText et_code;
    @ViewInject(R.id.et_new_pwd)
    private EditText et_new_pwd;
    @ViewInject(R.id.btn_submit)
    private Button btn_submit;
    @ViewInject(R.id.tv_get_sms)
    private TextView tv_get_sms;
    @ViewInject(R.id.et_phone_number)
    private EditText et_phone_number;
    private SmsObserver observer;
    private TimeCount mTimeCount;
    /**
     * Only getSms sets this; submitNewPassword reads its own local of the same name.
     */
    private String login_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ViewUtils.inject(this);
        initViews();

        initListener();

    }
    private void initListener() {
        tv_back.setOnClickListener(this);
        tv_get_sms.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }
    private void initViews() {
        tv_title.setText("忘记密码");
        observer = new SmsObserver(ResetPasswordUI.this,mHandler);
        // 60000 ms in 1000 ms steps gives about sixty ticks, so the label counts down from 59 to
        // 0.
        mTimeCount = new TimeCount(60000,1000);
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Other message kinds are ignored, leaving et_code untouched.
            if(msg.what == SMS_RESERVE){
                String code = (String) msg.obj;
                et_code.setText(code);
            }
        }
    };
    /**
     * Checks phone, then code, then password, and only the first empty one gets a toast, so the
     * request goes out only when all three are filled.
     */
    private void submitNewPassword() {
        String login_name= et_phone_number.getText().toString();
        String code = et_code.getText().toString();
        String pwd = et_new_pwd.getText().toString();
        if(login_name!=null && !"".equals(login_name)){
            if(code != null && !"".equals(code)){
                if(pwd != null && !"".equals(pwd)){
                    // dataMap is not declared in this class; sid is put in before signing, so the
                    // signature covers it.
                    dataMap.put("pwd",pwd);
                    dataMap.put("login_name",login_name);
                    dataMap.put("code",code);
                    dataMap.put("sid",SPUtils.getString(this,"SID"));
                    // The signature is computed over the four entries before it is added, so it
                    // does not cover itself.
                    String sign = NetUtils.getSign(dataMap, mContext);
                    dataMap.put("sign", sign);

                    // The dialog is closed by registerSuccess or registerFail.
                    PgproWatcher.getInstance().startWaitDialog(this);
                    new ResetPasswordManager();
                    ResetPasswordManager.resetPassword(this,this,dataMap);
                }else{
                    Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        }
    }
    public void getSms() {
        login_name= et_phone_number.getText().toString();
        if(login_name!=null && !"".equals(login_name)) {

            // The countdown starts before the request is sent, and neither SMS callback stops it,
            // so the label stays locked for 60 s even if the request fails.
            mTimeCount.start();
            HashMap<String, String> dataMap = new HashMap<String, String>();
            dataMap.put("login_name", login_name);
            dataMap.put("type", "2");
            dataMap.put("sid", SPUtils.getString(this, "SID"));
            String sign = NetUtils.getSign(dataMap, mContext);
            dataMap.put("sign", sign);

            new ResetPasswordGetSmsManager();
            ResetPasswordGetSmsManager.queryGetSms(this, this, dataMap);
        }else{
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_get_sms:
                // getSms starts the countdown only when the phone number is not empty.
                getSms();
                break;
            case R.id.btn_submit:
                submitNewPassword();
                break;
        }
    }


    /**
     * Both SMS callbacks are empty, so the user sees nothing when the code request succeeds or
     * fails.
     */
    @Override
    public void getGetSmsDataSuccess(String msg) {

    }

    @Override
    public void getGetSmsDataFail(String msg) {

    }

    @Override
    public void registerSuccess(ResetPasswordEntity resetPasswordEntity) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        // A null entity closes the dialog without a toast and leaves the user on this screen.
        if(resetPasswordEntity!=null){
            ToastUtils.showShort("修改密码成功!");
            // LoginUI is opened without finishing this screen, and the returned sid overwrites the
            // stored SID used to sign later requests.
            startActivity(new Intent(this,LoginUI.class));
            String sid = resetPasswordEntity.getSid();
            SPUtils.put(this,"SID",sid);
        }
    }

    @Override
    public void registerFail(String msg) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Uri uri = Uri.parse("content://sms");
        getContentResolver().registerContentObserver(uri,true,observer);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getContentResolver().unregisterContentObserver(observer);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no tick updates tv_get_sms after the screen is gone.
        mTimeCount.cancel();
        super.onDestroy();
    }


    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发

            tv_get_sms.setText("获取验证码");
            tv_get_sms.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            tv_get_sms.setClickable(false);
            // With 45000 ms left, 45000/1000 is 45 and the label reads "45秒后重发"; integer division
            // drops the fraction.
            tv_get_sms.setText(millisUntilFinished /1000+"秒后重发");
        }
    }

}
