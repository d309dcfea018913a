// Stand-in for the WeChat SDK's WXAPIFactory. There is no WeChat here: a sent payment request is
// recorded (process-wide) and, as WeChat does, the app's <package>.wxapi.WXPayEntryActivity is
// opened; the next handleIntent answers the request with a PayResp whose errCode is -2 (user
// cancelled). A payment therefore never succeeds.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayDeque;
import java.util.Deque;

public final class WXAPIFactory {

    /** Payment requests sent and not yet answered, oldest first. */
    private static final Deque<PayReq> pendingPayments = new ArrayDeque<>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context, appId);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return appId != null;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            synchronized (pendingPayments) {
                pendingPayments.add((PayReq) req);
            }
            context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            PayReq req;
            synchronized (pendingPayments) {
                req = pendingPayments.poll();
            }
            if (req == null || handler == null) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            resp.errStr = "用户取消";
            resp.transaction = req.transaction;
            resp.prepayId = req.prepayId;
            handler.onResp(resp);
            return true;
        }
    }
}
