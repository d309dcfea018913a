// Stand-in for ShareSDK's ShareSDK: initialisation only (sharing is done by OnekeyShare).
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {

    private static Context appContext;

    private ShareSDK() {
    }

    public static synchronized void initSDK(Context context) {
        appContext = context.getApplicationContext();
    }
}
