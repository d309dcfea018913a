/*
 * Checks the home tab, the web sections and the native category, shop and product screens against
 * data already present on the test server, which setUp starts via ensureStarted. Shared static
 * helpers build activities from the intents a screen started, search view trees, advance the main
 * looper's clock, fetch the HTML a WebView was pointed at, and look up seeded record ids by title
 * through the API. The tests therefore compare screens with live server data rather than fixed
 * ids. MessageTest also calls goodsId.
 */
package com.sysavia.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.google.gson.JsonElement;
import com.sysavia.myapplication.avalidations.JavaScriptinterface;
import com.sysavia.myapplication.ui.BrandIntroduceUI;
import com.sysavia.myapplication.ui.BrandStreetDetailsUI;
import com.sysavia.myapplication.ui.BrandStreetListUI;
import com.sysavia.myapplication.ui.FactorySupplyUI;
import com.sysavia.myapplication.ui.ImageActivity;
import com.sysavia.myapplication.ui.IndexShopUI;
import com.sysavia.myapplication.ui.MainUI;
import com.sysavia.myapplication.ui.MyShopUI;
import com.sysavia.myapplication.ui.ProductCategoryUI;
import com.sysavia.myapplication.ui.ProductDetailsUI;
import com.sysavia.myapplication.ui.ProductImageShow;
import com.sysavia.myapplication.ui.ProductSelectUI;
import com.sysavia.myapplication.ui.ShopManagerUI;
import com.sysavia.myapplication.ui.ShopUI;
import com.sysavia.myapplication.ui.SystemMessageUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.view.YesNoDiaLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13–J17: home, web sections, categories, brands and shops, product details (against the stand-in server's seed data). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Robolectric's application context, used for sign-in and for system services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServerProcess.ensureStarted();
    }

    /**
     * Takes the next intent the activity started rather than peeking at it; returns null when
     * nothing was started, which the login-prompt checks rely on.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass overwrites any component the intent names with the given type, so a captured
        // intent and a blank one both start the wanted screen; setup drives it through resume.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * Depth-first search that returns the first view of the class, the root included, or null when
     * none matches.
     */
    static View findByClass(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findByClass(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Lets the screen lay out (and Picasso deliver) by moving the clock on. */
    static void frame() {
        // Advances the main looper's clock by 250 ms and runs everything posted within that time,
        // such as layout passes and image callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    /**
     * Runs a frame first because RecyclerView binds view holders only during layout; before that,
     * findViewHolderForAdapterPosition has no holder to return.
     */
    static View row(RecyclerView rv, int position) {
        frame();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The page a web screen loaded, fetched from the stand-in server. */
    static String page(WebView webView) throws Exception {
        // Opens the URL the WebView last loaded as a plain HTTP request, because the shadow
        // WebView only records that URL; the \A delimiter makes next() return the whole stream as
        // one token.
        try (InputStream in = new URL(shadowOf(webView).getLastLoadedUrl()).openStream();
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    static JavaScriptinterface bridge(WebView webView) {
        // The object registered under the JavaScript name android, so tests can call its methods
        // exactly as the page's links would.
        return (JavaScriptinterface) shadowOf(webView).getJavascriptInterface("android");
    }

    /** The id of a seeded record found by its title. */
    static String idOf(String path, String title, String... params) throws Exception {
        // Searches only the list the endpoint returns for the given params; a missing title fails
        // with an AssertionError that names the title and the path.
        for (JsonElement e : TestAccounts.post(path, params).getAsJsonArray("list")) {
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) return e.getAsJsonObject().get("id").getAsString();
        }
        throw new AssertionError(title + " not found in " + path);
    }

    static String categoryId(String title) throws Exception {
        // Category ids are read from the categorys array of the home endpoint.
        for (JsonElement e : TestAccounts.post("homes/index").getAsJsonArray("categorys")) {
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) return e.getAsJsonObject().get("id").getAsString();
        }
        throw new AssertionError(title);
    }

    static String goodsId(String title) throws Exception {
        // Nested search: one categorys/goods request per home category until a title matches, so
        // the number of requests grows with the number of categories.
        for (JsonElement c : TestAccounts.post("homes/index").getAsJsonArray("categorys")) {
            for (JsonElement g : TestAccounts.post("categorys/goods", "id", c.getAsJsonObject().get("id").getAsString()).getAsJsonArray("list")) {
                if (g.getAsJsonObject().get("title").getAsString().equals(title)) return g.getAsJsonObject().get("id").getAsString();
            }
        }
        throw new AssertionError(title);
    }

    static boolean asksToLogIn() {
        // True only when the newest dialog is a YesNoDiaLog that is still showing; a later dialog
        // of any other type makes this false.
        return ShadowDialog.getLatestDialog() instanceof YesNoDiaLog && ShadowDialog.getLatestDialog().isShowing();
    }

    /** J13: the home tab loads the banners (images shown, tap → system message page) and the category tiles. */
    @Test
    public void j13HomeShowsBannersAndCategories() throws Exception {
        MainUI main = Robolectric.buildActivity(MainUI.class).setup().get();
        final SliderLayout slider = main.findViewById(R.id.slider);
        // Waits for the slider and for Common.tsEntity, which the home load sets, so the tile
        // clicked further down has its data.
        StubServerProcess.waitFor(() -> slider.getCurrentSlider() != null && "真皮".equals(Common.tsEntity.getTitle()));
        // Either of the two seeded banner images may be current, hence the [12] character class.
        assertTrue(slider.getCurrentSlider().getUrl().matches("http://img.example/banner/[12].png"));
        final ImageView image = (ImageView) findByClass(slider, ImageView.class);
        // Each poll advances the clock by one frame so the image loader can deliver the bitmap.
        StubServerProcess.waitFor(() -> {
            frame();
            return image.getDrawable() != null;
        });
        ((View) image.getParent()).performClick();
        Intent banner = next(main);
        assertEquals(SystemMessageUI.class.getName(), banner.getComponent().getClassName());
        SystemMessageUI notice = start(SystemMessageUI.class, banner);
        // (?s) lets .* cross line breaks, so the matched title may sit anywhere in the fetched
        // page; either banner's text is accepted.
        assertTrue(page((WebView) notice.findViewById(R.id.webView)).matches("(?s).*(新品上市|品牌推荐).*"));

        main.findViewById(R.id.rl_home_true_skin).performClick();
        Intent products = next(main);
        assertEquals(ProductSelectUI.class.getName(), products.getComponent().getClassName());
        assertEquals(categoryId("真皮"), products.getStringExtra("id"));
        assertEquals("真皮", products.getStringExtra("title"));
        main.findViewById(R.id.rl_home_people_make).performClick();
        assertEquals(ProductCategoryUI.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.tv_home_search).performClick();
        // Compared by class name, so the search screen class does not need importing.
        assertEquals("com.sysavia.myapplication.ui.SearchUI", next(main).getComponent().getClassName());
    }

    /** J14: the home's web sections ask to log in first; signed in, 店铺 loads show/product, whose links open products and shops. */
    @Test
    public void j14WebSectionsAndTheirLinks() throws Exception {
        MainUI main = Robolectric.buildActivity(MainUI.class).setup().get();
        main.findViewById(R.id.ll_home_brand).performClick();
        // While signed out, the brand section shows a login prompt and starts no screen.
        assertTrue(asksToLogIn());
        assertEquals(null, next(main));

        TestAccounts.signIn(app);
        // After signIn, a section click does start a screen; this section opens FactorySupplyUI
        // with its own title.
        main.findViewById(R.id.ll_home_end_product).performClick();
        FactorySupplyUI section = start(FactorySupplyUI.class, next(main));
        assertEquals("尾货", text(section, R.id.tv_title));
        WebView web = section.findViewById(R.id.webView);
        String html = page(web);
        assertTrue(html.contains("二层牛皮磨砂"));
        // The section page must contain one seeded product and not the other, so it lists only
        // that section's goods.
        assertTrue(!html.contains("头层牛皮荔枝纹"));

        String id = goodsId("二层牛皮磨砂");
        // The page links call the bridge with the product id, so calling the bridge directly does
        // what tapping the link would.
        assertTrue(html.contains("android.productDetail('" + id + "')"));
        bridge(web).productDetail(id);
        Intent product = next(section);
        assertEquals(ProductDetailsUI.class.getName(), product.getComponent().getClassName());
        assertEquals(id, product.getStringExtra("id"));

        String brandId = idOf("brands/index", "鑫达皮革");
        // The third argument chooses the product type the shop page lists; with "oldProduct" the
        // page shows the section's item but not "超纤仿真皮".
        bridge(web).indexShop(brandId, "鑫达皮革", "oldProduct");
        IndexShopUI shop = start(IndexShopUI.class, next(section));
        assertEquals("鑫达皮革", text(shop, R.id.tv_title));
        String shopPage = page((WebView) shop.findViewById(R.id.webView));
        assertTrue(shopPage.contains("二层牛皮磨砂") && !shopPage.contains("超纤仿真皮"));
    }

    /** J14: my shop's management page lists my products, whose edit links open MyShopUI. */
    @Test
    public void j14MyShopPage() throws Exception {
        TestAccounts.signIn(app);
        // The shop is owned by the USER_ID stored at sign-in, so the management page lists its
        // goods.
        String brandId = TestAccounts.post("stub/insert", "table", "brands", "title", "测试皮行", "user_id",
                String.valueOf(SPUtils.getInt(app, "USER_ID"))).getAsJsonObject("record").get("id").getAsString();
        String goodsId = TestAccounts.post("stub/insert", "table", "goods", "title", "测试羊皮", "brand_id", brandId,
                "market_price", "10").getAsJsonObject("record").get("id").getAsString();
        ShopManagerUI manager = start(ShopManagerUI.class, new Intent().putExtra("SHOP_TYPE", "0").putExtra("brand_id", brandId));
        WebView web = manager.findViewById(R.id.webView);
        String html = page(web);
        // The edit link passes the goods id and then the brand id, the same order in which
        // editDianPu takes them.
        assertTrue(html.contains("测试羊皮") && html.contains("android.editDianPu('" + goodsId + "','" + brandId + "')"));
        bridge(web).editDianPu(goodsId, brandId);
        Intent edit = next(manager);
        assertEquals(MyShopUI.class.getName(), edit.getComponent().getClassName());
        assertEquals(goodsId, edit.getStringExtra("goods_id"));
    }

    /** J14: without a network the web screens show the no-network panel; a tap retries once it is back. */
    @Test
    public void j14NoNetworkPanel() throws Exception {
        // The current network is saved so it can be restored for the retry half of the test.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network is what the screen reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        FactorySupplyUI section = start(FactorySupplyUI.class, new Intent().putExtra("COMMON_TITLE", "店铺")
                .putExtra("COMMON_URL", "https://api.leathermarket.example:8080/xpg/show/product?sid=&what=main&productType=newProduct"));
        // Offline, the title shows the no-network text instead of the COMMON_TITLE extra.
        assertEquals("无法连接网络", text(section, R.id.tv_title));
        View panel = section.findViewById(R.id.none_net_ll);
        assertEquals(View.VISIBLE, panel.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(network);
        // The retry runs during the click: the panel hides, the title is restored and a page
        // loads, all checked without waiting.
        panel.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("店铺", text(section, R.id.tv_title));
        assertTrue(page((WebView) section.findViewById(R.id.webView)).contains("头层牛皮荔枝纹"));
    }

    /** J15: a category's lines (ProductCategoryUI) → the line's products (ProductSelectUI, categorys/goods) → product details. */
    @Test
    public void j15CategoryLinesAndProducts() throws Exception {
        ProductCategoryUI category = start(ProductCategoryUI.class, new Intent().putExtra("title", "人造革").putExtra("id", categoryId("人造革")));
        final RecyclerView lines = category.findViewById(R.id.rv_product_category);
        // Two lines are seeded under this category; the second one, at position 1, is PVC.
        StubServerProcess.waitFor(() -> lines.getAdapter().getItemCount() == 2);
        View pvc = row(lines, 1);
        assertEquals("PVC革", ((TextView) pvc.findViewById(R.id.tv_lineTitle)).getText().toString());
        pvc.performClick();
        Intent select = next(category);
        // The line click passes on the parent category's id.
        assertEquals(categoryId("人造革"), select.getStringExtra("id"));

        ProductSelectUI products = start(ProductSelectUI.class, select);
        // ProductSelectUI takes its title from the line name carried in the intent.
        assertEquals("PVC革", text(products, R.id.tv_title));
        final RecyclerView list = products.findViewById(R.id.list_recycle);
        // Waits for the first item and then checks that the line has exactly one product.
        StubServerProcess.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        View item = row(list, 0);
        assertEquals("PVC箱包革", ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("价格：15元/米", ((TextView) item.findViewById(R.id.tv_count)).getText().toString());
        item.performClick();
        Intent details = next(products);
        assertEquals(ProductDetailsUI.class.getName(), details.getComponent().getClassName());
        assertEquals(goodsId("PVC箱包革"), details.getStringExtra("id"));
    }

    /** J15: a category without products shows the empty notice. */
    @Test
    public void j15EmptyCategory() throws Exception {
        // Category id 0 with an empty catalog_id matches no seeded goods.
        final ProductSelectUI products = start(ProductSelectUI.class, new Intent().putExtra("id", "0").putExtra("catalog_id", "").putExtra("title", "无"));
        // The loading view hiding marks the request as finished, so the empty notice can then be
        // checked.
        StubServerProcess.waitFor(() -> products.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, products.findViewById(R.id.tv_my_wants).getVisibility());
        assertEquals(0, ((RecyclerView) products.findViewById(R.id.list_recycle)).getAdapter().getItemCount());
    }

    /** J16: shops (ShopUI, brands/index) → a shop's products (BrandStreetDetailsUI, brands/goods) → its merchant (BrandIntroduceUI). */
    @Test
    public void j16ShopsTheirProductsAndMerchant() throws Exception {
        ShopUI shops = start(ShopUI.class, new Intent());
        final RecyclerView list = shops.findViewById(R.id.list_recycle);
        // At least two shops are seeded; the shop at position 0 is the one checked and opened.
        StubServerProcess.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        View first = row(list, 0);
        assertEquals("鑫达皮革", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // The on-sale count of 3 matches the three goods the shop's detail screen lists below.
        assertEquals("在售商品：3件", ((TextView) first.findViewById(R.id.tv_count)).getText().toString());
        first.performClick();

        final BrandStreetDetailsUI shop = start(BrandStreetDetailsUI.class, next(shops));
        assertEquals("鑫达皮革", text(shop, R.id.tv_title));
        final RecyclerView goods = shop.findViewById(R.id.list_recycle);
        StubServerProcess.waitFor(() -> goods.getAdapter().getItemCount() == 3);
        // Signed out, the shop starts as not favourited, and tapping favourite asks the user to
        // log in.
        assertEquals("未收藏", text(shop, R.id.tv_favorited));
        row(goods, 0).performClick();
        assertEquals(goodsId("头层牛皮荔枝纹"), next(shop).getStringExtra("id"));
        shop.findViewById(R.id.tv_favorited).performClick();
        assertTrue(asksToLogIn());

        // On this screen, ll_collect_shop opens the merchant page.
        shop.findViewById(R.id.ll_collect_shop).performClick();
        final BrandIntroduceUI merchant = start(BrandIntroduceUI.class, next(shop));
        // The merchant data arrives asynchronously, so the test waits on its title before reading
        // the other fields.
        StubServerProcess.waitFor(() -> text(merchant, R.id.tv_shopTitle).equals("鑫达皮革"));
        assertEquals("广东省广州市白云区皮具城1号", text(merchant, R.id.tv_address));
        assertEquals("真皮、头层牛皮", text(merchant, R.id.tv_businesslicensearea));
        assertEquals("未收藏", text(merchant, R.id.tv_collect_shop));
        merchant.findViewById(R.id.ll_collect_shop).performClick();
        assertTrue(asksToLogIn());
    }

    /** J16: the brand street list (brands/index) opens the tapped brand's page with its products. */
    @Test
    public void j16BrandStreetList() throws Exception {
        BrandStreetListUI brands = start(BrandStreetListUI.class, new Intent());
        // The list sits inside a pull-to-refresh wrapper; getRefreshableView returns the inner
        // ListView whose adapter is polled.
        final ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) brands.findViewById(R.id.pull_to_refresh_listView)).getRefreshableView();
        // The adapter may not be set yet, so null is checked before the count.
        StubServerProcess.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        View second = list.getAdapter().getView(2, null, list);
        assertEquals("华美超纤", ((TextView) second.findViewById(R.id.tv_brand_street_list_name)).getText().toString());
        // Fires the list's item listener for position 2, the third brand.
        list.performItemClick(second, 2, 2);

        final BrandStreetDetailsUI shop = start(BrandStreetDetailsUI.class, next(brands));
        assertEquals("华美超纤", text(shop, R.id.tv_title));
        final RecyclerView goods = shop.findViewById(R.id.list_recycle);
        StubServerProcess.waitFor(() -> goods.getAdapter().getItemCount() == 3);
        assertEquals("超纤仿真皮", ((TextView) row(goods, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** J17: a product's details, its gallery (ImageActivity), its shop page, share (shareUrl/UrlDetail); favourite asks to log in. */
    @Test
    public void j17ProductDetails() throws Exception {
        String id = goodsId("头层牛皮荔枝纹");
        final ProductDetailsUI details = start(ProductDetailsUI.class, new Intent().putExtra("id", id));
        StubServerProcess.waitFor(() -> text(details, R.id.tv_product_detail_title).equals("头层牛皮荔枝纹"));
        assertEquals("价格：85元/米", text(details, R.id.tv_price));
        assertEquals("分类：真皮", text(details, R.id.tv_category));
        assertEquals("鑫达皮革", text(details, R.id.tv_brandTitle));
        assertEquals("收藏", text(details, R.id.tv_collect));
        android.support.v4.view.ViewPager pager = details.findViewById(R.id.viewPager);
        // The product has two images, so the pager, the gallery intent and the gallery's own pager
        // all count 2.
        assertEquals(2, pager.getAdapter().getCount());
        // A frame lets the pager lay out its page views before child 0 is clicked.
        frame();
        pager.getChildAt(0).performClick();
        Intent gallery = next(details);
        assertEquals(ImageActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(2, gallery.getStringArrayListExtra(ImageActivity.IMAGE_DATA).size());
        ImageActivity images = start(ImageActivity.class, gallery);
        assertEquals(2, ((android.support.v4.view.ViewPager) images.findViewById(R.id.viewPager)).getAdapter().getCount());
        // Opens the single-image screen directly on the second image URL from the gallery intent.
        ProductImageShow one = start(ProductImageShow.class, new Intent().putExtra("url", gallery.getStringArrayListExtra(ImageActivity.IMAGE_DATA).get(1)));
        final ImageView big = one.findViewById(R.id.iv_product_image_show);
        StubServerProcess.waitFor(() -> {
            frame();
            return big.getDrawable() != null;
        });
        big.performClick();
        // Tapping the full-size image finishes the screen.
        assertTrue(one.isFinishing());

        // Still signed out here, so favouriting asks the user to log in.
        details.findViewById(R.id.ll_collect).performClick();
        assertTrue(asksToLogIn());

        details.findViewById(R.id.tv_enter_brand).performClick();
        IndexShopUI shop = start(IndexShopUI.class, next(details));
        assertEquals("鑫达皮革", text(shop, R.id.tv_title));
        // The fetched shop page must include another product of this shop.
        assertTrue(page((WebView) shop.findViewById(R.id.webView)).contains("山羊皮服装革"));

        TestAccounts.signIn(app);
        details.findViewById(R.id.tv_share).performClick();
        // Sharing runs after signIn and its intent is started asynchronously, so the test waits
        // until a started intent is queued.
        StubServerProcess.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        // The started intent wraps the ACTION_SEND intent in EXTRA_INTENT, as a chooser does.
        Intent share = next(details).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("头层牛皮荔枝纹", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("shareUrl/goodsUrl/?id=" + id));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("85元"));
    }
}
