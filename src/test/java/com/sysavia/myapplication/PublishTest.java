/*
 * Covers publishing wants and the publish pickers, each driven through its screen. setUp clears
 * the static catalogue lists in Constants and starts MainUI so its tabs reload them, then waits
 * for the list read by the next line and keeps the first material and the first use. Forms read
 * the chosen category from the static Constants.materialList, which the picker writes. Tests add
 * to it or clear it, then cycle the screen's lifecycle so the form reloads it. Each test submits
 * repeatedly to walk the validation toasts in order, then posts and checks the screen that starts
 * and the want stored under users/wants. The helpers type, click, pick a deadline or photo, and
 * wait for the next start.
 */
package com.sysavia.myapplication;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sysavia.myapplication.bean.ProductDetailsEntity;
import com.sysavia.myapplication.bean.TypeListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.fragment.HomeBusinessFragment;
import com.sysavia.myapplication.ui.FindSkinByMoneySuccessUI;
import com.sysavia.myapplication.ui.FindSkinByMoneyUI;
import com.sysavia.myapplication.ui.FindSkinByOtherUI;
import com.sysavia.myapplication.ui.FindSkinUI;
import com.sysavia.myapplication.ui.MainUI;
import com.sysavia.myapplication.ui.ProductDetailsUI;
import com.sysavia.myapplication.ui.ProductTypeSelectUI;
import com.sysavia.myapplication.ui.PublishCategoryUI;
import com.sysavia.myapplication.ui.PublishEndDealUI;
import com.sysavia.myapplication.ui.PublishMakedUI;
import com.sysavia.myapplication.ui.PublishNameRecommendUI;
import com.sysavia.myapplication.ui.PublishProductSortUI;
import com.sysavia.myapplication.ui.PublishWantsStateUI;
import com.sysavia.myapplication.ui.SelectProductNameUI;
import com.sysavia.myapplication.ui.TranslateUI;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21 publish a want, J22 reward want and its order, J23 entrusted sourcing, J26 publish pickers. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * First catalogue material; the category picker's first chip must show its title.
     */
    private TypeListEntity.TypeListDetail material;
    /**
     * First use entry, put straight into materialList where a test skips the picker.
     */
    private TypeListEntity.TypeListDetail use;

    @Before
    public void setUp() throws Exception {
        StubServerProcess.ensureStarted();
        // Reports external storage as mounted, for the photo code that checks it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // These static lists outlive a test; clearing them makes the wait below depend on a fresh
        // load.
        Constants.typelst.clear();
        Constants.typelst_cz.clear();
        Constants.typelst_yt.clear();
        Constants.materialList.clear();
        // a fresh start: MainUI's tabs load the catalogue without 交易中心 being opened
        Robolectric.buildActivity(MainUI.class).setup();
        // Waits until MainUI's load has filled the material list, so index 0 exists.
        StubServerProcess.waitFor(() -> !Constants.typelst_cz.isEmpty());
        material = Constants.typelst_cz.get(0);
        use = Constants.typelst_yt.get(0);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Checks the toast right after the click, so it suits only validation that answers without a
     * server reply.
     */
    static void submitExpecting(View submit, String toast) {
        submit.performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Picks the test's material in SelectProductNameUI (J26) and confirms. */
    void pickMaterial(Intent started) {
        // Shows the started intent in the failure message when the picker was not what started.
        assertEquals(String.valueOf(started), SelectProductNameUI.class.getName(), String.valueOf(started.getComponent() == null ? null : started.getComponent().getClassName()));
        SelectProductNameUI picker = Robolectric.buildActivity(SelectProductNameUI.class, started).setup().get();
        RecyclerView materials = picker.findViewById(R.id.rv_product_material);
        // Lays out the whole window so the material list has child views.
        WantsTest.layout(picker.getWindow().getDecorView());
        TextView chip = materials.getChildAt(0).findViewById(R.id.tv_use_category);
        // The first chip must be the material taken in setUp.
        assertEquals(material.getTitle(), chip.getText().toString());
        chip.performClick();
        picker.findViewById(R.id.tv_sure).performClick();
        // Confirming finishes the picker; the form reads the choice when it resumes.
        assertTrue(picker.isFinishing());
    }

    /** Picks a date in the deadline dialog. */
    static void pickDeadline(View row) {
        row.performClick();
        // The click opens a DatePickerDialog, the latest dialog shown.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(2030, 0, 15);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work the confirm button posted, so the form has the date before the
        // next step.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Chooses a photo from the gallery for the first photo slot. */
    static void pickPhoto(Activity a) throws Exception {
        // Tapping the first photo slot opens a popup whose item chooses the gallery.
        a.findViewById(R.id.iv_face).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivity();
        // Skips any other intents started before the gallery pick, such as permission requests.
        while (!Intent.ACTION_PICK.equals(gallery.getAction())) {
            gallery = shadowOf(a).getNextStartedActivity();
        }
        // A unique name per call, so repeated picks write separate files.
        File png = new File(a.getCacheDir(), "pick" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Writes a small 8×8 PNG for the form to read as the chosen photo.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the file's URI to the form as the gallery result.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Drains every remaining started intent, so waitStarted later sees only the screen started
        // after the post.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // the permission requests the photo buttons make
        }
    }

    /** Waits for the screen to start the next one (after the server's reply). */
    static void waitStarted(Activity a) throws Exception {
        // Rethrows a failed wait with the latest toast, which usually names the reason the post
        // was refused.
        try {
            StubServerProcess.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            throw new AssertionError("nothing started; last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * The signed-in user's wants; tests read element 0 as the want just posted.
     */
    static JsonArray myWants() throws Exception {
        return TestAccounts.post("users/wants", "sid", SPUtils.getString(RuntimeEnvironment.getApplication(), "SID")).getAsJsonArray("list");
    }

    /** J21: FindSkinUI checks its fields, keeps the typed form across the category picker, posts wants/add ways 1 with the photo → PublishWantsStateUI. */
    @Test
    public void j21FindSkinPublishesWithPhoto() throws Exception {
        TestAccounts.signIn(RuntimeEnvironment.getApplication());
        ActivityController<FindSkinUI> c = Robolectric.buildActivity(FindSkinUI.class).setup();
        FindSkinUI ui = c.get();
        View submit = ui.findViewById(R.id.tv_submit);
        // The first check: neither a picture nor a description has been given.
        submitExpecting(submit, "请选择图样或填写描述信息");
        type(ui, R.id.et_detailcontent, "求购二层皮");
        // Once a description exists, the category is the next thing checked.
        submitExpecting(submit, "请选择产品分类");

        ui.findViewById(R.id.ll_classify).performClick();
        pickMaterial(shadowOf(ui).getNextStartedActivity());
        // A full stop and restart makes the form reread materialList; the typed description must
        // survive it.
        c.pause().stop().restart().start().resume();
        assertEquals(material.getTitle(), ((TextView) ui.findViewById(R.id.tv_classify)).getText().toString());
        assertEquals("求购二层皮", ((EditText) ui.findViewById(R.id.et_detailcontent)).getText().toString());

        // Quantity is checked next: missing, then 0, which is rejected because it must be greater
        // than 0.
        submitExpecting(submit, "请输入求购数量");
        type(ui, R.id.et_stock, "0");
        submitExpecting(submit, "求购数量应大于0");
        type(ui, R.id.et_stock, "30");
        // With a valid quantity of 30, the deadline is the next check.
        submitExpecting(submit, "请选择到期时间");
        pickDeadline(ui.findViewById(R.id.ll_find_skin_deadline));
        pickPhoto(ui);

        // Every check passes now, so the click posts wants/add.
        submit.performClick();
        waitStarted(ui);
        assertEquals(PublishWantsStateUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
        JsonObject want = myWants().get(0).getAsJsonObject();
        assertEquals(material.getTitle(), want.get("title").getAsString());
        assertEquals("30", want.get("num").getAsString());
        assertEquals("米", want.get("unit").getAsString());
        assertEquals("求购二层皮", want.get("remark").getAsString());
        // The stored picture path keeps the .png of the uploaded file.
        assertTrue(want.get("pic").getAsString().endsWith(".png"));
    }

    /** J21: PublishWantsStateUI shows the red-packet row only when Activity/getActivity has one in use; "to need list" opens MainUI tab "4". */
    @Test
    public void j21PublishStateShowsActivityAndGoesToList() throws Exception {
        TestAccounts.signIn(RuntimeEnvironment.getApplication());
        final PublishWantsStateUI none = Robolectric.buildActivity(PublishWantsStateUI.class).setup().get();
        // Waits until the loading dialog closes, which marks the end of the activity request.
        StubServerProcess.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // With no activity row in use, the red-packet row stays hidden.
        assertEquals(View.GONE, none.findViewById(R.id.ll_redPackets).getVisibility());

        // An activity row with type "1" and isUse "1" makes the red-packet row appear.
        TestAccounts.post("stub/insert", "table", "activities", "type", "1", "isUse", "1", "url", "https://pro.api2.shopapp.example:8080/xpg/show/notice?id=9");
        final PublishWantsStateUI state = Robolectric.buildActivity(PublishWantsStateUI.class).setup().get();
        StubServerProcess.waitFor(() -> state.findViewById(R.id.ll_redPackets).getVisibility() == View.VISIBLE);
        state.findViewById(R.id.btn_to_need_list).performClick();
        Intent main = shadowOf(state).getNextStartedActivity();
        assertEquals(MainUI.class.getName(), main.getComponent().getClassName());
        // MainUI is told which tab to open through the string extra index.
        assertEquals("4", main.getStringExtra("index"));
        assertTrue(state.isFinishing());
    }

    /** J21: the publish tab of MainUI (HomeBusinessFragment) checks login and fields, then posts wants/add ways 1 → PublishWantsStateUI. */
    @Test
    public void j21PublishTabPosts() throws Exception {
        // Index "2" opens MainUI on the publish tab.
        MainUI main = Robolectric.buildActivity(MainUI.class, new Intent().putExtra("index", "2")).setup().get();
        HomeBusinessFragment tab = null;
        // Finds the publish fragment among those MainUI has added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeBusinessFragment) tab = (HomeBusinessFragment) f;
        }
        View form = tab.getView();
        form.findViewById(R.id.tv_submit).performClick();
        // Before sign-in, submit shows a login prompt dialog instead of validating.
        assertEquals("登录之后才能进行操作喔~", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_message)).getText().toString());

        TestAccounts.signIn(main);
        ((EditText) form.findViewById(R.id.et_detailcontent)).setText("求购箱包皮");
        submitExpecting(form.findViewById(R.id.tv_submit), "请选择产品分类");
        // Puts a category straight into the shared list, then pauses and resumes the fragment so
        // it reloads it.
        Constants.materialList.add(use);
        tab.onPause();
        tab.onResume();
        ((EditText) form.findViewById(R.id.et_stock)).setText("12");
        pickDeadline(form.findViewById(R.id.ll_find_skin_deadline));
        // a session that has expired on the server: the refused post opens no state screen
        String sid = SPUtils.getString(main, "SID");
        // A SID the server does not know makes wants/add be refused.
        SPUtils.put(main, "SID", "expired");
        form.findViewById(R.id.tv_submit).performClick();
        StubServerProcess.waitFor(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused post must start nothing.
        assertNull(shadowOf(main).peekNextStartedActivity());
        // Restores the real SID so the next submit is accepted.
        SPUtils.put(main, "SID", sid);
        form.findViewById(R.id.tv_submit).performClick();
        waitStarted(main);
        assertEquals(PublishWantsStateUI.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        JsonObject want = myWants().get(0).getAsJsonObject();
        assertEquals("求购箱包皮", want.get("remark").getAsString());
        assertEquals("12", want.get("num").getAsString());
    }

    /** J21: the publish tab posts after the user has chosen a slot's photo again (six picks for five slots). */
    @Test
    public void j21PublishTabPostsAfterPhotoChosenAgain() throws Exception {
        TestAccounts.signIn(RuntimeEnvironment.getApplication());
        ActivityController<MainUI> c = Robolectric.buildActivity(MainUI.class, new Intent().putExtra("index", "2")).setup();
        MainUI main = c.get();
        // The category is set before the pause and resume, so resuming loads it into the form.
        Constants.materialList.add(use);
        c.pause().resume();
        type(main, R.id.et_detailcontent, "求购箱包皮");
        type(main, R.id.et_stock, "12");
        pickDeadline(main.findViewById(R.id.ll_find_skin_deadline));
        // Six picks into five slots means one slot is chosen again.
        for (int i = 0; i < 6; i++) pickPhoto(main);
        main.findViewById(R.id.tv_submit).performClick();
        waitStarted(main);
        assertEquals(PublishWantsStateUI.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** J22: FindSkinByMoneyUI checks the reward, posts wants/add ways 2 → FindSkinByMoneySuccessUI → orders/add product_type 3 → WXEntryActivity with the reward amount. */
    @Test
    public void j22RewardWantCreatesOrderAndOpensPayment() throws Exception {
        TestAccounts.signIn(RuntimeEnvironment.getApplication());
        ActivityController<FindSkinByMoneyUI> c = Robolectric.buildActivity(FindSkinByMoneyUI.class).setup();
        FindSkinByMoneyUI ui = c.get();
        View submit = ui.findViewById(R.id.tv_submit);
        // The reward must be between 10 and 10000; empty, 5 and 99999999999 are each rejected.
        submitExpecting(submit, "悬赏金额至少10元，最多不超过10000元！");
        type(ui, R.id.tv_reward, "5");
        submitExpecting(submit, "悬赏金额至少10元，最多不超过10000元！");
        type(ui, R.id.tv_reward, "99999999999");
        submitExpecting(submit, "悬赏金额至少10元，最多不超过10000元！");
        type(ui, R.id.tv_reward, "50");
        type(ui, R.id.et_detailcontent, "悬赏找超纤");
        ui.findViewById(R.id.ll_classify).performClick();
        pickMaterial(shadowOf(ui).getNextStartedActivity());
        // Resuming makes the form read the category the picker set.
        c.pause().resume();
        // the pick taken away again in the picker: no category is left to post
        Constants.materialList.clear();
        c.pause().resume();
        submitExpecting(submit, "请选择产品分类");
        Constants.materialList.add(material);
        c.pause().resume();
        // This quantity passes the quantity checks, so the next toast is the deadline's.
        type(ui, R.id.et_stock, "10000000000");
        submitExpecting(submit, "请选择到期时间");
        type(ui, R.id.et_stock, "20");
        pickDeadline(ui.findViewById(R.id.ll_find_skin_deadline));
        // Makes the server refuse the next wants/add once.
        TestAccounts.post("stub/fail", "path", "wants/add");
        submit.performClick();
        StubServerProcess.waitFor(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
        // a session that has expired on the server: the refused post opens no success screen
        String sid = SPUtils.getString(ui, "SID");
        SPUtils.put(ui, "SID", "expired");
        // Resets the toast, so the wait below is not satisfied by the earlier toast with the same
        // text.
        ShadowToast.reset();
        submit.performClick();
        StubServerProcess.waitFor(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(ui).peekNextStartedActivity());
        SPUtils.put(ui, "SID", sid);
        // With the real SID restored and the refusal used up, the post succeeds.
        submit.performClick();
        waitStarted(ui);
        assertEquals(FindSkinByMoneySuccessUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
        JsonObject want = myWants().get(0).getAsJsonObject();
        // The stored want keeps the reward of 50.
        assertEquals(50.0, want.get("reward").getAsDouble(), 0.001);

        // Built without the intent, so it reads the want from static state; it also shows a dialog
        // on start.
        FindSkinByMoneySuccessUI success = Robolectric.buildActivity(FindSkinByMoneySuccessUI.class).setup().get();
        assertEquals("悬赏消息提示", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_title)).getText().toString());
        assertEquals("50元", ((TextView) success.findViewById(R.id.tv_remark)).getText().toString());
        // Paying posts orders/add, then starts the payment screen.
        success.findViewById(R.id.tv_pay).performClick();
        waitStarted(success);
        Intent pay = shadowOf(success).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen gets the new order's id and the reward as its amount.
        assertFalse(pay.getStringExtra("id").isEmpty());
        assertEquals(50.0, pay.getDoubleExtra("Reward", 0), 0.001);
    }

    /** J23: FindSkinByOtherUI's tabs: quick entrust (ways 4) asks for contact first, then reports receipt; detailed entrust (ways 3) → TranslateUI. */
    @Test
    public void j23EntrustQuickAndDetailed() throws Exception {
        TestAccounts.signIn(RuntimeEnvironment.getApplication());
        // a session that has expired on the server: the refused entrust is not reported as received
        String sid = SPUtils.getString(RuntimeEnvironment.getApplication(), "SID");
        SPUtils.put(RuntimeEnvironment.getApplication(), "SID", "expired");
        // The first fragment of a fresh screen is the quick entrust tab.
        View e = Robolectric.buildActivity(FindSkinByOtherUI.class).setup().get().getSupportFragmentManager().getFragments().get(0).getView();
        ((EditText) e.findViewById(R.id.ed_numberAndName)).setText("王先生 13900000000");
        // The quick entrust posts under the expired SID and must end with the failure toast.
        e.findViewById(R.id.iv_fragment_find_skin_other_free).performClick();
        StubServerProcess.waitFor(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
        SPUtils.put(RuntimeEnvironment.getApplication(), "SID", sid);
        FindSkinByOtherUI other = Robolectric.buildActivity(FindSkinByOtherUI.class).setup().get();
        ViewPager vp = other.findViewById(R.id.vp);
        assertEquals(2, vp.getAdapter().getCount());
        assertEquals("快捷委托", vp.getAdapter().getPageTitle(0).toString());
        Fragment quick = other.getSupportFragmentManager().getFragments().get(0);
        View q = quick.getView();
        q.findViewById(R.id.iv_fragment_find_skin_other_free).performClick();
        // An empty contact field is refused before anything is posted.
        assertEquals("请输入您的电话及姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) q.findViewById(R.id.ed_numberAndName)).setText("王先生 13900000000");
        ((EditText) q.findViewById(R.id.ed_content)).setText("找一款黑色荔枝纹");
        q.findViewById(R.id.iv_fragment_find_skin_other_free).performClick();
        // Waits for a dialog that has an alert title with the expected text; other dialogs, such
        // as a loading one, may have no such view.
        StubServerProcess.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_title) != null
                && "委托消息提示".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_title)).getText()));
        JsonObject quickWant = myWants().get(0).getAsJsonObject();
        assertEquals("找一款黑色荔枝纹", quickWant.get("remark").getAsString());

        // Switching to the second page creates the detailed entrust fragment.
        vp.setCurrentItem(1);
        Fragment detailed = other.getSupportFragmentManager().getFragments().get(1);
        View d = detailed.getView();
        ((EditText) d.findViewById(R.id.et_detailcontent)).setText("明细委托");
        // Puts a category in the shared list, then pauses and resumes the fragment so it reloads
        // it.
        Constants.materialList.add(material);
        detailed.onPause();
        detailed.onResume();
        ((EditText) d.findViewById(R.id.et_stock)).setText("8");
        pickDeadline(d.findViewById(R.id.ll_find_skin_deadline));
        ((EditText) d.findViewById(R.id.ed_userName)).setText("王先生");
        ((EditText) d.findViewById(R.id.ed_userPhone)).setText("13900000000");
        d.findViewById(R.id.tv_submit).performClick();
        waitStarted(other);
        assertEquals(TranslateUI.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        JsonObject want = myWants().get(0).getAsJsonObject();
        // The static Constants.xs_bean holds the posted want, which TranslateUI reads.
        assertEquals(Constants.xs_bean.getId(), want.get("id").getAsString());
        TranslateUI translate = Robolectric.buildActivity(TranslateUI.class).setup().get();
        // TranslateUI shows the phone number typed into the detailed form.
        assertEquals("13900000000", ((TextView) translate.findViewById(R.id.tv_userPhone)).getText().toString());
    }

    /** J23: a detailed entrust sent without a category (one picked, then taken away): TranslateUI shows an empty title, not "nullnull". */
    @Test
    public void j23DetailedEntrustWithoutCategory() throws Exception {
        TestAccounts.signIn(RuntimeEnvironment.getApplication());
        FindSkinByOtherUI other = Robolectric.buildActivity(FindSkinByOtherUI.class).setup().get();
        ((ViewPager) other.findViewById(R.id.vp)).setCurrentItem(1);
        Fragment detailed = other.getSupportFragmentManager().getFragments().get(1);
        View d = detailed.getView();
        // a category picked and then taken away again in the picker
        Constants.materialList.add(material);
        // The first resume loads the category; after the list is cleared, the second leaves none.
        detailed.onResume();
        Constants.materialList.clear();
        detailed.onResume();
        ((EditText) d.findViewById(R.id.et_detailcontent)).setText("明细委托");
        ((EditText) d.findViewById(R.id.et_stock)).setText("8");
        pickDeadline(d.findViewById(R.id.ll_find_skin_deadline));
        ((EditText) d.findViewById(R.id.ed_userPhone)).setText("13900000000");
        d.findViewById(R.id.tv_submit).performClick();
        waitStarted(other);
        TranslateUI translate = Robolectric.buildActivity(TranslateUI.class).setup().get();
        // With no category, the title is empty rather than made from null values.
        assertEquals("", ((TextView) translate.findViewById(R.id.tv_title)).getText().toString());
    }

    /** J26: the publish pickers: product categories tabs, name recommendations, category, end-deal and made screens. */
    @Test
    public void j26PublishPickers() {
        PublishProductSortUI sort = Robolectric.buildActivity(PublishProductSortUI.class).setup().get();
        ViewPager vp = sort.findViewById(R.id.vp);
        // Four category tabs, the last of them 皮革尾货.
        assertEquals(4, vp.getAdapter().getCount());
        assertEquals("皮革尾货", vp.getAdapter().getPageTitle(3).toString());
        ListView total = sort.getSupportFragmentManager().getFragments().get(0).getView().findViewById(android.R.id.list);
        // Three products plus the list's header row.
        assertEquals(3 + 1, total.getAdapter().getCount()); // the pull-to-refresh list's header row first
        // Position 1 is the first product, just after the header.
        total.performItemClick(null, 1, 1);
        assertEquals(ProductDetailsUI.class.getName(), shadowOf(sort).getNextStartedActivity().getComponent().getClassName());

        PublishNameRecommendUI names = Robolectric.buildActivity(PublishNameRecommendUI.class).setup().get();
        names.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入产品名字", ShadowToast.getTextOfLatestToast());
        RecyclerView rv = names.findViewById(R.id.rv);
        WantsTest.layout(names.getWindow().getDecorView());
        // The second recommendation is returned with result code 100 under productName.
        rv.getChildAt(1).performClick();
        assertEquals(100, shadowOf(names).getResultCode());
        assertEquals("酒店工程皮", shadowOf(names).getResultIntent().getStringExtra("productName"));
        assertTrue(names.isFinishing());

        PublishCategoryUI category = Robolectric.buildActivity(PublishCategoryUI.class).setup().get();
        ListView lv = category.findViewById(R.id.lv);
        // Three categories in the category list.
        assertEquals(3, lv.getAdapter().getCount());
        // These two screens are only opened; the test checks that setup completes.
        Robolectric.buildActivity(PublishEndDealUI.class).setup();
        Robolectric.buildActivity(PublishMakedUI.class).setup();
    }

    /** J26: ProductTypeSelectUI's picker: a model tile is chosen, the quantity buttons count and the total follows; no quantity, no order. */
    @Test
    public void j26ProductTypePicker() {
        // A Goods with two colours and a price of 25, with no server call needed.
        ProductDetailsEntity.Goods goods = new ProductDetailsEntity.Goods();
        goods.title = "荔枝纹";
        goods.market_price = "25";
        goods.unit = "1";
        goods.colors = new ArrayList<>();
        for (String colour : new String[]{"黑色", "红色"}) {
            ProductDetailsEntity.ColorBean c = new ProductDetailsEntity.ColorBean();
            c.catalog_text = colour;
            goods.colors.add(c);
        }
        ProductTypeSelectUI ui = Robolectric.buildActivity(ProductTypeSelectUI.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductTypeSelectUI.class).putExtra("goods", goods)).setup().get();
        // With no quantity chosen, paying is refused.
        ui.findViewById(R.id.tv_pay_for).performClick();
        assertEquals("请选择需要的皮革数量", ShadowToast.getTextOfLatestToast());
        WantsTest.layout(ui.getWindow().getDecorView());
        ((RecyclerView) ui.findViewById(R.id.rv_list)).getChildAt(1).performClick();
        assertEquals("红色", ((TextView) ui.findViewById(R.id.tv_select_type)).getText().toString());
        ui.findViewById(R.id.addbt).performClick();
        ui.findViewById(R.id.addbt).performClick();
        // The quantity is shown as a double: two presses give "2.0".
        assertEquals("2.0", ((EditText) ui.findViewById(R.id.edt)).getText().toString());
        // Total = 2 × 25 = 50.0.
        assertEquals("50.0", ((TextView) ui.findViewById(R.id.tv_amount)).getText().toString());
    }
}
