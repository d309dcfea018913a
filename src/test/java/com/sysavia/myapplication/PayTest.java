/*
 * Exercises the payment screen WXEntryActivity against the server. setUp signs in, inserts an
 * unpaid order for the buyer with amount 120.5 and status "-2", and opens the screen with that
 * order's id, reward, title and remark. Tests press the Alipay or WeChat button, then check the
 * toast, whether the screens finish, and whether the server still accepts a new payment for the
 * order, which shows that it is unpaid. In one test a Robolectric shadow replaces PayTask.pay,
 * settling the payment on the server and answering 9000.
 */
package com.sysavia.myapplication;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.sysavia.myapplication.ui.MainUI;
import com.sysavia.myapplication.ui.OrderGetSampleDetailsUI;
import com.sysavia.myapplication.ui.OrderGoodsUI;
import com.sysavia.myapplication.ui.PayForStateUI;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.wxapi.WXEntryActivity;
import com.sysavia.myapplication.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32 pay an order: WXEntryActivity → Payments/create → Alipay / WeChat stand-ins → Payments/checkResult. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Id of the order inserted in setUp; every test pays for it.
     */
    private String orderId;
    /**
     * The payment screen under test, built and set up fresh for each test.
     */
    private WXEntryActivity pay;

    @Before
    public void setUp() throws Exception {
        StubServerProcess.ensureStarted();
        TestAccounts.signIn(RuntimeEnvironment.getApplication());
        String buyer = String.valueOf(SPUtils.getInt(RuntimeEnvironment.getApplication(), "USER_ID"));
        // Inserted straight into the orders table, so no order screen is needed to reach payment.
        orderId = TestAccounts.post("stub/insert", "table", "orders", "buyer_id", buyer, "seller_id", "1",
                "amount", "120.5", "status", "-2").getAsJsonObject("record").get("id").getAsString();
        // The extras the order screens pass: the order id, the amount as the double Reward, a
        // title and a remark.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("id", orderId).putExtra("Reward", 120.5).putExtra("Title", "头层牛皮")
                .putExtra("Remark", "样品").putExtra("SHARE_TAG", "WXEntryActivity");
        pay = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /** A new payment attempt for the order: possible only while the order is unpaid. */
    private JsonObject createPayment() throws Exception {
        // Asks the server to start another payment of 0.01 over channel 1. A reply code of 0 means
        // it was accepted, which these tests read as the order still being unpaid.
        return TestAccounts.post("Payments/create", "order_id", orderId, "payment_channel_id", "1",
                "amount", "0.01", "sid", SPUtils.getString(pay, "SID"));
    }

    /** J32 unpaid: the Alipay stand-in answers cancelled; the user is told and the order stays unpaid. */
    @Test
    public void j32AlipayCancelledLeavesOrderUnpaid() throws Exception {
        // Without a shadow, Alipay's reply is a cancellation.
        pay.findViewById(R.id.btn_zfb).performClick();
        StubServerProcess.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open after a failed payment, so the user can try again.
        assertFalse(pay.isFinishing());
        assertEquals(0, createPayment().get("code").getAsInt());
    }

    /** J32 unpaid, WeChat: the stand-in opens WXPayEntryActivity, whose result reaches the payment screen. */
    @Test
    public void j32WechatCancelledTellsUser() throws Exception {
        pay.findViewById(R.id.btn_wx).performClick();
        // The WeChat path starts another activity rather than replying in place, so the test waits
        // for a start.
        StubServerProcess.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), result.getComponent().getClassName());
        // Building the entry activity with the started intent delivers the WeChat result, which
        // finishes it and shows the failure toast.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, result).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Only the entry activity closes; the payment screen stays open.
        assertFalse(pay.isFinishing());
        assertEquals(0, createPayment().get("code").getAsInt());
    }

    /** Test-only Alipay: the buyer pays, so the billing stand-in settles the payment, and Alipay answers 9000. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Replaces PayTask.pay for tests configured with this shadow. It takes the quoted
         * out_trade_no from the order string, settles that payment on the server so checkResult
         * reports it paid, and returns resultStatus 9000. For example, out_trade_no="P1" gives
         * payment_no P1.
         */
        @Implementation
        public String pay(String orderInfo, boolean isShowPayLoading) throws Exception {
            Matcher m = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(orderInfo);
            // Fails the test if the order string carries no out_trade_no.
            assertTrue(m.find());
            TestAccounts.post("stub/billing/settle", "payment_no", m.group(1));
            return "resultStatus={9000};memo={};result={}";
        }
    }

    /** J32 paid (set from the test): checkResult confirms it, the order is paid and the order screens close. */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void j32PaidClosesOrderScreens() throws Exception {
        // An activity created without setup is put in the static field the payment screen finishes
        // on success.
        OrderGoodsUI.orderGoodsUI = Robolectric.buildActivity(OrderGoodsUI.class).get();
        pay.findViewById(R.id.btn_zfb).performClick();
        // The payment screen finishes itself once checkResult confirms the payment.
        StubServerProcess.waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(OrderGoodsUI.orderGoodsUI.isFinishing());
        // Clears the static so the activity does not carry over into other tests.
        OrderGoodsUI.orderGoodsUI = null;
    }

    /** PayForStateUI (after a payment): view the order or go on shopping. */
    @Test
    public void payForStateOpensOrderOrMain() {
        // Needs no extras and no server call: both buttons only start activities.
        PayForStateUI state = Robolectric.buildActivity(PayForStateUI.class).setup().get();
        state.findViewById(R.id.tv_pay_for_details).performClick();
        assertEquals(OrderGetSampleDetailsUI.class.getName(), shadowOf(state).getNextStartedActivity().getComponent().getClassName());
        state.findViewById(R.id.tv_pay_for_next).performClick();
        assertEquals(MainUI.class.getName(), shadowOf(state).getNextStartedActivity().getComponent().getClassName());
    }
}
