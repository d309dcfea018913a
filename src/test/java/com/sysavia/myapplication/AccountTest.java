/*
 * Drives the account screens inside Robolectric the way a user would: each test builds an
 * activity, types into its fields, clicks, and follows the intent it starts into the next screen,
 * built from that intent. Server replies arrive asynchronously, so checks that depend on them wait
 * through StubServerProcess.waitFor, while form validation that refuses locally is read from the
 * latest toast right after the click. Results are confirmed on both sides: locally through SPUtils
 * preferences and the EMClient chat session, and on the server through TestAccounts.post calls
 * such as Users/profile, whose code is 0 for a live session.
 */
package com.sysavia.myapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.ui.AddressListUI;
import com.sysavia.myapplication.ui.AdviceUI;
import com.sysavia.myapplication.ui.ChangePasswordUI;
import com.sysavia.myapplication.ui.CompanyInfoUI;
import com.sysavia.myapplication.ui.LoginUI;
import com.sysavia.myapplication.ui.MainUI;
import com.sysavia.myapplication.ui.MyCollectUI;
import com.sysavia.myapplication.ui.MyIsBuyerUI;
import com.sysavia.myapplication.ui.MyIsSellerUI;
import com.sysavia.myapplication.ui.MyOfferMoneyGetUI;
import com.sysavia.myapplication.ui.MyOfferMoneySendUI;
import com.sysavia.myapplication.ui.MySettingsUI;
import com.sysavia.myapplication.ui.MyUserSettingsUI;
import com.sysavia.myapplication.ui.MyWantsUI;
import com.sysavia.myapplication.ui.RegisterUI;
import com.sysavia.myapplication.ui.ResetPasswordUI;
import com.sysavia.myapplication.ui.ServiceItemUI;
import com.sysavia.myapplication.ui.SplashUI;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.view.YesNoDiaLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs J3–J12: register, log in, reset/change password, log out, profile, avatar, feedback, cache, personal centre. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Makes sure the server process is up, then logs the EMClient singleton out and clears the
     * static Constants.isLoginHx, so a chat login left by an earlier test can't satisfy the
     * getCurrentUser and isLoginHx assertions of a later one.
     */
    @Before
    public void setUp() throws Exception {
        StubServerProcess.ensureStarted();
        EMClient.getInstance().logout(true);
        Constants.isLoginHx = false;
    }

    /**
     * setup() drives the activity through create, start and resume and makes it visible, so its
     * views exist and its listeners are set before the caller clicks.
     */
    private static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /** The activity that from started, built from its intent. */
    private static Activity next(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity takes the intent off the queue of from, so each call sees the
        // next screen started after the last one. If nothing was started, the intent is null and
        // the component check throws. Building with the intent gives the new screen the extras it
        // was started with.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(expected, i).setup().get();
    }

    /**
     * Replaces the field's whole text; the id must name an EditText in the layout of a, or the
     * cast fails.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the click listener synchronously on this thread, so checks of local
     * validation can follow it directly.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Only the most recent toast counts, so a check must run before a later toast replaces it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The expected text is the receiver of equals, so a null latest text makes the condition false
     * instead of throwing.
     */
    private static void waitToast(String text) throws Exception {
        StubServerProcess.waitFor(() -> text.equals(toast()));
    }

    /**
     * Reads the code the server last sent to this phone from the stub/sms reply field code_sent.
     * It is empty until a code has been sent, which j3 and j5 wait on before typing it.
     */
    private static String sms(String phone) throws Exception {
        return TestAccounts.post("stub/sms", "login_name", phone).get("code_sent").getAsString();
    }

    /**
     * Logs in on the server directly, bypassing LoginUI; a reply code of 0 means accepted, and j5
     * treats any other code as a refusal.
     */
    private static JsonObject serverLogin(String phone, String pwd) throws Exception {
        return TestAccounts.post("users/login", "login_name", phone, "pwd", pwd);
    }

    /**
     * Code 0 means the session sid is live; after users/exit, j7 expects -100.
     */
    private static JsonObject profile(String sid) throws Exception {
        return TestAccounts.post("Users/profile", "sid", sid);
    }

    /** J3: LoginUI → RegisterUI: SMS code, register (wrong code refused), log in, chat login → MyUserSettingsUI. */
    @Test
    public void j3RegisterLogsInAndOpensProfile() throws Exception {
        LoginUI login = start(LoginUI.class);
        click(login, R.id.tv_to_register);
        RegisterUI ui = (RegisterUI) next(login, RegisterUI.class);
        String phone = TestAccounts.newPhone();
        // With every field empty, the screen refuses before any request and names the verification
        // code, so the toast is already there when the click returns.
        click(ui, R.id.btn_register);
        assertEquals("请输入验证码", toast());
        type(ui, R.id.et_phone_number, phone);
        click(ui, R.id.tv_get_sms);
        // The code is sent through the server, so this waits until one is recorded for this phone.
        StubServerProcess.waitFor(() -> !sms(phone).isEmpty());
        // Appending a digit makes a code that can't match the one sent: a sent 1234 becomes 12340,
        // and the server answers with the wrong-code toast.
        type(ui, R.id.et_code, sms(phone) + "0");
        type(ui, R.id.et_pwd, "secret1");
        click(ui, R.id.btn_register);
        waitToast("验证码错误");

        // Only the code is retyped; phone and password keep their values from above.
        type(ui, R.id.et_code, sms(phone));
        click(ui, R.id.btn_register);
        // A successful registration finishes RegisterUI and starts the profile screen, tagged
        // through the register_tag extra.
        StubServerProcess.waitFor(ui::isFinishing);
        Intent profile = shadowOf(ui).getNextStartedActivity();
        assertEquals(MyUserSettingsUI.class.getName(), profile.getComponent().getClassName());
        assertEquals("RegisterUI", profile.getStringExtra("register_tag"));
        // Registration also logs the user in: the login flag and a session id are stored, the
        // server accepts that id, and the chat client is logged in under the phone number.
        assertTrue(SPUtils.getBoolean(ui, "LOGIN_STATE"));
        assertEquals(0, profile(SPUtils.getString(ui, "SID")).get("code").getAsInt());
        assertEquals(phone, EMClient.getInstance().getCurrentUser());
        assertTrue(Constants.isLoginHx);
    }

    /** J4: a guarded row while logged out asks to log in (YesNoDiaLog); LoginUI (wrong password refused) returns to the caller. */
    @Test
    public void j4GuardedActionLogsInAndReturns() throws Exception {
        // The account exists on the server before the app has logged in, so the user tab's header
        // still reads 未登录.
        String phone = TestAccounts.newPhone();
        TestAccounts.register(phone, "secret1");
        // index is passed as the string 1, the tab that holds the user header and the user-centre
        // rows.
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainUI.class).putExtra("index", "1");
        MainUI main = Robolectric.buildActivity(MainUI.class, tab).setup().get();
        assertEquals("未登录", ((TextView) main.findViewById(R.id.tv_useName)).getText().toString());
        // Logged out, the guarded collect row opens a YesNoDiaLog instead of its screen.
        click(main, R.id.ll_user_center_collect);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof YesNoDiaLog);
        ask.findViewById(R.id.alert_ok).performClick();
        // Confirming stores ACTIVITY_RETURN = 1 before LoginUI starts. After a good login, LoginUI
        // then finishes without starting any screen, which leaves the user back on MainUI.
        assertEquals("1", SPUtils.getString(main, "ACTIVITY_RETURN"));
        LoginUI login = (LoginUI) next(main, LoginUI.class);

        // Fields are checked in order, account first and then password, each refused locally with
        // a toast.
        click(login, R.id.btn_login);
        assertEquals("请输入登录帐号", toast());
        type(login, R.id.et_login_name, phone);
        click(login, R.id.btn_login);
        assertEquals("请输入登录密码", toast());
        // A password the server refuses leaves LoginUI open.
        type(login, R.id.et_pwd, "wrong12");
        click(login, R.id.btn_login);
        waitToast("账号或密码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.et_pwd, "secret1");
        click(login, R.id.btn_login);
        StubServerProcess.waitFor(login::isFinishing);
        // Returning to the caller means only finishing; no new screen is started.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(SPUtils.getBoolean(login, "LOGIN_STATE"));
        // A positive USER_ID and a session id the server accepts show that the login reply was
        // stored.
        assertTrue(SPUtils.getInt(login, "USER_ID") > 0);
        assertEquals(0, profile(SPUtils.getString(login, "SID")).get("code").getAsInt());
        assertEquals(phone, EMClient.getInstance().getCurrentUser());
        assertEquals("secret1", SPUtils.getString(login, "password")); // the chat password the server gave
    }

    /** J5: ResetPasswordUI: SMS code type 2, users/resetPwd (wrong code refused) → LoginUI; the new password works. */
    @Test
    public void j5ResetForgottenPassword() throws Exception {
        String phone = TestAccounts.newPhone();
        TestAccounts.register(phone, "secret1");
        LoginUI login = start(LoginUI.class);
        click(login, R.id.tv_forget_password);
        ResetPasswordUI ui = (ResetPasswordUI) next(login, ResetPasswordUI.class);
        // An empty submit is refused locally, naming the phone number first.
        click(ui, R.id.btn_submit);
        assertEquals("请输入手机号", toast());
        type(ui, R.id.et_phone_number, phone);
        click(ui, R.id.tv_get_sms);
        StubServerProcess.waitFor(() -> !sms(phone).isEmpty());
        type(ui, R.id.et_new_pwd, "newpass1");
        // The wrong code is made as in j3, by appending a digit to the sent code.
        type(ui, R.id.et_code, sms(phone) + "0");
        click(ui, R.id.btn_submit);
        waitToast("验证码错误");

        type(ui, R.id.et_code, sms(phone));
        click(ui, R.id.btn_submit);
        // peekNextStartedActivity leaves the intent queued, so waiting on it doesn't consume the
        // intent the next line checks.
        StubServerProcess.waitFor(() -> shadowOf(ui).peekNextStartedActivity() != null);
        assertEquals(LoginUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
        assertEquals("修改密码成功!", toast());
        // A session id is stored after the reset.
        assertFalse(SPUtils.getString(ui, "SID").isEmpty());
        // The server now accepts the new password and refuses the old one.
        assertEquals(0, serverLogin(phone, "newpass1").get("code").getAsInt());
        assertTrue(serverLogin(phone, "secret1").get("code").getAsInt() != 0);
    }

    /** J6: MySettingsUI → ChangePasswordUI: form checks, wrong old password refused, Users/changePwd. */
    @Test
    public void j6ChangePassword() throws Exception {
        // signIn leaves the app logged in with password secret1, which serves as the old password
        // below, and returns the phone.
        String phone = TestAccounts.signIn(RuntimeEnvironment.getApplication());
        MySettingsUI settings = start(MySettingsUI.class);
        click(settings, R.id.ll_settings_change_password);
        ChangePasswordUI ui = (ChangePasswordUI) next(settings, ChangePasswordUI.class);
        type(ui, R.id.et_old_pwd, "secret1");
        type(ui, R.id.et_pwd, "newpass1");
        // Mismatched new passwords are refused locally, before any request.
        type(ui, R.id.et_sure_pwd, "newpass2");
        click(ui, R.id.ll_submit);
        assertEquals("两次输入密码不相同", toast());
        type(ui, R.id.et_sure_pwd, "newpass1");
        // With the confirmation matching but the old password wrong, the request reaches the
        // server, which refuses it; the screen stays open.
        type(ui, R.id.et_old_pwd, "wrong12");
        click(ui, R.id.ll_submit);
        waitToast("原密码错误");
        assertFalse(ui.isFinishing());

        type(ui, R.id.et_old_pwd, "secret1");
        click(ui, R.id.ll_submit);
        // Success finishes the screen, and the server then accepts the new password.
        StubServerProcess.waitFor(ui::isFinishing);
        assertEquals("密码修改成功", toast());
        assertEquals(0, serverLogin(phone, "newpass1").get("code").getAsInt());
    }

    /** J7: MySettingsUI exit → users/exit: session ended, local data wiped, chat logged out, back to SplashUI. */
    @Test
    public void j7LogOut() throws Exception {
        TestAccounts.signIn(RuntimeEnvironment.getApplication());
        MySettingsUI ui = start(MySettingsUI.class);
        // Kept from before the exit so the server can be asked afterwards whether this session
        // ended.
        String sid = SPUtils.getString(ui, "SID");
        // Logs the chat client in with the stored username and the signIn password, so that the
        // exit's chat logout can be seen.
        EMClient.getInstance().login(SPUtils.getString(ui, "username"), "secret1", null);
        // Exit asks for confirmation in a popup; here the item with id item_popupwindows_camera
        // confirms.
        click(ui, R.id.btn_exit);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();
        StubServerProcess.waitFor(ui::isFinishing);
        // After exit the app restarts at SplashUI, logged out locally, in chat and on the server,
        // where the old session id now gets code -100.
        assertEquals(SplashUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SPUtils.getBoolean(ui, "LOGIN_STATE"));
        assertNull(EMClient.getInstance().getCurrentUser());
        assertEquals(-100, profile(sid).get("code").getAsInt());
        // logged out, the settings screen hides the account rows and the exit button
        assertEquals(View.GONE, start(MySettingsUI.class).findViewById(R.id.btn_exit).getVisibility());
    }

    /** J8: MyUserSettingsUI loads Users/profile and the tags of Catalogs/indexMobile; Users/update saves; reopened, it shows
     *  the saved tags and saves a change of them exactly. On a 360x640dp screen the form scrolls to its end. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void j8EditProfile() throws Exception {
        TestAccounts.signIn(RuntimeEnvironment.getApplication());
        // The controller is kept so the screen can be destroyed after the first save.
        ActivityController<MyUserSettingsUI> screen = Robolectric.buildActivity(MyUserSettingsUI.class).setup();
        MyUserSettingsUI ui = screen.get();
        // Kept for the server checks that run after the screen is gone.
        String sid = SPUtils.getString(ui, "SID");
        // Waiting inside grid also makes sure the profile has arrived before anything is clicked.
        RecyclerView uses = grid(ui, R.id.rv_product_use);
        View custom = ui.findViewById(R.id.et_custom_tags);
        // Scrolls the custom-tags field into view at once; the immediate flag is true, so there is
        // no animation. getGlobalVisibleRect is true only if part of the field is then on screen
        // at the 360x640dp size.
        custom.requestRectangleOnScreen(new Rect(0, 0, custom.getWidth(), custom.getHeight()), true);
        assertTrue(custom.getGlobalVisibleRect(new Rect()));
        // Saving with no user type checked is refused locally.
        click(ui, R.id.btn_save);
        assertEquals("身份未选择，请勾选", toast());

        type(ui, R.id.et_nickname, "皮革张");
        type(ui, R.id.et_alipay, "zhang@pay.example");
        // Selects the first two use tags and the second material tag.
        tag(uses, 0).performClick();
        tag(uses, 1).performClick();
        tag(grid(ui, R.id.rv_product_material), 1).performClick();
        // 采购商 hides the materials' grid; its tag stays selected
        ((CheckBox) ui.findViewById(R.id.cb_userType1)).setChecked(true);
        // Saves with cb_userType1 checked, which the server stores as user_type 1.
        click(ui, R.id.btn_save);
        // one reply at a time, so that the profile that the save reloads comes back after the screen is gone
        for (long end = System.currentTimeMillis() + 15000; !ui.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("修改成功", toast());
        // Destroying the screen before the queued replies run lets the wait below show that the
        // reloaded profile still writes NICKNAME with no screen alive.
        screen.pause().stop().destroy();
        StubServerProcess.waitFor(() -> "皮革张".equals(SPUtils.getString(ui, "NICKNAME")));

        // On the server: user_type 1 from the checkbox, and the typed alipay account.
        JsonObject user = profile(sid).getAsJsonObject("user");
        assertEquals("1", user.get("user_type").getAsString());
        assertEquals("zhang@pay.example", user.get("alipay").getAsString());
        // The grid's first cell carries the title of the first yongtus entry, so grid positions
        // follow the server's order and index into the id lists below.
        JsonObject catalogs = TestAccounts.post("Catalogs/indexMobile", "sid", sid);
        assertEquals(tag(uses, 0).getText().toString(), catalogs.getAsJsonArray("yongtus").get(0).getAsJsonObject().get("title").getAsString());
        List<String> use = ids(catalogs.getAsJsonArray("yongtus")), material = ids(catalogs.getAsJsonArray("caizhis"));
        // The saved tags are the selected use ids in order, then the material id, which stays
        // although the materials grid was hidden.
        assertEquals(Arrays.asList(use.get(0), use.get(1), material.get(1)), ids(user.getAsJsonArray("tags")));

        MyUserSettingsUI again = start(MyUserSettingsUI.class);
        uses = grid(again, R.id.rv_product_use);
        int red = again.getResources().getColor(R.color.color_font_red);
        // Reopened, the screen colours the saved tags color_font_red; with five use tags, cells 0
        // and 1 are red and cells 2 to 4 are not.
        for (int i = 0; i < use.size(); i++) {
            assertEquals(i < 2, tag(uses, i).getCurrentTextColor() == red);
        }
        // Clicking a selected tag clears it and clicking an unselected one adds it, so the save
        // sends use 0, use 3 and the material tag, in that order.
        tag(uses, 1).performClick();
        tag(uses, 3).performClick();
        click(again, R.id.btn_save);
        StubServerProcess.waitFor(again::isFinishing);
        assertEquals(Arrays.asList(use.get(0), use.get(3), material.get(1)), ids(profile(sid).getAsJsonObject("user").getAsJsonArray("tags")));
    }

    /** The tag grid id of ui, laid out once the tags and the profile have come. */
    private static RecyclerView grid(MyUserSettingsUI ui, int id) throws Exception {
        // Waits for both the tags (a non-empty adapter) and the profile (a filled nickname), so no
        // cell is clicked before the profile has loaded.
        RecyclerView grid = ui.findViewById(id);
        StubServerProcess.waitFor(() -> grid.getAdapter().getItemCount() > 0
                && ((EditText) ui.findViewById(R.id.et_nickname)).getText().length() > 0);
        // Measures 480 px wide with unspecified height and lays out, so cells are laid out from
        // position 0 on and a child's index matches its adapter position for tag().
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        return grid;
    }

    /**
     * Relies on grid() having laid the cells out; the child at position holds its tag text in
     * tv_use_category.
     */
    private static TextView tag(RecyclerView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.tv_use_category);
    }

    /** The ids in a JSON array: its strings, or its objects' "id". */
    private static List<String> ids(JsonArray a) {
        List<String> ids = new ArrayList<>();
        // Tag lists may hold plain id strings or objects with an id field; both end up as strings,
        // so [{"id":"7"},"9"] gives "7" and "9".
        a.forEach(e -> ids.add((e.isJsonObject() ? e.getAsJsonObject().get("id") : e).getAsString()));
        return ids;
    }

    /** J9: the head of MyUserSettingsUI and of the 我的 tab → gallery → crop → Users/updateAvatar (multipart); the avatar is kept and served. */
    @Test
    public void j9ChangeAvatar() throws Exception {
        // External storage is reported mounted before the screens run.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestAccounts.signIn(RuntimeEnvironment.getApplication());
        // The same flow runs twice, from the profile screen and from the user tab of MainUI.
        changeAvatar(start(MyUserSettingsUI.class));
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainUI.class).putExtra("index", "1");
        changeAvatar(Robolectric.buildActivity(MainUI.class, tab).setup().get());
    }

    private static void changeAvatar(Activity ui) throws Exception {
        // Cleared so the wait below sees the new avatar URL, not one left from an earlier upload.
        SPUtils.put(ui, "URL_USERPHOTO", "");
        // a PNG made unlike the server's placeholder images by bytes after its end
        byte[] png = (new String(read("http://img.example/any.png"), "ISO-8859-1") + ui.getClass().getName()).getBytes("ISO-8859-1");
        File picked = new File(ui.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), png);
        // Tapping the head opens a popup; item_popupwindows_Photo chooses the gallery.
        click(ui, R.id.civ_head);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(ui).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the pick with the written file's Uri, as a gallery would.
        shadowOf(ui).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // the crop app writes its output where the app asked
        ShadowActivity.IntentForResult crop = shadowOf(ui).getNextStartedActivityForResult();
        // The crop request names its output location, and the same PNG bytes are written there.
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(out.getPath()).toPath(), png);
        // The result intent is empty; the upload takes its bytes from the output file, which the
        // byte comparison below checks.
        shadowOf(ui).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // The stored avatar URL is the one the server reports, and fetching it returns exactly the
        // uploaded bytes.
        StubServerProcess.waitFor(() -> !SPUtils.getString(ui, "URL_USERPHOTO").isEmpty());
        String url = SPUtils.getString(ui, "URL_USERPHOTO");
        assertEquals(url, profile(SPUtils.getString(ui, "SID")).getAsJsonObject("user").get("avatar").getAsString());
        assertArrayEquals(png, read(url));
    }

    /**
     * try-with-resources closes the stream even when readAllBytes throws.
     */
    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** J10: MySettingsUI → AdviceUI: both fields required, Advices/add. */
    @Test
    public void j10SendFeedback() throws Exception {
        TestAccounts.signIn(RuntimeEnvironment.getApplication());
        MySettingsUI settings = start(MySettingsUI.class);
        click(settings, R.id.ll_settings_advise);
        AdviceUI ui = (AdviceUI) next(settings, AdviceUI.class);
        // Content is checked first and the contact second, both locally.
        click(ui, R.id.tv_save);
        assertEquals("请填写您的反馈意见！", toast());
        type(ui, R.id.et_content, "希望增加更多真皮品类");
        click(ui, R.id.tv_save);
        assertEquals("请输入您的邮箱或手机号码！", toast());
        type(ui, R.id.et_contacts, "13900000000");
        click(ui, R.id.tv_save);
        // Sending finishes the screen and thanks the user.
        StubServerProcess.waitFor(ui::isFinishing);
        assertEquals("感谢您的反馈", toast());
    }

    /** J11: MySettingsUI clear cache: the cache files go, the session id stays. */
    @Test
    public void j11ClearCache() throws Exception {
        TestAccounts.signIn(RuntimeEnvironment.getApplication());
        MySettingsUI ui = start(MySettingsUI.class);
        String sid = SPUtils.getString(ui, "SID");
        // A file placed directly in the cache directory.
        File cached = new File(ui.getCacheDir(), "cached.img");
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        click(ui, R.id.ll_settings_clean);
        // Clearing asks for confirmation first.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        // Waits for the file to go and the dialog to close; the session id in preferences survives
        // the clear.
        StubServerProcess.waitFor(() -> !cached.exists() && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(sid, SPUtils.getString(ui, "SID"));
    }

    /** J11: clear cache also empties the cache's subfolders. */
    @Test
    public void j11ClearCacheSubfolders() throws Exception {
        // Runs without signing in, with the file one folder down, in images.
        MySettingsUI ui = start(MySettingsUI.class);
        File cached = new File(ui.getCacheDir(), "images/cached.img");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        click(ui, R.id.ll_settings_clean);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        // Waits only for the dialog to close, then expects the nested file to be gone too.
        StubServerProcess.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(cached.exists());
    }

    /** J12: the 我的 tab (MainUI index 4) shows the user and its rows open their screens. */
    @Test
    public void j12PersonalCentreRows() throws Exception {
        TestAccounts.signIn(RuntimeEnvironment.getApplication());
        // Stored before MainUI is built, so the header reads it.
        SPUtils.put(RuntimeEnvironment.getApplication(), "NICKNAME", "皮革张");
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainUI.class).putExtra("index", "1");
        MainUI main = Robolectric.buildActivity(MainUI.class, tab).setup().get();
        assertEquals("皮革张", ((TextView) main.findViewById(R.id.tv_useName)).getText().toString());
        // Each row id is paired with the screen it opens.
        Object[][] rows = {
                {R.id.ll_user_center_settings, MySettingsUI.class}, {R.id.ib_select_head, MyUserSettingsUI.class},
                {R.id.ll_user_center_order, MyIsBuyerUI.class}, {R.id.ll_user_center_offer, MyOfferMoneyGetUI.class},
                {R.id.ll_user_center_need, MyWantsUI.class}, {R.id.ll_seller_order, MyIsSellerUI.class},
                {R.id.ll_offer_price, MyOfferMoneySendUI.class}, {R.id.ll_my_address, AddressListUI.class},
                {R.id.ll_user_center_collect, MyCollectUI.class}};
        // Each click's intent is taken off the queue, so each assertion sees only the screen that
        // row started.
        for (Object[] row : rows) {
            click(main, (Integer) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // the settings screen's own rows: profile, terms, about
        MySettingsUI settings = start(MySettingsUI.class);
        click(settings, R.id.ll_self_info);
        assertEquals(MyUserSettingsUI.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(settings, R.id.ll_settings_server);
        // next builds ServiceItemUI and CompanyInfoUI from their intents, and each stays open
        // after setup.
        assertFalse(next(settings, ServiceItemUI.class).isFinishing());
        click(settings, R.id.ll_settings_about);
        assertFalse(next(settings, CompanyInfoUI.class).isFinishing());
    }
}
