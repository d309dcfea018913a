// Stand-in for Getui's PushManager: no push service runs; it hands out a client id that is made
// once per install and kept in SharedPreferences, and accepts feedback for received messages.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class PushManager {

    private static final String TAG = "PushManager";
    private static final String PREFS = "getui_standin";
    private static final String KEY_CLIENT_ID = "clientid";

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Makes sure this install has a client id; there is no service to start. */
    public void initialize(Context context) {
        getClientid(context);
    }

    /** This install's client id (32 hex characters), made on first use. */
    public synchronized String getClientid(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_CLIENT_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_CLIENT_ID, id).apply();
        }
        return id;
    }

    /** Acknowledges a push message; true when task and message ids are given. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(messageId)) {
            return false;
        }
        Log.d(TAG, "feedback task=" + taskId + " message=" + messageId + " action=" + actionId);
        return true;
    }
}
