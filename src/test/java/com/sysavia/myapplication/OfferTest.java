/*
 * Drives the offer screens against the stub server to check three things: a seller can price and
 * send an offer on another user's want, the price and payment-account checks stop a bad offer, and
 * sent and received offers can be listed, opened and deleted. Each test seeds users and wants
 * through TestAccounts posts, then writes the session into SPUtils the way sign-in leaves it, so
 * each activity Robolectric builds acts as that user. A test moves between the want's owner and
 * the seller by rewriting the SID pref and sometimes USER_ID. Server-driven results are checked
 * through StubServerProcess.waitFor rather than asserted at once.
 */
package com.sysavia.myapplication;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sysavia.myapplication.ui.MainUI;
import com.sysavia.myapplication.ui.MyOfferMoneyGetUI;
import com.sysavia.myapplication.ui.MyOfferMoneySendUI;
import com.sysavia.myapplication.ui.MyUserSettingsUI;
import com.sysavia.myapplication.ui.OfferPriceDetailSendUI;
import com.sysavia.myapplication.ui.OfferPriceDetailgetUI;
import com.sysavia.myapplication.ui.OfferPriceStateUI;
import com.sysavia.myapplication.ui.OfferUI;
import com.sysavia.myapplication.ui.TransactionDetails;
import com.sysavia.myapplication.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J27 make an offer, J28 offers sent and received. */
@RunWith(RobolectricTestRunner.class)
public class OfferTest {

    /**
     * The prefs written through this application context are what every activity built in a test
     * reads, so they carry who is signed in.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Every helper posts to the stub server, so it is started before each test runs.
        StubServerProcess.ensureStarted();
    }

    /** A user made on the server with an Alipay account, signed in on the app as LoginUI leaves it; returns its id. */
    private String signInWithAlipay() throws Exception {
        // A new phone number per call keeps accounts apart, since j27 and j28 call this twice:
        // once for the want's owner and once for the seller.
        String phone = TestAccounts.newPhone();
        // The user row is inserted with an alipay value, which lets the submit get past the
        // payment-account check that j27PriceAndPaymentAccountChecks sees refuse.
        TestAccounts.post("stub/insert", "table", "users", "login_name", phone, "pwd", "secret1",
                "nickname", "卖家" + phone, "avatar", "", "easemob", "e" + phone, "alipay", phone + "@alipay.example");
        // Logging in through the API yields a sid the server accepts; the three prefs below copy
        // what the login screen stores.
        JsonObject user = TestAccounts.post("users/login", "login_name", phone, "pwd", "secret1").getAsJsonObject("user");
        SPUtils.put(app, "SID", user.get("sid").getAsString());
        SPUtils.put(app, "USER_ID", user.get("id").getAsInt());
        SPUtils.put(app, "LOGIN_STATE", true);
        // The id is returned as a string so it can go straight into form values, such as the
        // want's user_id.
        return user.get("id").getAsString();
    }

    /** A want of the given user (or of a new other user when null); returns {want id, owner id}. */
    private String[] want(String ownerId) throws Exception {
        // With null, the want belongs to a newly inserted user, so whoever is signed in offers on
        // someone else's want.
        if (ownerId == null) {
            ownerId = TestAccounts.post("stub/insert", "table", "users", "login_name", TestAccounts.newPhone(),
                    "nickname", "买家", "avatar", "").getAsJsonObject("record").get("id").getAsString();
        }
        // The returned array keeps the want id at index 0 and the owner id at index 1, which is
        // how openOffer and offerPictures index it.
        String id = TestAccounts.post("stub/insert", "table", "wants", "user_id", ownerId, "title", "头层黄牛革",
                "pic", "", "num", "100", "unit", "1").getAsJsonObject("record").get("id").getAsString();
        return new String[]{id, ownerId};
    }

    private OfferUI openOffer(String[] want) {
        // OfferUI takes the want and its owner from these two extras.
        Intent i = new Intent(app, OfferUI.class).putExtra("want_id", want[0]).putExtra("want_user_id", want[1]);
        // setup() drives the activity through create, start and resume, so its views and any load
        // begun in onCreate exist before the test touches them.
        return Robolectric.buildActivity(OfferUI.class, i).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * This counts adapter items rather than laid-out rows, so it can be polled before any layout
     * pass.
     */
    private static int count(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.list_recycle)).getAdapter().getItemCount();
    }

    /** The list's row at position i, after laying the list out. */
    private static View row(Activity a, int i) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.list_recycle);
        // A RecyclerView binds no view holders until it is measured and laid out. The 1080 by 1920
        // box must hold row i, otherwise findViewHolderForAdapterPosition returns null and the
        // next line throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The want opened as the signed-in user (TransactionDetails): the picture cells of the first row of the given offer list. */
    private static RecyclerView offerPictures(String[] want, int list) throws Exception {
        // The list that holds the offer depends on who is signed in: j27 reads lst_view_myoffer as
        // the seller and lst_view as the want's owner.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TransactionDetails.class).putExtra("ID", want[0]).putExtra("User_Id", want[1]);
        TransactionDetails details = Robolectric.buildActivity(TransactionDetails.class, i).setup().get();
        final ListView offers = details.findViewById(list);
        // The ListView has no adapter until the offers arrive, so layout and getChildAt wait for
        // it.
        StubServerProcess.waitFor(() -> offers.getAdapter() != null);
        WantsTest.layout(details.getWindow().getDecorView());
        // Only the first offer row is read; its nested list_recycle holds one cell per picture.
        return offers.getChildAt(0).findViewById(R.id.list_recycle);
    }

    /** J27: price, unit, state, remark and a photo from the gallery go up with offers/add; the sent screen follows;
     *  the want then shows the offer with its picture to the seller and to the want's owner (J20). */
    @Test
    public void j27MakeOfferWithPhoto() throws Exception {
        // The first sign-in creates the want's owner, and its sid is kept so the test can switch
        // back to it at the end.
        String owner = signInWithAlipay();
        String ownerSid = SPUtils.getString(app, "SID");
        String[] want = want(owner);
        // The second sign-in replaces the prefs with a new seller, who makes the offer on the
        // owner's want.
        signInWithAlipay();
        final OfferUI offer = openOffer(want);
        ((EditText) offer.findViewById(R.id.tv_reward)).setText("88");
        ((EditText) offer.findViewById(R.id.et_detailcontent)).setText("厚度1.2mm");
        // The lly_yd choice is what the server later reports as 预定 in goods_state.
        offer.findViewById(R.id.lly_yd).performClick();
        offer.findViewById(R.id.ll_publish_wants_select_unit).performClick();
        // Item index 2 of the unit dialog; the assertion ties that index to the label shown in
        // tv_stockUnit.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("元/平方英尺", text(offer, R.id.tv_stockUnit));

        // a photo from the gallery into the first slot
        File png = new File(app.getFilesDir(), "leather.png");
        // An 8 by 8 PNG is written to the app's files so the gallery result points at a real image
        // file.
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // External storage and the write permission are set up before iv_face is tapped, so the
        // photo step runs with storage mounted and the permission already held.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        offer.findViewById(R.id.iv_face).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        // The pick request is taken off the queue and answered with the PNG's file uri as the
        // chosen image.
        Intent pick = shadowOf(offer).getNextStartedActivity();
        shadowOf(offer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // face_bt turning visible shows that the first slot took the image.
        assertEquals(View.VISIBLE, offer.findViewById(R.id.face_bt).getVisibility());

        // The stub is told to fail offers/add, so this first submit must end in the failure toast.
        TestAccounts.post("stub/fail", "path", "offers/add");
        offer.findViewById(R.id.tv_submit).performClick();
        StubServerProcess.waitFor(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
        // a session that has expired on the server: the refused offer is not shown as sent
        String sid = SPUtils.getString(app, "SID");
        SPUtils.put(app, "SID", "expired");
        // The toast is reset so the wait below matches the toast from this submit, not the one
        // left by the previous submit.
        ShadowToast.reset();
        offer.findViewById(R.id.tv_submit).performClick();
        StubServerProcess.waitFor(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
        // No started activity means the refused offer did not lead on to the sent screen.
        assertNull(shadowOf(offer).peekNextStartedActivity());
        SPUtils.put(app, "SID", sid);
        offer.findViewById(R.id.tv_submit).performClick();
        // With the real sid back, the third submit succeeds and starts OfferPriceStateUI.
        StubServerProcess.waitFor(() -> shadowOf(offer).peekNextStartedActivity() != null);
        assertEquals(OfferPriceStateUI.class.getName(), shadowOf(offer).getNextStartedActivity().getComponent().getClassName());

        // users/offer checks the server side: the seller has exactly one sent offer, on this want,
        // with price 88.
        JsonObject sent = TestAccounts.post("users/offer", "sid", SPUtils.getString(app, "SID"));
        assertEquals(1, sent.getAsJsonArray("list").size());
        JsonObject row = sent.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(want[0], row.get("want_id").getAsString());
        assertEquals("88", row.get("price").getAsString());
        assertEquals("预定", row.get("goods_state").getAsString());
        // The offer's details hold one album entry from the gallery photo and the remark that was
        // typed in.
        JsonObject detail = TestAccounts.post("offers/details", "sid", SPUtils.getString(app, "SID"),
                "id", row.get("id").getAsString()).getAsJsonObject("offer");
        assertEquals(1, detail.getAsJsonArray("offer_albums").size());
        assertEquals("厚度1.2mm", detail.get("remark").getAsString());

        // the sent screen goes back to the home tab
        OfferPriceStateUI state = Robolectric.buildActivity(OfferPriceStateUI.class).setup().get();
        state.findViewById(R.id.tv_offer_price_state_back_home).performClick();
        Intent home = shadowOf(state).getNextStartedActivity();
        assertEquals(MainUI.class.getName(), home.getComponent().getClassName());
        // An index extra of "0" sends MainUI to its home tab.
        assertEquals("0", home.getStringExtra("index"));

        // As the seller, the offer on the want shows one picture cell with a drawable loaded.
        RecyclerView pictures = offerPictures(want, R.id.lst_view_myoffer);
        assertEquals(1, pictures.getChildCount());
        assertNotNull(((ImageView) pictures.getChildAt(0).findViewById(R.id.item_grida_image)).getDrawable());
        // Both SID and USER_ID are switched so TransactionDetails treats the viewer as the want's
        // owner and fills lst_view.
        SPUtils.put(app, "SID", ownerSid);
        SPUtils.put(app, "USER_ID", Integer.parseInt(owner));
        pictures = offerPictures(want, R.id.lst_view);
        assertEquals(1, pictures.getChildCount());
        assertNotNull(((ImageView) pictures.getChildAt(0).findViewById(R.id.item_grida_image)).getDrawable());
    }

    /** J27 checks: price required and not 0; without Alipay or WeChat the profile screen opens instead. */
    @Test
    public void j27PriceAndPaymentAccountChecks() throws Exception {
        // The user signed in here is the one that meets the payment-account refusal at the end of
        // the test.
        TestAccounts.signIn(app);
        final OfferUI offer = openOffer(want(null));
        // An empty price is refused first; a price of 0 is refused with the length and non-zero
        // rule.
        offer.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入报价", ShadowToast.getTextOfLatestToast());
        ((EditText) offer.findViewById(R.id.tv_reward)).setText("0");
        offer.findViewById(R.id.tv_submit).performClick();
        assertEquals("价格为最大7位最小1位，不能为0 ", ShadowToast.getTextOfLatestToast());

        // The third submit waits until OfferUI's private field result reads true; it is read
        // through reflection because there is no accessor.
        StubServerProcess.waitFor(() -> ReflectionHelpers.<Boolean>getField(offer, "result"));
        ((EditText) offer.findViewById(R.id.tv_reward)).setText("50");
        offer.findViewById(R.id.tv_submit).performClick();
        assertEquals("请完善您的支付宝账号或微信账号，以确保交易顺畅！", ShadowToast.getTextOfLatestToast());
        // With a valid price but no Alipay or WeChat account, the toast is followed by the profile
        // settings screen.
        assertEquals(MyUserSettingsUI.class.getName(), shadowOf(offer).getNextStartedActivity().getComponent().getClassName());
    }

    /** J28: the seller sees his offer in the sent list and its details; the want's owner sees it received,
     *  opens its details, and deletes it after confirming. */
    @Test
    public void j28OffersSentAndReceived() throws Exception {
        String owner = signInWithAlipay();
        String ownerSid = SPUtils.getString(app, "SID");
        String[] want = want(owner);
        signInWithAlipay();
        // The offer is added straight through the API as the seller; goods_state 1 is what the
        // screens show as 现货.
        String offerId = TestAccounts.post("offers/add", "sid", SPUtils.getString(app, "SID"), "want_id", want[0],
                "want_user_id", owner, "price", "120", "unit", "1", "goods_state", "1", "remark", "现货充足")
                .get("id").getAsString();

        final MyOfferMoneySendUI sent = Robolectric.buildActivity(MyOfferMoneySendUI.class).setup().get();
        // The sent list fills from the server, so the test waits for its single row before laying
        // it out.
        StubServerProcess.waitFor(() -> count(sent) == 1);
        View sentRow = row(sent, 0);
        assertEquals("头层黄牛革", ((TextView) sentRow.findViewById(R.id.tv_offer_price_send_title)).getText().toString());
        assertEquals("价格：120", ((TextView) sentRow.findViewById(R.id.tv_offer_price_send_price)).getText().toString());
        assertEquals("货源状态：现货", ((TextView) sentRow.findViewById(R.id.tv_offer_price_send_goods_state)).getText().toString());
        // Tapping a sent row opens the want in TransactionDetails with the want id in the ID
        // extra.
        sentRow.performClick();
        Intent toWant = shadowOf(sent).getNextStartedActivity();
        assertEquals(TransactionDetails.class.getName(), toWant.getComponent().getClassName());
        assertEquals(want[0], toWant.getStringExtra("ID"));

        // Both detail screens are opened by the offer id under offerPrice_id.
        Intent detailIntent = new Intent(app, OfferPriceDetailSendUI.class).putExtra("offerPrice_id", offerId);
        final OfferPriceDetailSendUI sentDetail = Robolectric.buildActivity(OfferPriceDetailSendUI.class, detailIntent).setup().get();
        StubServerProcess.waitFor(() -> text(sentDetail, R.id.iv_offer_send_extras).equals("现货充足"));
        assertEquals("现货", text(sentDetail, R.id.iv_offer_send_goods_state));

        // the want's owner
        SPUtils.put(app, "SID", ownerSid);
        // Only the SID is switched here; the received-offer screens read the owner's offers with
        // that session.
        detailIntent = new Intent(app, OfferPriceDetailgetUI.class).putExtra("offerPrice_id", offerId);
        final OfferPriceDetailgetUI got = Robolectric.buildActivity(OfferPriceDetailgetUI.class, detailIntent).setup().get();
        StubServerProcess.waitFor(() -> text(got, R.id.tv_offer_price_get_price).equals("120"));
        assertEquals("现货充足", text(got, R.id.tv_offer_price_get_extras));

        final MyOfferMoneyGetUI received = Robolectric.buildActivity(MyOfferMoneyGetUI.class).setup().get();
        StubServerProcess.waitFor(() -> count(received) == 1);
        // A long press opens the confirm dialog, and alert_ok deletes the offer. tv_my_wants
        // becoming visible is the empty-list state the screen reaches afterwards.
        row(received, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        StubServerProcess.waitFor(() -> received.findViewById(R.id.tv_my_wants).getVisibility() == View.VISIBLE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(received));
        // users/offerReceive confirms on the server that the owner has no received offers left.
        assertEquals(0, TestAccounts.post("users/offerReceive", "sid", ownerSid).getAsJsonArray("list").size());
    }
}
