/*
 * Offer screen where a signed-in user quotes a price on an existing want, given by the want_id and
 * want_user_id intent extras. Photo slots 0 to 4 open a camera or gallery popup if external
 * storage is mounted. Each result is scaled and its path added to the inherited drr list, with its
 * bitmap in bmp. On submit, the description length, unit, price and payment-account flag are
 * checked, then the fields and every drr path go to the server as one signed multipart POST.
 * onResume refreshes the payment-account flag, and onDestroy deletes the photo folders and
 * recycles the bitmaps.
 */
package com.sysavia.myapplication.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.sysavia.myapplication.bean.ProfileEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.ProfileManager;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.ui.base.ImageUtils;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.EditInputFilter;
import com.sysavia.myapplication.utils.FileUtils;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报价
 */
public class OfferUI extends BaseUI implements View.OnClickListener {
    private static final String TAG = Common.getTag(OfferUI.class);
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.tv_find_skin_title)
    private TextView tv_find_skin_title;
    @ViewInject(R.id.tv_submit)
    private TextView tv_submit;
    @ViewInject(R.id.check_yd)
    private CheckBox check_yd;
    @ViewInject(R.id.check_xh)
    private CheckBox check_xh;
    @ViewInject(R.id.lly_yd)
    LinearLayout lly_yd;
    @ViewInject(R.id.lly_xh)
    LinearLayout lly_xh;
    @ViewInject(R.id.et_detailcontent)
    EditText et_detailcontent;
    @ViewInject(R.id.ll_publish_wants_select_unit)
    private LinearLayout ll_publish_wants_select_unit;
    @ViewInject(R.id.tv_stockUnit)
    private TextView tv_publish_wants_selected_unit;
    @ViewInject(R.id.tv_reward)
    EditText tv_reward;
    /**
     * Screen width in pixels, read once in onCreate and sent as both the w and h request fields.
     */
    private int widthPixels;
    /**
     * Single EditInputFilter applied to the price field; what it accepts is defined in that class.
     */
    private InputFilter[] filters = {new EditInputFilter()};
    /**
     * True only after the profile reply shows both the Alipay and WeChat accounts empty; while
     * true, submit opens the settings screen instead of posting.
     */
    private boolean result;
    /**
     * Drawing cache of iv_more, read when iv_add is tapped to decide which slot the next photo
     * fills.
     */
    private Bitmap ivMorebp;

    /**
     * Both ids come straight from the starting intent and are sent unchanged; they are null if the
     * caller did not put them.
     */
    String want_id;
    String want_user_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        // Injection must run before initViews and initListener, because the @ViewInject fields
        // stay null until it fills them.
        ViewUtils.inject(this);
        initViews();
        initListener();
        widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Clears the SDPATH folder before any photo is taken, so leftovers from an earlier screen
        // are not mixed in.
        FileUtils.deleteDir(FileUtils.SDPATH);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Closes the wait dialog whenever the activity becomes visible again, so one started for a
        // submit does not stay up after returning from the next screen.
        PgproWatcher.getInstance().finishWaitDialog(this);
    }

    /**
     * 监听
     */
    private void initListener() {
        tv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        ll_publish_wants_select_unit.setOnClickListener(this);
        lly_yd.setOnClickListener(this);
        lly_xh.setOnClickListener(this);
        // The image views and delete buttons used here are inherited fields assigned in initViews,
        // so that method must run first.
        iv_face.setOnClickListener(this);
        iv_side.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        iv_add.setOnClickListener(this);

        face_bt.setOnClickListener(this);
        side_bt.setOnClickListener(this);
        back_bt.setOnClickListener(this);
        more_bt.setOnClickListener(this);
        add_bt.setOnClickListener(this);
    }

    private void initViews() {
        //限制输入
        tv_reward.setFilters(filters);
        // Read once at creation; later intents do not change them.
        want_id = getIntent().getStringExtra("want_id");
        want_user_id = getIntent().getStringExtra("want_user_id");
        tv_find_skin_title.setText("报 价");
        iv_face = findViewById(R.id.iv_face);
        iv_side = findViewById(R.id.iv_side);
        iv_back = findViewById(R.id.iv_back);
        iv_more = findViewById(R.id.iv_more);
        // iv_more's cache stays enabled so the iv_add branch of onClick can inspect what it
        // currently shows.
        iv_more.setDrawingCacheEnabled(true);
        iv_add = findViewById(R.id.iv_add);

        face_bt = findViewById(R.id.face_bt);
        side_bt = findViewById(R.id.side_bt);
        back_bt = findViewById(R.id.back_bt);
        more_bt = findViewById(R.id.more_bt);
        add_bt = findViewById(R.id.add_bt);
        // All five delete buttons start hidden.
        face_bt.setVisibility(View.GONE);
        side_bt.setVisibility(View.GONE);
        back_bt.setVisibility(View.GONE);
        more_bt.setVisibility(View.GONE);
        add_bt.setVisibility(View.GONE);
    }


    private void pouppView(ImageView iv, int tag) {
        String sdcardState = Environment.getExternalStorageState();
        // Only a mounted external storage opens the picker; otherwise a toast is shown and
        // clickIndex keeps its old slot.
        if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            clickIndex = tag;
            new PopupWindows(this, iv);
        } else {
            Toast.makeText(
                    getApplicationContext(),
                    "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT)
                    .show();
        }
    }


    /**
     * Goods state sent as goods_state: 1 when the lly_xh row is chosen (the default) and 2 for
     * lly_yd.
     */
    int index = 1;
    private File file;
    /**
     * Holds at most five photo files, one per slot 0 to 4.
     */
    private File[] files = new File[5];
    private String detail_infor = "";

    /**
     * Unit code sent as unit; it keeps its last value when the chosen unit text matches none of
     * the known labels.
     */
    private String need_type = "1";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Not logged in: a yes/no dialog is shown and nothing else on this path runs.
                if (!SPUtils.getBoolean(OfferUI.this, "LOGIN_STATE")) {
                    Common.yesOrNoDialog(this);
                    return;
                }
                detail_infor = et_detailcontent.getText().toString();
                // The limit is 200 as counted by Utils.stringBytes; longer text stops the submit
                // before any request is built.
                if (Utils.stringBytes(detail_infor) > 200) {
                    ToastUtils.showShort("描述信息不能超过100个汉字或200个英文字符!");
                    break;
                }

                // Stops at whichever is shorter, drr or the five-slot array, so a sixth path is
                // never copied.
                for (int i = 0; i < drr.size() && i < files.length; i++) {
                    file = new File(drr.get(i));
                    files[i] = file;
                }

                String selected_unit = tv_publish_wants_selected_unit.getText().toString();
                // Maps the unit label to its code, e.g. "元/码" gives "3" and "元/平方米" gives "7"; the
                // codes do not follow the order of the labels.
                if (selected_unit.equals("元/米")) {
                    need_type = "1";
                } else if (selected_unit.equals("元/码")) {
                    need_type = "3";
                } else if (selected_unit.equals("元/平方英尺")) {
                    need_type = "2";
                } else if (selected_unit.equals("元/平方米")) {
                    need_type = "7";
                } else if (selected_unit.equals("元/张")) {
                    need_type = "4";
                } else if (selected_unit.equals("元/卷")) {
                    need_type = "5";
                } else if (selected_unit.equals("元/千克")) {
                    need_type = "6";
                } else if (selected_unit.equals("元/本")) {
                    need_type = "8";
                }

                final String mReward = tv_reward.getText().toString().trim();
                // Only an empty string or the literal "0" is rejected here; a value such as "00"
                // passes to the request.
                if (mReward.equals("")) {
                    ToastUtils.showShort("请输入报价");
                } else if (mReward.equals("0")) {
                    ToastUtils.showShort("价格为最大7位最小1位，不能为0 ");
                    // 资料没有填写完善时不提交报价
                } else if (result) {
                    ToastUtils.showShort("请完善您的支付宝账号或微信账号，以确保交易顺畅！");
                    startActivity(new Intent(OfferUI.this, MyUserSettingsUI.class));
                } else {
                    PgproWatcher.getInstance().startWaitDialog(this);
                    // Everything below builds and starts the request; the POST itself is
                    // asynchronous and its handler closes the wait dialog on both success and
                    // failure.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // For a width of 1080 both w and h become "1080".
                            final String w = widthPixels + "";
                            final String h = widthPixels + "";

                            AsyncHttpClient client = new AsyncHttpClient();
                            client.setTimeout(Common.TIME_OUT);
                            // 创建 RequestParams 对象，将参数添加其中
                            RequestParams params = new RequestParams();
                            // Each path becomes a part named file0, file1 and so on in drr order;
                            // a path whose file is missing is only logged and left out.
                            for (int i = 0; i < drr.size(); i++) {
                                try {
                                    params.put("file" + i, new File(drr.get(i)));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }

                            }
                            //需要签名的map
                            HashMap<String, String> dataMap = new HashMap<String, String>();
                            // dataMap repeats the business fields added to params below so only
                            // these go into the signature; the two must carry the same values or
                            // the signature will not match.
                            dataMap.put("goods_state", "" + index);
                            dataMap.put("price", tv_reward.getText().toString().trim());
                            dataMap.put("want_id", want_id);
                            dataMap.put("want_user_id", want_user_id);
                            dataMap.put("unit", need_type);
                            dataMap.put("w", w);
                            dataMap.put("h", h);
                            dataMap.put("remark", detail_infor);
                            dataMap.put("type", "1");
                            dataMap.put("sid", SPUtils.getString(OfferUI.this, "SID"));

                            // Fixed client fields sent with every offer; they are added to params
                            // only, not to the signed map.
                            params.put("an", "2.0");
                            params.put("ckey", "YOUR_CKEY");
                            params.put("dno", dno);
                            params.put("lat", "0");
                            params.put("lon", "0");
                            params.put("man", "0");
                            params.put("mod", "0");
                            params.put("pf", "android");
                            params.put("appVersion", Common.getVersionCode(OfferUI.this));
                            params.put("pf_ver", Common.PF_VER);

                            params.put("goods_state", "" + index);
                            params.put("price", tv_reward.getText().toString().trim());
                            params.put("want_id", want_id);
                            params.put("want_user_id", want_user_id);
                            params.put("unit", need_type);
                            params.put("w", w);
                            params.put("h", h);
                            params.put("remark", detail_infor);
                            params.put("type", "1");
                            params.put("sid", SPUtils.getString(OfferUI.this, "SID"));

                            // ts is read back from dataMap after getSign and is never put by this
                            // method, so signing must come before that read.
                            String sign = NetUtils.getSign(dataMap, mContext);
                            params.put("ts", dataMap.get("ts"));
                            params.put("sign", sign);
                            client.post("https://api.example/v20//offers/add", params, new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(String s) {
                                    // A reply with a code other than 0 is a refused offer.
                                    try {
                                        if (new JSONObject(s).getInt("code") != 0) {
                                            PgproWatcher.getInstance().finishWaitDialog(OfferUI.this);
                                            ToastUtils.showShort("发布失败");
                                            return;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // If the body cannot be parsed as JSON with an int code, the
                                    // exception is only logged and the flow continues down this
                                    // success path.
                                    startActivity(new Intent(OfferUI.this, OfferPriceStateUI.class));
                                    PgproWatcher.getInstance().finishWaitDialog(OfferUI.this);
                                    super.onSuccess(s);
                                }

                                @Override
                                public void onFailure(Throwable throwable, String s) {
                                    // Network or HTTP failure: the wait dialog is closed and a
                                    // failure toast shown; the user stays on the form with the
                                    // input kept.
                                    PgproWatcher.getInstance().finishWaitDialog(OfferUI.this);
                                    ToastUtils.showShort("发布失败");
                                    super.onFailure(throwable, s);
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.ll_classify:
                // Empties the shared Constants.materialList before opening the product picker.
                Constants.materialList.clear();
                Intent intent = new Intent(this, SelectProductNameUI.class);
                startActivity(intent);
                break;
            case R.id.ll_publish_wants_select_unit:
                final String[] items = Common.offerUnit;
                // The dialog always pre-checks item 0, whatever unit is shown now; picking a row
                // copies its text into the unit label that the submit mapping reads.
                new AlertDialog.Builder(this)
                        .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String item = items[which];
                                tv_publish_wants_selected_unit.setText(item);
                                dialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.lly_xh:
                // The two check boxes act as one radio group: each row sets index and checks only
                // its own box.
                index = 1;
                check_yd.setChecked(false);
                check_xh.setChecked(true);
                break;
            case R.id.lly_yd:
                index = 2;
                check_yd.setChecked(true);
                check_xh.setChecked(false);
                break;

            // Slot numbers are 0 face, 1 side, 2 back, 3 more and 4 add; image taps pass the slot
            // to pouppView and delete buttons pass it to canclePhoto.
            case R.id.iv_face:
                pouppView(iv_face, 0);
                break;
            case R.id.face_bt:
                canclePhoto(0);
                break;
            case R.id.iv_side:
                pouppView(iv_side, 1);
                break;
            case R.id.side_bt:
                canclePhoto(1);
                break;
            case R.id.iv_back:
                pouppView(iv_back, 2);
                break;
            case R.id.back_bt:
                canclePhoto(2);
                break;
            case R.id.iv_more:
                pouppView(iv_more, 3);
                break;
            case R.id.more_bt:
                canclePhoto(3);
                break;
            case R.id.add_bt:
                canclePhoto(4);
                break;
            case R.id.iv_add:
                // If iv_more's cache is empty by Common.isEmpty, slot 3 is still free and gets the
                // photo; otherwise the photo goes to slot 4.
                iv_more.setDrawingCacheEnabled(true);
                ivMorebp = iv_more.getDrawingCache();
                if (Common.isEmpty(ivMorebp)) {
                    pouppView(iv_more, 3);
                    iv_more.setDrawingCacheEnabled(false);
                } else {
                    pouppView(iv_add, 4);
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the profile request and set again only by its reply, so a change made in
        // the settings screen takes effect on return.
        result = false;
        initUserData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is checked; a granted camera permission continues straight into
        // taking the photo.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && Manifest.permission.CAMERA.equals(permissions[0])) {
            photo();
        }
    }

    /**
     * "支付宝账号"和"微信号"任填一个，以确保交易顺利进行
     */
    private void initUserData() {
        HashMap<String, String> rMap = new HashMap<>();
        rMap.put("sid", SPUtils.getString(this, "SID"));
        String sign = NetUtils.getSign(rMap, mContext);
        rMap.put("sign", sign);
        new ProfileManager();
        // The reply arrives through the listener; until getSuccess runs, result stays false and a
        // submit is allowed.
        ProfileManager.responData(new ProfileManager.MyListener() {
            @Override
            public void getSuccess(ProfileEntity entity) {
                // A reply without a user object leaves result false.
                if (!Common.isEmpty(entity.getUser())) {
                    if (TextUtils.isEmpty(entity.getUser().getAlipay()) && TextUtils.isEmpty(entity.getUser().getWeixin())) {
                        result = true;
                    }
                }
            }

            @Override
            public void getFail(String msg) {
                ToastUtils.showShort(msg);
            }
        }, this, rMap);
    }


    /**
     * Any exception from starting the camera is only logged, so a failed start leaves the screen
     * unchanged.
     */
    public void photo() {
        try {
            selectPicFromCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the camera capture and request 1 the gallery pick started by the popup;
        // canceled results are ignored.
        if (resultCode == RESULT_OK) {
            // 拍照
            if (requestCode == 0) {
                if ((null != this.cameraFile) && this.cameraFile.exists()) {
                    Bitmap localBitmap = ImageUtils.getLoacalBitmap(this.cameraFile.getAbsolutePath());
                    Log.d("Bitmap", "befor " + localBitmap.getByteCount());
                    // Scales the photo with a setting of 100 and writes it back over the captured
                    // file, so the uploaded file is the scaled one.
                    Bitmap bitmap = ImageUtils.setScaleBitmap(localBitmap, 100);
                    Log.d("Bitmap", "after " + localBitmap.getByteCount());
                    ImageUtils.saveBitmapFile(bitmap, this.cameraFile.getAbsolutePath());
                    // Path and bitmap are added together so drr and bmp keep the same order, then
                    // the bitmap is shown in the slot chosen by clickIndex.
                    this.drr.add(this.cameraFile.getAbsolutePath());
                    this.bmp.add(bitmap);
                    ivBitma(clickIndex, bitmap);
                }
            }
            // 相册
            if (requestCode == 1 && null != data) {
                // A pick with no Uri is skipped; otherwise sendPicByUri handles the chosen image.
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    sendPicByUri(selectedImage);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Deletes both photo folders before recycling the bitmaps and clearing the lists.
        FileUtils.deleteDir(FileUtils.SDPATH);
        FileUtils.deleteDir(FileUtils.SDPATH1);
        int i = 0;
        for (i = 0; i < this.bmp.size(); i++) {
            if ((null != bmp.get(i)) && !bmp.get(i).isRecycled()) {
                bmp.get(i).recycle();
            }
        }
        // PhotoShowUI.bitmap is a static list, so its bitmaps are recycled and cleared here as
        // well.
        for (i = 0; i < PhotoShowUI.bitmap.size(); i++) {
            if ((null != PhotoShowUI.bitmap.get(i)) && !PhotoShowUI.bitmap.get(i).isRecycled()) {
                PhotoShowUI.bitmap.get(i).recycle();
            }
        }
        PhotoShowUI.bitmap.clear();
        bmp.clear();
        drr.clear();
        super.onDestroy();
    }


    /**
     * Bottom sheet with camera, gallery and cancel buttons; it shows itself as soon as it is
     * constructed, and each button dismisses it.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            super(mContext);

            View view = View.inflate(mContext, R.layout.item_popupwindows_selected_photo, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // PopupWindow needs a background drawable for outside touches and the back key to
            // dismiss it on older Android versions.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // Shown full-screen at the bottom of the window holding the tapped image view.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            Button bt1 = view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // From Android 6.0 the camera permission is requested first; if not yet
                    // granted the popup closes, and onRequestPermissionsResult takes the photo
                    // once it is granted.
                    if (Common.isMNC()) {
                        Common.mPermissions(OfferUI.this, Manifest.permission.CAMERA);
                        if (ContextCompat.checkSelfPermission(OfferUI.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            dismiss();
                            return;
                        }
                    }
                    photo();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Storage permission is requested, but the gallery picker opens either way,
                    // with request code 1.
                    if (Common.isMNC()) {
                        Common.mPermissions(OfferUI.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, 1);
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
}
