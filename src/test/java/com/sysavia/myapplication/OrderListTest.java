/*
 * Exercises the buyer's and seller's order lists and order detail screens against the stub server.
 * setUp makes a fresh buyer and seller, a goods item priced 12.5 that belongs to the seller, and a
 * delivery address for the buyer. Helpers place sample or goods orders through the API as the
 * buyer, and use() swaps the signed-in user in prefs so the next activity built shows that user's
 * orders. Each tab's list sits in a fragment under order_content, is found by child index and is
 * laid out by hand before rows are read; server-driven changes are awaited with
 * StubServerProcess.waitFor.
 */
package com.sysavia.myapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sysavia.myapplication.ui.MyIsBuyerUI;
import com.sysavia.myapplication.ui.MyIsSellerUI;
import com.sysavia.myapplication.ui.OrderGetSampleDetailsUI;
import com.sysavia.myapplication.ui.OrderSendSampleDetailsUI;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.view.WaybillDiaLog;
import com.sysavia.myapplication.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31 buyer's orders, J33 seller's orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /**
     * setUp fills these fields before every test, so no test sees another test's users, goods or
     * address.
     */
    private Context context;
    private JsonObject buyer;
    private JsonObject seller;
    private String goodsId;
    private String addressId;

    @Before
    public void setUp() throws Exception {
        StubServerProcess.ensureStarted();
        context = RuntimeEnvironment.getApplication();
        buyer = newUser();
        seller = newUser();
        // The market price of 12.5 is what goodsOrder's quantity of 2 multiplies to give its
        // total.
        goodsId = OrderPlaceTest.insert("goods", "title", "荔枝纹黄牛革", "market_price", "12.5", "unit", "1", "user_id", seller.get("id").getAsString());
        addressId = OrderPlaceTest.addAddress(buyer.get("id").getAsString());
    }

    /**
     * Registers and then logs in; the returned user object carries the sid and id that use()
     * stores.
     */
    static JsonObject newUser() throws Exception {
        String phone = TestAccounts.newPhone();
        TestAccounts.register(phone, "secret1");
        return TestAccounts.post("users/login", "login_name", phone, "pwd", "secret1").getAsJsonObject("user");
    }

    /** The app signed in as this user (as LoginUI leaves it). */
    void use(JsonObject user) {
        // These are the same three prefs the login screen sets; activities built afterwards read
        // their session from them.
        SPUtils.put(context, "SID", user.get("sid").getAsString());
        SPUtils.put(context, "USER_ID", user.get("id").getAsInt());
        SPUtils.put(context, "LOGIN_STATE", true);
    }

    /** A sample order placed by the buyer with the freight collected on delivery: nothing to pay, it waits to be shipped. */
    String sampleOrder() throws Exception {
        String sid = buyer.get("sid").getAsString();
        // samples/add creates the sample request for the goods, and its sample_id is then turned
        // into an order by Samples/addOrder; pay_type 1 is the freight-on-delivery case the
        // comment above names.
        String sampleId = TestAccounts.post("samples/add", "sid", sid, "stype", "1", "object_id", goodsId, "user_address_id", addressId)
                .getAsJsonObject("sample").get("sample_id").getAsString();
        return TestAccounts.post("Samples/addOrder", "sid", sid, "sample_id", sampleId, "pay_type", "1").get("id").getAsString();
    }

    /** A goods order placed by the buyer (2 × 12.5 + freight 5), unpaid. */
    String goodsOrder() throws Exception {
        // 2 × 12.5 + freight 5 gives 30, the total j31 expects both in tv_money and in the Reward
        // extra; pay_type 0 leaves the order unpaid.
        return TestAccounts.post("orders/add", "sid", buyer.get("sid").getAsString(), "product_type", "1", "product_id", goodsId,
                "quantity", "2", "fee", "5", "pay_type", "0", "user_address_id", addressId).get("id").getAsString();
    }

    /** The list of the order screen's tab (fragments are added to order_content in the order they are shown). */
    static RecyclerView shownList(Activity a, int tab) {
        // Tab 0 is the fragment shown on open; tab 1 only exists once it has been shown, as j31
        // does through tv_manage.
        View content = a.findViewById(R.id.order_content);
        return (RecyclerView) ((android.view.ViewGroup) content).getChildAt(tab).findViewById(R.id.list_recycle);
    }

    static View rowOf(RecyclerView list) {
        // The width is exact and the height may grow to 8000, so every row fits. The layout uses
        // the measured height, and getChildAt(0) is the first row on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list.getChildAt(0);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Confirms whichever dialog opened last by tapping its alert_ok button.
     */
    static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.alert_ok).performClick();
    }

    /** J33 then J31: the seller ships the sample with a waybill (list reloads), the buyer confirms receipt in the details. */
    @Test
    public void j33ShipWithWaybillThenJ31ConfirmReceipt() throws Exception {
        // The order is placed as the buyer before the seller is signed in.
        final String orderId = sampleOrder();
        use(seller);
        MyIsSellerUI sellerUi = Robolectric.buildActivity(MyIsSellerUI.class).setup().get();
        final RecyclerView sent = shownList(sellerUi, 0);
        StubServerProcess.waitFor(() -> sent.getAdapter().getItemCount() == 1);
        View row = rowOf(sent);
        assertEquals("等待寄样", text(row, R.id.tv_goods_status_text));
        // Before shipping, the row shows the waiting state and the btn_yd ship button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_yd).getVisibility());
        row.findViewById(R.id.btn_yd).performClick();
        // btn_yd must open a WaybillDiaLog, which is checked before the waybill number is filled
        // in.
        Dialog waybill = ShadowDialog.getLatestDialog();
        assertTrue(waybill instanceof WaybillDiaLog);
        ((EditText) waybill.findViewById(R.id.ed_number)).setText("SF1234567");
        waybill.findViewById(R.id.btn_submit).performClick();
        // rowOf lays the list out again on each poll, so the row rebound after the reload is the
        // one read.
        StubServerProcess.waitFor(() -> "已发货".equals(text(rowOf(sent), R.id.tv_goods_status_text)));
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());

        rowOf(sent).findViewById(R.id.btn_detail).performClick();
        Intent detail = shadowOf(sellerUi).getNextStartedActivity();
        // The seller's detail screen is opened with the intent the row started, which carries
        // orderId.
        assertEquals(orderId, detail.getStringExtra("orderId"));
        final OrderSendSampleDetailsUI sellerDetail = Robolectric.buildActivity(OrderSendSampleDetailsUI.class, detail).setup().get();
        StubServerProcess.waitFor(() -> "已发货".equals(text(sellerDetail.getWindow().getDecorView(), R.id.tv_goods_status_text)));

        use(buyer);
        MyIsBuyerUI buyerUi = Robolectric.buildActivity(MyIsBuyerUI.class).setup().get();
        final RecyclerView got = shownList(buyerUi, 0);
        StubServerProcess.waitFor(() -> got.getAdapter().getItemCount() == 1);
        rowOf(got).findViewById(R.id.btn_detail).performClick();
        Intent buyerDetailIntent = shadowOf(buyerUi).getNextStartedActivity();
        final OrderGetSampleDetailsUI buyerDetail = Robolectric.buildActivity(OrderGetSampleDetailsUI.class, buyerDetailIntent).setup().get();
        // The waybill number the seller entered must show in the buyer's order details.
        StubServerProcess.waitFor(() -> "物流单号：SF1234567".equals(text(buyerDetail.getWindow().getDecorView(), R.id.tv_orderwlnumber)));
        assertEquals(View.VISIBLE, buyerDetail.findViewById(R.id.btn_finish).getVisibility());
        buyerDetail.findViewById(R.id.btn_finish).performClick();
        confirmDialog();
        StubServerProcess.waitFor(() -> "交易完成".equals(text(buyerDetail.getWindow().getDecorView(), R.id.tv_goods_status_text)));
        // Once the trade is complete, btn_finish is hidden.
        assertEquals(View.GONE, buyerDetail.findViewById(R.id.btn_finish).getVisibility());
    }

    /** J31: an unpaid goods order in the buyer's goods tab shows price × quantity + freight, pays it, and is cancelled. */
    @Test
    public void j31UnpaidGoodsOrderPayAndCancel() throws Exception {
        String orderId = goodsOrder();
        use(buyer);
        MyIsBuyerUI buyerUi = Robolectric.buildActivity(MyIsBuyerUI.class).setup().get();
        // tv_manage switches to the goods tab, and idling the main looper lets the fragment
        // transaction run so child index 1 exists.
        buyerUi.findViewById(R.id.tv_manage).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final RecyclerView goods = shownList(buyerUi, 1);
        StubServerProcess.waitFor(() -> goods.getAdapter().getItemCount() == 1);
        View row = rowOf(goods);
        assertEquals("待付款", text(row, R.id.tv_goods_status_text));
        // Only the prefix is checked: the total of 30 from goodsOrder.
        assertTrue(text(row, R.id.tv_money).startsWith("合计：30元"));
        row.findViewById(R.id.btn_pay).performClick();
        Intent pay = shadowOf(buyerUi).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderId, pay.getStringExtra("id"));
        // The payment screen gets the order id and the amount 30.0 as a double extra.
        assertEquals(30.0, pay.getDoubleExtra("Reward", 0), 0.001);

        // Cancelling is done from the same row, then confirmed; afterwards the pay button is gone.
        row.findViewById(R.id.btn_canlcel).performClick();
        confirmDialog();
        StubServerProcess.waitFor(() -> "已取消".equals(text(rowOf(goods), R.id.tv_goods_status_text)));
        assertEquals(View.GONE, rowOf(goods).findViewById(R.id.btn_pay).getVisibility());
    }

    /** J33: a load-more that finds its page empty asks for that page again next time, so an order that has moved onto it shows. */
    @Test
    public void j33EmptyNextPageIsAskedForAgain() throws Exception {
        String sellerId = seller.get("id").getAsString();
        // Ten orders are inserted directly for the seller, and the first load must show all ten
        // before paging is tried.
        for (int i = 0; i < 10; i++) {
            OrderPlaceTest.insert("orders", "kind", "sample", "seller_id", sellerId, "status", "0", "title", "样品" + i, "created_at", "1700000000", "fee", "0");
        }
        use(seller);
        MyIsSellerUI ui = Robolectric.buildActivity(MyIsSellerUI.class).setup().get();
        final RecyclerView sent = shownList(ui, 0);
        StubServerProcess.waitFor(() -> sent.getAdapter().getItemCount() == 10);
        final View pull = ((android.view.ViewGroup) ui.findViewById(R.id.order_content)).getChildAt(0).findViewById(R.id.abPullToRefresh);
        // Frames are run before and after the scroll so the list reaches its last row before the
        // pull-up.
        HomeTest.frame();
        sent.scrollToPosition(9);
        HomeTest.frame();
        SearchTest.pullUp(pull);
        // The first load-more finds no orders; the wait lasts until the pull view's private
        // footerLoading flag turns false.
        StubServerProcess.waitFor(() -> !(Boolean) org.robolectric.util.ReflectionHelpers.getField(pull, "footerLoading"));
        // An eleventh order is added after the empty page. The count reaches 11 only if the second
        // pull-up asks for that same page again.
        OrderPlaceTest.insert("orders", "kind", "sample", "seller_id", sellerId, "status", "0", "title", "样品10", "created_at", "1700000000", "fee", "0");
        SearchTest.pullUp(pull);
        StubServerProcess.waitFor(() -> sent.getAdapter().getItemCount() == 11);
    }

    /** J33 rules: no waybill number, and an unpaid order, are refused. */
    @Test
    public void waybillAndStatusRules() throws Exception {
        // An unpaid goods order is shipped through a dialog built by hand with the Bundle keys
        // WaybillDiaLog reads: id, ydNumber and createtime.
        String unpaid = goodsOrder();
        use(seller);
        Activity host = Robolectric.buildActivity(MyIsSellerUI.class).setup().get();
        Bundle b = new Bundle();
        b.putString("id", unpaid);
        b.putString("ydNumber", "1");
        b.putString("createtime", "");
        WaybillDiaLog dialog = new WaybillDiaLog(host, R.style.MyDialog, b);
        dialog.show();
        // An empty waybill number is refused at once, with no wait. With a number filled in, the
        // refusal of the unpaid order comes from the server, so it is awaited.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写物流单号", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.ed_number)).setText("SF1");
        dialog.findViewById(R.id.btn_submit).performClick();
        StubServerProcess.waitFor(() -> "订单未付款".equals(ShadowToast.getTextOfLatestToast()));
    }
}
