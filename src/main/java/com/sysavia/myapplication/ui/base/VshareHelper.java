/*
 * Process-wide singleton for chat: it logs into the Hyphenate SDK with credentials stored in
 * SPUtils, records the outcome in Constants.isLoginHx, and holds the chat partner's nickname and
 * avatar URL that screens such as ChatActivity read. init keeps the application context and
 * pushActivity the latest activity.
 */
package com.sysavia.myapplication.ui.base;

import android.app.Activity;
import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.SPUtils;

/**
 * 环信聊天：登录，以及聊天对方的昵称和头像
 */
public class VshareHelper {

    private static final String TAG = "VshareHelper";
    private static VshareHelper instance;

    private Context appContext;
    private Activity activity;
    /** 聊天对方的头像和昵称 */
    private String userImageUrl = "";
    private String userNickName = "";

    /**
     * synchronized so concurrent first calls create a single instance.
     */
    public static synchronized VshareHelper getInstance() {
        if (instance == null) {
            instance = new VshareHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, which outlives any single activity.
        appContext = context.getApplicationContext();
    }

    public void pushActivity(Activity activity) {
        this.activity = activity;
    }

    public boolean isLoggedIn() {
        // Counts as logged in whenever the SDK reports a current user.
        return EMClient.getInstance().getCurrentUser() != null;
    }

    /** 用保存的环信账号登录聊天 */
    public void logHX(Activity activity) {
        // Credentials are read under "username" and "password", so they must have been saved
        // before this call.
        String username = SPUtils.getString(activity, "username");
        String password = SPUtils.getString(activity, "password");
        // The login reports through the callback, so Constants.isLoginHx may not be updated yet
        // when logHX returns.
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                Constants.isLoginHx = true;
            }

            @Override
            public void onError(int code, String error) {
                Constants.isLoginHx = false;
                // Failure is only logged and the flag cleared; nothing is retried.
                LogUtils.i(TAG, "聊天登录失败" + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }
}
