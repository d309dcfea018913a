/*
 * Robolectric tests for the wants features: the trading-hall tab, want details seen by the owner
 * and by others, the user's own wants list, and the need centre. Each test first creates users,
 * categories, wants and offers directly on the server over HTTP. It uses TestAccounts and the
 * static helpers below for this, so the data exists before any screen asks for it. It then builds
 * the activity and pumps the main looper with StubServerProcess.waitFor until the replies have
 * filled the views. Finally it asserts on text, visibility, dialogs, toasts and the intents the
 * screen starts. Because wants from earlier tests stay on the server, lists are checked by prefix,
 * by exact counts only where the data belongs to a fresh user, or by unique nanoTime-suffixed
 * titles.
 */
package com.sysavia.myapplication;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sysavia.myapplication.bean.TypeListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.fragment.AllFragment;
import com.sysavia.myapplication.fragment.HomeFindSkinFragment;
import com.sysavia.myapplication.ui.MainUI;
import com.sysavia.myapplication.ui.MyWantsDetailsUI;
import com.sysavia.myapplication.ui.MyWantsUI;
import com.sysavia.myapplication.ui.NeedCenterActivity;
import com.sysavia.myapplication.ui.OfferUI;
import com.sysavia.myapplication.ui.TransactionDetails;
import com.sysavia.myapplication.ui.WantsDetailsUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19 wants hall, J20 view a want, J24 my wants, J25 need centre. */
@RunWith(RobolectricTestRunner.class)
public class WantsTest {

    /**
     * Clearing the static category lists keeps categories added by an earlier test out of the chip
     * and tab lists of the next one.
     */
    @Before
    public void setUp() throws Exception {
        StubServerProcess.ensureStarted();
        Constants.typelst.clear();
        Constants.typelst_cz.clear();
        Constants.typelst_yt.clear();
        Constants.materialList.clear();
    }

    /** Another user, signed in on the server only: {sid, id}. */
    static String[] otherUser() throws Exception {
        // Registers and logs in over HTTP only and never writes SPUtils, so the app stays signed
        // in as the user from TestAccounts.signIn.
        String phone = TestAccounts.newPhone();
        TestAccounts.register(phone, "secret1");
        JsonObject user = TestAccounts.post("users/login", "login_name", phone, "pwd", "secret1").getAsJsonObject("user");
        // Index 0 is the session id used to publish as this user; index 1 is the user id the
        // screens receive as an extra.
        return new String[]{user.get("sid").getAsString(), user.get("id").getAsString()};
    }

    /** Publishes a want (ways 1) through wants/add, with one photo; returns its id. */
    static String publish(String sid, String title, String materialId) throws Exception {
        // publish() builds a multipart/form-data body by hand: one part per form field, one file
        // part, then the closing boundary line.
        String boundary = "----stubtest";
        HttpURLConnection c = (HttpURLConnection) new URL("https://apis.shopapp.example/v20/wants/add").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Pairs are read two at a time as name and value. The num of 50 and unit "1" are what the
        // detail screens below render as "50米". The expiry time is the current time in seconds
        // plus 86400, i.e. one day later.
        String[] kv = {"sid", sid, "ways", "1", "category_names", title, "num", "50", "unit", "1", "remark", "要" + title,
                "expired_at", String.valueOf(System.currentTimeMillis() / 1000 + 86400), "property_ids", materialId};
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < kv.length; i += 2) {
            // Each field part is the boundary line, its Content-Disposition header, a blank line,
            // the value and CRLF.
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + kv[i] + "\"\r\n\r\n" + kv[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // A single file part named file0 is sent; the details tests expect exactly one photo page
        // from it.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file0\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The leading CRLF ends the file's bytes; the boundary followed by "--" closes the body.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toByteArray());
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // Only the new want's "id" is read from the JSON reply; the tests pass it as the ID or
            // detailId extra.
            return com.google.gson.JsonParser.parseString(s.next()).getAsJsonObject().get("id").getAsString();
        }
    }

    /**
     * Inserts a category row straight into the server's categorys table and wraps its id and title
     * in the entity the app keeps in Constants, so the app need not load categories itself.
     */
    static TypeListEntity.TypeListDetail type(String title) throws Exception {
        TypeListEntity.TypeListDetail t = new TypeListEntity.TypeListDetail();
        t.setId(TestAccounts.post("stub/insert", "table", "categorys", "title", title).getAsJsonObject("record").get("id").getAsString());
        t.setTitle(title);
        return t;
    }

    /**
     * Joins the R.id.name text of each child view currently attached to the RecyclerView, each
     * followed by '|'; rows "A" and "B" give "A|B|". Only laid-out rows count, which is why
     * layout() runs first.
     */
    static String texts(RecyclerView rv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            sb.append(((TextView) rv.getChildAt(i).findViewById(R.id.name)).getText()).append('|');
        }
        return sb.toString();
    }

    /**
     * Measures at exactly 1080 wide and up to 5000 tall, then lays out at the measured height, so
     * the RecyclerViews attach the row views that texts() reads.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** J19: the 交易中心 tab lists wants (wants/index); a material chip filters them (wants/search); a row opens TransactionDetails. */
    @Test
    public void j19HallListsFiltersAndOpensWant() throws Exception {
        TestAccounts.signIn(RuntimeEnvironment.getApplication());
        // The nanoTime suffix keeps titles unique across tests and runs that share one server.
        TypeListEntity.TypeListDetail leather = type("头层牛皮" + System.nanoTime());
        TypeListEntity.TypeListDetail pu = type("PU革" + System.nanoTime());
        TypeListEntity.TypeListDetail sofa = type("沙发" + System.nanoTime());
        Constants.typelst.add(leather);
        Constants.typelst.add(pu);
        Constants.typelst.add(sofa);
        // Leather and PU go into the typelst_cz list and sofa into typelst_yt; the chip row is
        // expected to start with "全部" and then leather, the first entry of typelst_cz.
        Constants.typelst_cz.add(leather);
        Constants.typelst_cz.add(pu);
        Constants.typelst_yt.add(sofa);
        String[] other = otherUser();
        String leatherWant = publish(other[0], "牛皮求购", leather.getId());
        publish(other[0], "PU求购", pu.getId());

        // The loop below finds the hall fragment whether it is shown or hidden, so it is reached
        // even though "1" selects another tab.
        MainUI main = Robolectric.buildActivity(MainUI.class, new Intent().putExtra("index", "1")).setup().get();
        HomeFindSkinFragment hall = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFindSkinFragment) hall = (HomeFindSkinFragment) f;
        }
        final RecyclerView list = hall.getView().findViewById(R.id.list_recycle);
        final RecyclerView chips = hall.getView().findViewById(R.id.memberList_recycle);
        // At least two rows, not exactly two: wants published by earlier tests are also on the
        // server.
        StubServerProcess.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        layout(hall.getView());
        assertTrue(texts(chips).startsWith("全部|" + leather.getTitle() + "|"));
        String shown = texts(list);
        // The want published last comes first, so the older wants left by other tests can only
        // follow these two.
        assertTrue(shown, shown.startsWith("PU求购|牛皮求购|"));

        // Chip 1 is leather; its click triggers the wants/search filter.
        chips.getChildAt(1).findViewById(R.id.name).performClick();
        // Advances the main looper's clock by 300 ms so work the click posted with a delay runs
        // before waiting on the reply.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(300));
        StubServerProcess.waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(hall.getView());
        assertEquals("牛皮求购|", texts(list));

        list.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TransactionDetails.class.getName(), next.getComponent().getClassName());
        // The row passes the want id as "ID" and its publisher's user id as "User_Id";
        // TransactionDetails uses User_Id to tell owner from visitor.
        assertEquals(leatherWant, next.getStringExtra("ID"));
        assertEquals(other[1], next.getStringExtra("User_Id"));
    }

    /** J20: another user's want: details, photos, my offers, offer button → OfferUI; logged out, save asks to log in. */
    @Test
    public void j20OtherUsersWantShowsDetailsAndOfferButton() throws Exception {
        TestAccounts.signIn(RuntimeEnvironment.getApplication());
        String me = String.valueOf(SPUtils.getInt(RuntimeEnvironment.getApplication(), "USER_ID"));
        String[] other = otherUser();
        // An empty material id publishes the want without a material.
        String want = publish(other[0], "羊皮求购", "");
        // An offer by the signed-in user on this want, so the "my offers" list under the details
        // has exactly one row.
        TestAccounts.post("stub/insert", "table", "offers", "want_id", want, "user_id", me, "price", "88", "unit", "米",
                "goods_state", "1", "remark", "现货", "created_at", String.valueOf(System.currentTimeMillis() / 1000));

        // User_Id is the publisher, not the signed-in user, so the visitor view with the action
        // menu is expected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionDetails.class).putExtra("ID", want).putExtra("User_Id", other[1]);
        final TransactionDetails details = Robolectric.buildActivity(TransactionDetails.class, intent).setup().get();
        final TextView title = details.findViewById(R.id.tv_pgtitle);
        StubServerProcess.waitFor(() -> title.getText().length() > 0);
        assertEquals("需 求 详 情", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("羊皮求购", title.getText().toString());
        assertEquals("需求数量：50米", ((TextView) details.findViewById(R.id.tv_number)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.lly_otherpeople_menu).getVisibility());
        assertEquals(1, ((ListView) details.findViewById(R.id.lst_view_myoffer)).getAdapter().getCount());

        details.findViewById(R.id.lly_tobj).performClick();
        Intent offer = shadowOf(details).getNextStartedActivity();
        assertEquals(OfferUI.class.getName(), offer.getComponent().getClassName());
        assertEquals(want, offer.getStringExtra("want_id"));

        details.findViewById(R.id.img_right).performClick();
        // The share intent is started only after some asynchronous step, so the test waits until
        // an activity start has been recorded.
        StubServerProcess.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        // The recorded intent wraps the share intent in EXTRA_INTENT; subject and text are read
        // from the inner one.
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("[采购皮革] 羊皮求购", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("shareUrl/demandUrl/?id=" + want));

        // Only the stored flag is cleared; with LOGIN_STATE false, save shows the log-in dialog
        // instead of calling the server.
        SPUtils.put(details, "LOGIN_STATE", false);
        details.findViewById(R.id.lly_tosave).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("登录之后才能进行操作喔~", ((TextView) dialog.findViewById(R.id.alert_message)).getText().toString());
    }

    /** J20: the owner sees "报 价 详 情" with the offers received (offers/details) and no action menu. */
    @Test
    public void j20OwnerSeesOffers() throws Exception {
        TestAccounts.signIn(RuntimeEnvironment.getApplication());
        String me = String.valueOf(SPUtils.getInt(RuntimeEnvironment.getApplication(), "USER_ID"));
        // Published with the signed-in user's own SID, so this user is the owner.
        String want = publish(SPUtils.getString(RuntimeEnvironment.getApplication(), "SID"), "马皮求购", "");
        String[] other = otherUser();
        TestAccounts.post("stub/insert", "table", "offers", "want_id", want, "user_id", other[1], "price", "66", "unit", "米",
                "goods_state", "2", "remark", "预定", "created_at", String.valueOf(System.currentTimeMillis() / 1000));

        // Passing the signed-in user's id as User_Id selects the owner view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionDetails.class).putExtra("ID", want).putExtra("User_Id", me);
        final TransactionDetails details = Robolectric.buildActivity(TransactionDetails.class, intent).setup().get();
        final ListView offers = details.findViewById(R.id.lst_view);
        // The offers adapter is only set once the offers/details reply arrives.
        StubServerProcess.waitFor(() -> offers.getAdapter() != null);
        assertEquals("报 价 详 情", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, offers.getAdapter().getCount());
        assertEquals(View.GONE, details.findViewById(R.id.lly_otherpeople_menu).getVisibility());
        // The received-offers label carries the offer count, here 1.
        assertTrue(((TextView) details.findViewById(R.id.tv_mybj)).getText().toString().contains("1"));
    }

    /** J20: WantsDetailsUI shows the want and its photo pages; the offer button opens OfferUI; for the owner it is hidden. */
    @Test
    public void j20WantsDetailsUIAndMyWantsDetailsUI() throws Exception {
        TestAccounts.signIn(RuntimeEnvironment.getApplication());
        String[] other = otherUser();
        String want = publish(other[0], "猪皮求购", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WantsDetailsUI.class).putExtra("detailId", want);
        final WantsDetailsUI ui = Robolectric.buildActivity(WantsDetailsUI.class, intent).setup().get();
        // wants_details_all turns visible only once the details reply has filled the screen.
        StubServerProcess.waitFor(() -> ui.findViewById(R.id.wants_details_all).getVisibility() == View.VISIBLE);
        assertEquals("猪皮求购", ((TextView) ui.findViewById(R.id.tv_wants_details_title)).getText().toString());
        assertEquals("50米", ((TextView) ui.findViewById(R.id.tv_wants_details_sum)).getText().toString());
        // One page, one per photo sent with publish().
        assertEquals(1, ((ViewPager) ui.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, ui.findViewById(R.id.ll_wants_details_offer_price).getVisibility());
        ui.findViewById(R.id.tv_offer_price).performClick();
        Intent offer = shadowOf(ui).getNextStartedActivity();
        assertEquals(OfferUI.class.getName(), offer.getComponent().getClassName());
        assertEquals(want, offer.getStringExtra("want_id"));

        String mine = publish(SPUtils.getString(RuntimeEnvironment.getApplication(), "SID"), "鹿皮求购", "");
        final WantsDetailsUI own = Robolectric.buildActivity(WantsDetailsUI.class,
                new Intent(RuntimeEnvironment.getApplication(), WantsDetailsUI.class).putExtra("detailId", mine)).setup().get();
        StubServerProcess.waitFor(() -> own.findViewById(R.id.wants_details_all).getVisibility() == View.VISIBLE);
        // For the signed-in user's own want, the offer block is hidden.
        assertEquals(View.GONE, own.findViewById(R.id.ll_wants_details_offer_price).getVisibility());

        final MyWantsDetailsUI my = Robolectric.buildActivity(MyWantsDetailsUI.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWantsDetailsUI.class).putExtra("detailId", mine)).setup().get();
        StubServerProcess.waitFor(() -> my.findViewById(R.id.wants_details_all).getVisibility() == View.VISIBLE);
        assertEquals("鹿皮求购", ((TextView) my.findViewById(R.id.tv_wants_details_title)).getText().toString());

        // the publish time is the want's own, not today's
        String old = TestAccounts.post("stub/insert", "table", "wants", "user_id", String.valueOf(SPUtils.getInt(RuntimeEnvironment.getApplication(), "USER_ID")),
                "title", "旧的求购", "num", "50", "unit", "1", "ways", "1", "finished_at", "0", "created_at", "1500000000")
                .getAsJsonObject("record").get("id").getAsString();
        // The want is inserted directly with created_at 1500000000 seconds, bypassing wants/add,
        // to control the time shown.
        final MyWantsDetailsUI older = Robolectric.buildActivity(MyWantsDetailsUI.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWantsDetailsUI.class).putExtra("detailId", old)).setup().get();
        StubServerProcess.waitFor(() -> older.findViewById(R.id.wants_details_all).getVisibility() == View.VISIBLE);
        // Seconds times 1000 gives the Date's milliseconds. The expected text is formatted in the
        // JVM's default time zone, so the check holds in any zone.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(1500000000000L)),
                ((TextView) older.findViewById(R.id.tv_wants_details_publish_time)).getText().toString());
    }

    /** J24: MyWantsUI lists my wants (users/wants); a long press asks first, then deletes (wants/delete). */
    @Test
    public void j24MyWantsListsAndDeletesAfterAsking() throws Exception {
        TestAccounts.signIn(RuntimeEnvironment.getApplication());
        String sid = SPUtils.getString(RuntimeEnvironment.getApplication(), "SID");
        String first = publish(sid, "蛇皮求购", "");
        publish(sid, "鱼皮求购", "");
        publish(otherUser()[0], "别人的求购", "");

        final MyWantsUI ui = Robolectric.buildActivity(MyWantsUI.class).setup().get();
        final RecyclerView list = ui.findViewById(R.id.list_recycle);
        // Exactly two: the signed-in user is new, and the other user's want must not appear in
        // this list.
        StubServerProcess.waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(ui.getWindow().getDecorView());
        // Newest first, so the second published want leads.
        assertEquals("鱼皮求购|蛇皮求购|", texts(list));

        // Child 1 is the first published want; the long press only opens the confirmation dialog.
        list.getChildAt(1).performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否删除该信息", ((TextView) ask.findViewById(R.id.alert_message)).getText().toString());
        // Code 0 before confirming shows that asking alone deletes nothing.
        assertEquals(0, TestAccounts.post("wants/details", "id", first).get("code").getAsInt());
        ask.findViewById(R.id.alert_ok).performClick();
        StubServerProcess.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After confirming, the server answers 404 for the deleted want.
        assertEquals(404, TestAccounts.post("wants/details", "id", first).get("code").getAsInt());
    }

    /** J25: NeedCenterActivity loads 全部 (wants/search) and opens WantsDetailsUI; 人造革, 真皮, 超纤 each list their material. */
    @Test
    public void j25NeedCentreListsAndOpensWant() throws Exception {
        TestAccounts.signIn(RuntimeEnvironment.getApplication());
        // The home's categories give the 人造革 and 超纤 tabs their ids; 真皮 is 1000 in the app.
        Robolectric.buildActivity(MainUI.class).setup();
        StubServerProcess.waitFor(() -> Common.mlEntity != null && "超纤".equals(Common.mlEntity.getTitle()));
        String[] other = otherUser();
        String[] titles = {"人造革求购" + System.nanoTime(), "真皮求购" + System.nanoTime(), "超纤求购" + System.nanoTime()};
        // The three wants are published in tab order: 人造革, 真皮 and 超纤, in that order.
        String[] wants = {publish(other[0], titles[0], HomeTest.categoryId("人造革")), publish(other[0], titles[1], "1000"),
                publish(other[0], titles[2], HomeTest.categoryId("超纤"))};

        NeedCenterActivity centre = Robolectric.buildActivity(NeedCenterActivity.class).setup().get();
        List<Fragment> fragments = centre.getSupportFragmentManager().getFragments();
        // Fragment 0 is the 全部 list; fragments 1 to 3 belong to the tabs in the order of the tabs
        // array below.
        AllFragment all = (AllFragment) fragments.get(0);
        final ListView lv = all.getView().findViewById(android.R.id.list);
        StubServerProcess.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, all.getView().findViewById(R.id.ll_all_fragment_lv).getVisibility());
        // The pull-to-refresh list counts its header row as position 0, so the first want is at 1.
        lv.performItemClick(null, 1, 0);
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(WantsDetailsUI.class.getName(), next.getComponent().getClassName());
        // Newest first: the 超纤 want, published last, is the first row.
        assertEquals(wants[2], next.getStringExtra("detailId"));
        assertEquals("NeedCenterActivity", next.getStringExtra("to"));

        int[] tabs = {R.id.tv_need_people_make, R.id.tv_need_genuine_leather, R.id.tv_need_micro_leather};
        for (int i = 0; i < tabs.length; i++) {
            centre.findViewById(tabs[i]).performClick();
            final Fragment tab = fragments.get(i + 1);
            // Each tab loads on its first click; the loading view turns GONE once its reply has
            // been applied.
            StubServerProcess.waitFor(() -> tab.getView().findViewById(R.id.ll_loading).getVisibility() == View.GONE);
            assertTrue(tab.isVisible());
            ListView tlv = tab.getView().findViewById(android.R.id.list);
            String shown = "";
            // Starts at 1 to skip the header row.
            for (int r = 1; r < tlv.getAdapter().getCount(); r++) {
                shown += ((TextView) tlv.getAdapter().getView(r, null, tlv).findViewById(R.id.tv_all_fragment_want_title)).getText() + "|";
            }
            // Each tab must list only its own material's want: title i is present, and the other
            // two are absent.
            for (int t = 0; t < titles.length; t++) assertEquals(shown, t == i, shown.contains(titles[t]));
            // Position 1 is the tab's first want, which must be the one published for that
            // material.
            tlv.performItemClick(null, 1, 0);
            next = shadowOf(centre).getNextStartedActivity();
            assertEquals(WantsDetailsUI.class.getName(), next.getComponent().getClassName());
            assertEquals(wants[i], next.getStringExtra("detailId"));
        }
    }
}
