/*
 * Robolectric tests drive SearchUI and SearchDetailsUI against the stub server. Each test starts a
 * screen, enters a keyword and polls with StubServerProcess.waitFor until the result list fills.
 * It then checks the rows, the intent a row click starts and the keyword history that LitePal
 * stores. The static helpers wrap the repeated steps: search sends a keyword through the editor
 * action, pickType chooses the result type from the popup menu, count reads a RecyclerView's
 * adapter size and pullUp fakes the load-more drag. The type chosen with pickType decides which
 * list a following search fills, so it must come before the search.
 */
package com.sysavia.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sysavia.myapplication.bean.DataSupportKeyWords;
import com.sysavia.myapplication.ui.IndexShopUI;
import com.sysavia.myapplication.ui.ProductDetailsUI;
import com.sysavia.myapplication.ui.SearchDetailsUI;
import com.sysavia.myapplication.ui.SearchUI;
import com.sysavia.myapplication.ui.TransactionDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.sysavia.myapplication.HomeTest.next;
import static com.sysavia.myapplication.HomeTest.row;
import static com.sysavia.myapplication.HomeTest.start;
import static com.sysavia.myapplication.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J18: search (SearchUI: hot words, history, products / wants / shops; SearchDetailsUI: search/goods). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        // The stub server has to be running before a screen sends its first request.
        StubServerProcess.ensureStarted();
    }

    /**
     * Collects every stored keyword in the order findAll returns them. Tests check its size and
     * membership, and j18SearchDetails reads index 0.
     */
    static List<String> history() {
        List<String> words = new ArrayList<>();
        for (DataSupportKeyWords k : DataSupport.findAll(DataSupportKeyWords.class)) words.add(k.getKeyWords());
        return words;
    }

    /** Types the keyword and sends it from the keyboard. */
    static void search(SearchUI ui, String keyword) {
        EditText box = ui.findViewById(R.id.ev_search_content);
        box.setText(keyword);
        // The send action goes to the EditText's editor-action handling, the same path as the
        // keyboard's send key. The screen's own checks on the text therefore run, such as the
        // empty-keyword toast.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** Picks 店铺 / 产品 / 交易 (0, 1, 2) in the type menu. */
    static void pickType(SearchUI ui, int position) {
        ui.findViewById(R.id.text_type).performClick();
        // The menu lives in a PopupWindow outside the activity's views, so it is reached through
        // the shadow application's latest popup. This only works after the click above has shown
        // it.
        PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) menu.getContentView();
        // performItemClick needs a row view, so the adapter builds one. The item listener then
        // receives position 0, 1 or 2, which is also passed as the id.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    static int count(Activity a, int id) {
        // Expects the id to name a RecyclerView whose adapter is already set.
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /** Drags the list's pull view up past its footer and lets go (load more). */
    static void pullUp(View pull) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y=500, moves up to 100 and then 60, and is released at 60. That
        // is a 440-pixel upward drag from the same x, sent in the order the pull view expects:
        // down, moves, up.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 60, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 60, 0));
    }

    /** J18: hot words; a keyword finds shops (→ shop page), products (→ details) and wants (→ want); history keeps it. */
    @Test
    public void j18SearchShopsProductsWantsAndHistory() throws Exception {
        // Adds a want directly to the stub server's wants table and keeps the returned record id.
        // The later want-row click is checked against that id in the ID extra. The title contains
        // 头层牛皮, so the type-2 search at the end finds it.
        String wantId = TestAccounts.post("stub/insert", "table", "wants", "title", "求购头层牛皮", "user_id", "1", "num", "200",
                "unit", "米", "remark", "黑色荔枝纹", "pic", "", "created_at", "1700000000").getAsJsonObject("record").get("id").getAsString();
        final SearchUI ui = start(SearchUI.class, new Intent());
        // The hot-word list loads asynchronously; waiting for it lets the screen's first request
        // finish before typing starts.
        StubServerProcess.waitFor(() -> count(ui, R.id.searchHot_recv) > 0);

        // No type has been picked yet, so this search fills the shop list dp_recyclerView, which
        // is expected to hold exactly one shop.
        search(ui, "鑫达");
        StubServerProcess.waitFor(() -> count(ui, R.id.dp_recyclerView) > 0);
        assertEquals(1, count(ui, R.id.dp_recyclerView));
        View shop = row((RecyclerView) ui.findViewById(R.id.dp_recyclerView), 0);
        assertEquals("鑫达皮革", ((TextView) shop.findViewById(R.id.tv_name)).getText().toString());
        shop.performClick();
        Intent shopPage = next(ui);
        assertEquals(IndexShopUI.class.getName(), shopPage.getComponent().getClassName());
        assertTrue(shopPage.getStringExtra("COMMON_URL").contains("show/indexShop?"));
        assertEquals("鑫达皮革", shopPage.getStringExtra("COMMON_TITLE"));

        // Position 1 switches to products; checking the label confirms the choice reached the
        // screen before the next search.
        pickType(ui, 1);
        assertEquals("产品", text(ui, R.id.text_type));
        search(ui, "牛皮");
        StubServerProcess.waitFor(() -> count(ui, R.id.cp_recyclerView) == 2);
        View product = row((RecyclerView) ui.findViewById(R.id.cp_recyclerView), 0);
        assertEquals("头层牛皮荔枝纹", ((TextView) product.findViewById(R.id.tv_name)).getText().toString());
        product.performClick();
        Intent details = next(ui);
        assertEquals(ProductDetailsUI.class.getName(), details.getComponent().getClassName());

        // Position 2 selects wants, whose results fill xq_recyclerView.
        pickType(ui, 2);
        search(ui, "头层牛皮");
        StubServerProcess.waitFor(() -> count(ui, R.id.xq_recyclerView) > 0);
        View want = row((RecyclerView) ui.findViewById(R.id.xq_recyclerView), 0);
        assertEquals("求购头层牛皮", ((TextView) want.findViewById(R.id.name)).getText().toString());
        want.performClick();
        Intent wantPage = next(ui);
        assertEquals(TransactionDetails.class.getName(), wantPage.getComponent().getClassName());
        assertEquals(wantId, wantPage.getStringExtra("ID"));

        // Three different keywords were searched, so there are three entries. Repeating 牛皮 keeps
        // the count at 3, which shows a duplicate keyword is not stored twice.
        assertEquals(3, history().size());
        assertTrue(history().contains("鑫达") && history().contains("牛皮") && history().contains("头层牛皮"));
        search(ui, "牛皮");
        assertEquals(3, history().size());

        // A new visit shows the history as chips; a chip searches its word again.
        final SearchUI again = start(SearchUI.class, new Intent());
        // Takes the history layout's children once, at construction; later changes to the layout
        // are not reflected.
        ViewGroupChips chips = new ViewGroupChips(again.findViewById(R.id.search_history));
        assertEquals(3, chips.size());
        assertEquals(View.GONE, again.findViewById(R.id.tv_history_null_recode).getVisibility());
        // Whichever word chip 0 holds, the fresh screen uses its default type, so the results go
        // to the shop list and exactly one row is expected.
        chips.get(0).performClick();
        StubServerProcess.waitFor(() -> count(again, R.id.dp_recyclerView) == 1);
        // The delete icon is expected to empty the LitePal keyword table, not just the chips on
        // screen.
        again.findViewById(R.id.iv_delete_history).performClick();
        assertTrue(history().isEmpty());
    }

    /** J18: the next page of results is added below the first. */
    @Test
    public void j18LoadMoreAddsThePage() throws Exception {
        // Twelve matching goods: one full page of 10, awaited below, plus 2 for the next page.
        for (int i = 0; i < 12; i++) {
            TestAccounts.post("stub/insert", "table", "goods", "title", "翻页样品皮" + i, "market_price", "9");
        }
        final SearchUI ui = start(SearchUI.class, new Intent());
        pickType(ui, 1);
        search(ui, "翻页样品皮");
        StubServerProcess.waitFor(() -> count(ui, R.id.cp_recyclerView) == 10);
        ((RecyclerView) ui.findViewById(R.id.cp_recyclerView)).scrollToPosition(9);
        HomeTest.frame();
        // The list is first moved to its last loaded row (index 9) and given a frame, so the drag
        // starts with the end of the list showing.
        pullUp(ui.findViewById(R.id.abPullToRefresh_cp));
        // The second page adds the remaining two goods: 10 + 2 = 12.
        StubServerProcess.waitFor(() -> count(ui, R.id.cp_recyclerView) == 12);
        RecyclerView list = ui.findViewById(R.id.cp_recyclerView);
        list.scrollToPosition(0);
        // Row 0 still being 翻页样品皮0 shows the new page was appended below the first, not swapped in
        // for it.
        assertEquals("翻页样品皮0", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** J18: an empty keyword only asks for one; a keyword that finds nothing says so. */
    @Test
    public void j18EmptyKeywordAndNoResult() throws Exception {
        final SearchUI ui = start(SearchUI.class, new Intent());
        // A keyword of only spaces counts as empty. The screen shows a toast, keeps the results
        // frame hidden and stores no history.
        search(ui, "  ");
        assertEquals("请输入要搜索的关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ui.findViewById(R.id.framelayout).getVisibility());
        assertTrue(history().isEmpty());

        search(ui, "不存在的皮料");
        // The loading view going away marks the request as finished. After that, the prompt to
        // post a want shows and the shop list stays empty.
        StubServerProcess.waitFor(() -> ui.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, ui.findViewById(R.id.tv_my_wants).getVisibility());
        assertEquals(0, count(ui, R.id.dp_recyclerView));
    }

    /** J18: SearchDetailsUI (opened without a keyword, as the want screens do) searches products (search/goods) → details. */
    @Test
    public void j18SearchDetails() throws Exception {
        // The intent carries no keyword, so the box starts empty.
        final SearchDetailsUI ui = start(SearchDetailsUI.class, new Intent());
        ui.findViewById(R.id.ib_search_detail).performClick();
        assertEquals("请输入要搜索的关键字", ShadowToast.getTextOfLatestToast());

        ((EditText) ui.findViewById(R.id.ev_search_detail_content)).setText("牛皮");
        ui.findViewById(R.id.ib_search_detail).performClick();
        final ListView list = ((PullToRefreshListView) ui.findViewById(R.id.lv_search_detail)).getRefreshableView();
        // The wrapped list's adapter reports 3 entries for 牛皮. Position 1 holds the first product,
        // so it is the row read and clicked below.
        StubServerProcess.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("头层牛皮荔枝纹", ((TextView) first.findViewById(R.id.tv_search_detail_title)).getText().toString());
        assertEquals("价格：85元", ((TextView) first.findViewById(R.id.tv_search_detail_price)).getText().toString());
        // The click is sent with position and id 1 so the item listener resolves the same product
        // row.
        list.performItemClick(first, 1, 1);
        Intent details = next(ui);
        assertEquals(ProductDetailsUI.class.getName(), details.getComponent().getClassName());
        // The SearchDetailsUI search is recorded in the same keyword history as SearchUI.
        assertEquals("牛皮", history().get(0));
    }

    /** The chips of the history's flow layout. */
    static class ViewGroupChips extends ArrayList<View> {
        /**
         * Throws ClassCastException if the view is not a ViewGroup. Children are added in layout
         * order.
         */
        ViewGroupChips(View group) {
            for (int i = 0; i < ((android.view.ViewGroup) group).getChildCount(); i++) add(((android.view.ViewGroup) group).getChildAt(i));
        }
    }
}
