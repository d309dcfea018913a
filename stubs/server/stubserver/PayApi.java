/* Stand-in API server (see StubServer): payments. No billing (Alipay, WeChat Pay) exists here.
 * Payments/create records a payment attempt in table "payments" (order_id, user_id, channel, amount, payment_no,
 * status "0" unpaid) for an unpaid order ("orders": buyer_id, seller_id, amount, status "-2") of the signed-in buyer,
 * and answers the fields the app's payment screen reads (a stand-in merchant key pair made at start, WeChat fields).
 * Payments/checkResult never takes the app's word (its pay_status): it marks the order paid (status "0", waiting to ship) only when
 * the billing stand-in itself has recorded the payment as paid, and answers unpaid otherwise. Only the billing
 * stand-in's settlement (stub/billing/settle, used by tests alone, never by the app) records a payment as paid. */
package stubserver;

import com.google.gson.JsonObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.UUID;

class PayApi {

    /** The stand-in merchant's RSA key pair, as the app signs Alipay orders with it (PKCS8, Base64). */
    private static KeyPair merchant;

    static synchronized KeyPair merchant() throws Exception {
        if (merchant == null) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            merchant = g.generateKeyPair();
        }
        return merchant;
    }

    static void register() {
        StubServer.route("payments/create", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonObject order = Store.get("orders", req.get("order_id"));
            if (order == null || !user.get("id").getAsString().equals(order.get("buyer_id").getAsString())) {
                return StubServer.fail(1, "订单不存在");
            }
            if (!"-2".equals(order.get("status").getAsString())) return StubServer.fail(2, "订单不是待付款状态");
            String channel = req.get("payment_channel_id");
            if (!"1".equals(channel) && !"2".equals(channel)) return StubServer.fail(3, "不支持的支付方式");
            // the amount is the order's, not the one the app sends
            String amount = order.get("amount").getAsString();
            String paymentNo = "P" + Store.now() + UUID.randomUUID().toString().substring(0, 8);
            JsonObject payment = Store.insert("payments", Store.obj("order_id", order.get("id").getAsString(),
                    "user_id", user.get("id").getAsString(), "channel", channel, "amount", amount,
                    "payment_no", paymentNo, "status", "0", "created_at", Store.now()));
            KeyPair key = merchant();
            JsonObject o = StubServer.ok();
            o.addProperty("payment_id", payment.get("id").getAsString());
            o.addProperty("payment_no", paymentNo);
            o.addProperty("amount", amount);
            o.addProperty("payment_type", channel);
            o.addProperty("product_name", order.has("title") ? order.get("title").getAsString() : "");
            o.addProperty("notify_url", "https://apis.payapp.example/v20/Payments/notify");
            o.addProperty("partner", "2088000000000000");
            o.addProperty("seller", "seller@stub.example");
            o.addProperty("public_key", Base64.getEncoder().encodeToString(key.getPublic().getEncoded()));
            o.addProperty("secret_key", Base64.getEncoder().encodeToString(key.getPrivate().getEncoded()));
            o.addProperty("appid", "wxstubappid");
            o.addProperty("partnerid", "1900000000");
            o.addProperty("prepayid", "wx" + paymentNo);
            o.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("timestamp", String.valueOf(Store.now()));
            o.addProperty("package_value", "Sign=WXPay");
            o.addProperty("sign", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            return o;
        });
        StubServer.route("payments/checkresult", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonObject payment = Store.get("payments", req.get("id"));
            if (payment == null || !user.get("id").getAsString().equals(payment.get("user_id").getAsString())) {
                return StubServer.fail(1, "支付记录不存在");
            }
            if (!"1".equals(payment.get("status").getAsString())) return StubServer.fail(4, "未支付");
            Store.get("orders", payment.get("order_id").getAsString()).addProperty("status", "0");
            return StubServer.fail(0, "支付成功");
        });
        // The billing stand-in's settlement: what the payment provider's notice of a completed payment would do.
        // Only tests call it (there is no real billing); the app never does.
        StubServer.route("stub/billing/settle", req -> {
            for (JsonObject payment : Store.all("payments")) {
                if (payment.get("payment_no").getAsString().equals(req.get("payment_no"))) {
                    payment.addProperty("status", "1");
                    return StubServer.ok();
                }
            }
            return StubServer.fail(1, "支付记录不存在");
        });
    }
}
