/*
 * Shows the signed-in user's profile page: the name, the avatar, two unread-order badges, and
 * entries that open other screens, most of them only when a stored login flag is set. onResume
 * re-reads the login flag and calls initViews, which fills in the name and starts a background
 * thread that downloads the avatar into picByte; the thread then posts message 1 to a handler that
 * decodes the bytes onto the round image view. Tapping the avatar opens a popup to take or pick a
 * photo, and either choice goes through a crop activity whose output path is appended to drr; the
 * crop result uploads those files and, on success, saves the returned avatar URL and downloads it
 * again. The shop entry first asks a server whether the user has a shop, then opens either shop
 * management or shop creation.
 */
package com.sysavia.myapplication.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.requestcallback.DialogHandler;
import com.sysavia.myapplication.ui.AddressListUI;
import com.sysavia.myapplication.ui.EditShopInfoUI;
import com.sysavia.myapplication.ui.MyCollectUI;
import com.sysavia.myapplication.ui.MyIsBuyerUI;
import com.sysavia.myapplication.ui.MyIsSellerUI;
import com.sysavia.myapplication.ui.MyOfferMoneyGetUI;
import com.sysavia.myapplication.ui.MyOfferMoneySendUI;
import com.sysavia.myapplication.ui.MySettingsUI;
import com.sysavia.myapplication.ui.MyUserSettingsUI;
import com.sysavia.myapplication.ui.MyWantsUI;
import com.sysavia.myapplication.ui.PhotoShowUI;
import com.sysavia.myapplication.ui.ShopManagerUI;
import com.sysavia.myapplication.ui.base.BaseFragment;
import com.sysavia.myapplication.utils.Bimp;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.FileUtils;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.utils.event.EventListener;
import com.sysavia.myapplication.utils.event.EventService;
import com.sysavia.myapplication.view.AlertDiaLogActivity;
import com.sysavia.myapplication.view.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户个人中心界面
 **/
public class HomeUserFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Same value as Activity.RESULT_OK; onActivityResult compares resultCode against it.
     */
    public static final int RESULT_OK = -1;
    /**
     * Used as the log tag and also passed as the "FromePage" extra when the shop-creation screen
     * is opened.
     */
    private final String TAG = Common.getTag(HomeUserFragment.class);
    @ViewInject(R.id.tv_useName)
    private TextView tv_useName;                        // 用户名称
    @ViewInject(R.id.ll_user_center_order)
    private LinearLayout ll_user_center_order;          // 我是买主
    @ViewInject(R.id.ll_user_center_offer)
    private LinearLayout ll_user_center_offer;          // 议价
    @ViewInject(R.id.ll_user_center_need)
    private LinearLayout ll_user_center_need;           // 我想要
    @ViewInject(R.id.ll_user_center_collect)
    private LinearLayout ll_user_center_collect;        // 我收藏的
    @ViewInject(R.id.ll_seller_order)
    private LinearLayout ll_seller_order;               // 我是卖主
    @ViewInject(R.id.ll_offer_price)
    private LinearLayout ll_offer_price;                // 出价
    @ViewInject(R.id.ll_my_address)
    private LinearLayout ll_my_address;                 // 地址管理
    @ViewInject(R.id.ll_user_center_settings)
    private ImageView ll_user_center_settings;          // 设置
    @ViewInject(R.id.civ_head)
    private CircleImageView civ_head;                   // 头像，点击后可更换头像
    @ViewInject(R.id.ll_user_center_my_shop)
    private LinearLayout ll_user_center_my_shop;        // 我的店铺
    @ViewInject(R.id.ib_select_head)
    private ImageView ib_select_head;                // 设置头像
    /**
     * Raw avatar bytes written by the download thread and read by the handler once message 1
     * arrives.
     */
    private byte[] picByte;
    private File file;
    /**
     * Snapshot of the stored login flag, taken in onResume; the avatar tap needs both this
     * snapshot and the current stored flag to be true.
     */
    private boolean loginState;
    /**
     * Badge for getOrderCount; unread_msg_by below shows getOrderByCount.
     */
    @ViewInject(R.id.unread_msg_toby)
    TextView unread_msg_toby;
    @ViewInject(R.id.unread_msg_by)
    TextView unread_msg_by;
    /**
     * Screen width in pixels, set in startPhotoZoom and reused as the crop output size and as the
     * framed bitmap size.
     */
    private int widthPixels;
    /**
     * Pixel size of the R.dimen.dp resource, read once in onViewCreated and scaled by 1.6 for the
     * frame width in the crop result.
     */
    private float dp;
    boolean flag = false;
    /**
     * Listener id returned by registerEventListener; -1 means registration failed. onDestroy
     * passes it back to unregister.
     */
    int stub_cal = -1;
    /**
     * Avatar URL read by the download runnable; set from preferences in initViews or from the
     * upload response.
     */
    String imgurl = "";

    /**
     * Runs on a plain Thread, so the network call stays off the main thread. Only a 200 response
     * stores new bytes and signals the handler; any other code or an exception leaves picByte as
     * it was and posts nothing.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {

            HttpURLConnection conn = null;
            InputStream fis = null;
            try {
                URL url = new URL(imgurl);
                conn = (HttpURLConnection) url
                        .openConnection();
                conn.setRequestMethod("GET");
                // Read timeout of 10 * 1000 = 10000 ms; no connect timeout is set here, so the
                // default applies.
                conn.setReadTimeout(10 * 1000);
                System.gc();
                if (conn.getResponseCode() == 200) {

                    fis = conn.getInputStream();
                    // Copies the response in 1 KB chunks until read returns -1, so the whole image
                    // ends up in memory before decoding.
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] bytes = new byte[1024];
                    int length = -1;
                    while ((length = fis.read(bytes)) != -1) {
                        bos.write(bytes, 0, length);
                    }
                    picByte = bos.toByteArray();
                    bos.close();
                    fis.close();

                    // what = 1 is the only message code the handler acts on.
                    Message message = new Message();
                    message.what = 1;
                    handle.sendMessage(message);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };

    /**
     * Reads both counters from the PgproWatcher singleton. A count above zero is shown as text and
     * made visible; zero or less hides the badge. For example, getOrderByCount 3 shows "3" on
     * unread_msg_by.
     */
    public void SetMessageCount() {
        if (PgproWatcher.getInstance().getOrderByCount() > 0) {
            unread_msg_by.setText(String.valueOf(PgproWatcher.getInstance().getOrderByCount()));
            unread_msg_by.setVisibility(View.VISIBLE);
        } else {
            unread_msg_by.setVisibility(View.GONE);
        }
        if (PgproWatcher.getInstance().getOrderCount() > 0) {
            unread_msg_toby.setText(String.valueOf(PgproWatcher.getInstance().getOrderCount()));
            unread_msg_toby.setVisibility(View.VISIBLE);
        } else {
            unread_msg_toby.setVisibility(View.GONE);
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment, so
     * handleMessage runs there; this is how the bytes from the worker thread reach the view.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // decodeByteArray returns null for bytes it cannot decode. An OutOfMemoryError
                // while decoding is caught and ignored, and the view keeps its previous image.
                if (picByte != null) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(picByte, 0,
                                picByte.length);
                        civ_head.setImageBitmap(bitmap);
                    } catch (OutOfMemoryError e) {
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container is not used here and the root view is
        // returned for the framework to attach.
        return inflater.inflate(R.layout.fragment_user, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come first, because the listener registration and initListener both use
        // the injected views.
        ViewUtils.inject(this, view);
        try {
            // Only events whose id equals NOTIFY_MESSAGE refresh the badges. The update is posted
            // to the UI thread because the callback may arrive on another thread.
            stub_cal = EventService.getInstance().registerEventListener(Constants.NOTIFY_MESSAGE, new EventListener() {
                @Override
                public void onEvent(String id, String typeid, String Status) {
                    if (id.equals(Constants.NOTIFY_MESSAGE)) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SetMessageCount();
                            }
                        });
                    }
                }
            });
        } catch (RemoteException e) {
            // -1 marks that nothing was registered; onDestroy still passes this value to
            // unregister.
            stub_cal = -1;
            e.printStackTrace();
        }
        initListener();

        dp = getResources().getDimension(R.dimen.dp);
    }

    /**
     * Called on every onResume, so changes made in other screens to the nickname, login state or
     * avatar URL appear when the user comes back. When logged in, an empty nickname falls back to
     * the "未命名" placeholder; when logged out, the name view is disabled and reads "未登录".
     */
    private void initViews() {
        //获取登录状态
        boolean login_state = SPUtils.getBoolean(getContext(), "LOGIN_STATE");
        if (login_state) {
            tv_useName.setEnabled(true);
            String nickname = SPUtils.getString(getContext(), "NICKNAME");
            if (!TextUtils.isEmpty(nickname)) {
                tv_useName.setText(nickname);
            } else {
                tv_useName.setText("未命名");
            }
        } else {
            tv_useName.setEnabled(false);
            tv_useName.setText("未登录");
        }

        // When Common.isEmpty reports a URL, each resume starts a fresh download thread; otherwise
        // the default head drawable is shown.
        imgurl = SPUtils.getString(getActivity(), "URL_USERPHOTO");
        if (!Common.isEmpty(imgurl)) {
            new Thread(runnable).start();
        } else {
            civ_head.setImageResource(R.mipmap.defalt_head);
        }

    }

    /**
     * Every clickable entry routes to onClick, which dispatches on the view id.
     */
    private void initListener() {
        ll_user_center_order.setOnClickListener(this);
        ll_user_center_offer.setOnClickListener(this);
        ll_user_center_need.setOnClickListener(this);
        ll_user_center_collect.setOnClickListener(this);
        ll_user_center_settings.setOnClickListener(this);
        ll_seller_order.setOnClickListener(this);
        ll_offer_price.setOnClickListener(this);
        ib_select_head.setOnClickListener(this);
        ll_my_address.setOnClickListener(this);
        civ_head.setOnClickListener(this);
        ll_user_center_my_shop.setOnClickListener(this);
    }

    /**
     * 展示获取图片方式的dialog
     */
    public void showImagePickDialog() {
        // 获取sd的状态
        String sdcardState = Environment.getExternalStorageState();
        // Only with mounted external storage. It wipes the FileUtils.SDPATH folder and clears both
        // lists first, so drr starts empty for each pick and the crop result can treat its last
        // entry as the newest file. Constructing PopupWindows shows it at once.
        if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            //清空临时图片
            FileUtils.deleteDir(FileUtils.SDPATH);
            //清空临时图片
            drr.clear();
            bmp.clear();
            new PopupWindows(getActivity(), civ_head);
        } else {
            Toast.makeText(getActivity(), "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Every entry except settings first checks the stored LOGIN_STATE and shows the login
        // prompt instead; a break inside the if leaves the switch, so the screen is not opened.
        switch (v.getId()) {
            case R.id.civ_head:
                // The avatar is the only entry that also needs the loginState snapshot from
                // onResume, so both must be true.
                if (!SPUtils.getBoolean(getActivity(), "LOGIN_STATE") || !loginState) {
                    //提示登录
                    Common.yesOrNoDialog(getActivity());
                    break;
                }
                showImagePickDialog();
                break;
            case R.id.ll_user_center_settings: // 设置
                startActivity(new Intent(getActivity(), MySettingsUI.class));
                break;
            case R.id.ib_select_head: // 设置
                if (!SPUtils.getBoolean(getActivity(), "LOGIN_STATE")) {
                    //提示登录
                    Common.yesOrNoDialog(getActivity());
                    break;
                }
                startActivity(new Intent(getActivity(), MyUserSettingsUI.class));
                break;
            case R.id.ll_user_center_order: // 我是买主
                if (!SPUtils.getBoolean(getActivity(), "LOGIN_STATE")) {
                    //提示登录
                    Common.yesOrNoDialog(getActivity());
                    break;
                }
                startActivity(new Intent(getActivity(), MyIsBuyerUI.class));
                break;
            case R.id.ll_user_center_offer: // 议价
                if (!SPUtils.getBoolean(getActivity(), "LOGIN_STATE")) {
                    //提示登录
                    Common.yesOrNoDialog(getActivity());
                    break;
                }
                Intent intent = new Intent(getActivity(), MyOfferMoneyGetUI.class);
                // Tells MyOfferMoneyGetUI which screen opened it.
                intent.putExtra("to" , "Userfragment");
                startActivity(intent);
                break;
            case R.id.ll_user_center_need: // 我想要
                if (!SPUtils.getBoolean(getActivity(), "LOGIN_STATE")) {
                    //提示登录
                    Common.yesOrNoDialog(getActivity());
                    break;
                }
                startActivity(new Intent(getActivity(), MyWantsUI.class));
                break;
            case R.id.ll_seller_order: // 我是卖主
                if (!SPUtils.getBoolean(getActivity(), "LOGIN_STATE")) {
                    //提示登录
                    Common.yesOrNoDialog(getActivity());
                    break;
                }
                startActivity(new Intent(getActivity(), MyIsSellerUI.class));
                break;
            case R.id.ll_offer_price: // 出价
                if (!SPUtils.getBoolean(getActivity(), "LOGIN_STATE")) {
                    //提示登录
                    Common.yesOrNoDialog(getActivity());
                    break;
                }
                startActivity(new Intent(getActivity(), MyOfferMoneySendUI.class));
                break;
            case R.id.ll_user_center_my_shop: // 我的店铺
                if (!SPUtils.getBoolean(getActivity(), "LOGIN_STATE")) {
                    //提示登录
                    Common.yesOrNoDialog(getActivity());
                    break;
                }
                // Copies the stored SID into a static Common field before the shop check; the log
                // records only whether the SID is non-empty, not its value.
                Common.COMMON_SID = SPUtils.getString(getActivity(), "SID");
                Log.d(TAG, "SID set: " + !TextUtils.isEmpty(Common.COMMON_SID));
                // The screen to open depends on the server reply, so isMerchants starts the
                // activity itself.
                isMerchants();
                break;
            case R.id.ll_my_address: // 地址管理
                if (!SPUtils.getBoolean(getActivity(), "LOGIN_STATE")) {
                    //提示登录
                    Common.yesOrNoDialog(getActivity());
                    break;
                }
                startActivity(new Intent(getActivity(), AddressListUI.class));
                break;
            case R.id.ll_user_center_collect: // 我收藏的
                if (!SPUtils.getBoolean(getActivity(), "LOGIN_STATE")) {
                    //提示登录
                    Common.yesOrNoDialog(getActivity());
                    break;
                }
                startActivity(new Intent(getActivity(), MyCollectUI.class));
                break;
            default:
                break;
        }
    }


    /*--------------------自定义的代码-----------------------*/

    public List<Bitmap> bmp = new ArrayList<Bitmap>();
    /**
     * drr holds crop output file paths in the order they were created; bmp holds the framed
     * bitmaps made from them. Both are cleared when a new pick starts and in onDestroy.
     */
    public List<String> drr = new ArrayList<String>();
    private final static int SELECTIMG_SEARCH = 3;
    /**
     * Request codes: 0 for camera capture, 1 for gallery pick, 2 for crop; onActivityResult
     * dispatches on them.
     */
    private static final int RESULT_LOAD_IMAGE = 1;
    private static final int TAKE_PICTURE = 0;
    private static final int CUT_PHOTO_REQUEST_CODE = 2;
    /**
     * path and photoUri are set in photo(). photoUri is read back for TAKE_PICTURE because the
     * camera was given EXTRA_OUTPUT, so the image is found through the saved URI rather than
     * through the result intent.
     */
    private String path = "";
    private Uri photoUri;


    /**
     * Full-screen popup anchored to the bottom of the parent view, with fade and slide-in
     * animations. It sets a background drawable together with focusable and outside-touchable so
     * that taps outside its content close it. Each of its three buttons dismisses it after acting.
     */
    public class PopupWindows extends PopupWindow {

        @SuppressWarnings("deprecation")
        public PopupWindows(Context mContext, View parent) {
            super(mContext);
            View view = View.inflate(mContext, R.layout.item_popupwindows_selected_photo, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            Button bt1 = view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Without camera permission, this only sends the request; photo() then runs
                    // from onRequestPermissionsResult if the permission is granted. The popup
                    // closes either way.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions( new String[]{Manifest.permission.CAMERA}, Common.PERMISS_REQUEST_CODE);
                    } else {
                        photo();
                    }
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The storage request shares PERMISS_REQUEST_CODE with the camera request;
                        // onRequestPermissionsResult tells them apart by checking whether
                        // permissions[0] is CAMERA.
                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Common.PERMISS_REQUEST_CODE);
                    }
                    // The gallery picker is launched right away, without waiting for the
                    // permission result.
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, RESULT_LOAD_IMAGE);
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Builds a folder under external storage and names the file by System.currentTimeMillis,
     * giving "<millis>.JPEG", then passes it as EXTRA_OUTPUT. If storage is not mounted, file
     * stays null and nothing is launched. Any exception is printed and swallowed.
     */
    public void photo() {
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = null;
            //指定图片文件的存放路径，用系统当前时间作为图片的名字
            // 判断sd卡是否存在
            String sdcardState = Environment.getExternalStorageState();
            String sdcardPathDir = Environment.getExternalStorageDirectory().getPath()
                    + "/sysavia/upimage";
            if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                // 定义文件夹路径
                File fileDir = new File(sdcardPathDir);
                if (!fileDir.exists()) {
                    // mkdirs also creates any missing parent folders; its boolean result is not
                    // checked.
                    fileDir.mkdirs();
                }
                file = new File(sdcardPathDir + "/" + System.currentTimeMillis() + ".JPEG");
            }
            if (file != null) {
                path = file.getPath();
                photoUri = Uri.fromFile(file);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results go on to the crop step only when the result is OK and drr
        // holds fewer than 5 paths. The crop result uploads the files.
        switch (requestCode) {
            case TAKE_PICTURE:
                if (drr.size() < 5 && resultCode == RESULT_OK) {
                    startPhotoZoom(photoUri);
                }
                break;
            case RESULT_LOAD_IMAGE:
                // The gallery result must carry a data URI; a null intent or a null URI ends the
                // flow without a crop.
                if (drr.size() < 5 && resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        startPhotoZoom(uri);
                    }
                }
                break;
            case CUT_PHOTO_REQUEST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    Bitmap bitmap;
                    try {
                        // The newest crop file is the last drr entry, because startPhotoZoom
                        // appends it before launching the crop. The raw bitmap goes into
                        // PhotoShowUI's static list, and then a framed square copy goes into bmp;
                        // for example, dp 3.0 gives a border of (int) 4.8 = 4 px. Any exception
                        // shows a toast and returns before the upload starts.
                        bitmap = Bimp.getLoacalBitmap(drr.get(drr.size() - 1));
                        PhotoShowUI.bitmap.add(bitmap);
                        bitmap = Bimp.createFramedPhoto(widthPixels, widthPixels, bitmap, (int) (1.6F * dp));
                        bmp.add(bitmap);
                    } catch (Exception ex) {
                        ToastUtils.showShort("相机异常！");
                        return;
                    }
                    // The wait dialog opened here is closed in onSuccess or in onFailure.
                    PgproWatcher.getInstance().startWaitDialog(getActivity());
                    // onActivityResult already runs on the UI thread, and runOnUiThread runs the
                    // block immediately in that case; the request itself is asynchronous in
                    // AsyncHttpClient.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AsyncHttpClient client = new AsyncHttpClient();
                            client.setTimeout(Common.TIME_OUT);
                            RequestParams params = new RequestParams();
                            // Each path in drr is sent as file0, file1 and so on; a missing file
                            // is printed and skipped, and the request is still sent.
                            for (int i = 0; i < drr.size(); i++) {
                                try {
                                    params.put("file" + i, new File(drr.get(i)));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            Log.d("---------请求接口：", "https://apis.market.example/v20//Users/updateAvatar");
                            params.put("an", "2.0");//接口版本后两位
                            params.put("ckey", "YOUR_CKEY");//对应通路字符串
                            params.put("dno", dno);//设备号
                            params.put("lat", "0");//纬度
                            // Location and device fields are sent as the fixed string "0".
                            params.put("lon", "0");//经度
                            params.put("man", "0");//手机制造商
                            params.put("mod", "0");//手机型号
                            params.put("pf", "android");//平台
                            params.put("appVersion", Common.getVersionCode(getActivity()));//版本号
                            params.put("pf_ver", Common.PF_VER);//系统版本
                            params.put("sid", SPUtils.getString(getActivity(), "SID"));//用户标识
                            params.put("type", "1");//头像类型
                            // 制作签名
                            HashMap<String, String> dataMap = new HashMap<>();
                            dataMap.put("sid", SPUtils.getString(getActivity(), "SID"));//用户标识
                            dataMap.put("type", "1");//头像类型
                            String sign = NetUtils.getSign(dataMap, getActivity());
                            params.put("ts", dataMap.get("ts"));
                            params.put("sign", sign);
                            client.post("https://apis.market.example/v20//Users/updateAvatar", params, new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(String s) {
                                    final Activity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    PgproWatcher.getInstance().finishWaitDialog(activity);
                                    Log.d("---------上传图片：", s);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                JSONObject jsonObject = new JSONObject(s).getJSONObject("user");
                                                imgurl = jsonObject.getString("avatar");
                                                if (!imgurl.equals("")) {
                                                    SPUtils.put(activity, "URL_USERPHOTO", imgurl);
                                                    new Thread(runnable).start();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    super.onSuccess(s);
                                }

                                @Override
                                public void onFailure(Throwable throwable, String s) {
                                    PgproWatcher.getInstance().finishWaitDialog(getActivity());
                                    ToastUtils.showShort("上传失败");
                                    super.onFailure(throwable, s);
                                }
                            });
                        }
                    });

                }
                break;
        }
        // Called after the local handling, so the base class also sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Names the crop output with a yyyyMMddhhmmss timestamp, which has one-second resolution, and
     * appends that path to drr before launching the crop; CUT_PHOTO_REQUEST_CODE relies on that
     * order. An IOException from the folder setup is printed, and no crop is started.
     */
    private void startPhotoZoom(Uri uri) {
        try {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
            String address;
            address = sDateFormat.format(new Date());
            if (!FileUtils.isFileExist("")) {
                FileUtils.createSDDir("");
            }
            drr.add(FileUtils.SDPATH + address + ".JPEG");

            Uri imageUri = Uri.fromFile(new File(FileUtils.SDPATH + address + ".JPEG"));
            final Intent intent = new Intent("com.android.camera.action.CROP");
            // 以屏幕宽度作为裁剪输出的边长
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The crop is square at screen width, for example 1080 gives a 1080 x 1080 output. The
            // same width is stored for the framing step.
            widthPixels = dm.widthPixels;
            intent.setDataAndType(uri, "image/*");
            // 设置裁剪
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例,这里设置的是正方形
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是剪裁图片的宽高
            intent.putExtra("outputX", widthPixels);
            intent.putExtra("outputY", widthPixels);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("scaleUpIfNeeded", true);
            // With return-data false, the crop app writes the image to the EXTRA_OUTPUT file
            // instead of returning a bitmap in the intent, so the result is read from the path in
            // drr.
            intent.putExtra("return-data", false);
            startActivityForResult(intent, CUT_PHOTO_REQUEST_CODE);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters with stub_cal, which is -1 if registration failed.
        try {
            EventService.getInstance().unregisterEventListener(Constants.NOTIFY_MESSAGE, stub_cal);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Deletes both temporary folders, then recycles every bitmap in bmp and in PhotoShowUI's
        // static list that is not already recycled, and clears the lists. Recycled bitmaps must
        // not be drawn afterwards.
        FileUtils.deleteDir(FileUtils.SDPATH);//清空固定的文件夹
        FileUtils.deleteDir(FileUtils.SDPATH1);//清空固定的文件夹
        for (int i = 0; i < bmp.size(); i++) {
            if (bmp.get(i) != null && !bmp.get(i).isRecycled()) {
                bmp.get(i).recycle();
            }
        }
        for (int i = 0; i < PhotoShowUI.bitmap.size(); i++) {
            if (PhotoShowUI.bitmap.get(i) != null && !PhotoShowUI.bitmap.get(i).isRecycled()) {
                PhotoShowUI.bitmap.get(i).recycle();
            }
        }
        // Clearing the static list means other screens reading PhotoShowUI.bitmap see it empty
        // after this fragment is destroyed.
        PhotoShowUI.bitmap.clear();
        bmp.clear();
        drr.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The snapshot is taken before initViews, so onClick compares it against the stored flag
        // as it was read at resume time.
        loginState = SPUtils.getBoolean(getActivity(), "LOGIN_STATE");
        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted CAMERA request, judged by the first permission, continues to photo(). A
        // granted storage request does nothing more, because the gallery picker was already
        // launched. doNext always runs so that a denial can be handled.
        if (requestCode == Common.PERMISS_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && Manifest.permission.CAMERA.equals(permissions[0])) {
            photo();
        }
        doNext(requestCode, grantResults);
    }

    /**
     * When the first result for PERMISS_REQUEST_CODE is denied, shows a dialog that cannot be
     * dismissed by tapping outside, offering to open this app's details page in system settings.
     * Empty grantResults, which can come from a cancelled request, is ignored.
     */
    protected void doNext(int requestCode, int[] grantResults) {
        if (requestCode == Common.PERMISS_REQUEST_CODE && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            final Dialog dialog = new AlertDiaLogActivity(getActivity(), R.style.MyDialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            ((TextView) dialog.findViewById(R.id.alert_message)).setText("需要设置应用权限才能使用该功能");
            TextView alert_back = dialog.findViewById(R.id.alert_back);
            alert_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            TextView alert_ok = dialog.findViewById(R.id.alert_ok);
            alert_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri packageUri = Uri.parse("package:com.sysavia.myapplication");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                    getActivity().startActivity(intent);
                    dialog.dismiss();
                }
            });
        }
    }
    /* ----------------判断当前用户是否入驻-------------*/
    private void isMerchants() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setTimeout(Common.TIME_OUT);
        RequestParams params = new RequestParams();
        try {
            params.put("sid", "" + SPUtils.getString(getActivity(), "SID"));
            // The request is sent even if this block throws, in which case no wait dialog is
            // shown.
            PgproWatcher.getInstance().startWaitDialog(getActivity());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Log.d("--------- 接口：", "https://pro.api2.market.example:8080/api/Merchants/getMerchants");

        httpClient.post("https://pro.api2.market.example:8080/api/Merchants/getMerchants", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                // A detached fragment has no activity, so the reply is dropped and the wait dialog
                // is left as it is.
                if (getActivity() == null) {
                    return;
                }
                PgproWatcher.getInstance().finishWaitDialog(getActivity());
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject js = new JSONObject(s);
                            String brand_id = js.getJSONObject("list").getString("brand_id");
                            String message = js.getString("message");
                            if (!TextUtils.isEmpty(message) && message.contains("成功")) {
                                if (!TextUtils.isEmpty(brand_id)) {
                                    Intent intent = new Intent();
                                    intent.putExtra("SHOP_TYPE", "0");
                                    intent.setClass(getActivity(), ShopManagerUI.class);
                                    intent.putExtra("brand_id", brand_id);
                                    startActivity(intent);
                                } else {
                                    final AlertDiaLogActivity myDialog = new AlertDiaLogActivity(getActivity(), R.style.MyDialog);
                                    myDialog.setDialogHandler("暂时没有你的店铺，是否新添加店铺？", new DialogHandler() {
                                        @Override
                                        public void onDialogClick() {
                                            Intent intent = new Intent();
                                            intent.setClass(getActivity(), EditShopInfoUI.class);
                                            intent.putExtra("SHOP_TYPE", "0");
                                            intent.putExtra("isPreview", false);
                                            intent.putExtra("FromePage", TAG);
                                            startActivity(intent);
                                        }
                                    });
                                    myDialog.setCanceledOnTouchOutside(false);
                                    myDialog.show();
                                }
                            }
                            Log.d(TAG, "isMerchants == " + js);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                // Closes the wait dialog only while attached, but always shows the network-error
                // toast and logs the response text.
                super.onFailure(throwable, s);
                if (getActivity() != null) {
                    PgproWatcher.getInstance().finishWaitDialog(getActivity());
                }
                ToastUtils.showShort("无法连接网络");
                Log.d(TAG, TAG + " == " + s);
            }
        });
    }
}
