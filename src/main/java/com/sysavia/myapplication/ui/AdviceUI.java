/*
 * Lets the user send feedback. Both the feedback text and the contact field must be non-empty
 * after trimming. They are sent with the stored session id and a signature through
 * BaseRespManager, and a wait dialog shows until the listener answers. On success the server
 * message is shown and the screen closes; on failure the message is shown and the screen stays
 * open.
 */
package com.sysavia.myapplication.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.BaseRespEntity;
import com.sysavia.myapplication.manager.BaseRespManager;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;

import java.util.HashMap;

/**
 * 作用:意见反馈界面
 */
public class AdviceUI extends BaseUI implements View.OnClickListener {
    @ViewInject(R.id.tv_back)
    private TextView tv_back;//返回
    @ViewInject(R.id.tv_title)
    private TextView tv_title;//标题
    @ViewInject(R.id.tv_save)
    private TextView tv_save;//保存
    @ViewInject(R.id.et_content)
    private EditText et_content;//反馈内容
    @ViewInject(R.id.et_contacts)
    private EditText et_contacts;//联系方式
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        // Fields marked with ViewInject are assigned only by this call, so it must follow
        // setContentView and come before tv_title or the listeners are used.
        ViewUtils.inject(this);
        tv_title.setText("意见反馈");
        initListener();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        tv_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    /**
     * 控件点击
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_save:

                /**反馈内容*/
                String content = et_content.getText().toString().trim();
                // The check runs on trimmed text, so whitespace-only input is rejected and the
                // method returns before any request is built.
                if(TextUtils.isEmpty(content)){
                    ToastUtils.showShort("请填写您的反馈意见！");
                    return;
                }
                /**联系方式*/
                String contacts= et_contacts.getText().toString().trim();
                if(TextUtils.isEmpty(contacts)){
                    ToastUtils.showShort("请输入您的邮箱或手机号码！");
                    return;
                }
                /**请求参数及签名*/
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("sid", SPUtils.getString(this, "SID"));
                hashMap.put("content", content);
                hashMap.put("contacts", contacts);
                // The signature is computed over sid, content and contacts before the "sign" key
                // is added, so the signature is not one of its own inputs.
                String sign = NetUtils.getSign(hashMap,mContext);
                hashMap.put("sign",sign);
                // The dialog opened here is closed in both callbacks, so every response path
                // dismisses it.
                PgproWatcher.getInstance().startWaitDialog(this);
                BaseRespManager respSuggestion = new BaseRespManager();
                respSuggestion.responData(new BaseRespManager.MyListener() {
                    @Override
                    public void getSuccess(BaseRespEntity entity) {
                        PgproWatcher.getInstance().finishWaitDialog(AdviceUI.this);
                        ToastUtils.showShort(entity.getMessage());
                        // The screen closes only on success. After a failure the typed text stays
                        // in place so the user can send it again.
                        finish();
                    }
                    @Override
                    public void getFail(String msg) {
                        PgproWatcher.getInstance().finishWaitDialog(AdviceUI.this);
                        ToastUtils.showShort(msg);
                    }
                },this,hashMap);
                break;
        }

    }

}
