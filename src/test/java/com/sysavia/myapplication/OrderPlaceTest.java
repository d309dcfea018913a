/*
 * Drives the order screens under Robolectric against a local server process, and checks both the
 * screens and the orders the server stores. setUp registers a new account and logs it in by a
 * direct post; that account is the seller. It then signs the device in, and that session is the
 * buyer whose SID and USER_ID the screens use. Tests insert addresses, goods, wants and offers
 * straight into server tables with insert, and build each screen from the intent the previous one
 * started. They poll with StubServerProcess.waitFor for replies that arrive asynchronously, then
 * read the stored order back through the server API. Some tests set static Constants fields first,
 * because the screens read them and static values persist between tests in the same JVM.
 */
package com.sysavia.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sysavia.myapplication.bean.ProductDetailsEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.ui.AddOrderUI;
import com.sysavia.myapplication.ui.AddressListUI;
import com.sysavia.myapplication.ui.GetSampleUI;
import com.sysavia.myapplication.ui.OfferPriceDetailgetUI;
import com.sysavia.myapplication.ui.OrderGoodsUI;
import com.sysavia.myapplication.ui.ProductTypeSelectUI;
import com.sysavia.myapplication.ui.SamplingUI;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J29 request a sample, J30 buy a product / order against an offer. */
@RunWith(RobolectricTestRunner.class)
public class OrderPlaceTest {

    /**
     * Application context from Robolectric, used to build intents and to read the SID and USER_ID
     * that sign-in stores.
     */
    private Context context;
    /**
     * User id of the device session, kept as a string because the insert arguments are all
     * strings.
     */
    private String buyerId;
    /**
     * Id of the freshly registered account; goods and offers are inserted under it, so orders name
     * it as saler_user_id.
     */
    private String sellerId;

    @Before
    public void setUp() throws Exception {
        // Must come first: every helper below posts to this server.
        StubServerProcess.ensureStarted();
        context = RuntimeEnvironment.getApplication();
        // A new phone number each run gives every test its own seller account.
        String phone = TestAccounts.newPhone();
        TestAccounts.register(phone, "secret1");
        // Logs in by a direct post, not through the device, and takes user.id from the reply as
        // the seller's id.
        sellerId = TestAccounts.post("users/login", "login_name", phone, "pwd", "secret1").getAsJsonObject("user").get("id").getAsString();
        // Signs in after the seller login, so the session the screens use is the buyer's.
        TestAccounts.signIn(context);
        // USER_ID is stored as an int and converted here for comparisons with JSON strings.
        buyerId = String.valueOf(SPUtils.getInt(context, "USER_ID"));
    }

    /**
     * Inserts one row through stub/insert and returns the new record's id. kv must be alternating
     * keys and values. For example, insert("goods", "title", "x") posts ["table", "goods",
     * "title", "x"].
     */
    static String insert(String table, String... kv) throws Exception {
        // Two extra slots hold the "table" key and the table name ahead of the caller's pairs.
        String[] args = new String[kv.length + 2];
        args[0] = "table";
        args[1] = table;
        System.arraycopy(kv, 0, args, 2, kv.length);
        // Reads record.id from the reply; the caller uses it as a foreign key or as an intent
        // extra.
        return TestAccounts.post("stub/insert", args).getAsJsonObject("record").get("id").getAsString();
    }

    /**
     * Gives the user an address with is_default "1", so screens that load the default address show
     * this one, with contact 张三.
     */
    static String addAddress(String userId) throws Exception {
        return insert("addresses", "user_id", userId, "contacts", "张三", "mobile", "13800000000",
                "address", "广州市白云区1号", "province", "19", "city", "200", "is_default", "1");
    }

    /**
     * Fetches an order by id using the SID read at call time, which is the buyer's session.
     */
    JsonObject details(String orderId) throws Exception {
        return TestAccounts.post("orders/details", "id", orderId, "sid", SPUtils.getString(context, "SID"));
    }

    /**
     * Polls until the head of the started-activity queue targets the given class. peek leaves the
     * intent queued, and getNext then removes and returns it. Only the head is checked, so an
     * earlier unrelated start would keep the wait from succeeding.
     */
    static Intent waitForStart(final Activity a, final Class<?> target) throws Exception {
        // The lambda runs repeatedly until it returns true or waitFor gives up.
        StubServerProcess.waitFor(() -> {
            Intent i = shadowOf(a).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(target.getName());
        });
        // Removes the intent so later checks on this activity see only newer starts.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Measures the view at exactly 1000 px wide and at most 4000 px high, then lays it out. A
     * RecyclerView has no children for getChildAt until it is laid out.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1000, v.getMeasuredHeight());
    }

    /** J29: a product sample, freight prepaid: default address, samples/add, Samples/addOrder, then the payment screen. */
    @Test
    public void j29SamplingUIPrepaidOpensPayment() throws Exception {
        // The default address must exist before the screen loads, or the address section stays
        // hidden.
        addAddress(buyerId);
        // The goods row belongs to the seller, so the sample order is addressed to the seller.
        String goodsId = insert("goods", "title", "头层黄牛革", "price", "30", "market_price", "30", "unit", "1", "user_id", sellerId);
        Intent in = new Intent(context, SamplingUI.class).putExtra("ID", goodsId).putExtra("title", "头层黄牛革").putExtra("stype", "1");
        final SamplingUI ui = Robolectric.buildActivity(SamplingUI.class, in).setup().get();
        // The address section turns visible only after the default address reply has been applied.
        StubServerProcess.waitFor(() -> ui.findViewById(R.id.lly_address).getVisibility() == View.VISIBLE);
        assertEquals("张三", ((TextView) ui.findViewById(R.id.tv_userName)).getText().toString());

        ((EditText) ui.findViewById(R.id.ed_yf)).setText("10");
        // Submitting chains samples/add and Samples/addOrder, then opens the payment screen.
        ui.findViewById(R.id.tv_submit).performClick();
        Intent pay = waitForStart(ui, WXEntryActivity.class);
        // The payment screen receives the freight total as the double extra Reward.
        assertEquals(10.0, pay.getDoubleExtra("Reward", 0), 0.001);
        JsonObject order = details(pay.getStringExtra("id"));
        // The stored order has goods_status "-2", the same status PayTest inserts for an unpaid
        // order.
        assertEquals("-2", order.get("goods_status").getAsString());
        // The server stores the amount with two decimals: 10 becomes "10.00".
        assertEquals("10.00", order.get("amount").getAsString());
        assertEquals(sellerId, order.get("saler_user_id").getAsString());
        assertEquals("头层黄牛革", order.getAsJsonObject("simple_details").get("title").getAsString());
    }

    /** J29: a sample against an offer from GetSampleUI, the address picked in AddressListUI; freight collected on delivery. */
    @Test
    public void j29GetSampleUIWithPickedAddress() throws Exception {
        addAddress(buyerId);
        // The want belongs to the buyer and the offer to the seller, which is the case in which
        // the buyer requests a sample.
        String wantId = insert("wants", "user_id", buyerId, "title", "求购超纤皮", "unit", "1");
        String offerId = insert("offers", "want_id", wantId, "user_id", sellerId, "price", "20", "unit", "1");
        // The "to" extra names the screen GetSampleUI was opened from.
        Intent in = new Intent(context, GetSampleUI.class).putExtra("id", wantId).putExtra("offer_id", offerId).putExtra("to", "OfferPriceDetailgetUI");
        final GetSampleUI ui = Robolectric.buildActivity(GetSampleUI.class, in).setup().get();

        // Opens the address list for a result instead of using the default address.
        ui.findViewById(R.id.ll_offer_price_select_address).performClick();
        Intent pick = waitForStart(ui, AddressListUI.class);
        // The list is built from the very intent the sample screen started, so receiveResult below
        // matches that request.
        final AddressListUI list = Robolectric.buildActivity(AddressListUI.class, pick).setup().get();
        // Waits until the address reply has filled the adapter, so position 0 exists.
        StubServerProcess.waitFor(() -> ((RecyclerView) list.findViewById(R.id.list_recycle)).getAdapter().getItemCount() > 0);
        // A bare View with id item_ll is passed as the clicked row, so no row has to be laid out.
        View row = new View(list);
        row.setId(R.id.item_ll);
        list.onItemClick(row, 0);
        // Hands the list's result code and intent to GetSampleUI as its activity result, and the
        // contact name then appears on the form.
        shadowOf(ui).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("张三", ((TextView) ui.findViewById(R.id.tv_offer_price_address_details_contacts)).getText().toString());

        ((EditText) ui.findViewById(R.id.et_get_sample_money)).setText("10.00");
        ui.findViewById(R.id.ll_make_order).performClick();
        // A success toast is the only sign that the order was posted, so the test waits on its
        // text.
        StubServerProcess.waitFor(() -> "订单添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the first entry on page 1 of the buyer's received samples as the order just made.
        JsonObject sample = TestAccounts.post("orders/sampleReceive", "sid", SPUtils.getString(context, "SID"), "page", "1")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        // Freight collected on delivery leaves goods_status "0", not the "-2" of the prepaid case.
        assertEquals("0", sample.get("goods_status").getAsString());
        assertEquals(sellerId, sample.get("saler_user_id").getAsString());
        assertEquals("广州市白云区1号", sample.getAsJsonObject("user_address").get("address").getAsString());
    }

    /** J30: ProductTypeSelectUI (model, quantity) → AddOrderUI (default address, freight) → orders/add → payment screen. */
    @Test
    public void j30BuyProductOpensPayment() throws Exception {
        addAddress(buyerId);
        // The Goods extra is built by hand with one colour; its id is the inserted row's, so
        // orders/add refers to real goods.
        ProductDetailsEntity.Goods goods = new ProductDetailsEntity.Goods();
        goods.id = insert("goods", "title", "荔枝纹黄牛革", "price", "12.5", "market_price", "12.5", "unit", "1", "user_id", sellerId);
        goods.title = "荔枝纹黄牛革";
        goods.market_price = "12.5";
        goods.unit = "1";
        goods.colors = new ArrayList<>();
        ProductDetailsEntity.ColorBean black = new ProductDetailsEntity.ColorBean();
        black.catalog_text = "黑色";
        goods.colors.add(black);
        ProductDetailsEntity.Goods.Brand brand = new ProductDetailsEntity.Goods.Brand();
        brand.title = "皮革店";
        Intent in = new Intent(context, ProductTypeSelectUI.class).putExtra("goods", goods).putExtra("brand", brand);
        ProductTypeSelectUI select = Robolectric.buildActivity(ProductTypeSelectUI.class, in).setup().get();
        RecyclerView models = (RecyclerView) select.findViewById(R.id.rv_list);
        // Lays out the model list so its first tile exists to click.
        layout(models);
        models.getChildAt(0).performClick();
        assertEquals("黑色", ((TextView) select.findViewById(R.id.tv_select_type)).getText().toString());
        // Two presses of the add button set the quantity to 2, and the total becomes 2 × 12.5 =
        // 25.0.
        select.findViewById(R.id.addbt).performClick();
        select.findViewById(R.id.addbt).performClick();
        assertEquals("25.0", ((TextView) select.findViewById(R.id.tv_amount)).getText().toString());
        select.findViewById(R.id.tv_pay_for).performClick();
        // The next screen is started synchronously on click, so no wait is needed.
        Intent next = shadowOf(select).getNextStartedActivity();

        final AddOrderUI order = Robolectric.buildActivity(AddOrderUI.class, next).setup().get();
        // Waits for the default address to load into AddOrderUI.
        StubServerProcess.waitFor(() -> order.findViewById(R.id.ll_add_address).getVisibility() == View.VISIBLE);
        assertEquals("收货人：张三", ((TextView) order.findViewById(R.id.tv_contacts)).getText().toString());
        ((EditText) order.findViewById(R.id.et_freight)).setText("5");
        // Freight 5 is added to the product total: 25.0 + 5 = 30.0.
        assertEquals("30.0", ((TextView) order.findViewById(R.id.tv_amount)).getText().toString());
        order.findViewById(R.id.tv_pay_for).performClick();
        Intent pay = waitForStart(order, WXEntryActivity.class);
        // The payment screen gets the same 30.0 as Reward.
        assertEquals(30.0, pay.getDoubleExtra("Reward", 0), 0.001);
        JsonObject o = details(pay.getStringExtra("id"));
        assertEquals("30.00", o.get("amount").getAsString());
        // The quantity of 2 chosen on the picker reaches the stored order.
        assertEquals("2", o.get("quantity").getAsString());
        assertEquals("-2", o.get("goods_status").getAsString());
        // The buyer is recorded as the receiver of the order.
        assertEquals(buyerId, o.get("receiver_user_id").getAsString());
    }

    /** J30: freight typed as "." then "0.1" keeps AddOrderUI up and its total free of a rounding tail. */
    @Test
    public void j30FreightTypingKeepsPlainTotal() throws Exception {
        ProductDetailsEntity.Goods goods = new ProductDetailsEntity.Goods();
        goods.unit = "1";
        // An amount of "0.2" with no address or server call isolates the total calculation.
        Intent in = new Intent(context, AddOrderUI.class).putExtra("goods", goods).putExtra("amount", "0.2");
        AddOrderUI order = Robolectric.buildActivity(AddOrderUI.class, in).setup().get();
        EditText freight = (EditText) order.findViewById(R.id.et_freight);
        // A lone "." is a valid partial entry, and the screen must stay up while it is typed.
        freight.setText(".");
        freight.setText("0.1");
        // In double arithmetic 0.2 + 0.1 gives 0.30000000000000004; the screen must show "0.3".
        assertEquals("0.3", ((TextView) order.findViewById(R.id.tv_amount)).getText().toString());
    }

    /** J30: 订货 on a received offer (OfferPriceDetailgetUI) → OrderGoodsUI: quantity × price + freight,
     *  orders/add product_type 2 against the offer, the payment screen, the buyer's order list. */
    @Test
    public void j30OrderAgainstOfferOpensPaymentWithTotal() throws Exception {
        addAddress(buyerId);
        String wantId = insert("wants", "user_id", buyerId, "title", "求购羊皮", "unit", "1");
        String offerId = insert("offers", "want_id", wantId, "user_id", sellerId, "price", "8", "unit", "1");
        Intent in = new Intent(context, OfferPriceDetailgetUI.class).putExtra("offerPrice_id", offerId);
        final OfferPriceDetailgetUI offer = Robolectric.buildActivity(OfferPriceDetailgetUI.class, in).setup().get();
        // Waits until the offer reply has set the price text to "8".
        StubServerProcess.waitFor(() -> ((TextView) offer.findViewById(R.id.tv_offer_price_get_price)).getText().toString().equals("8"));
        offer.findViewById(R.id.tv_offer_price_details_get_goods).performClick();
        // OrderGoodsUI is built from the intent the offer screen started, so it carries the
        // offer's data.
        final OrderGoodsUI ui = Robolectric.buildActivity(OrderGoodsUI.class, shadowOf(offer).getNextStartedActivity()).setup().get();
        StubServerProcess.waitFor(() -> ui.findViewById(R.id.lly_address).getVisibility() == View.VISIBLE);
        // The unit price is prefilled from the offer.
        assertEquals("8", ((EditText) ui.findViewById(R.id.ed_dj)).getText().toString());
        ((EditText) ui.findViewById(R.id.ed_sl)).setText("3");
        ((EditText) ui.findViewById(R.id.ed_yf)).setText("6");
        // Total = quantity × price + freight = 3 × 8 + 6 = 30.00.
        assertEquals("合计：30.00元", ((TextView) ui.findViewById(R.id.tv_money)).getText().toString());
        // Chooses the reservation option, which is stored as goods_state "2".
        ui.findViewById(R.id.lly_yd).performClick();
        // Makes the server refuse the next orders/add; the first submit gets the error toast and
        // the second goes through.
        TestAccounts.post("stub/fail", "path", "orders/add");
        ui.findViewById(R.id.tv_submit).performClick();
        StubServerProcess.waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
        // A second submit after the refusal must still place the order.
        ui.findViewById(R.id.tv_submit).performClick();
        Intent pay = waitForStart(ui, WXEntryActivity.class);
        assertEquals(30.0, pay.getDoubleExtra("Reward", 0), 0.001);
        // The payment title is the want's title.
        assertEquals("求购羊皮", pay.getStringExtra("Title"));
        // The buyer's received orders, first entry on page 1, should be the order just paid for.
        JsonObject o = TestAccounts.post("orders/receive", "sid", SPUtils.getString(context, "SID"), "page", "1")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(pay.getStringExtra("id"), o.get("id").getAsString());
        // product_type "2" marks an order against an offer, with the offer's id as product_id.
        assertEquals("2", o.get("product_type").getAsString());
        assertEquals(offerId, o.get("product_id").getAsString());
        assertEquals("3", o.get("quantity").getAsString());
        assertEquals("30.00", o.get("amount").getAsString());
        assertEquals("2", o.get("goods_state").getAsString()); // 预订
        assertEquals("求购羊皮", o.get("title").getAsString());
    }

    /** No address: OrderGoodsUI asks for one and sends nothing. */
    @Test
    public void noAddressAsksForOne() throws Exception {
        // Clears any address an earlier test left in the static field, so no address is selected.
        Constants.select_address = null;
        // Quantity and price come from these static fields, not from the server.
        Constants.need_number = "1";
        Constants.need_price = "8";
        OrderGoodsUI goods = Robolectric.buildActivity(OrderGoodsUI.class,
                new Intent(context, OrderGoodsUI.class).putExtra("ID", "1")).setup().get();
        ((EditText) goods.findViewById(R.id.ed_yf)).setText("6");
        goods.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // No activity may start when the address is missing.
        assertNull(shadowOf(goods).getNextStartedActivity());
    }

    /** J29, no address: SamplingUI asks for one instead of crashing. */
    @Test
    public void samplingWithoutAddressAsksForOne() throws Exception {
        // With no address selected, the submit must show a toast instead of reading the address.
        Constants.select_address = null;
        SamplingUI ui = Robolectric.buildActivity(SamplingUI.class, new Intent(context, SamplingUI.class).putExtra("ID", "1")).setup().get();
        ((EditText) ui.findViewById(R.id.ed_yf)).setText("10");
        ui.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
    }

    /** J30: a lone decimal point typed as the price keeps OrderGoodsUI open and its total as it was. */
    @Test
    public void orderGoodsLoneDecimalPoint() throws Exception {
        // Quantity 1 and price 8 give the starting total of 8.00.
        Constants.need_number = "1";
        Constants.need_price = "8";
        OrderGoodsUI goods = Robolectric.buildActivity(OrderGoodsUI.class, new Intent(context, OrderGoodsUI.class)).setup().get();
        ((EditText) goods.findViewById(R.id.ed_dj)).setText(".");
        // A lone "." typed as the price leaves the total unchanged at 8.00.
        assertEquals("合计：8.00元", ((TextView) goods.findViewById(R.id.tv_money)).getText().toString());
    }
}
