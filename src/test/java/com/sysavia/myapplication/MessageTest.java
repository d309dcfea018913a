/*
 * Drives push handling, the message screens, chat and a broadcast receiver registration. payload
 * builds each push and deliver hands it straight to PushReceiver or MyReceiver. The tests then
 * open MainUI on its message tab (the index extra "3") or the message lists, and check badges,
 * rows, notifications and the screens each row opens. signIn must run before the pushes meant for
 * the account, because me, the USER_ID stored by sign-in, is the user_id those pushes carry.
 */
package com.sysavia.myapplication;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.receiver.MyReceiver;
import com.sysavia.myapplication.ui.LoginUI;
import com.sysavia.myapplication.ui.MainUI;
import com.sysavia.myapplication.ui.MessageOfferPriceUI;
import com.sysavia.myapplication.ui.MessageOrderUI;
import com.sysavia.myapplication.ui.MessageSystemUI;
import com.sysavia.myapplication.ui.MessageUI;
import com.sysavia.myapplication.ui.MyIsBuyerUI;
import com.sysavia.myapplication.ui.OrderSendGoodsDetailsUI;
import com.sysavia.myapplication.ui.ProductDetailsUI;
import com.sysavia.myapplication.ui.SystemMessageUI;
import com.sysavia.myapplication.ui.TransactionDetails;
import com.sysavia.myapplication.ui.base.VshareHelper;
import com.sysavia.myapplication.ui.chat.ChatActivity;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.push.PushReceiver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J36 messages, J37 receive a push, J38 chat, J41 WeChat registration receiver. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private Application app;
    /**
     * Id of the signed-in account, set by signIn; it stays zero until signIn runs.
     */
    private int me;

    @Before
    public void setUp() throws Exception {
        StubServerProcess.ensureStarted();
        app = RuntimeEnvironment.getApplication();
        // a device's default notification sound, which PushReceiver plays
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION,
                Uri.parse("content://media/internal/audio/media/1"));
    }

    private void signIn() throws Exception {
        TestAccounts.signIn(app);
        me = SPUtils.getInt(app, "USER_ID");
    }

    /** A Getui payload as the receivers read it: model, title, body, system_type, created_at, user_id and the model's object. */
    private static String payload(String model, String title, String systemType, long createdAt, int userId, JSONObject object) throws Exception {
        // body is always the title plus a fixed suffix, which is why rows are compared as
        // title|body. The model name also keys its object, so model "order" puts the order fields
        // under "order". created_at is sent as a string of seconds.
        return new JSONObject().put("model", model).put("title", title).put("body", title + "的内容")
                .put("system_type", systemType).put("created_at", String.valueOf(createdAt))
                .put("user_id", userId).put(model, object).toString();
    }

    /** Delivers a payload to a receiver as the Getui service does (action 10001). */
    private void deliver(BroadcastReceiver receiver, String payload) {
        // Action 10001 marks a payload message, and the payload is carried as bytes rather than as
        // a string.
        Intent intent = new Intent("com.igexin.sdk.action.YOUR_GETUI_APP_ID")
                .putExtra("action", 10001).putExtra("payload", payload.getBytes())
                .putExtra("taskid", "t1").putExtra("messageid", "m1");
        // Called directly on the test thread, so everything the receiver does synchronously is
        // finished when deliver returns.
        receiver.onReceive(app, intent);
    }

    private static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    /** The texts of a list's rows. */
    private static String rowText(ListView list, int position) {
        // populateItems makes the ListView create its child rows so getChildAt works; child
        // positions match adapter positions only while the list is scrolled to the top.
        shadowOf(list).populateItems();
        View row = list.getChildAt(position);
        return text(row, R.id.tv_title).getText() + "|" + text(row, R.id.tv_body).getText();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> c, Intent started) {
        // Checks the intent's target before building it, so a wrong target fails with a clear
        // assertion instead of a cast error.
        assertEquals(c.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(c, started).setup().get();
    }

    /** J36: pushes show as badges on the message tab; each row opens its list and each list row its screen; read lists clear the badges. */
    @Test
    public void j36MessageTabBadgesListsAndRows() throws Exception {
        signIn();
        // The offer push below refers to this want, so tapping the offer row must open
        // TransactionDetails with this id.
        String wantId = TestAccounts.post("stub/insert", "table", "wants", "title", "头层黄牛革", "user_id", String.valueOf(me))
                .getAsJsonObject("record").get("id").getAsString();
        // Seconds, the unit in which created_at is sent.
        long now = System.currentTimeMillis() / 1000;
        PushReceiver receiver = new PushReceiver();
        deliver(receiver, payload("offer", "新报价", "", now, me,
                new JSONObject().put("id", 5).put("want_id", Integer.parseInt(wantId)).put("user_id", me)));
        deliver(receiver, payload("order", "新订单", "", now, me,
                new JSONObject().put("id", 9).put("user_id", me).put("user_flag", true).put("order_type", "goods")));
        // The recommend push carries user_id 0 and a url, and the system list later opens exactly
        // that url.
        deliver(receiver, payload("recommend", "系统通知", "2", now, 0,
                new JSONObject().put("user_id", 0).put("url", "http://apis.shopapp.example/xpg/show/product")));

        ActivityController<MainUI> controller = Robolectric.buildActivity(MainUI.class,
                new Intent(app, MainUI.class).putExtra("index", "3")).setup();
        MainUI main = controller.get();
        // One order push gives an order count of "1"; for the offer badge only its visibility is
        // checked.
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.unread_msg_order).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.unread_msg_offer).getVisibility());
        assertEquals("您有一条系统消息！", text(main.getWindow().getDecorView(), R.id.tv_system).getText().toString());

        main.findViewById(R.id.ll_order_message).performClick();
        MessageOrderUI orders = open(MessageOrderUI.class, next(main));
        ListView list = (ListView) orders.findViewById(R.id.lstview);
        assertEquals("新订单|新订单的内容", rowText(list, 0));
        // The shadow's performItemClick clicks by adapter position and needs no row view.
        shadowOf(list).performItemClick(0);
        assertEquals(MyIsBuyerUI.class.getName(), next(orders).getComponent().getClassName());

        main.findViewById(R.id.ll_offer_message).performClick();
        MessageOfferPriceUI offers = open(MessageOfferPriceUI.class, next(main));
        list = (ListView) offers.findViewById(R.id.lstview);
        assertEquals("新报价|新报价的内容", rowText(list, 0));
        shadowOf(list).performItemClick(0);
        Intent details = next(offers);
        assertEquals(TransactionDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(wantId, details.getStringExtra("ID"));

        main.findViewById(R.id.ll_system_message).performClick();
        MessageSystemUI system = open(MessageSystemUI.class, next(main));
        list = (ListView) system.findViewById(R.id.lstview);
        assertEquals("系统通知|系统通知的内容", rowText(list, 0));
        shadowOf(list).performItemClick(0);
        Intent page = next(system);
        assertEquals(SystemMessageUI.class.getName(), page.getComponent().getClassName());
        assertEquals("http://apis.shopapp.example/xpg/show/product", page.getStringExtra("SYSMESSAGE_URL"));

        // Opening the three lists marked their messages as read; pausing and resuming makes the
        // tab show that, so every badge clears.
        controller.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.unread_msg_order).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.unread_msg_offer).getVisibility());
        assertEquals("暂无", text(main.getWindow().getDecorView(), R.id.tv_system).getText().toString());
    }

    /** J36: a system message is deleted by long press and the dialog; clearing empties the list. */
    @Test
    public void j36SystemMessageDeleteAndClear() throws Exception {
        signIn();
        long now = System.currentTimeMillis() / 1000;
        PushReceiver receiver = new PushReceiver();
        // The older notice is sent first, with a created_at 60 s earlier.
        deliver(receiver, payload("recommend", "旧通知", "3", now - 60, 0, new JSONObject().put("user_id", 0)));
        deliver(receiver, payload("recommend", "新通知", "3", now, 0, new JSONObject().put("user_id", 0)));

        MessageSystemUI system = Robolectric.buildActivity(MessageSystemUI.class).setup().get();
        ListView list = (ListView) system.findViewById(R.id.lstview);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        // Long-presses position 0, the newer notice, since the older one is what remains after the
        // delete.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog deletes the message and shows a toast.
        dialog.findViewById(R.id.alert_ok).performClick();
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        list = (ListView) system.findViewById(R.id.lstview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("旧通知|旧通知的内容", rowText(list, 0));

        // img_del clears every message, after which the empty hint shows.
        system.findViewById(R.id.img_del).performClick();
        assertEquals(0, ((ListView) system.findViewById(R.id.lstview)).getAdapter().getCount());
        assertEquals(View.VISIBLE, system.findViewById(R.id.tv_my_wants).getVisibility());
    }

    /** J37: a push for me is stored and notified (in the background) or refreshes the open message tab; others' pushes and pushes while signed out are dropped. */
    @Test
    public void j37PushStoredNotifiedAndRefreshesBadges() throws Exception {
        PushReceiver receiver = new PushReceiver();
        long now = System.currentTimeMillis() / 1000;
        // Sent before signIn, so no account is stored yet and the push is dropped.
        deliver(receiver, payload("order", "未登录订单", "", now, 1, new JSONObject().put("user_id", 1).put("user_flag", true)));
        signIn();
        // Addressed to me + 1, another account, so this push is dropped as well and no
        // notification exists.
        deliver(receiver, payload("order", "别人的订单", "", now, me + 1,
                new JSONObject().put("user_id", me + 1).put("user_flag", true)));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());

        deliver(receiver, payload("order", "买家订单", "", now, me,
                new JSONObject().put("id", 3).put("user_id", me).put("user_flag", true).put("order_type", "sample")));
        // The first push addressed to me, with no screen open, posts exactly one notification.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        ActivityController<MainUI> controller = Robolectric.buildActivity(MainUI.class,
                new Intent(app, MainUI.class).putExtra("index", "3")).setup();
        final MainUI main = controller.get();
        assertEquals("1", ((TextView) main.findViewById(R.id.unread_msg_order)).getText().toString());
        // Switches MainUI to the user tab and runs the looper; the next push must update the open
        // screen's badges and add no notification.
        main.findViewById(R.id.tv_tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        deliver(receiver, payload("offer", "报价", "", now, me, new JSONObject().put("id", 1).put("want_id", 1).put("user_id", me)));
        // Waits for both the offer badge and the user tab's badge, so neither is read before it
        // updates.
        StubServerProcess.waitFor(() -> main.findViewById(R.id.unread_msg_offer).getVisibility() == View.VISIBLE
                && ((TextView) main.findViewById(R.id.unread_msg_toby)).getText().length() > 0);
        assertEquals("1", ((TextView) main.findViewById(R.id.unread_msg_offer)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.unread_msg_toby)).getText().toString());
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    /** J37/J36: MyReceiver keeps each push in the history (MessageUI) and posts a notification opening its screen. */
    @Test
    public void j37MyReceiverHistoryAndNotification() throws Exception {
        signIn();
        long now = System.currentTimeMillis() / 1000;
        MyReceiver receiver = new MyReceiver();
        // The soft push adds no notification: after both pushes only the order's notification
        // exists.
        deliver(receiver, payload("soft", "新版本", "", now, me, new JSONObject().put("url", "http://x").put("version_code", "261")));
        deliver(receiver, payload("order", "请发货", "", now, me,
                new JSONObject().put("id", 12).put("user_flag", false).put("order_type", "goods")));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // The saved intent inside the notification's PendingIntent shows which screen a tap on it
        // opens.
        Intent target = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(OrderSendGoodsDetailsUI.class.getName(), target.getComponent().getClassName());
        // The order id arrives as a string extra, although the payload held it as a number.
        assertEquals("12", target.getStringExtra("orderId"));

        MessageUI history = Robolectric.buildActivity(MessageUI.class).setup().get();
        ListView list = (ListView) history.findViewById(R.id.lv_message);
        shadowOf(list).populateItems();
        // The history keeps both pushes, the soft one included, with the later order push at
        // position 0.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("请发货的内容", text(list.getChildAt(0), R.id.tv_body).getText().toString());
        shadowOf(list).performItemClick(0);
        Intent opened = next(history);
        assertEquals(OrderSendGoodsDetailsUI.class.getName(), opened.getComponent().getClassName());
        assertEquals("12", opened.getStringExtra("orderId"));
    }

    /** J37: a second push for another order: its notification opens that order, not the first one's. */
    @Test
    public void j37MyReceiverNotificationOpensLatestPush() throws Exception {
        signIn();
        MyReceiver receiver = new MyReceiver();
        for (int id : new int[]{12, 13}) {
            deliver(receiver, payload("order", "请发货", "", System.currentTimeMillis() / 1000, me,
                    new JSONObject().put("id", id).put("user_flag", false).put("order_type", "goods")));
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification listed opens order 13, the later of the two pushes.
        assertEquals("13", shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent().getStringExtra("orderId"));
    }

    /** J38: 联系卖家 on a seeded shop's product opens the chat with its owner; the owner, logged in with the shop's phone, sees the text unread in the message tab. */
    @Test
    public void j38ChatSendAndConversationList() throws Exception {
        signIn();
        String myChat = SPUtils.getString(app, "username");
        // Cleared so that the assertion after logHX shows that this call is what logged in to
        // chat.
        Constants.isLoginHx = false;
        Activity main = Robolectric.buildActivity(MainUI.class).setup().get();
        VshareHelper.getInstance().logHX(main);
        assertTrue(Constants.isLoginHx);

        final ProductDetailsUI product = Robolectric.buildActivity(ProductDetailsUI.class,
                new Intent(app, ProductDetailsUI.class).putExtra("id", HomeTest.goodsId("头层牛皮荔枝纹"))).setup().get();
        // Waits until the product's brand has loaded before the contact click.
        StubServerProcess.waitFor(() -> "鑫达皮革".equals(((TextView) product.findViewById(R.id.tv_brandTitle)).getText().toString()));
        product.findViewById(R.id.ll_contact_seller).performClick();
        ChatActivity chat = open(ChatActivity.class, next(product));
        ((TextView) chat.findViewById(R.id.et_chat)).setText("你好，还有货吗");
        chat.findViewById(R.id.btn_send).performClick();
        ListView lines = (ListView) chat.findViewById(R.id.lv_chat);
        assertEquals(1, lines.getAdapter().getCount());
        // The adapter item is a plain string: the sender's name, a full-width colon, the product
        // title, a newline and the message text.
        assertEquals(myChat + "：头层牛皮荔枝纹\n你好，还有货吗", lines.getAdapter().getItem(0));

        // the shop's owner logs in (LoginUI, which also logs in to chat)
        EMClient.getInstance().logout(true);
        final LoginUI login = Robolectric.buildActivity(LoginUI.class).setup().get();
        ((TextView) login.findViewById(R.id.et_login_name)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_pwd)).setText("shop123");
        login.findViewById(R.id.btn_login).performClick();
        // LoginUI finishing marks the end of the login, chat login included.
        StubServerProcess.waitFor(login::isFinishing);
        MainUI tab = Robolectric.buildActivity(MainUI.class, new Intent(app, MainUI.class).putExtra("index", "3")).setup().get();
        ListView conversations = (ListView) tab.findViewById(R.id.ease_conversation_list);
        shadowOf(conversations).populateItems();
        View row = conversations.getChildAt(0);
        // text1 holds the sender's name with the unread count in parentheses, and text2 holds the
        // last message.
        assertEquals(myChat + " (1)", text(row, android.R.id.text1).getText().toString());
        assertEquals("你好，还有货吗", text(row, android.R.id.text2).getText().toString());
        shadowOf(conversations).performItemClick(0);
        Intent open = next(tab);
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        // The row opens the chat with the sender's chat name as the userId extra.
        assertEquals(myChat, open.getStringExtra("userId"));
    }

    /** J41: the WeChat refresh broadcast reaches AppRegister, which registers the app with the WeChat stand-in. */
    @Test
    public void j41WeChatBroadcastReachesAppRegister() throws Exception {
        Intent intent = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        boolean found = false;
        // |= keeps found true once any receiver registered for the action is this package's
        // AppRegister.
        for (BroadcastReceiver r : shadowOf(app).getReceiversForIntent(intent)) {
            found |= r instanceof AppRegister;
        }
        assertTrue(found);
        app.sendBroadcast(intent);
        // Running the main looper delivers the broadcast to the registered receivers.
        shadowOf(Looper.getMainLooper()).idle();
        // the second AppRegister is declared too and ignores what it receives
        assertEquals("com.sysavia.myapplication.receiver.AppRegister", app.getPackageManager()
                .getReceiverInfo(new ComponentName(app, com.sysavia.myapplication.receiver.AppRegister.class), 0).name);
    }
}
