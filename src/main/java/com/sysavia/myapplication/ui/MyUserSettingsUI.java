/*
 * Shows and edits the signed-in user's profile. In onCreate the type catalogue is requested
 * through TypeManager and fills two RecyclerView grids. Each onResume reloads the login flag and
 * the cached avatar URL from SPUtils, then fetches the profile through ProfileManager and fills
 * the checkboxes, text fields and preselected tags. Saving joins the checked user types and the
 * selected use and material ids, signs them and sends them through UpdateAvatarManager. Tapping
 * the avatar leads through camera or gallery, a square crop into FileUtils.SDPATH and an
 * AsyncHttpClient upload; a background Runnable then downloads the new avatar, and a main-thread
 * Handler shows it.
 */
package com.sysavia.myapplication.ui;

import android.Manifest;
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
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.ProfileEntity;
import com.sysavia.myapplication.bean.TypeListEntity;
import com.sysavia.myapplication.bean.UpdateAvatarEntity;
import com.sysavia.myapplication.manager.ProfileManager;
import com.sysavia.myapplication.manager.TypeManager;
import com.sysavia.myapplication.manager.UpdateAvatarManager;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.Bimp;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.FileUtils;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.view.CircleImageView;
import com.sysavia.myapplication.view.recyclerview.FullyGridLayoutManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for back, avatar and save; avatar picking and saving both require
 * loginState, which onResume reads from SPUtils.
 */
public class MyUserSettingsUI extends BaseUI implements View.OnClickListener {

    /**
     * Tag used by the Log.d calls that trace the joined id strings sent on save.
     */
    private final String TAG = Common.getTag(MyUserSettingsUI.class);
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.civ_head)
    private CircleImageView civ_head;

    @ViewInject(R.id.et_nickname)
    private EditText et_nickname;
    /**
     * The three user-type boxes stand for the codes 1, 2 and 4 in the comma-separated user_type
     * field; the third box maps to 4, not 3.
     */
    @ViewInject(R.id.cb_userType1)
    private CheckBox cb_userType1;
    @ViewInject(R.id.cb_userType2)
    private CheckBox cb_userType2;
    @ViewInject(R.id.cb_userType3)
    private CheckBox cb_userType3;
    @ViewInject(R.id.et_company)
    private EditText et_company;
    @ViewInject(R.id.et_tel)
    private EditText et_tel;
    @ViewInject(R.id.et_mobile)
    private EditText et_mobile;
    @ViewInject(R.id.et_weixin)
    private EditText et_weixin;
    @ViewInject(R.id.et_qq)
    private EditText et_qq;
    @ViewInject(R.id.et_email)
    private EditText et_email;
    @ViewInject(R.id.et_alipay)
    private EditText et_alipay;
    @ViewInject(R.id.btn_save)
    private TextView btn_save;
    /**
     * The visibility of use_type_ll and material_type_ll is switched by MOnCheckedChangeListener
     * whenever a user-type box changes.
     */
    @ViewInject(R.id.use_type_ll)
    private LinearLayout use_type_ll;
    @ViewInject(R.id.material_type_ll)
    private LinearLayout material_type_ll;
    //进入修改页面时的上个页面标识
    private String registerTag;
    /**
     * Cached avatar URL from SPUtils. When it is non-empty, setWidgetInit shows it in place of the
     * avatar from the profile response, so a freshly uploaded avatar wins over server data.
     */
    private String mImgurl;
    //是否登录状态
    private boolean loginState;
    @ViewInject(R.id.et_custom_tags)
    private EditText et_custom_tags;
    @ViewInject(R.id.rv_product_use)
    private RecyclerView rv_product_use;
    @ViewInject(R.id.rv_product_material)
    private RecyclerView rv_product_material;
    /**
     * Both adapters are created in initSelectType before any network request, so selectTags can
     * always call notifyDataSetChanged on them.
     */
    private SurposeAdapters surposeAdapter;
    private PropertyAdapter propertyAdapter;
    private List<TypeListEntity.TypeListDetail> goodslist;
    /**
     * Ids of the tags stored in the profile. It starts as an empty list so that selectTags never
     * sees null, and setWidgetInit replaces it only when the server sends a non-empty list.
     */
    private List<String> tags;



    /**
     * Screen width in pixels, set in startPhotoZoom. It becomes both the crop output size and the
     * frame size in the crop result, so the crop must be started before its result is handled.
     */
    private int widthPixels;
    /**
     * Avatar bytes written by the download Runnable on a worker thread and read by the Handler on
     * the main thread after message 1 arrives.
     */
    private byte[] picByte;
    /**
     * bmp takes the framed copy of each crop result. drr holds the file paths of the crop outputs:
     * the last entry is the newest crop, and every entry is uploaded.
     */
    public List<Bitmap> bmp = new ArrayList<>();// 用来存放选取的图片
    public List<String> drr = new ArrayList<>();// 存放从SD卡获得的图片数据
    /**
     * Request codes that onActivityResult switches on to tell camera, gallery and crop results
     * apart.
     */
    private final int TAKE_PICTURE = 0;// 摄像头拍照
    private final int RESULT_LOAD_IMAGE = 1;// 图库
    private final int CUT_PHOTO_REQUEST_CODE = 2;// 裁剪返回
    private final int SELECTIMG_SEARCH = 3;

    /**
     * File URI the camera writes to. photo() sets it before the camera starts, and the
     * TAKE_PICTURE result passes it to the crop.
     */
    private Uri photoUri;
    private String path = "";
    /**
     * Catalogue lists shared by reference with the two adapters. getTypeData clears and refills
     * them in place; reassigning them would leave the adapters on stale lists.
     */
    ArrayList<TypeListEntity.TypeListDetail> SurposeTotal = new ArrayList<>();
    ArrayList<TypeListEntity.TypeListDetail> PropertyMaterial = new ArrayList<>();
    /**
     * Selected use and material ids. Adapter clicks and selectTags change them, and
     * requestUpdateApi joins them with commas for the save request.
     */
    private List<String> surpose_ids = new ArrayList<>();
    private List<String> property_ids = new ArrayList<>();


    /**
     * setContentView must come before ViewUtils.inject, and injection must come before
     * initListener, which touches the injected views and starts the type request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_settings);
        ViewUtils.inject(this);
        tv_title.setText("个人资料");
        // A non-empty register_tag makes the back button open MainUI instead of simply finishing.
        registerTag = getIntent().getStringExtra("register_tag");
        initListener();
    }

    /**
     * Each checkbox gets its own listener instance, and the listener dispatches on the view id.
     * The lists are created here before initSelectType starts the request whose callback reads
     * them.
     */
    private void initListener() {
        tv_back.setOnClickListener(this);
        civ_head.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        cb_userType1.setOnCheckedChangeListener(new MOnCheckedChangeListener());
        cb_userType2.setOnCheckedChangeListener(new MOnCheckedChangeListener());
        cb_userType3.setOnCheckedChangeListener(new MOnCheckedChangeListener());
        //商品数据
        goodslist = new ArrayList<>();
        tags =new ArrayList<>();
        //获取类型数据
        initSelectType();
    }

    /**
     * Runs on every return to the screen. It reloads the login flag and the avatar URL, so an
     * avatar uploaded earlier in this session shows up, and it fetches the profile again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loginState = SPUtils.getBoolean(MyUserSettingsUI.this, "LOGIN_STATE");
        mImgurl = SPUtils.getString(MyUserSettingsUI.this, "URL_USERPHOTO");
        Glide.with(MyUserSettingsUI.this).load(Common.setUrl(mImgurl,"_96x96")).placeholder(R.mipmap.defalt_head)
                .error(R.mipmap.defalt_head).into(civ_head);
        initUserData();
    }

    /**
     * Builds the request map from the stored session id and signs it. A wait dialog is shown, and
     * both callbacks close it; a response with an empty user leaves the form untouched.
     */
    private void initUserData() {
        HashMap<String, String> rMap = new HashMap<>();
        rMap.put("sid", SPUtils.getString(MyUserSettingsUI.this, "SID"));
        // The signature is computed before "sign" is added, so it covers only the sid entry.
        String sign = NetUtils.getSign(rMap, mContext);
        rMap.put("sign", sign);

        PgproWatcher.getInstance().startWaitDialog(MyUserSettingsUI.this);
        new ProfileManager();
        ProfileManager.responData(new ProfileManager.MyListener() {
            @Override
            public void getSuccess(ProfileEntity entity) {
                PgproWatcher.getInstance().finishWaitDialog(MyUserSettingsUI.this);
                if (Common.isEmpty(entity.getUser())) {
                    return;
                }
                setWidgetInit(entity.getUser());
            }

            @Override
            public void getFail(String msg) {
                PgproWatcher.getInstance().finishWaitDialog(MyUserSettingsUI.this);
                ToastUtils.showShort(msg);
            }
        }, MyUserSettingsUI.this, rMap);
    }

    /**
     * The nickname is saved to preferences before the destroyed check, so it is stored even when
     * the screen is already gone.
     */
    private void setWidgetInit(ProfileEntity.UserEntity user) {
        SPUtils.put(MyUserSettingsUI.this, "NICKNAME", user.getNickname());
        // Stops here for a destroyed activity, because the Glide loads below reject one, and the
        // widgets no longer matter.
        if (isDestroyed()) {
            return;
        }
        if(!TextUtils.isEmpty(mImgurl)) {
            Glide.with(MyUserSettingsUI.this).load(Common.setUrl(mImgurl,"_96x96")).placeholder(R.mipmap.defalt_head)
                    .error(R.mipmap.defalt_head).into(civ_head);
        }else{
            Glide.with(MyUserSettingsUI.this).load(Common.setUrl(user.getAvatar(),"_96x96")).placeholder(R.mipmap.defalt_head)
                    .error(R.mipmap.defalt_head).into(civ_head);
        }

        // The user type is a comma-separated code list. For example, "1,4" checks the first and
        // third boxes, while an empty value splits to a single empty string that matches nothing.
        // Boxes are only ever set to checked here, so a refetch never clears one.
        String userType = TextUtils.isEmpty(user.getUser_type()) ? "" : user.getUser_type();
        String[] uType = userType.split(",");
        for (int i = 0; i < uType.length; i++) {
            if (uType[i].equals("1")) {
                cb_userType1.setChecked(true);
            } else if (uType[i].equals("2")) {
                cb_userType2.setChecked(true);
            } else if (uType[i].equals("4")) {
                cb_userType3.setChecked(true);
            }
        }
        et_nickname.setText(TextUtils.isEmpty(user.getNickname()) ? "" : user.getNickname());
        et_company.setText(TextUtils.isEmpty(user.getCompany()) ? "" : user.getCompany());
        et_tel.setText(TextUtils.isEmpty(user.getTel()) ? "" : user.getTel());
        et_mobile.setText(TextUtils.isEmpty(user.getMobile()) ? "" : user.getMobile());
        et_weixin.setText(TextUtils.isEmpty(user.getWeixin()) ? "" : user.getWeixin());
        et_qq.setText(TextUtils.isEmpty(user.getQq()) ? "" : user.getQq());
        et_email.setText(TextUtils.isEmpty(user.getEmail()) ? "" : user.getEmail());
        et_alipay.setText(TextUtils.isEmpty(user.getAlipay()) ? "" : user.getAlipay());
        // Tags are taken from the server only when its list is non-empty. selectTags then marks
        // them against whatever catalogue has loaded so far.
        if(!Common.isEmpty(user.getTags())){
            tags = user.getTags();
            selectTags();
        }
        // Custom tags arrive as a list and are shown comma-joined in a single edit field.
        String customTags = Common.listToString(user.getCustom_tags(),",");
        et_custom_tags.setText(Common.isEmpty(customTags)?"":customTags);
    }

    /**
     * Collects the form into a signed map and sends it. It stops early when no user type is
     * checked or the custom tags are too long.
     */
    private void requestUpdateApi() {
        String mUserType = "";
        String mNickname = et_nickname.getText().toString();
        // The raw type string depends on the boxes: the first two give "1,2,", all three give
        // "1,2,4", and only the third gives "4". The result then passes through Common.trimOne.
        if (cb_userType1.isChecked()) {
            mUserType += "1,";
        }
        if (cb_userType2.isChecked()) {
            mUserType += "2,";
        }
        if (cb_userType3.isChecked()) {
            mUserType += "4";
        }
        mUserType = Common.trimOne(mUserType);
        // With no box checked the string is already empty, so the request is never sent and only a
        // toast appears.
        if (TextUtils.isEmpty(mUserType)) {
            ToastUtils.showShort("身份未选择，请勾选");
            return;
        }
        String mCompany = et_company.getText().toString();
        String mTel = et_tel.getText().toString();
        String mMobile = et_mobile.getText().toString();
        String mWeixin = et_weixin.getText().toString();
        String mQQ = et_qq.getText().toString();
        String mEmail = et_email.getText().toString();
        String mAlipay = et_alipay.getText().toString();

        HashMap<String, String> aMap = new HashMap<>();
        aMap.put("nickname", mNickname);
        aMap.put("type", "1");
        aMap.put("user_type", mUserType);
        // Ids are joined with trailing commas, for example ["3","7"] becomes "3,7,", and the
        // result then passes through Common.trimOne. An empty selection gives an empty string.
        String mSurposeIds = "";
        for (int i = 0; i < surpose_ids.size(); i++) {
            mSurposeIds += surpose_ids.get(i) + ",";
        }
        mSurposeIds = Common.trimOne(mSurposeIds);
        Log.d(TAG, "mSurposeIds == " + mSurposeIds);
        String mpropertyIds = "";
        for (int i = 0; i < property_ids.size(); i++) {
            mpropertyIds += property_ids.get(i) + ",";
        }
        mpropertyIds = Common.trimOne(mpropertyIds);
        Log.d(TAG, "mpropertyIds == " + mpropertyIds);
        String mCustomTags = et_custom_tags.getText().toString().trim();
        mCustomTags = TextUtils.isEmpty(mCustomTags)?"":mCustomTags;
        // Common.getWordCount decides the limit: above 30 nothing is sent and only a toast is
        // shown.
        int mCount = Common.getWordCount(mCustomTags);
        if(mCount>30){
            ToastUtils.showShort("添加用途，输入字数应在15字以内！");
        }else {
            Log.d(TAG, "customTags == " + mCustomTags);
            aMap.put("surpose_ids", mSurposeIds + "");
            aMap.put("property_ids",mpropertyIds+"");
            aMap.put("custom_tags",mCustomTags+"");
            // Fixed w and h values of 200 are sent with the profile fields.
            aMap.put("w", "200");
            aMap.put("h", "200");
            aMap.put("company", mCompany);
            aMap.put("tel", mTel);
            aMap.put("mobile", mMobile);
            aMap.put("weixin", mWeixin);
            aMap.put("qq", mQQ);
            aMap.put("email", mEmail);
            aMap.put("alipay", mAlipay);
            aMap.put("sid", SPUtils.getString(MyUserSettingsUI.this, "SID"));
            // The signature is computed over every field added so far, and only then is "sign" put
            // in, so it does not sign itself.
            String sign = NetUtils.getSign(aMap, mContext);
            aMap.put("sign", sign);
            PgproWatcher.getInstance().startWaitDialog(MyUserSettingsUI.this);
            new UpdateAvatarManager();
            UpdateAvatarManager.updateAvatar(new UpdateAvatarManager.MyListener() {
                @Override
                public void getSuccess(UpdateAvatarEntity entity) {
                    PgproWatcher.getInstance().finishWaitDialog(MyUserSettingsUI.this);
                    ToastUtils.showShort("修改成功");
                    // On success with an empty user the screen stays open. Otherwise the profile
                    // is refetched and the screen is finished.
                    if (Common.isEmpty(entity.getUser())) {
                        return;
                    }
                    // The refetch starts just before finish(), so its callback can arrive after
                    // destruction; setWidgetInit's isDestroyed check then skips the widget
                    // updates.
                    initUserData();
                    MyUserSettingsUI.this.finish();
                }

                @Override
                public void getFail(String msg) {
                    PgproWatcher.getInstance().finishWaitDialog(MyUserSettingsUI.this);
                    ToastUtils.showShort(msg);
                }
            }, MyUserSettingsUI.this, aMap);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only the first permission in the result is examined. A granted camera permission resumes the
     * camera flow that the popup's camera button dropped while the permission was missing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && Manifest.permission.CAMERA.equals(permissions[0])) {
            photo();
        }
    }

    /**
     * Without login, both the avatar and save actions open Common.yesOrNoDialog instead of acting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                if (Common.isEmpty(registerTag)) {
                    finish();
                } else {
                    // When a register_tag was passed, MainUI is started and this screen is not
                    // finished.
                    startActivity(new Intent(MyUserSettingsUI.this, MainUI.class));
                }
                break;
            case R.id.civ_head:
                if (loginState) {
                    showImagePickDialog();
                } else {
                    Common.yesOrNoDialog(MyUserSettingsUI.this);
                }
                break;
            case R.id.btn_save:
                if (loginState) {
                    requestUpdateApi();
                } else {
                    Common.yesOrNoDialog(MyUserSettingsUI.this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Needs mounted external storage. It deletes FileUtils.SDPATH and clears drr and bmp, so each
     * pick starts from an empty file set; the popup shows itself from its constructor.
     */
    public void showImagePickDialog() {
        final String sdcardState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            FileUtils.deleteDir(FileUtils.SDPATH);
            drr.clear();
            bmp.clear();
            new PopupWindows(MyUserSettingsUI.this, civ_head);
        } else {
            ToastUtils.showShort("sdcard已拔出，不能选择照片");
        }
    }

    /**
     * Adds the crop target path to drr before the crop starts and names the file from the current
     * time to the second. On the crop result the last drr entry is read back as the cropped image.
     */
    private void startPhotoZoom(Uri uri) {
        try {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
            String address = sDateFormat.format(new Date());
            if (!FileUtils.isFileExist("")) {
                FileUtils.createSDDir("");
            }
            drr.add(FileUtils.SDPATH + address + ".JPEG");
            // crop为true是设置在开启的intent中设置显示的view可以剪裁
            Uri imageUri = Uri.fromFile(new File(FileUtils.SDPATH + address + ".JPEG"));
            Intent intent = new Intent("com.android.camera.action.CROP");
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // A 1:1 crop whose output is the screen width in both directions; on a 1080-pixel-wide
            // screen the result is 1080x1080.
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            //获取屏幕宽度
            widthPixels = displayMetrics.widthPixels;

            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX,outputY 是剪裁图片的宽高
            intent.putExtra("outputX", widthPixels);
            intent.putExtra("outputY", widthPixels);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("scaleUpIfNeeded", true);
            // With return-data false the image comes back only through the output file, not as an
            // intent extra, which is why the crop result reads the file from drr.
            intent.putExtra("return-data", false);
            startActivityForResult(intent, CUT_PHOTO_REQUEST_CODE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Camera and gallery results go on to the crop only while drr holds fewer than 5 paths. The
     * crop result loads the last file and uploads every path in drr.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                if (drr.size() < 5 && resultCode == RESULT_OK) {
                    startPhotoZoom(photoUri);
                }
                break;
            case RESULT_LOAD_IMAGE:
                if (drr.size() < 5 && resultCode == RESULT_OK && null != data) {
                    Uri uri = data.getData();
                    if (null != uri) {
                        startPhotoZoom(uri);
                    }
                }
                break;
            case CUT_PHOTO_REQUEST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    Bitmap bitmap;
                    try {
                        // Loads the newest crop file and adds it to PhotoShowUI's static bitmap
                        // list. It also keeps a framed widthPixels-square copy in bmp.
                        bitmap = Bimp.getLoacalBitmap(drr.get(drr.size() - 1));
                        PhotoShowUI.bitmap.add(bitmap);
                        bitmap = Bimp.createFramedPhoto(widthPixels, widthPixels, bitmap, 2.1474836E9f);
                        bmp.add(bitmap);
                    } catch (Exception e) {
                        ToastUtils.showShort("相机异常！");
                        // Any failure while loading or framing shows a toast and returns, which
                        // also skips the super.onActivityResult call at the end.
                        return;
                    }
                    PgproWatcher.getInstance().startWaitDialog(MyUserSettingsUI.this);
                    // onActivityResult already runs on the main thread, so this Runnable runs
                    // there; the upload itself happens inside AsyncHttpClient.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AsyncHttpClient client = new AsyncHttpClient();
                            client.setTimeout(Common.TIME_OUT);
                            RequestParams params = new RequestParams();
                            // Each path in drr is sent as file0, file1 and so on. A missing file
                            // is logged and left out of the request.
                            for (int i = 0; i < drr.size(); i++) {
                                try {
                                    params.put("file" + i, new File(drr.get(i)));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            Log.d("---------请求接口：", "https://apis.shopapp.example/v20//Users/updateAvatar");
                            params.put("an", "2.0");
                            params.put("ckey", "YOUR_CKEY");
                            params.put("dno", dno);
                            params.put("lat", "0");
                            params.put("lon", "0");
                            params.put("man", "0");
                            params.put("mod", "0");
                            params.put("pf", "android");
                            params.put("appVersion", Common.getVersionCode(MyUserSettingsUI.this));
                            params.put("pf_ver", Common.PF_VER);
                            params.put("sid", SPUtils.getString(MyUserSettingsUI.this, "SID"));
                            params.put("type", "1");

                            // The signature covers a separate map holding only sid and type. The
                            // ts sent is read back from that map after signing, so it is whatever
                            // getSign stored under that key.
                            HashMap<String, String> dataMap = new HashMap<>();
                            dataMap.put("sid", SPUtils.getString(MyUserSettingsUI.this, "SID"));
                            dataMap.put("type", "1");
                            String sign = NetUtils.getSign(dataMap, mContext);
                            params.put("ts", dataMap.get("ts"));
                            params.put("sign", sign);
                            client.post("https://apis.shopapp.example/v20//Users/updateAvatar", params, new AsyncHttpResponseHandler() {

                                @Override
                                public void onSuccess(String s) {
                                    PgproWatcher.getInstance().finishWaitDialog(MyUserSettingsUI.this);
                                    Log.d("---------上传图片：", s);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                JSONObject jsonObject = new JSONObject(s);
                                                JSONObject imgObject = jsonObject.getJSONObject("user");
                                                // imgurl is the field the download Runnable reads,
                                                // so it is set before the thread starts.
                                                imgurl = imgObject.getString("avatar");
                                                if (!imgurl.equals("")) {
                                                    SPUtils.put(MyUserSettingsUI.this.mContext, "URL_USERPHOTO", imgurl);
                                                    new Thread(runnable).start();

                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                ToastUtils.showShort("上传失败");
                                            }
                                        }
                                    });

                                    super.onSuccess(s);
                                }

                                @Override
                                public void onFailure(Throwable throwable, String s) {
                                    PgproWatcher.getInstance().finishWaitDialog(MyUserSettingsUI.this);
                                    ToastUtils.showShort("上传失败");
                                    super.onFailure(throwable, s);
                                }
                            });
                        }
                    });
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The back key always opens MainUI with index "1". The method returns false, reporting the key
     * as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {    //返回键
            Intent intent = new Intent(MyUserSettingsUI.this, MainUI.class);
            intent.putExtra("index", "1");
            startActivity(intent);
        }
        return false;
    }


    String imgurl = "";
    /**
     * Downloads imgurl with a GET request and a 10-second read timeout, reading the body in 1 KB
     * chunks. Only a 200 response fills picByte and sends message 1; other codes and IOExceptions
     * leave the avatar as it was.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            URL url = null;
            HttpURLConnection conn = null;
            InputStream fis = null;
            try {
                url = new URL(imgurl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setReadTimeout(10000);
                if (conn.getResponseCode() == 200) {
                    fis = conn.getInputStream();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] bytes = new byte[1024];
                    int length = -1;
                    while ((length = fis.read(bytes)) != -1) {
                        bos.write(bytes, 0, length);
                    }
                    picByte = bos.toByteArray();
                    bos.close();
                    fis.close();
                    Message message = new Message();
                    message.what = 1;
                    handle.sendMessage(message);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the stream again and disconnects, so the connection is
                // released on the error paths too.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };

    /**
     * Created with no looper argument while the activity is being built, so it is bound to the
     * main thread, and the bitmap is decoded and set there.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (picByte == null)
                    return;
                //Bitmap是Android系统中的图像处理的常用类，用来获取作为一个图片
                Bitmap bitmap = BitmapFactory.decodeByteArray(picByte, 0, picByte.length);
                civ_head.setImageBitmap(bitmap);    //setImageBitmap 设置图片数据
            }
        }
    };

    /***
     * 使用照相机拍照获取图片
     */
    public void photo() {
        // When storage is mounted, the camera output is a millisecond-named JPEG in
        // shopapp/upimage under external storage, and path and photoUri record it for the
        // TAKE_PICTURE result. When storage is not mounted, file stays null and the camera never
        // starts.
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 用户点击了从照相机获取
            String sdcardState = Environment.getExternalStorageState();
            String sdcardPathDir = Environment.getExternalStorageDirectory().getPath() + "/shopapp/upimage";
            File file = null;
            if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                // 有sd卡，确保上传图片文件夹存在
                File fileDir = new File(sdcardPathDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // 以当前时间命名图片文件
                file = new File(sdcardPathDir + "/" + System.currentTimeMillis() + ".JPEG");
            }
            if (file != null) {
                path = file.getPath();
                photoUri = Uri.fromFile(file);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(openCameraIntent,
                        TAKE_PICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("相机异常！");
        }
    }

    /**
     * popupwindow菜单
     */
    public class PopupWindows extends PopupWindow {

        /**
         * Builds and shows itself straight away as a focusable full-screen popup anchored at the
         * bottom. The background drawable lets touches outside and the back key dismiss it.
         */
        public PopupWindows(Context mContext, View parent) {
            super(mContext);
            View view = View.inflate(mContext, R.layout.item_popupwindows_selected_photo, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = view.findViewById(R.id.item_popupwindows_cancel);
            // On platforms where Common.isMNC is true it asks for the camera permission. If the
            // permission is not yet granted the popup closes, and onRequestPermissionsResult later
            // calls photo().
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (Common.isMNC()) {
                        Common.mPermissions(MyUserSettingsUI.this, Manifest.permission.CAMERA);
                        if (ContextCompat.checkSelfPermission(MyUserSettingsUI.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            dismiss();
                            return;
                        }
                    }
                    photo();
                    dismiss();
                }
            });
            // The storage permission is requested, but the gallery picker opens without waiting
            // for the answer.
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (Common.isMNC()) {
                        Common.mPermissions(MyUserSettingsUI.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    Intent i = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
     * The most recent change decides which grid shows. Type 1 shows the use grid; types 2 and 4
     * show the material grid. For example, checking box 1 and then box 2 leaves only materials
     * visible, and unchecking box 2 brings the use grid back.
     */
    private class MOnCheckedChangeListener implements CheckBox.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.cb_userType1:
                    material_type_ll.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                    use_type_ll.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    break;
                case R.id.cb_userType2:
                    material_type_ll.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    use_type_ll.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                    break;
                case R.id.cb_userType3:
                    material_type_ll.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    use_type_ll.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Both grids use four columns, and the adapters receive the shared catalogue lists. The
     * catalogue is requested only after the adapters exist.
     */
    private void initSelectType() {
        rv_product_use.setLayoutManager(new FullyGridLayoutManager(MyUserSettingsUI.this, 4));
        rv_product_material.setLayoutManager(new FullyGridLayoutManager(MyUserSettingsUI.this, 4));
        surposeAdapter = new MyUserSettingsUI.SurposeAdapters(SurposeTotal);
        rv_product_use.setAdapter(surposeAdapter);
        propertyAdapter = new MyUserSettingsUI.PropertyAdapter(PropertyMaterial);
        rv_product_material.setAdapter(propertyAdapter);
        //获取类型数据
        getTypeData();
    }

    /**
     * Material grid. Each item's selected state lives in the view tag ("1" or "0") and in
     * property_ids, and clicks keep the two in step.
     */
    private class PropertyAdapter extends RecyclerView.Adapter<MyUserSettingsUI.PropertyAdapter.ViewHolder> {
        private ArrayList<TypeListEntity.TypeListDetail> userTotal;

        public PropertyAdapter(ArrayList<TypeListEntity.TypeListDetail> userTotal) {
            this.userTotal = userTotal;
        }

        @Override
        public MyUserSettingsUI.PropertyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_name_select_uses, parent, false);
            return new MyUserSettingsUI.PropertyAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final MyUserSettingsUI.PropertyAdapter.ViewHolder holder, final int position) {

            // A null or empty catalogue id is treated as "", so the equals checks below cannot
            // throw.
            String id = userTotal.get(position).getId();
            id = TextUtils.isEmpty(id) ? "" : id;
            holder.tv_use_category.setText(userTotal.get(position).getTitle());
            final int cTag = property_ids.size();
            // With no selected ids, the loop below never runs, so only the tag is set to "0" here.
            if(cTag==0){
                holder.tv_use_category.setTag("0");
            }
            holder.tv_use_category.setText(userTotal.get(position).getTitle());
            // Scans the selected ids. A match applies the red style, sets the tag to "1" and
            // stops; each non-match applies the plain style. For example, with ids ["5","9"] and
            // item "9", the first pass styles it plain and the second marks it selected.
            for (int i = 0; i < cTag; i++) {
                if (id.equals(property_ids.get(i))) {
                    holder.tv_use_category.setTextColor(getResources().getColor(R.color.color_font_red));
                    holder.tv_use_category.setBackgroundResource(R.drawable.border_link_color);
                    holder.tv_use_category.setPadding((int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density));
                    holder.tv_use_category.setTag("1");
                    break;
                } else {
                    holder.tv_use_category.setTextColor(getResources().getColor(R.color.font_color_595757));
                    holder.tv_use_category.setBackgroundResource(R.drawable.style_select_product_name);
                    holder.tv_use_category.setPadding((int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density));
                    holder.tv_use_category.setTag("0");
                    continue;
                }

            }
            // The click reads the tag to decide the toggle. Deselecting removes the id by value,
            // and selecting appends the id and also the item to goodslist.
            holder.tv_use_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean istrue = holder.tv_use_category.getTag().toString().equals("1") ? true : false;
                    if (istrue) {
                        if (property_ids.size() > 0) {
                            property_ids.remove(userTotal.get(position).getId());
                        }
                        holder.tv_use_category.setTextColor(getResources().getColor(R.color.font_color_595757));
                        holder.tv_use_category.setBackgroundResource(R.drawable.style_select_product_name);
                        holder.tv_use_category.setPadding((int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density));
                        holder.tv_use_category.setTag("0");
                    } else {
                        property_ids.add(userTotal.get(position).getId());
                        goodslist.add(userTotal.get(position));
                        holder.tv_use_category.setTextColor(getResources().getColor(R.color.color_font_red));
                        holder.tv_use_category.setBackgroundResource(R.drawable.border_link_color);
                        holder.tv_use_category.setPadding((int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density));
                        holder.tv_use_category.setTag("1");
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            return userTotal.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_use_category;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_use_category = itemView.findViewById(R.id.tv_use_category);
            }
        }
    }

    /**
     * Use grid. It works like PropertyAdapter but keeps its selections in surpose_ids.
     */
    private class SurposeAdapters extends RecyclerView.Adapter<MyUserSettingsUI.SurposeAdapters.ViewHolder> {
        private ArrayList<TypeListEntity.TypeListDetail> userTotal;

        public SurposeAdapters(ArrayList<TypeListEntity.TypeListDetail> userTotal) {
            this.userTotal = userTotal;
        }

        @Override
        public MyUserSettingsUI.SurposeAdapters.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_name_select_use, parent, false);
            return new MyUserSettingsUI.SurposeAdapters.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final MyUserSettingsUI.SurposeAdapters.ViewHolder holder, final int position) {
            String id = userTotal.get(position).getId();
            id = TextUtils.isEmpty(id) ? "" : id;
            holder.tv_use_category.setText(userTotal.get(position).getTitle());
            final int cTag = surpose_ids.size();
            if(cTag==0){
                holder.tv_use_category.setTag("0");
            }
            // Same scan as the material grid: the last state written wins, and a match ends the
            // loop with the tag set to "1".
            for (int i = 0; i < cTag; i++) {
                if (id.equals(surpose_ids.get(i))) {
                    holder.tv_use_category.setTextColor(getResources().getColor(R.color.color_font_red));
                    holder.tv_use_category.setBackgroundResource(R.drawable.border_link_color);
                    holder.tv_use_category.setPadding((int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density));
                    holder.tv_use_category.setTag("1");
                    break;
                } else {
                    holder.tv_use_category.setTextColor(getResources().getColor(R.color.font_color_595757));
                    holder.tv_use_category.setBackgroundResource(R.drawable.style_select_product_name);
                    holder.tv_use_category.setPadding((int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density));
                    holder.tv_use_category.setTag("0");
                    continue;
                }

            }

            // Toggles the item between surpose_ids and the plain style, using the view tag as the
            // current state.
            holder.tv_use_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean istrue = holder.tv_use_category.getTag().toString().equals("1") ? true : false;
                    if (istrue) {
                        if (surpose_ids.size() > 0) {
                            surpose_ids.remove(userTotal.get(position).getId());
                        }
                        holder.tv_use_category.setTextColor(getResources().getColor(R.color.font_color_595757));
                        holder.tv_use_category.setBackgroundResource(R.drawable.style_select_product_name);
                        holder.tv_use_category.setPadding((int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density));
                        holder.tv_use_category.setTag("0");
                    } else {
                        surpose_ids.add(userTotal.get(position).getId());
                        goodslist.add(userTotal.get(position));
                        holder.tv_use_category.setTextColor(getResources().getColor(R.color.color_font_red));
                        holder.tv_use_category.setBackgroundResource(R.drawable.border_link_color);
                        holder.tv_use_category.setPadding((int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density));
                        holder.tv_use_category.setTag("1");
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            return userTotal.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_use_category;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_use_category = itemView.findViewById(R.id.tv_use_category);
            }
        }
    }

    //选中资料里已存的用途和材质标签
    private void selectTags() {
        // Marks every catalogue entry whose id appears in tags, skipping ids already selected so
        // nothing is added twice. It never removes ids, and it is called after both the profile
        // and the catalogue arrive, so whichever comes second completes the preselection.
        for (TypeListEntity.TypeListDetail d : SurposeTotal) {
            if (tags.contains(d.getId()) && !surpose_ids.contains(d.getId())) {
                surpose_ids.add(d.getId());
            }
        }
        for (TypeListEntity.TypeListDetail d : PropertyMaterial) {
            if (tags.contains(d.getId()) && !property_ids.contains(d.getId())) {
                property_ids.add(d.getId());
            }
        }
        // Rebinding both grids applies the new selection styles to the views already shown.
        surposeAdapter.notifyDataSetChanged();
        propertyAdapter.notifyDataSetChanged();
    }

    //回调接口请求数据
    public void getTypeData() {
        // Requests the catalogue with a map signed over the session id. Success replaces both
        // lists and reapplies the stored tags; failure only shows a toast.
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", SPUtils.getString(this, "SID"));
        String sign = NetUtils.getSign(map, mContext);
        map.put("sign", sign);
        new TypeManager();
        TypeManager.getTypeData(new TypeManager.TypeListener() {
            @Override
            public void TypeSuccess(TypeListEntity typeListEntity) {
                // The lists are cleared and refilled in place rather than replaced, because the
                // adapters hold these same list objects.
                SurposeTotal.clear();
                PropertyMaterial.clear();
                SurposeTotal.addAll(typeListEntity.getYongtus());
                PropertyMaterial.addAll(typeListEntity.getCaizhis());
                selectTags();
            }

            @Override
            public void TypeFail(String msg) {
                ToastUtils.showShort(msg);
            }
        }, this, map);
    }
}
