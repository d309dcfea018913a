/*
 * Runs the screen where a logged-in user publishes a wanted-leather request made of up to five
 * pictures, a description, product categories, a quantity with unit (or a find-style option with
 * no quantity) and a deadline. Pictures are chosen through a popup that starts the camera or
 * album, come back in onActivityResult, and are kept as paths in drr and bitmaps in bmp. After the
 * category screen SelectProductNameUI, onResume reads Constants.materialList and OrderData splits
 * it into usage and property id and title strings. Submitting checks the form, posts the fields
 * and picture files with a signature, and opens PublishWantsStateUI when the reply code is 0;
 * onDestroy deletes the temp folders and recycles the bitmaps.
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
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.TypeListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.ui.base.ImageUtils;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.DateUtils;
import com.sysavia.myapplication.utils.FileUtils;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 寻皮 页面
 */
public class FindSkinUI extends BaseUI implements View.OnClickListener {

    private TextView tv_back, tv_submit, tv_find_skin_title, tv_name;
    private LinearLayout ll_publish_wants_select_product_name,
            ll_find_skin_deadline, ll_publish_wants_select_unit,
            ll_publish_wants_buy_num, ll_publish_wants_find_style;

    private TextView tv_publish_wants_selected_unit, tv_publish_wants_deadline;
    private CheckBox cb_publish_wants_find_style;
    private EditText et_detailcontent, tv_publish_wants_amounts;
    private static final String TAG = Common.getTag(FindSkinUI.class);
    /**
     * Screen width in pixels, read in onCreate and sent as both w and h with the upload.
     */
    private int widthPixels;
    private File file;
    /**
     * Filled from drr on submit, one entry per picture path; its five entries line up with the
     * slot indexes 0 to 4 used by the picture buttons.
     */
    private File[] files = new File[5];
    private Bitmap ivMorebp;
    /**
     * Deadline as returned by DateUtils.date2TimeStamp; an empty string blocks submission.
     */
    private String dead_time;
    private String product_name = "";
    private String detail_infor = "";
    /**
     * need_num and need_type keep their last values when the find-style box is checked, because
     * submit then skips reading them; on a first submit that means "0" and unit code "1".
     */
    private String need_num = "0";
    private String need_type = "1";
    /**
     * Code from the last publish reply; -1 means no successful reply, and it is set back to -1
     * after a success so a later unparsable reply can't reuse the old 0.
     */
    private int intCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, since a window feature can't be requested once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_find_skin);
        // Clears any category choice left in the shared list, so onResume starts this screen with
        // an empty product name.
        Constants.materialList.clear();
        ViewUtils.inject(this);
        findViews();
        initViews();
        initListener();
        widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Empties the picture folder so the screen starts with no files left from before in it.
        FileUtils.deleteDir(FileUtils.SDPATH);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Closes any wait dialog still showing when the screen comes back to the front.
        PgproWatcher.getInstance().finishWaitDialog(this);
    }

    /**
     * Binds the form views and the five picture slots; some ids differ from the field names, for
     * example tv_name is bound to R.id.tv_classify and the amount field to R.id.et_stock.
     */
    private void findViews() {
        //头布局
        tv_find_skin_title = findViewById(R.id.tv_find_skin_title);
        tv_back = findViewById(R.id.tv_back);
        tv_submit = findViewById(R.id.tv_submit);
        //产品名称
        tv_name = findViewById(R.id.tv_classify);
        ll_publish_wants_select_unit = findViewById(R.id.ll_publish_wants_select_unit);
        tv_publish_wants_selected_unit = findViewById(R.id.tv_stockUnit);
        ll_publish_wants_select_product_name = findViewById(R.id.ll_classify);
        ll_publish_wants_buy_num = findViewById(R.id.ll_publish_wants_buy_num);
        et_detailcontent = findViewById(R.id.et_detailcontent);
        tv_publish_wants_amounts = findViewById(R.id.et_stock);
        ll_find_skin_deadline = findViewById(R.id.ll_find_skin_deadline);
        tv_publish_wants_deadline = findViewById(R.id.tv_publish_wants_deadline);
        cb_publish_wants_find_style = findViewById(R.id.cb_templet);
        ll_publish_wants_find_style = findViewById(R.id.ll_publish_wants_find_style);
        //公共部分
        this.iv_face = findViewById(R.id.iv_face);
        this.iv_side = findViewById(R.id.iv_side);
        this.iv_back = findViewById(R.id.iv_back);
        this.iv_more = findViewById(R.id.iv_more);
        // Drawing cache is kept on so the iv_add handler can read iv_more's current image to tell
        // whether slot 3 already holds a picture.
        this.iv_more.setDrawingCacheEnabled(true);
        this.iv_add = findViewById(R.id.iv_add);
        this.face_bt = findViewById(R.id.face_bt);
        this.side_bt = findViewById(R.id.side_bt);
        this.back_bt = findViewById(R.id.back_bt);
        this.more_bt = findViewById(R.id.more_bt);
        this.add_bt = findViewById(R.id.add_bt);

        // All five remove buttons start hidden while no slot holds a picture.
        this.face_bt.setVisibility(View.GONE);
        this.side_bt.setVisibility(View.GONE);
        this.back_bt.setVisibility(View.GONE);
        this.more_bt.setVisibility(View.GONE);
        this.add_bt.setVisibility(View.GONE);

    }

    /**
     * Most clicks go to onClick; the checkbox, its row and the amount field get their own
     * listeners because they keep the find-style option and the quantity field in step.
     */
    private void initListener() {
        //头布局
        tv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        ll_publish_wants_select_unit.setOnClickListener(this);
        ll_publish_wants_select_product_name.setOnClickListener(this);
        ll_find_skin_deadline.setOnClickListener(this);
        //公共部分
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

        // Checking the box means no fixed quantity: the amount is cleared and loses focus;
        // unchecking makes the field focusable again.
        cb_publish_wants_find_style
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            tv_publish_wants_amounts.setText("");
                            tv_publish_wants_amounts.clearFocus();
                        } else {
                            tv_publish_wants_amounts.setFocusable(true);
                        }
                    }
                });
        // Tapping the whole row toggles the box and applies the same field changes by hand, so the
        // row and the box behave alike.
        ll_publish_wants_find_style.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cb_publish_wants_find_style.isChecked()) {
                    cb_publish_wants_find_style.setChecked(false);
                    tv_publish_wants_amounts.setFocusable(true);
                } else {
                    cb_publish_wants_find_style.setChecked(true);
                    tv_publish_wants_amounts.setText("");
                    tv_publish_wants_amounts.clearFocus();
                }

            }
        });

        // Focusing the amount field unchecks the box, so typing a quantity switches back to a
        // counted request.
        tv_publish_wants_amounts
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            tv_publish_wants_amounts.requestFocus();
                            cb_publish_wants_find_style.setChecked(false);
                        }
                    }
                });
    }

    private void initViews() {
        tv_find_skin_title.setText("寻 皮");
    }

    /**
     * Opens the picture-source popup only while external storage is mounted, storing tag in
     * clickIndex so onActivityResult knows which slot (0 to 4) receives the picture.
     */
    private void pouppView(ImageView iv, int tag) {
        //判断SD卡是否已挂载
        String storageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            clickIndex = tag;
            new PopupWindows(FindSkinUI.this, iv);
        } else {
            Toast.makeText(getApplicationContext(),
                    "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inflated once and then reused by each PopupWindows instance.
     */
    private View popupView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_find_skin_deadline:
                DateUtils.getDateDialog(tv_publish_wants_deadline, this);
                break;
            case R.id.tv_submit:
                // Not logged in: show the login prompt and stop before any validation.
                if (!SPUtils.getBoolean(this, "LOGIN_STATE")) {
                    Common.yesOrNoDialog(this);
                } else {
                    detail_infor = et_detailcontent.getText().toString();
                    boolean istrue = false;
                    boolean istruedetail = false;
                    // The request needs at least one picture or a description that isn't blank.
                    if (drr.size() > 0) {
                        istrue = true;
                    }
                    if (!detail_infor.trim().isEmpty()) {
                        istruedetail = true;
                    }
                    //图样和描述信息 为空验证
                    if (!istrue && !istruedetail) {
                        ToastUtils.showShort("请选择图样或填写描述信息");
                        return;
                    } else {
                        // The limit is 200 as measured by Utils.stringBytes, matching the
                        // message's figure of 100 Chinese or 200 Latin characters.
                        if (istruedetail && Utils.stringBytes(detail_infor) > 200) {
                            ToastUtils.showShort("描述信息不能超过100个汉字或200个英文字符!");
                            return;
                        }
                    }
                    // 生产用途|生产属性
                    if (TextUtils.isEmpty(yt_result_txt) && TextUtils.isEmpty(cz_result_txt)) {
                        ToastUtils.showShort("请选择产品分类");
                        return;
                    }

                    // With the find-style box unchecked the request is counted, so a unit code and
                    // a positive quantity are needed.
                    if (!cb_publish_wants_find_style.isChecked()) {
                        // Maps the shown unit to the server's unit code, for example 码 gives "3"
                        // and 平方米 gives "7"; a unit not in this list leaves need_type at its
                        // previous value.
                        String selected_unit = tv_publish_wants_selected_unit
                                .getText().toString();
                        if (selected_unit.equals("米")) {
                            need_type = "1";
                        } else if (selected_unit.equals("码")) {
                            need_type = "3";
                        } else if (selected_unit.equals("平方英尺")) {
                            need_type = "2";
                        } else if (selected_unit.equals("平方米")) {
                            need_type = "7";
                        } else if (selected_unit.equals("张")) {
                            need_type = "4";
                        } else if (selected_unit.equals("卷")) {
                            need_type = "5";
                        } else if (selected_unit.equals("千克")) {
                            need_type = "6";
                        } else if (selected_unit.equals("本")) {
                            need_type = "8";
                        }
                        need_num = tv_publish_wants_amounts.getText().toString();
                        if (need_num.equals("")) {
                            ToastUtils.showShort("请输入求购数量");
                            return;
                        } else {
                            // Inputs such as "0" or "00" parse to zero and are rejected here.
                            if (Integer.parseInt(need_num) == 0) {
                                ToastUtils.showShort("求购数量应大于0");
                                return;
                            }
                        }
                    }
                    // The text shown by the date dialog is converted to a timestamp string; an
                    // empty result is treated as no date chosen.
                    dead_time = DateUtils.date2TimeStamp(tv_publish_wants_deadline.getText()
                            .toString());
                    if (dead_time.equals("")) {
                        ToastUtils.showShort("请选择到期时间");
                        return;
                    }

                    // Copies at most five paths into files, bounded by both drr and the array
                    // length.
                    for (int i = 0; i < drr.size() && i < files.length; i++) {
                        file = new File(drr.get(i));
                        files[i] = file;
                    }
                    product_name = tv_name.getText().toString();
                    // Builds the request inside a Runnable run on the UI thread; the async post
                    // returns at once and its handler reports the outcome.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The screen width goes out as both w and h.
                            String w = "" + widthPixels;
                            String h = "" + widthPixels;
                            AsyncHttpClient httpClient = new AsyncHttpClient();
                            httpClient.setTimeout(Common.TIME_OUT);
                            RequestParams params = new RequestParams();
                            // Each picture is added as file0, file1 and so on in drr order; a path
                            // whose file can't be opened is logged and left out, and the rest are
                            // still sent.
                            for (int i = 0; i < drr.size(); i++) {
                                try {
                                    File file = new File(drr.get(i));
                                    params.put("file" + i, file);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }

                            }
                            // data holds only the business fields that are passed to the
                            // signature; params carries the same fields plus the client fields
                            // below.
                            HashMap<String, String> data = new HashMap<String, String>();
                            data.put("category_names", product_name);
                            data.put("num", need_num);
                            data.put("unit", need_type);
                            data.put("expired_at", dead_time);
                            data.put("remark", detail_infor);
                            data.put("w", w);
                            data.put("h", h);
                            data.put("sid", SPUtils.getString(FindSkinUI.this, "SID"));
                            data.put("surpose_names", yt_result_txt);
                            data.put("property_names", cz_result_txt);
                            data.put("surpose_ids", yt_result);
                            data.put("property_ids", cz_result);
                            data.put("ways", "1");
                            data.put("type", "1");

                            // Client fields sent with the post; they are not put in data, so they
                            // take no part in the signature.
                            params.put("an", "2.0");
                            params.put("ckey", "YOUR_CKEY");
                            params.put("dno", dno);
                            params.put("lat", "0");
                            params.put("lon", "0");
                            params.put("man", "0");
                            params.put("mod", "0");
                            params.put("pf", "android");
                            params.put("appVersion", Common.getVersionCode(FindSkinUI.this));
                            params.put("pf_ver", Common.PF_VER);

                            // Same business values as in data, so the signed fields and the sent
                            // fields match.
                            params.put("category_names", product_name);
                            params.put("num", need_num);
                            params.put("unit", need_type);
                            params.put("expired_at", dead_time);
                            params.put("remark", detail_infor);
                            params.put("w", w);
                            params.put("h", h);
                            params.put("sid",
                                    SPUtils.getString(FindSkinUI.this, "SID"));

                            params.put("surpose_names", yt_result_txt);
                            params.put("property_names", cz_result_txt);
                            params.put("surpose_ids", yt_result);
                            params.put("property_ids", cz_result);
                            params.put("ways", "1");
                            params.put("type", "1");

                            // The signature is computed from data; ts is read from data only after
                            // that call, so the value sent is whatever the map holds after
                            // signing.
                            String sign = NetUtils.getSign(data, mContext);
                            params.put("ts", data.get("ts"));
                            params.put("sign", sign);

                            //正在发布,请稍后。
                            PgproWatcher.getInstance().startWaitDialog(FindSkinUI.this);
                            httpClient.post("https://api.example/v20//wants/add", params,
                                    new AsyncHttpResponseHandler() {
                                        @Override
                                        public void onSuccess(String content) {
                                            super.onSuccess(content);
                                            // If the body isn't JSON or has no code, intCode stays
                                            // -1 and the branch below reports failure.
                                            try {
                                                JSONObject obj = new JSONObject(
                                                        content);
                                                intCode = obj.getInt("code");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // Code 0 means published: close the dialog, open the
                                            // status screen and set intCode back to -1 for the
                                            // next submit.
                                            if (intCode == 0) {
                                                PgproWatcher.getInstance().finishWaitDialog(FindSkinUI.this);
                                                Intent it = new Intent(
                                                        FindSkinUI.this,
                                                        PublishWantsStateUI.class
                                                );
                                                startActivity(it);
                                                intCode = -1;
                                            } else {
                                                PgproWatcher.getInstance().finishWaitDialog(FindSkinUI.this);
                                                ToastUtils.showShort("发布失败");
                                            }
                                        }

                                        @Override
                                        public void onFailure(Throwable e,
                                                              String content) {
                                            // Network or HTTP failure: close the dialog and show
                                            // the same failure toast as a nonzero code.
                                            super.onFailure(e, content);
                                            PgproWatcher.getInstance().finishWaitDialog(FindSkinUI.this);
                                            ToastUtils.showShort("发布失败");
                                        }
                                    });
                        }
                    });
                }
                break;
            case R.id.ll_classify:
                // Category picking happens on SelectProductNameUI; the result is read back in
                // onResume.
                Intent it = new Intent(FindSkinUI.this, SelectProductNameUI.class);
                startActivity(it);
                break;
            case R.id.ll_publish_wants_select_unit:
                // Lists Common.items with the first item marked; the chosen text goes into the
                // unit view, which submit later maps to a unit code.
                final String[] items = Common.items;
                new AlertDialog.Builder(FindSkinUI.this)
                        .setSingleChoiceItems(items, 0,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        String selected_unit = items[which];
                                        tv_publish_wants_selected_unit
                                                .setText(selected_unit);
                                        dialog.dismiss();
                                    }
                                }).show();
                break;
            // Each picture slot pairs an image view that opens the picker with tag 0 to 4 and a
            // remove button that calls canclePhoto with the same index.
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
                // iv_add picks the next free slot: if Common.isEmpty judges iv_more's cached image
                // empty, slot 3 is filled first; otherwise the picture goes to slot 4.
                iv_more.setDrawingCacheEnabled(true);
                ivMorebp = iv_more.getDrawingCache();
                if (Common.isEmpty(ivMorebp)) {
                    pouppView(iv_more, 3);
                    // The cache is turned off again once slot 3 has been targeted.
                    iv_more.setDrawingCacheEnabled(false);
                } else {
                    pouppView(iv_add, 4);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts camera capture; any exception is only logged so a camera error doesn't end the
     * screen.
     */
    public void photo() {
        try {
            selectPicFromCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // popupWindow相机选取的源头
    public class PopupWindows extends PopupWindow {

        /**
         * Each instance shows the shared popupView full screen at the bottom of parent with fade
         * and slide-in animations; the camera and album buttons start capture or picking, and
         * every button closes the popup.
         */
        public PopupWindows(Context mContext, View parent) {
            super(mContext);
            // Inflated only on first use; later popups reuse the same view.
            if (popupView == null) {
                try {
                    popupView = View.inflate(mContext,
                            R.layout.item_popupwindows_selected_photo, null);
                } catch (Exception e) {
                    ToastUtils.showShort("相机出现异常！");
                    e.printStackTrace();
                }
            }
            popupView.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup = popupView
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的高
            // A background drawable is set so outside touches and the back key can dismiss the
            // popup on older Android versions.
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);// 使其聚集
            this.setOutsideTouchable(true);// 设置允许在外点击消失
            // A view can have only one parent, so the reused view is detached from the previous
            // popup before it becomes this popup's content.
            if (popupView.getParent() != null) {
                ((ViewGroup) popupView.getParent()).removeView(popupView);
            }
            this.setContentView(popupView);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);// 设置layout在PopupWindow中显示的位置
            this.update();
            Button bt1 = popupView
                    .findViewById(R.id.item_popupwindows_camera);// 拍照
            Button bt2 = popupView
                    .findViewById(R.id.item_popupwindows_Photo);// 去相册选取
            Button bt3 = popupView
                    .findViewById(R.id.item_popupwindows_cancel);// 取消
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When Common.isMNC() holds, the camera permission is requested; if it isn't
                    // granted yet the popup closes and onRequestPermissionsResult starts the
                    // camera once the user allows it.
                    if (Common.isMNC()) {
                        Common.mPermissions(FindSkinUI.this, Manifest.permission.CAMERA);
                        if (ContextCompat.checkSelfPermission(FindSkinUI.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            dismiss();
                            return;
                        }
                    }
                    photo();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storage permission is requested here, but the album is opened without
                    // waiting for the answer.
                    if (Common.isMNC()) {
                        Common.mPermissions(FindSkinUI.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    selectPicFromLocal();
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //照相成功
        if (resultCode == RESULT_OK) {
            // Request code 0 is handled as a camera result and 1 as an album pick.
            if (requestCode == 0) {
                // The captured image is loaded, scaled with ImageUtils.setScaleBitmap at 100,
                // written back over the same file, then its path goes to drr for upload, the
                // bitmap to bmp for later recycling, and it is shown in slot clickIndex.
                if (cameraFile != null && cameraFile.exists()) {
                    // 加载图片并将其存入Bitmap
                    Bitmap bitmap = ImageUtils.getLoacalBitmap(cameraFile.getAbsolutePath());
                    Log.d("Bitmap", "befor " + bitmap.getByteCount());
                    bitmap = ImageUtils.setScaleBitmap(bitmap, 100);
                    Log.d("Bitmap", "after " + bitmap.getByteCount());

                    ImageUtils.saveBitmapFile(bitmap, cameraFile.getAbsolutePath());
                    // 添加到集合中以待上传
                    drr.add(cameraFile.getAbsolutePath());
                    bmp.add(bitmap);
                    // 显示到点击的图片位置
                    ivBitma(clickIndex, bitmap);
                }
            }
            // 相册选取成功
            else if (requestCode == 1) {
                if (data != null) {
                    // An album pick hands its content Uri to sendPicByUri; a missing intent or Uri
                    // is ignored.
                    Uri uri = data.getData();
                    if (uri != null) {
                        // 处理相册选取的图片
                        sendPicByUri(uri);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Deletes both temp picture folders, recycles each bitmap in bmp and PhotoShowUI.bitmap
        // that isn't already recycled, then clears the lists so drr holds no paths to deleted
        // files.
        FileUtils.deleteDir(FileUtils.SDPATH);
        FileUtils.deleteDir(FileUtils.SDPATH1);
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
        PhotoShowUI.bitmap.clear();
        bmp.clear();
        drr.clear();
        super.onDestroy();
    }

    /**
     * Finds the first entry in Constants.typelst whose title equals result's, marks it unselected
     * and returns it; returns null when the list is empty or no title matches.
     */
    public TypeListEntity.TypeListDetail setData(TypeListEntity.TypeListDetail result) {
        if (Constants.typelst.size() > 0) {
            for (TypeListEntity.TypeListDetail bean : Constants.typelst) {
                if (bean.getTitle().equals(result.getTitle())) {
                    bean.setSelect(false);
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Entries from Constants.typelst for the current category choice, rebuilt on each onResume and
     * read by OrderData.
     */
    List<TypeListEntity.TypeListDetail> typeListDetails = new ArrayList<TypeListEntity.TypeListDetail>();

    @Override
    protected void onResume() {
        // Runs on every return, including from SelectProductNameUI: it rebuilds typeListDetails,
        // recomputes the category strings and shows the titles joined with commas, e.g. titles A
        // and B give "A,B"; an empty list leaves the name blank.
        super.onResume();
        String strname = "";
        if (Constants.materialList.size() > 0) {
            typeListDetails.clear();
            for (int i = 0; i < Constants.materialList.size(); i++) {
                typeListDetails.add(setData(Constants.materialList.get(i)));
            }
            OrderData();
            for (int i = 0; i < Constants.materialList.size(); i++) {
                if (i != 0) {
                    strname += ("," + Constants.materialList.get(i).getTitle());
                } else {
                    strname += Constants.materialList.get(i).getTitle();
                }
            }
        } else {
            typeListDetails.clear();
            OrderData();
        }
        tv_name.setText(strname);
    }

    /**
     * Comma-joined ids (yt_result, cz_result) and titles (the _txt fields) of the chosen
     * categories, sent as the surpose and property fields.
     */
    String yt_result;
    String cz_result;

    String cz_result_txt;
    String yt_result_txt;

    /**
     * Resets the four strings, then checks each chosen entry by title against Constants.typelst_yt
     * and Constants.typelst_cz; an entry found in both lands in both groups, one found in neither
     * is dropped. Ids and titles are joined in the same order, e.g. matched ids 3 and 7 titled A
     * and B give yt_result "3,7" and yt_result_txt "A,B".
     */
    public void OrderData() {
        yt_result = "";
        cz_result = "";
        yt_result_txt = "";
        cz_result_txt = "";
        List<String> yt = new ArrayList<String>();
        List<String> cz = new ArrayList<String>();
        List<String> yt_tx = new ArrayList<String>();
        List<String> cz_tx = new ArrayList<String>();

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
            // The first item goes in bare and each later one after a comma.
            if (yt.size() > 0) {
                for (int i = 0; i < yt.size(); i++) {
                    if (yt_result.equals("")) {
                        yt_result += yt.get(i);
                        yt_result_txt += yt_tx.get(i);
                    } else {
                        if (i != yt.size()) {
                            yt_result += ("," + yt.get(i));
                            yt_result_txt += ("," + yt_tx.get(i));
                        } else {
                            yt_result += yt.get(i);
                            yt_result_txt += yt_tx.get(i);
                        }
                    }
                }
            }
            if (cz.size() > 0) {
                for (int i = 0; i < cz.size(); i++) {
                    if (cz_result.equals("")) {
                        cz_result += cz.get(i);
                        cz_result_txt += cz_tx.get(i);
                    } else {
                        if (i != cz.size()) {
                            cz_result += ("," + cz.get(i));
                            cz_result_txt += ("," + cz_tx.get(i));
                        } else {
                            cz_result += cz.get(i);
                            cz_result_txt += cz_tx.get(i);
                        }
                    }
                }
            }
            Log.d("-------", cz_result);
            Log.d("-------", cz_result_txt);
            Log.d("-------", yt_result);
            Log.d("-------", yt_result_txt);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant whose first permission is CAMERA restarts capture, continuing the camera
        // button flow after the permission dialog.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && Manifest.permission.CAMERA.equals(permissions[0])) {
            photo();
        }
    }
}
