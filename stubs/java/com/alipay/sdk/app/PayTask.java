// Stand-in for Alipay's PayTask. There is no Alipay here: every payment ends as cancelled by the
// user, answered in Alipay's result form resultStatus={6001};memo={...};result={}.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Asks to pay {@code orderInfo}; the answer is always "cancelled" (6001). */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return CANCELLED;
    }

    public String getVersion() {
        return "standin-1.0";
    }
}
