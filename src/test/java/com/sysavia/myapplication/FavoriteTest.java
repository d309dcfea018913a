/*
 * Exercises the favourites screen MyCollectUI against the test server that ensureStarted brings
 * up. setUp signs in and keeps the session id. The helpers insert rows directly and add favourites
 * through the API with that id; the tests then drive the three tab fragments and compare what they
 * show with what the server reports. Fragments are found through the activity's support fragment
 * manager, so a tab's list can only be read once its fragment has a view. Each test builds its own
 * activity and destroys it at the end.
 */
package com.sysavia.myapplication;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sysavia.myapplication.fragment.MyCollectCPFragment;
import com.sysavia.myapplication.fragment.MyCollectShopFragment;
import com.sysavia.myapplication.fragment.MyCollectXQFragment;
import com.sysavia.myapplication.ui.IndexShopUI;
import com.sysavia.myapplication.ui.MyCollectUI;
import com.sysavia.myapplication.ui.ProductDetailsUI;
import com.sysavia.myapplication.ui.TransactionDetails;
import com.sysavia.myapplication.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J35 favourites: MyCollectUI and its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    /**
     * Session id passed with every favourites request, so the server ties the favourites to the
     * signed-in account.
     */
    private String sid;

    @Before
    public void setUp() throws Exception {
        StubServerProcess.ensureStarted();
        TestAccounts.signIn(RuntimeEnvironment.getApplication());
        // Must follow signIn, which stores SID in the preferences read here.
        sid = SPUtils.getString(RuntimeEnvironment.getApplication(), "SID");
    }

    /**
     * Prefixes the key/value pairs with "table" and the table name and returns the new record's id
     * as a string; for example, insert("goods", "title", "x") posts table, goods, title, x.
     */
    private static String insert(String table, String... kv) throws Exception {
        String[] args = new String[kv.length + 2];
        args[0] = "table";
        args[1] = table;
        System.arraycopy(kv, 0, args, 2, kv.length);
        return TestAccounts.post("stub/insert", args).getAsJsonObject("record").get("id").getAsString();
    }

    private void favourite(String type, String id) throws Exception {
        JsonObject o = TestAccounts.post("Favorites/add", "sid", sid, "type", type, "object_id", id);
        // Fails at once unless the server replies with this exact message, so a rejected favourite
        // stops the test here rather than at a later count.
        assertEquals("收藏成功", o.get("message").getAsString());
    }

    private int favouritesOnServer(String type) throws Exception {
        // Counts only page 1 of the server's favourites list for the given type.
        return TestAccounts.post("Users/favorites", "sid", sid, "type", type, "page", "1").getAsJsonArray("list").size();
    }

    /**
     * Returns the view with the given id inside the first attached fragment of the given class, or
     * null when no such fragment is attached.
     */
    private static View view(MyCollectUI ui, Class<? extends Fragment> type, int id) {
        for (Fragment f : ui.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView().findViewById(id);
        }
        return null;
    }

    private static ListView list(MyCollectUI ui, Class<? extends Fragment> type) {
        return (ListView) view(ui, type, R.id.lstview);
    }

    /** Switches to a tab (the fragment transaction runs on the main looper) and returns its list. */
    private static ListView tab(MyCollectUI ui, int label, Class<? extends Fragment> type) {
        ui.findViewById(label).performClick();
        // Running the main looper executes the queued fragment transaction; without it the new
        // fragment has no view for list to search.
        shadowOf(Looper.getMainLooper()).idle();
        return list(ui, type);
    }

    private static String startedClass(MyCollectUI ui) {
        // Takes the intent off the queue, so each check sees the screen opened by the most recent
        // click.
        return shadowOf(ui).getNextStartedActivity().getComponent().getClassName();
    }

    /** J35: a favourite product, want and shop show in their tabs and open their screens; two products deleted at once. */
    @Test
    public void j35FavouritesInTabsAndDeleteTwo() throws Exception {
        // Both goods are given this shop's id as brand_id, which is why the shop row later reports
        // two products on sale.
        String shop = insert("brands", "title", "皮革旗舰店", "logo", "http://img.example/logo.png", "user_id", "1");
        String goods1 = insert("goods", "title", "头层黄牛革", "pic", "", "price", "88", "category", "真皮", "brand_id", shop);
        String goods2 = insert("goods", "title", "超纤革", "pic", "", "price", "35", "category", "超纤", "brand_id", shop);
        String want = insert("wants", "user_id", "1", "title", "求购羊皮", "num", "100", "unit", "1", "remark", "要黑色", "created_at", "1700000000");
        // Type codes: 1 for products, 2 for wants and 3 for shops, matching the tab each record
        // later appears in and the counts checked at the end.
        favourite("1", goods1);
        favourite("1", goods2);
        favourite("2", want);
        favourite("3", shop);

        ActivityController<MyCollectUI> c = Robolectric.buildActivity(MyCollectUI.class).setup();
        final MyCollectUI ui = c.get();
        // The wants tab comes first.
        final ListView wants = list(ui, MyCollectXQFragment.class);
        // The adapter fills asynchronously from the server, so the count is polled before row 0 is
        // read.
        StubServerProcess.waitFor(() -> wants.getAdapter().getCount() == 1);
        View row = wants.getAdapter().getView(0, null, wants);
        assertEquals("求购羊皮", ((TextView) row.findViewById(R.id.name)).getText().toString());
        wants.performItemClick(row, 0, 0);
        assertEquals(TransactionDetails.class.getName(), startedClass(ui));

        // tab clicks the shop label and runs the looper before looking the list up.
        final ListView shops = tab(ui, R.id.tv_dianpu, MyCollectShopFragment.class);
        StubServerProcess.waitFor(() -> shops.getAdapter().getCount() == 1);
        row = shops.getAdapter().getView(0, null, shops);
        assertEquals("皮革旗舰店", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("在售商品：2件", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
        shops.performItemClick(row, 0, 0);
        Intent shopPage = shadowOf(ui).getNextStartedActivity();
        assertEquals(IndexShopUI.class.getName(), shopPage.getComponent().getClassName());
        // The shop page URL carries the shop's id as brandId.
        assertTrue(shopPage.getStringExtra("COMMON_URL").contains("brandId=" + shop));

        final ListView products = tab(ui, R.id.tv_chanpin, MyCollectCPFragment.class);
        StubServerProcess.waitFor(() -> products.getAdapter().getCount() == 2);
        // Position 1 holds goods1, the earlier favourite, so the later favourite sits at position
        // 0.
        row = products.getAdapter().getView(1, null, products);
        assertEquals("头层黄牛革", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        products.performItemClick(row, 1, 1);
        Intent detail = shadowOf(ui).getNextStartedActivity();
        assertEquals(ProductDetailsUI.class.getName(), detail.getComponent().getClassName());
        assertEquals(goods1, detail.getStringExtra("id"));

        // Edit mode: tick both products, delete.
        ui.findViewById(R.id.tv_ed).performClick();
        // A freshly built row showing its delete checkbox means the adapter has switched to edit
        // mode.
        StubServerProcess.waitFor(() -> products.getAdapter().getView(0, null, products).findViewById(R.id.cb_del).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, ui.findViewById(R.id.tv_del).getVisibility());
        // A null view still fires the item listener, which in edit mode ticks positions 0 and 1.
        products.performItemClick(null, 0, 0);
        products.performItemClick(null, 1, 1);
        ui.findViewById(R.id.tv_del).performClick();
        // Waits for both conditions: the list is empty and the delete button is hidden, meaning
        // edit mode ended after the delete.
        StubServerProcess.waitFor(() -> products.getAdapter().getCount() == 0 && ui.findViewById(R.id.tv_del).getVisibility() == View.GONE);
        // Only type 1 is cleared; the want and the shop favourites remain.
        assertEquals(0, favouritesOnServer("1"));
        assertEquals(1, favouritesOnServer("2"));
        assertEquals(1, favouritesOnServer("3"));
        // Destroying the controller ends the activity's lifecycle before the next test.
        c.destroy();
    }

    /** J35 branches: no favourites shows the hint; delete with nothing ticked sends nothing and stays in edit mode. */
    @Test
    public void j35EmptyTabAndEmptySelection() throws Exception {
        // The index extra "2" opens the shop tab directly, so its list and hint are read without a
        // tab click.
        ActivityController<MyCollectUI> c = Robolectric.buildActivity(MyCollectUI.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCollectUI.class).putExtra("index", "2")).setup();
        final MyCollectUI ui = c.get();
        final ListView shops = list(ui, MyCollectShopFragment.class);
        final View hint = view(ui, MyCollectShopFragment.class, R.id.tv_my_wants);
        // The hint becoming visible is the empty-state signal this test waits on.
        StubServerProcess.waitFor(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals(0, shops.getAdapter().getCount());

        String shop = insert("brands", "title", "二号店", "logo", "", "user_id", "1");
        // This favourite is added after the list loaded and nothing is ticked, so the delete below
        // has no selection to send.
        favourite("3", shop);
        ui.findViewById(R.id.tv_ed).performClick();
        ui.findViewById(R.id.tv_del).performClick();
        // Gives any request the delete might start time to reach the server before the count is
        // taken.
        Thread.sleep(500);
        StubServerProcess.waitFor(() -> true);
        // One shop favourite is left and the delete button is still visible: an empty selection
        // neither deletes anything nor leaves edit mode.
        assertEquals(1, favouritesOnServer("3"));
        assertEquals(View.VISIBLE, ui.findViewById(R.id.tv_del).getVisibility());
        c.destroy();
    }
}
