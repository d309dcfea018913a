// Stand-in for Hyphenate's EMClient: the chat client singleton. It works in memory only: login
// succeeds for any non-empty user name and password and makes that user current; each user has
// their own conversations in a process-wide store (see EMChatManager). Connection listeners hear
// onConnected on login and onDisconnected on logout.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.ArrayList;
import java.util.List;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Logs in; the callback is answered before this returns. */
    public void login(String userName, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            if (callback != null) {
                callback.onError(EMChatManager.ERROR_INVALID_USER, "user name or password is empty");
            }
            return;
        }
        List<EMConnectionListener> listeners;
        synchronized (this) {
            currentUser = userName;
            listeners = new ArrayList<>(connectionListeners);
        }
        for (EMConnectionListener l : listeners) {
            l.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Logs the current user out; returns 0. */
    public int logout(boolean unbindToken) {
        List<EMConnectionListener> listeners;
        synchronized (this) {
            if (currentUser == null) {
                return 0;
            }
            currentUser = null;
            listeners = new ArrayList<>(connectionListeners);
        }
        for (EMConnectionListener l : listeners) {
            l.onDisconnected(0);
        }
        return 0;
    }

    /** The logged-in user name, or null. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public synchronized void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public synchronized void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }
}
