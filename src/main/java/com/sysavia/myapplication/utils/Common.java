/*
 * Static helpers for the app's screens: mapping unit codes to labels, adding size suffixes to
 * image URLs and loading them with Glide, formatting SQL literals, opening the chat screen,
 * looking up the default address, requesting permissions, sharing, checking message age and
 * counting display width. Several public static fields act as shared state between callers and
 * these methods. showShare reads the SHARE_* fields when it is called, so they must be set first.
 * defaultAddress writes bean from its listener, and mTypeData overwrites CZ_RESULT and YT_RESULT.
 * Callers read those fields after the work has run, for example inside onReply.
 */
package com.sysavia.myapplication.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.AddressListEntity;
import com.sysavia.myapplication.bean.BrandsStreetEntity;
import com.sysavia.myapplication.bean.BusinessintroducEntity;
import com.sysavia.myapplication.bean.HomeEntity;
import com.sysavia.myapplication.bean.ProductDetailsEntity;
import com.sysavia.myapplication.bean.TradinConditionsListEntity;
import com.sysavia.myapplication.bean.TransactionListEntity;
import com.sysavia.myapplication.bean.TypeListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.AddressListManager;
import com.sysavia.myapplication.ui.LoginUI;
import com.sysavia.myapplication.ui.base.VshareHelper;
import com.sysavia.myapplication.ui.chat.ChatActivity;
import com.sysavia.myapplication.view.YesNoDiaLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Description：工具类
 */
public class Common {

    public static final String EM_PASSWORD = "<EM_PASSWORD>";
    public static final int TIME_OUT = 100000;
    public static final String JSON_FILE_NAME = "area.json";
    public static final String MY_ADDRESS = "我的地址";
    public static final String FAVORITES_TAG = "收藏成功";
    public static final String PRODUCT_DETAIL = "产品详情";
    public static final String UPDATE_SUCCESS = "修改成功";

    public static final String SHOP_DESC = "商家介绍";
    public static final String SHARE_TAG_KEY = "SHARE_TAG";
    public static final String SHARE_TAG_VALUE = "WXEntryActivity";
    public static final String TITLE_SHOP = "店铺";
    public static final String SHOP_TYPE = "SHOP_TYPE";
    public static final String TITLE_SHUTDOWN_NET = "无法连接网络";

    public static final String STRING_PWD_TIP = "至少输入6个字符";
    /**
     * This is the minimum length that STRING_PWD_TIP shows to users as "at least 6 characters", so
     * the two values must change together.
     */
    public static final int STRING_LENGTH = 6;
    public static final String REGISTER_TAG = "register_tag";

    /**
     * defaultAddress writes this field from its listener. It holds the first address whose
     * is_default is "1", or null when the reply contains no such address.
     */
    public static AddressListEntity.AddressDetails bean;
    public static TradinConditionsListEntity.TradinConditionsDetails tcdBean;
    /**
     * Holds the simple class name "Common". loadImage and isOverTime use it as their log tag.
     */
    public static String TAG = getTag(Common.class);

    /**
     * The order of this array does not follow the server's unit codes. unit2String maps the codes
     * to indexes out of order. offerUnit must keep the same index order, because priceUnit2String
     * uses the same mapping.
     */
    public static final String[] items = {"米", "码", "平方英尺", "平方米", "张", "卷", "千克", "本"};
    public static final String[] offerUnit = {"元/米", "元/码", "元/平方英尺", "元/平方米", "元/张", "元/卷", "元/千克", "元/本"};
    public static String COMMON_SID = "";
    /**
     * Concatenating with "" makes both values plain String constants, read once from Build when
     * the class loads.
     */
    public static final String PF_VER = "" + android.os.Build.VERSION.RELEASE;//手机系统版本
    public static final String PHONENO = "" + android.os.Build.MODEL;         //手机型号
    public static TransactionListEntity entity = new TransactionListEntity();
    public static ArrayList<ImageView> mImages = new ArrayList<>();

    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    /**
     * setUrl(String) inserts this suffix just before the file extension.
     */
    public static final String PIC_SIZE = "_200x200";
    public static final String GOODS_FAVORITES_VALUE = "1";
    public static final String NEED_FAVORITES_VALUE = "2";
    public static final String SHOP_FAVORITES_VALUE = "3";

    public static HomeEntity.CategorysBean pmEntity = new HomeEntity.CategorysBean();
    public static HomeEntity.CategorysBean tsEntity = new HomeEntity.CategorysBean();
    public static HomeEntity.CategorysBean mlEntity = new HomeEntity.CategorysBean();

    public static final String XPG_TAG = "";
    public static final String XPG_TAG_1 = "";

    /**
     * This is one day in seconds (86,400). isOverTime multiplies it by 1000 before comparing it
     * with message times in milliseconds.
     */
    public static final long TIME_STAMP_DIFFERENCE = 3600 * 24;

    /**
     * showShare reads these four fields when it is called. SHARE_TITLEURL serves as the title URL,
     * the link and the site URL, and SHARE_DESC serves as both the text and the comment.
     */
    public static String SHARE_TITLE = "";
    public static String SHARE_TITLEURL = "";
    public static String SHARE_DESC = "";
    public static String SHARE_PATH_URL = "";
    public static String DEFAULT_SHARE_PATH_URL = "https://apk.shop.example/default_img/app_icon.png";
    public static final String PIC_SIZE_72 = "_72x72";

    /**
     * mTypeData overwrites both fields with comma-joined ids, but only when it is given a
     * non-empty list.
     */
    public static String CZ_RESULT = "";
    public static String YT_RESULT = "";

    //用分隔符把列表拼接成字符串
    public static String listToString(List list, String separator) {
        // isEmpty is true only for null here, because no List equals "". An empty list goes
        // through the loop and also yields "". The separator goes only between elements, so [a, b,
        // c] with "," gives "a,b,c".
        String result = "";
        if (isEmpty(list)) {
            return result;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                stringBuilder.append(list.get(i));
                if (i < list.size() - 1) {
                    stringBuilder.append(separator);
                }
            }
            return stringBuilder.toString();
        }
    }

    /**
     * Unknown codes, null and "" all give "". The mapping is not sequential: "2" gives items[2]
     * (平方英尺), "3" gives items[1] (码), and "7" gives items[3] (平方米).
     */
    public static String unit2String(String str) {
        String result = "";
        if (!TextUtils.isEmpty(str)) {
            if (str.equals("1")) {
                result = items[0];
            } else if (str.equals("2")) {
                result = items[2];
            } else if (str.equals("3")) {
                result = items[1];
            } else if (str.equals("4")) {
                result = items[4];
            } else if (str.equals("5")) {
                result = items[5];
            } else if (str.equals("6")) {
                result = items[6];
            } else if (str.equals("7")) {
                result = items[3];
            } else if (str.equals("8")) {
                result = items[7];
            }
        }
        return result;
    }

    /**
     * This uses the same code-to-index mapping as unit2String, so "3" gives offerUnit[1], "元/码".
     * Any other input returns "".
     */
    public static String priceUnit2String(String str) {
        String result = "";
        if (!TextUtils.isEmpty(str)) {
            if (str.equals("1")) {
                result = offerUnit[0];
            } else if (str.equals("2")) {
                result = offerUnit[2];
            } else if (str.equals("3")) {
                result = offerUnit[1];
            } else if (str.equals("4")) {
                result = offerUnit[4];
            } else if (str.equals("5")) {
                result = offerUnit[5];
            } else if (str.equals("6")) {
                result = offerUnit[6];
            } else if (str.equals("7")) {
                result = offerUnit[3];
            } else if (str.equals("8")) {
                result = offerUnit[7];
            }
        }
        return result;
    }

    //去掉首尾的逗号
    public static String trimOne(String s) {
        // Each recursive call removes one character. All leading commas go before any trailing
        // comma, and inner commas are kept, so ",,a,b," becomes "a,b". A string made only of
        // commas ends as "". A null argument throws NullPointerException.
        if (s.startsWith(",")) {
            s = trimOne(new String(new StringBuffer(s).deleteCharAt(0)));
        } else if (s.endsWith(",")) {
            s = trimOne(new String(new StringBuffer(s).deleteCharAt(s.length() - 1)));
        }
        return s;
    }


    /**
     * 原来URL：http://img.example/upload/image/20160918161445_376.jpg
     * 结果URL：http://img.example/upload/image/20160918161445_376_200x200.jpg
     *
     * @param str
     * @return
     */
    public static String setUrl(String str) {
        // The split uses a regex character class, so it breaks on literal dots. The first segment
        // starts the text, each middle segment is added back with its dot, and the last segment is
        // taken as the extension. For example, "img/x.v2.jpg" gives "img/x.v2" + "_200x200" +
        // ".jpg". With no dot, as in "abc", the one segment acts as both base and extension,
        // giving "abc_200x200.abc". Empty input gives the single segment "", so the result is
        // "_200x200.".
        String[] ss = TextUtils.isEmpty(str) ? "".split("[.]") : str.split("[.]");
        String text = "";
        for (int i = 0; i < ss.length; i++) {
            System.out.print(ss[i] + "\n");
            if (i == 0) {
                text = ss[i];
            } else {
                if (i != ss.length - 1) {
                    text = text + "." + ss[i];
                }
            }
        }
        return text + PIC_SIZE + "." + ss[ss.length - 1];
    }

    /**
     * 函数重载
     *
     * @param str
     * @param Size
     * @return
     */
    public static String setUrl(String str, String Size) {
        // This works like setUrl(String) but uses the caller's suffix, such as PIC_SIZE_72. For a
        // String, isEmpty and TextUtils.isEmpty give the same result.
        String[] ss = isEmpty(str) ? "".split("[.]") : str.split("[.]");
        String text = "";
        for (int i = 0; i < ss.length; i++) {
            System.out.print(ss[i] + "\n");
            if (i == 0) {
                text = ss[i];
            } else {
                if (i != ss.length - 1) {
                    text = text + "." + ss[i];
                }
            }
        }
        return text + Size + "." + ss[ss.length - 1];
    }

    public static void loadImage(ImageView imageView, Context context, String url) {
        // Turning null into "" keeps setUrl from calling split on null. The empty string still
        // becomes "_200x200." before it reaches Glide.
        url = isEmpty(url) ? "" : url;
        String myUrl = setUrl(url);
        Log.d(TAG, "myUrl = " + myUrl);
        // The same default icon is used both while loading and on failure. The sized overload
        // below uses error_icon for failures instead.
        Glide.with(context).load(myUrl).placeholder(R.mipmap.defult_icon).error(R.mipmap.defult_icon).into(imageView);
    }

    /**
     * 函数重载
     *
     * @param imageView
     * @param context
     * @param url
     * @param Size
     */
    public static void loadImage(ImageView imageView, Context context, String url, String Size) {
        url = isEmpty(url) ? "" : url;
        Glide.with(context).load(setUrl(url, Size)).placeholder(R.mipmap.defult_icon).error(R.mipmap.error_icon).into(imageView);
    }

    /**
     * @param val
     * @return true 空或者为进来的为空字符串 false其余情况
     */
    public static boolean isEmpty(Object val) {
        // Only a null value, or one that equals "", counts as empty. An empty ArrayList or an
        // entity object returns false, so this is a null check for anything other than a String.
        return val == null || val.equals("") ? true : false;
    }

    /**
     * @param val
     * @return true为空格,false 其余情况
     */
    public static boolean isSpaceStr(Object val) {
        // This is true only for a string of exactly one space. "  " and "" both return false.
        return val != null && val.equals(" ") ? true : false;
    }

    public static void drawableDir(Context ctx, int pic, TextView tv) {
        Drawable drawable = ctx.getResources().getDrawable(pic);
        // setCompoundDrawables draws a drawable only with the bounds already set, so the bounds
        // are set to its minimum size before it is placed on the left of the TextView.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    public static String getTag(Class<?> c) {
        return c.getSimpleName();
    }

    /**
     * Builds a SQL literal from the value. A Date becomes a quoted 'yyyy-MM-dd HH:mm:ss' value,
     * and Integer and Long stay unquoted. Double and Float use %f, so 1.5 becomes 1.500000, and
     * Boolean becomes true or false. Null and any other type return "". For example, the String
     * O'Neil becomes 'O''Neil'.
     */
    public static String parseDbValue(Object obj) {
        String ret = "";
        if (obj instanceof String) {
            // 转义单引号，防止SQL注入
            ret = String.format("'%s'", ((String) obj).replace("'", "''"));
        } else if (obj instanceof Date) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    java.util.Locale.CHINA);
            ret = String.format("'%s'", sdf.format((Date) obj));
        } else if (obj instanceof Integer) {
            Integer i = (Integer) obj;
            ret = String.format("%d", i.intValue());
        } else if (obj instanceof Long) {
            Long lo = (Long) obj;
            ret = String.format("%d", lo.longValue());
        } else if (obj instanceof Double) {
            Double d = (Double) obj;
            ret = String.format("%f", d.doubleValue());
        } else if (obj instanceof Float) {
            Float f = (Float) obj;
            ret = String.format("%f", f.floatValue());
        } else if (obj instanceof Boolean) {
            Boolean b = (Boolean) obj;
            ret = String.format("%b", b.booleanValue());
        }
        return ret;
    }

    /**
     * If the id equals the logged-in Easemob user, the method shows a toast and starts nothing.
     * Otherwise it stores the peer's avatar and nickname in VshareHelper, then starts ChatActivity
     * with the id as the "userId" extra. A null user_id throws NullPointerException. The three
     * mChat overloads differ only in the entity type they read, so any change must be made in all
     * three.
     */
    public static void mChat(ProductDetailsEntity.EasemobUser user, Context context) {
        String storeEMid = user.user_id;
        String storeLogo = user.avatar;
        String nickname = user.nickname;
        if (storeEMid.equals(EMClient.getInstance().getCurrentUser())) {
            Toast.makeText(context, R.string.Cant_chat_with_yourself, Toast.LENGTH_LONG).show();
        } else {
            VshareHelper.getInstance().setUserImageUrl(storeLogo);
            VshareHelper.getInstance().setUserNickName(nickname);
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("userId", storeEMid);
            // Only when this stored flag is true are the five stored message fields copied into
            // the intent as extras.
            boolean is_xpg = SPUtils.getBoolean(context,"is_xpg_msg_1");
            if (is_xpg){
                intent.putExtra("is_xpg_msg_1", true);
                intent.putExtra("xpg_msg_test_1", SPUtils.getString(context,"xpg_msg_test_1"));
                intent.putExtra("xpg_msg_test_2", SPUtils.getString(context,"xpg_msg_test_2"));
                intent.putExtra("xpg_msg_test_3", SPUtils.getString(context,"xpg_msg_test_3"));
                intent.putExtra("xpg_msg_pic_url_1", SPUtils.getString(context,"xpg_msg_pic_url_1"));
                intent.putExtra("xpg_msg_fromView", SPUtils.getString(context,"xpg_msg_fromView"));
            }
            context.startActivity(intent);
            // SPUtils.delLink runs only on the chat path, after the stored values have been read
            // into the intent.
            SPUtils.delLink(context);
        }
    }

    /**
     * This has the same logic as the ProductDetailsEntity overload, reading the fields of a
     * brands-street user.
     */
    public static void mChat(BrandsStreetEntity.EasemobUser user, Context context) {
        String storeEMid = user.user_id;
        String storeLogo = user.avatar;
        String nickname = user.nickname;
        if (storeEMid.equals(EMClient.getInstance().getCurrentUser())) {
            Toast.makeText(context, R.string.Cant_chat_with_yourself, Toast.LENGTH_LONG).show();
        } else {
            VshareHelper.getInstance().setUserImageUrl(storeLogo);
            VshareHelper.getInstance().setUserNickName(nickname);
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("userId", storeEMid);
            boolean is_xpg = SPUtils.getBoolean(context,"is_xpg_msg_1");
            if (is_xpg){
                intent.putExtra("is_xpg_msg_1", true);
                intent.putExtra("xpg_msg_test_1", SPUtils.getString(context,"xpg_msg_test_1"));
                intent.putExtra("xpg_msg_test_2", SPUtils.getString(context,"xpg_msg_test_2"));
                intent.putExtra("xpg_msg_test_3", SPUtils.getString(context,"xpg_msg_test_3"));
                intent.putExtra("xpg_msg_pic_url_1", SPUtils.getString(context,"xpg_msg_pic_url_1"));
                intent.putExtra("xpg_msg_fromView", SPUtils.getString(context,"xpg_msg_fromView"));
            }
            context.startActivity(intent);
            SPUtils.delLink(context);
        }
    }

    /**
     * This has the same logic as the other overloads, but reads the user through getters.
     */
    public static void mChat(BusinessintroducEntity.EaseMobUser user, Context context) {
        String storeEMid = user.getUser_id();
        String storeLogo = user.getAvatar();
        String nickname = user.getNickname();
        if (storeEMid.equals(EMClient.getInstance().getCurrentUser())) {
            Toast.makeText(context, R.string.Cant_chat_with_yourself, Toast.LENGTH_LONG).show();
        } else {
            VshareHelper.getInstance().setUserImageUrl(storeLogo);
            VshareHelper.getInstance().setUserNickName(nickname);
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("userId", storeEMid);
            boolean is_xpg = SPUtils.getBoolean(context,"is_xpg_msg_1");
            if (is_xpg){
                intent.putExtra("is_xpg_msg_1", true);
                intent.putExtra("xpg_msg_test_1", SPUtils.getString(context,"xpg_msg_test_1"));
                intent.putExtra("xpg_msg_test_2", SPUtils.getString(context,"xpg_msg_test_2"));
                intent.putExtra("xpg_msg_test_3", SPUtils.getString(context,"xpg_msg_test_3"));
                intent.putExtra("xpg_msg_pic_url_1", SPUtils.getString(context,"xpg_msg_pic_url_1"));
                intent.putExtra("xpg_msg_fromView", SPUtils.getString(context,"xpg_msg_fromView"));
            }
            context.startActivity(intent);
            SPUtils.delLink(context);
        }
    }


    /**
     * The listener stores the first address whose is_default is "1" (or null) into the static bean,
     * then runs onReply.
     */
    public static AddressListEntity.AddressDetails defaultAddress(Activity mContext, String sid, final Runnable onReply) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sid", sid);
        // The sign is computed while the map holds only sid, so it covers sid alone, and then it
        // is added to the same map.
        String sign = NetUtils.getSign(map, mContext);
        map.put("sign", sign);

        AddressListManager addressListManager = new AddressListManager();
        addressListManager.queryAddress(new AddressListManager.GetAddressListDataListener() {
            @Override
            public void GetAddressDataSuccess(AddressListEntity dataEntity) {
                // bean is cleared first so that an address found by an earlier call is not kept
                // when this reply has no default address.
                bean = null;
                if (!isEmpty(dataEntity)) {
                    List<AddressListEntity.AddressDetails> list = dataEntity.list;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).is_default.equals("1")) {
                            bean = list.get(i);
                            break;
                        }
                    }
                }
                // onReply runs after every successful reply, including one where bean stayed null.
                // A failed request only shows the message, leaves bean unchanged and never runs
                // onReply.
                onReply.run();
            }

            @Override
            public void GetAddressDataFail(String msg) {
                ToastUtils.showShort(msg);
            }
        }, mContext, map);
        // This returns whatever bean holds when queryAddress returns. The value set by the
        // listener is guaranteed to be in bean only once onReply runs.
        return bean;
    }

    /**
     * 重新登录
     */
    public static void reLogin(Context context) {
        // The stored login state is cleared and ACTIVITY_RETURN is set to "1" before LoginUI
        // starts, so both values are already written when the login screen opens.
        SPUtils.put(context, "LOGIN_STATE", false);
        SPUtils.put(context, "ACTIVITY_RETURN", "1");
        context.startActivity(new Intent(context, LoginUI.class));
    }

    /**
     * 权限请求码
     */
    public static final int PERMISS_REQUEST_CODE = 0;

    /**
     * 判断系统版本是否不低于5.0
     */
    public static boolean isMNC() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 单条系统权限认证的判定
     */
    public static void mPermissions(Activity mContext, String mPermission) {
        // A request is made only when the permission is missing. The result arrives in the
        // activity's onRequestPermissionsResult with request code 0.
        if (ContextCompat.checkSelfPermission(mContext, mPermission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{mPermission}, PERMISS_REQUEST_CODE);
        }
    }

    /**
     * 多条系统权限认证
     */
    public static void mPermissions(Activity mContext) {
        // If any one of the four permissions is missing, all four are requested together in one
        // call with code 0.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.RECORD_AUDIO}, PERMISS_REQUEST_CODE);
        }
    }


    public static void yesOrNoDialog(Context context) {
        // Touching outside the dialog does not close it, so the user has to use its own buttons.
        YesNoDiaLog ynDialog = new YesNoDiaLog(context,
                "登录之后才能进行操作喔~");
        ynDialog.setCanceledOnTouchOutside(false);
        ynDialog.show();
    }


    /**
     * null or "" gives "". Any other text must be a valid long, or Long.parseLong throws
     * NumberFormatException.
     */
    public static String timeStamp2String(String time){
        String timeStamp = "";
        if (!TextUtils.isEmpty(time)){
            long longTime = Long.parseLong(time);
            String date = DateUtils.TimeLongToDate(longTime, "yyyy-MM-dd HH:mm:ss");
            timeStamp = date;
        }
        return timeStamp;
    }

    //正式：false 测试：true
    public static boolean isDebug(){
        return false;
    }

    public static void showShare(Context context) {
        // The SDK is initialised on every call before the share panel is built.
        ShareSDK.initSDK(context);
        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(SHARE_TITLE);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(SHARE_TITLEURL);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(SHARE_DESC);
        // imageUrl网络图片url地址
        oks.setImageUrl(SHARE_PATH_URL);

        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(SHARE_TITLEURL);
        // comment是我对这条分享的评论，仅在人人网使用
        oks.setComment(SHARE_DESC);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(SHARE_TITLEURL);
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * Returns false as soon as any message flagged with is_xpg_msg_1 is no older than 86,400,000
     * ms. For example, a flagged message from 3 hours ago is 10,800,000 ms old, which is within
     * the limit, so the result is false. The result is true when no conversation is found, when no
     * message is flagged, or when every flagged message is older than a day.
     */
    public static boolean isOverTime(String userId) {
        boolean res = true;

        // A null or empty id is changed to "" before the conversation lookup.
        userId = TextUtils.isEmpty(userId) ? "" : userId;
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);

        // isEmpty is only a null check here, because a conversation object never equals "".
        if (!Common.isEmpty(conversation)) {
            List<EMMessage> messages = conversation.getAllMessages();
            for (int k = 0; k < messages.size(); k++) {
                boolean is_xpg_msg_1 = messages.get(k).getBooleanAttribute("is_xpg_msg_1", false);
                if (is_xpg_msg_1) {
                    long currTime = System.currentTimeMillis();
                    long msgTime = messages.get(k).getMsgTime();
                    Log.d(TAG, "" + currTime);
                    Log.d(TAG, "" + msgTime);
                    // 消息时间为毫秒，一天之内的消息未过期
                    if (currTime - msgTime <= TIME_STAMP_DIFFERENCE * 1000) {
                        return false;
                    }
                    // res starts as true and is only ever set to true, so it stays true unless the
                    // early return above fires.
                    res = true;
                }
            }
        } else {
            res = true;
        }
        return res;
    }

    /**
     * Returns the integer versionCode as a string, for example 12 becomes "12". Any exception
     * during the lookup returns "".
     */
    public static String getVersionCode(Context context) {
        String versionCode = "";
        try {
            String pkName = context.getPackageName();
            String versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
            int versionCode2 = context.getPackageManager().getPackageInfo(pkName, 0).versionCode;
            versionCode = versionCode2 + "";
            return versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }


    /**
     * Counts the display width of the text. Code points from 0 to 255 count as 1 and all others
     * count as 2, so "ab中" gives 1+1+2 = 4. The loop steps through chars, so a character outside
     * the BMP is counted at its high surrogate and again at its low surrogate, giving 4. A null
     * argument throws NullPointerException.
     */
    public static int getWordCount(String s)
    {
        int length = 0;
        for(int i = 0; i < s.length(); i++)
        {
            int ascii = Character.codePointAt(s, i);
            if(ascii >= 0 && ascii <=255)
                length++;
            else
                length += 2;

        }
        return length;

    }

    /**
     * Each detail whose title matches a title in Constants.typelst_yt adds its id and title to the
     * yt lists. A match in Constants.typelst_cz adds them to the cz lists, and one detail can land
     * in both. The ids are joined with commas and stored in YT_RESULT and CZ_RESULT, while the
     * joined titles are only logged.
     */
    public static void mTypeData(String yt_result, String cz_result,String yt_result_txt, String cz_result_txt, List<TypeListEntity.TypeListDetail> typeListDetails) {
        String ytIds = "";
        String czIds = "";
        String ytTitles = "";
        String czTitles = "";
        List<String> yt = new ArrayList<String>();
        List<String> cz = new ArrayList<String>();
        List<String> yt_tx = new ArrayList<String>();
        List<String> cz_tx = new ArrayList<String>();
        // An empty input list leaves CZ_RESULT and YT_RESULT untouched.
        if (typeListDetails.size() > 0) {
            for (TypeListEntity.TypeListDetail bean : typeListDetails) {
                for (TypeListEntity.TypeListDetail bean_yt : Constants.typelst_yt) {
                    if (bean.getTitle().equals(bean_yt.getTitle())) {
                        yt.add(bean.getId());
                        yt_tx.add(bean.getTitle());
                        break;
                    }
                }
                for (TypeListEntity.TypeListDetail bean_cz : Constants.typelst_cz) {
                    if (bean.getTitle().equals(bean_cz.getTitle())) {
                        cz.add(bean.getId());
                        cz_tx.add(bean.getTitle());
                        break;
                    }
                }
            }
            if (yt.size() > 0) {
                for (int i = 0; i < yt.size(); i++) {
                    if (ytIds.equals("")) {
                        ytIds = ytIds + yt.get(i);
                        ytTitles = ytTitles + yt_tx.get(i);
                    } else {
                        // Inside the loop i is always less than yt.size(), so every id after the
                        // first gets a leading comma. For example, ids 4 and 9 give "4,9".
                        if (i != yt.size()) {
                            ytIds = ytIds + "," + yt.get(i);
                            ytTitles = ytTitles + "," + yt_tx.get(i);
                        } else {
                            ytIds = ytIds + yt.get(i);
                            ytTitles = ytTitles + yt_tx.get(i);
                        }
                    }
                }
            }

            if (cz.size() > 0) {
                for (int i = 0; i < cz.size(); i++) {
                    if (czIds.equals("")) {
                        czIds = czIds + cz.get(i);
                        czTitles = czTitles + cz_tx.get(i);
                    } else {
                        // The cz lists are joined the same way as the yt lists, so cz ids 2, 5 and
                        // 7 give "2,5,7".
                        if (i != cz.size()) {
                            czIds = czIds + "," + cz.get(i);
                            czTitles = czTitles + "," + cz_tx.get(i);
                        } else {
                            czIds = czIds + cz.get(i);
                            czTitles = czTitles + cz_tx.get(i);
                        }
                    }
                }
            }
            // If the list is non-empty but no title matches, both fields become "".
            CZ_RESULT = czIds;
            YT_RESULT = ytIds;
            Log.d("---mTypeData----",czIds);
            Log.d("----mTypeData---",czTitles);
            Log.d("---mTypeData----",ytIds);
            Log.d("---mTypeData----",ytTitles);
        }
    }
}
