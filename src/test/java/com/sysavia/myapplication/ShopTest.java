/*
 * Robolectric tests create and edit the signed-in user's shop and add and edit one of its
 * products. setUp signs in, keeps the session id and refills the static category lists. Each test
 * builds activities with Robolectric and hands intents between them: a started intent is taken
 * from a shadow activity's queue and used to build the next screen. The saved records are then
 * checked by posting to the stub server. started and startedForResult consume the queued intents
 * up to the match. pickPhoto feeds a generated PNG through the gallery-pick path, and
 * pickCategories taps the first material and the first use.
 */
package com.sysavia.myapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sysavia.myapplication.adapter.ProductModelAdapter;
import com.sysavia.myapplication.avalidations.JavaScriptinterface;
import com.sysavia.myapplication.bean.ItemEntity;
import com.sysavia.myapplication.bean.TypeListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.fragment.HomeUserFragment;
import com.sysavia.myapplication.kankan.wheel.widget.WheelView;
import com.sysavia.myapplication.ui.CitiesActivity;
import com.sysavia.myapplication.ui.EditShopInfoUI;
import com.sysavia.myapplication.ui.MainUI;
import com.sysavia.myapplication.ui.MyShopUI;
import com.sysavia.myapplication.ui.SelectProductNameUI;
import com.sysavia.myapplication.ui.ShopManagerUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.view.AlertDiaLogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J39 my shop, J40 shop products. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * The session id read after sign-in; every direct server call below sends it.
     */
    private String sid;

    @Before
    public void setUp() throws Exception {
        StubServerProcess.ensureStarted();
        TestAccounts.signIn(RuntimeEnvironment.getApplication());
        // Read after signIn, which leaves the SID in the app's preferences.
        sid = SPUtils.getString(RuntimeEnvironment.getApplication(), "SID");
        // Reports external storage as mounted to the screens under test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The catalogue as HomeFindSkinFragment leaves it after Catalogs/indexMobile (材质 and 用途).
        Constants.typelst.clear();
        // These static lists outlive a single test in the same process, so all four are emptied
        // before refilling. materialList is also emptied, and one test deliberately fills it.
        Constants.typelst_cz.clear();
        Constants.typelst_yt.clear();
        Constants.materialList.clear();
        // 真皮 (id 2) and 超纤 (id 3) are materials and 鞋材 (id 7) is a use; typelst holds all three.
        // pickCategories taps the first entry of each list, which is why the tests expect material
        // 2 and usage 7.
        TypeListEntity.TypeListDetail leather = new TypeListEntity.TypeListDetail("2", "真皮", "", "0", "1", "0", "1", "1", "", "", "", "", "", false);
        TypeListEntity.TypeListDetail shoes = new TypeListEntity.TypeListDetail("7", "鞋材", "", "0", "1", "0", "1", "2", "", "", "", "", "", false);
        TypeListEntity.TypeListDetail microfiber = new TypeListEntity.TypeListDetail("3", "超纤", "", "0", "1", "0", "1", "1", "", "", "", "", "", false);
        Constants.typelst_cz.add(leather);
        Constants.typelst_cz.add(microfiber);
        Constants.typelst_yt.add(shoes);
        Constants.typelst.add(leather);
        Constants.typelst.add(microfiber);
        Constants.typelst.add(shoes);
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, so work posted by a click is done before the
        // tests read intents or views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last activity of the given class that a started (earlier ones, e.g. the gallery, are passed over). */
    private static Intent started(Activity a, Class<?> type) {
        // Idles first so intents started by posted tasks are already queued.
        idle();
        Intent i;
        // Each call removes an intent from the queue, so non-matching intents are dropped. Intents
        // without a component, such as the implicit gallery pick, never match. Looking for the
        // same class twice needs a second start.
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** The request a started for a result with the given action or class. */
    private static Intent startedForResult(Activity a, String actionOrClass) {
        ShadowActivity.IntentForResult r;
        // Like started, this consumes the queue. A request matches by action (for example
        // ACTION_PICK) or by explicit class name.
        while ((r = shadowOf(a).getNextStartedActivityForResult()) != null) {
            Intent i = r.intent;
            if (actionOrClass.equals(i.getAction()) || (i.getComponent() != null && actionOrClass.equals(i.getComponent().getClassName()))) return i;
        }
        throw new AssertionError(actionOrClass + " not started for a result");
    }

    private String myShopId() throws Exception {
        // Returns the brand_id of the user's merchant record. The create test polls until it is
        // non-empty to know the shop exists.
        return TestAccounts.post("Merchants/getMerchants", "sid", sid).getAsJsonObject("list").get("brand_id").getAsString();
    }

    private JsonObject shopDetail(String id) throws Exception {
        return TestAccounts.post("Merchants/getMerchantsDetail", "sid", sid, "merchants_id", id).getAsJsonObject("list");
    }

    private String myShopPage() throws Exception {
        // The \A delimiter makes the whole response a single token, so next() returns the entire
        // page; an empty body would make next() throw.
        try (InputStream in = new URL("https://api.shop.example:8080/app/show/myShop?sid=" + sid + "&what=set").openStream();
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    /** Picks a photo from the gallery for the image view (its popup's 从相册选择), as the gallery answers. */
    private static void pickPhoto(Activity a, int imageView) throws Exception {
        // The image view opens a popup whose photo item starts an ACTION_PICK request. That
        // request is taken from the for-result queue so it can be answered.
        a.findViewById(imageView).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent pick = startedForResult(a, Intent.ACTION_PICK);
        // A real 4x4 PNG in the cache directory gives the screen a decodable image behind the
        // returned Uri.
        File f = File.createTempFile("photo", ".png", a.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file Uri as the screen's activity result, as the gallery
        // would.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** Picks 真皮 and 鞋材 in SelectProductNameUI, opened from the given row. */
    private static void pickCategories(Activity a, int row) {
        // Robolectric does not launch started activities, so the picker is built from the intent
        // the row click queued.
        a.findViewById(row).performClick();
        Intent select = started(a, SelectProductNameUI.class);
        SelectProductNameUI ui = Robolectric.buildActivity(SelectProductNameUI.class, select).setup().get();
        idle();
        for (int list : new int[]{R.id.rv_product_material, R.id.rv_product_use}) {
            RecyclerView rv = ui.findViewById(list);
            // Position 0 is 真皮 in the material list and 鞋材 in the use list, following the order
            // set in setUp.
            rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_use_category).performClick();
        }
        // Confirming finishes the picker without a result being delivered back. Callers pause and
        // resume their screen before the picks show up in its text.
        ui.findViewById(R.id.tv_sure).performClick();
        assertTrue(ui.isFinishing());
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField only sees fields declared on the object's runtime class itself; an
        // inherited field throws NoSuchFieldException.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static Dialog shownDialog(Class<? extends Dialog> type) {
        // getShownDialogs can include dismissed dialogs, hence the isShowing check. The first open
        // dialog of the type is returned, or null.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) return d;
        }
        return null;
    }

    /** J39: 我的店铺 with no shop asks to create one; EditShopInfoUI creates it; then the row opens ShopManagerUI. */
    @Test
    public void j39CreateShopFromMyShopRow() throws Exception {
        // Index "1" is expected to open the tab holding HomeUserFragment. If that fragment is not
        // found, user stays null and the findViewById call below throws.
        MainUI main = Robolectric.buildActivity(MainUI.class,
                new Intent(RuntimeEnvironment.getApplication(), MainUI.class).putExtra("index", "1")).setup().get();
        Fragment user = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeUserFragment) user = f;
        }
        final View row = user.getView().findViewById(R.id.ll_user_center_my_shop);
        row.performClick();
        // The user has no shop yet, so the row is expected to show the confirmation dialog.
        StubServerProcess.waitFor(() -> shownDialog(AlertDiaLogActivity.class) != null);
        Dialog ask = shownDialog(AlertDiaLogActivity.class);
        assertEquals("暂时没有你的店铺，是否新添加店铺？", ((TextView) ask.findViewById(R.id.alert_message)).getText().toString());
        ask.findViewById(R.id.alert_ok).performClick();
        Intent create = started(main, EditShopInfoUI.class);

        ActivityController<EditShopInfoUI> c = Robolectric.buildActivity(EditShopInfoUI.class, create).setup();
        final EditShopInfoUI edit = c.get();
        pickPhoto(edit, R.id.iv_shopLogo);
        // The upload runs asynchronously; the screen's private logo field is set only once it
        // returns.
        StubServerProcess.waitFor(() -> field(edit, "logo") != null);
        pickPhoto(edit, R.id.iv_uPbusiness);
        StubServerProcess.waitFor(() -> field(edit, "businessPic") != null);

        edit.findViewById(R.id.ll_shopArea).performClick();
        Intent area = startedForResult(edit, CitiesActivity.class.getName());
        // The city picker is built from the queued request. Wheel items 2 and 1 are expected to
        // read 浙江省温州市, and the saved city code is compared to 330300 below.
        CitiesActivity cities = Robolectric.buildActivity(CitiesActivity.class, area).setup().get();
        ((WheelView) cities.findViewById(R.id.id_province)).setCurrentItem(2);
        ((WheelView) cities.findViewById(R.id.id_city)).setCurrentItem(1);
        cities.findViewById(R.id.btn_confirm).performClick();
        assertTrue(cities.isFinishing());
        // Hands the picker's result code and intent to the edit screen as its activity result.
        shadowOf(edit).receiveResult(area, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("浙江省温州市", ((TextView) edit.findViewById(R.id.tv_shopArea)).getText().toString());

        pickCategories(edit, R.id.ll_myBusiness);
        // The picks show up only after the screen pauses and resumes.
        c.pause().resume();
        assertEquals("真皮,鞋材", ((TextView) edit.findViewById(R.id.tv_myBusiness)).getText().toString());

        ((EditText) edit.findViewById(R.id.et_shopName)).setText("张记皮革");
        ((EditText) edit.findViewById(R.id.et_detailAddress)).setText("皮革城8号");
        ((EditText) edit.findViewById(R.id.et_shopIntroduce)).setText("专营真皮");
        edit.findViewById(R.id.tv_submit).performClick();
        // The submit is asynchronous, so this polls until the user's merchant record exists.
        StubServerProcess.waitFor(() -> !myShopId().isEmpty());
        String shopId = myShopId();
        JsonObject shop = shopDetail(shopId);
        assertEquals("张记皮革", shop.get("title").getAsString());
        // 2 and 7 are the ids of 真皮 and 鞋材 from setUp.
        assertEquals("2", shop.get("material_product").getAsString());
        assertEquals("7", shop.get("usage_product").getAsString());
        assertEquals("330300", shop.get("city").getAsString());
        assertTrue(shop.get("logo").getAsString().startsWith("http://img.example/uploads/"));
        assertTrue(shop.get("businessPic").getAsString().startsWith("http://img.example/uploads/"));

        // Now the row opens the shop's manager page.
        row.performClick();
        // The lambda can only write to an effectively final holder. Each poll drains one started
        // intent and keeps it only if it targets ShopManagerUI.
        final Intent[] opened = new Intent[1];
        StubServerProcess.waitFor(() -> {
            Intent i = shadowOf(main).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(ShopManagerUI.class.getName())) opened[0] = i;
            return opened[0] != null;
        });
        Intent manage = opened[0];
        assertEquals(shopId, manage.getStringExtra("brand_id"));
        ShopManagerUI manager = Robolectric.buildActivity(ShopManagerUI.class, manage).setup().get();
        WebView web = manager.findViewById(R.id.webView);
        // The manager's web view loads the myShop page for this session. The same page fetched
        // directly must list the new shop's name.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("show/myShop?sid=" + sid));
        assertTrue(myShopPage().contains("张记皮革"));
        // Only the edit screen's controller is kept, so it is the only one destroyed here.
        c.destroy();
    }

    /** J39: the shop page's 店铺信息 link opens EditShopInfoUI with the saved shop; a save keeps the saved main products. */
    @Test
    public void j39EditShopKeepsSavedMainProducts() throws Exception {
        // Creates the shop directly on the server, already saved with material 2 and usage 7.
        TestAccounts.post("Merchants/addMerchants", "sid", sid, "title", "李记皮革", "address", "一路1号",
                "material_product", "2", "usage_product", "7", "material_usage_text", "真皮,鞋材");
        String shopId = myShopId();
        ShopManagerUI manager = Robolectric.buildActivity(ShopManagerUI.class,
                new Intent().putExtra("SHOP_TYPE", "0").putExtra("brand_id", shopId)).setup().get();
        // Calls the JS bridge the way the page's shop-info link would; it starts EditShopInfoUI
        // for this shop.
        new JavaScriptinterface(manager).shopDetail(shopId);
        Intent open = started(manager, EditShopInfoUI.class);

        // Another screen's picks were left in the globals.
        Common.CZ_RESULT = "99";
        // These stale globals and the stray 超纤 entry mimic picks left by another screen. The
        // checks below expect the saved 真皮,鞋材 and 2/7 to win over them.
        Common.YT_RESULT = "98";
        TypeListEntity.TypeListDetail left = new TypeListEntity.TypeListDetail();
        left.setTitle("超纤");
        Constants.materialList.add(left);
        ActivityController<EditShopInfoUI> c = Robolectric.buildActivity(EditShopInfoUI.class, open).setup();
        final EditShopInfoUI edit = c.get();
        final EditText name = edit.findViewById(R.id.et_shopName);
        // The shop loads asynchronously; the name appearing marks the form as filled.
        StubServerProcess.waitFor(() -> name.getText().toString().equals("李记皮革"));
        c.pause().resume(); // back from the photo or area picker
        assertEquals("真皮,鞋材", ((TextView) edit.findViewById(R.id.tv_myBusiness)).getText().toString());

        // A blank name stops the submit with a toast, and the screen stays open.
        name.setText("");
        edit.findViewById(R.id.tv_submit).performClick();
        assertEquals("店铺名称为空！", ShadowToast.getTextOfLatestToast());

        name.setText("李记皮革");
        ((EditText) edit.findViewById(R.id.et_detailAddress)).setText("二路2号");
        edit.findViewById(R.id.tv_submit).performClick();
        // The screen finishes once the save succeeds, so saved fields can be read right after.
        StubServerProcess.waitFor(edit::isFinishing);
        JsonObject shop = shopDetail(shopId);
        assertEquals("二路2号", shop.get("address").getAsString());
        assertEquals("2", shop.get("material_product").getAsString());
        assertEquals("7", shop.get("usage_product").getAsString());
        c.destroy();
    }

    /**
     * Reads the picture URL of the model at the adapter position.
     */
    private static String model(MyShopUI ui, int position) {
        RecyclerView rv = ui.findViewById(R.id.rv_ShopModel);
        return ((ItemEntity) ((ProductModelAdapter) rv.getAdapter()).getItem(position)).getBiglPic();
    }

    private static int models(MyShopUI ui) {
        return ((RecyclerView) ui.findViewById(R.id.rv_ShopModel)).getAdapter().getItemCount();
    }

    /** J40: add a product with photo, two models and categories from ShopManagerUI; edit it from the shop page (JS bridge). */
    @Test
    public void j40AddAndEditShopProduct() throws Exception {
        // This shop is created without categories; the product gets its own below.
        TestAccounts.post("Merchants/addMerchants", "sid", sid, "title", "王记皮革", "address", "三路3号");
        String shopId = myShopId();
        ShopManagerUI manager = Robolectric.buildActivity(ShopManagerUI.class,
                new Intent().putExtra("SHOP_TYPE", "0").putExtra("brand_id", shopId)).setup().get();
        // The title bar's right button starts MyShopUI to add a product.
        manager.findViewById(R.id.tv_right).performClick();
        Intent add = started(manager, MyShopUI.class);

        ActivityController<MyShopUI> c = Robolectric.buildActivity(MyShopUI.class, add).setup();
        final MyShopUI ui = c.get();
        // Submitting an empty form is refused with the price prompt.
        ui.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());

        pickPhoto(ui, R.id.iv_face);
        // face_bt becoming visible marks the cover photo upload as finished.
        StubServerProcess.waitFor(() -> ui.findViewById(R.id.face_bt).getVisibility() == View.VISIBLE);
        pickPhoto(ui, R.id.iv_btModel);
        StubServerProcess.waitFor(() -> models(ui) == 1);
        // After the next pick this first model moves to position 1.
        String first = model(ui, 0);
        pickPhoto(ui, R.id.iv_btModel);
        StubServerProcess.waitFor(() -> models(ui) == 2);
        // The newest model comes first, and stays so over a resume.
        assertEquals(first, model(ui, 1));
        // A pause and resume must keep the newest-first order.
        c.pause().resume();
        assertEquals(first, model(ui, 1));

        pickCategories(ui, R.id.ll_classify);
        c.pause().resume();
        assertEquals("真皮,鞋材", ((TextView) ui.findViewById(R.id.tv_classify)).getText().toString());
        ((EditText) ui.findViewById(R.id.et_shopNameOrType)).setText("头层黄牛革A1");
        ((EditText) ui.findViewById(R.id.et_myShopPrice)).setText("88");
        ((EditText) ui.findViewById(R.id.et_stock)).setText("100");
        ui.findViewById(R.id.tv_submit).performClick();
        // The product screen finishes when the save succeeds.
        StubServerProcess.waitFor(ui::isFinishing);

        // The shop page holds editDianPu('goodsId','shopId') calls. The first match gives the
        // goods id and must carry this shop's id.
        Matcher m = Pattern.compile("android\\.editDianPu\\('(\\d+)','(\\d+)'\\)").matcher(myShopPage());
        assertTrue(m.find());
        String goodsId = m.group(1);
        assertEquals(shopId, m.group(2));
        JsonObject saved = TestAccounts.post("Goods/goodsDetail", "sid", sid, "goods_id", goodsId).getAsJsonObject("list");
        assertEquals("头层黄牛革A1", saved.get("name_type").getAsString());
        assertEquals("2", saved.get("material_product").getAsString());
        // type_pic starts with the newest model, then the first, comma-joined in the list's order.
        assertTrue(saved.get("type_pic").getAsString().startsWith(model(ui, 0) + "," + first));

        // Edit it from the shop page's 编辑 link.
        new JavaScriptinterface(manager).editDianPu(goodsId, shopId);
        // The earlier MyShopUI intent was already consumed, so this finds the one the edit link
        // started.
        Intent editIntent = started(manager, MyShopUI.class);
        final MyShopUI edit = Robolectric.buildActivity(MyShopUI.class, editIntent).setup().get();
        final EditText price = edit.findViewById(R.id.et_myShopPrice);
        // The goods load asynchronously; a price of 88 marks the form as filled.
        StubServerProcess.waitFor(() -> price.getText().toString().equals("88"));
        assertEquals("头层黄牛革A1", ((EditText) edit.findViewById(R.id.et_shopNameOrType)).getText().toString());
        assertEquals(2, models(edit));
        // The models come back in saved order, with the first-picked model second.
        assertEquals(first, model(edit, 1));
        price.setText("99");
        edit.findViewById(R.id.tv_submit).performClick();
        StubServerProcess.waitFor(edit::isFinishing);
        JsonObject changed = TestAccounts.post("Goods/goodsDetail", "sid", sid, "goods_id", goodsId).getAsJsonObject("list");
        assertEquals("99", changed.get("price_product").getAsString());
        // Changing only the price leaves the model pictures as saved, while product_pic must be
        // non-blank.
        assertEquals(saved.get("type_pic").getAsString(), changed.get("type_pic").getAsString());
        assertNotEquals("", changed.get("product_pic").getAsString().trim());
        // Only the add screen's controller is destroyed; the edit screen was built without keeping
        // one.
        c.destroy();
    }
}
