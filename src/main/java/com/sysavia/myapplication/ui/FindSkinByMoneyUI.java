/*
 * Lets a logged-in user post a reward request for leather. The screen gathers a reward amount,
 * photos from five image slots, a description, product categories, a quantity with a unit, and an
 * expiry date, then sends them in one signed multipart POST. Category picks come back from
 * SelectProductNameUI through Constants.materialList: onResume matches them against
 * Constants.typelst, and OrderData splits them into use (yt) and material (cz) id and name
 * strings. Photos go through the PopupWindows chooser to the camera or gallery and come back in
 * onActivityResult, where they are kept in drr and bmp until onDestroy. When the reply holds an
 * id, the posted values are copied into Constants.xs_bean and Constants.xs_drr before
 * FindSkinByMoneySuccessUI starts.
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 寻皮 --  发布悬赏
 */
public class FindSkinByMoneyUI extends BaseUI implements View.OnClickListener {
    private static final String TAG = Common.getTag(FindSkinByMoneyUI.class);

    /**
     * Static handle to the live screen, set in onCreate. onDestroy clears it only while it still
     * points to the instance being destroyed, so an older instance going away never clears a newer
     * one.
     */
    public static FindSkinByMoneyUI findSkinByMoneyUI = null;
    private TextView tv_find_skin_title;
    private TextView tv_back;
    private TextView tv_submit;
    private LinearLayout ll_find_skin_deadline;
    /**
     * Screen width in pixels, read in onCreate and sent as both the w and h fields of the post.
     */
    private int widthPixels;
    /**
     * Content view of the photo chooser. It is inflated the first time a PopupWindows is built and
     * reused by every later one.
     */
    private View ppView;

    private CheckBox cb_publish_wants_find_style;
    private LinearLayout ll_publish_wants_find_style;
    private EditText tv_reward;//value reward


    /**
     * Drawing cache of the fourth image slot. A click on iv_add reads it to decide whether that
     * slot is still empty.
     */
    private Bitmap ivMorebp;
    private TextView tv_name;
    List<String> urList = new ArrayList<String>();
    private TextView tv_publish_wants_deadline;
    /**
     * Filled at submit with at most the first five paths from drr. The upload itself reads drr
     * directly.
     */
    private File[] files = new File[5];

    private String product_name = "";
    private EditText et_detailcontent;
    private EditText tv_publish_wants_amounts;
    private String detail_infor = "";
    /**
     * Stays "0" when the sample-image box is checked, because submit then skips reading the
     * quantity field.
     */
    private String need_num = "0";
    private LinearLayout ll_publish_wants_select_unit;//选择单位
    private TextView tv_publish_wants_selected_unit;//展示单位
    private LinearLayout ll_publish_wants_select_product_name;//选择产品名称
    private LinearLayout ll_publish_wants_buy_num;//求购数量
    /**
     * Timestamp string made from the chosen deadline text. An empty value stops the submit.
     */
    private String dead_time;//截止日期
    private File file;
    /**
     * Unit code sent as "unit". It defaults to "1", the code for 米, and keeps its last value when
     * the unit text matches none of the known units.
     */
    private String need_type = "1";//求购单位

    /**
     * Entries of Constants.typelst that match the current picks. onResume rebuilds it and
     * OrderData reads it.
     */
    List<TypeListEntity.TypeListDetail> typeListDetails = new ArrayList<TypeListEntity.TypeListDetail>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears Constants.materialList before the first onResume, so that call finds no picks
        // left over from an earlier visit and shows an empty category. The image cache folder at
        // FileUtils.SDPATH is also emptied.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_find_skin_by_money);
        Constants.materialList.clear();
        ViewUtils.inject(this);
        findSkinByMoneyUI = this;
        findViews();
        initViews();
        initListener();
        widthPixels = getResources().getDisplayMetrics().widthPixels;
        FileUtils.deleteDir(FileUtils.SDPATH);
    }

    private void findViews() {
        tv_find_skin_title = findViewById(R.id.tv_find_skin_title);
        tv_back = findViewById(R.id.tv_back);
        tv_submit = findViewById(R.id.tv_submit);

        tv_name = findViewById(R.id.tv_classify);
        ll_publish_wants_select_unit = findViewById(R.id.ll_publish_wants_select_unit);//求购单位
        tv_publish_wants_selected_unit = findViewById(R.id.tv_stockUnit);//求购显示单位
        ll_publish_wants_select_product_name = findViewById(R.id.ll_classify);
        ll_publish_wants_buy_num = findViewById(R.id.ll_publish_wants_buy_num);//求购数量
        et_detailcontent = findViewById(R.id.et_detailcontent);
        tv_publish_wants_amounts = findViewById(R.id.et_stock);
        ll_find_skin_deadline = findViewById(R.id.ll_find_skin_deadline);
        tv_publish_wants_deadline = findViewById(R.id.tv_publish_wants_deadline);
        cb_publish_wants_find_style = findViewById(R.id.cb_templet);//寻找样图
        tv_reward = findViewById(R.id.tv_reward);//赏金
        ll_publish_wants_find_style = findViewById(R.id.ll_publish_wants_find_style);//寻找样图点击


        iv_face = findViewById(R.id.iv_face);
        iv_side = findViewById(R.id.iv_side);
        iv_back = findViewById(R.id.iv_back);
        iv_more = findViewById(R.id.iv_more);
        // The cache must be on so that a click on iv_add can read the bitmap currently shown in
        // iv_more.
        iv_more.setDrawingCacheEnabled(true);
        iv_add = findViewById(R.id.iv_add);

        face_bt = findViewById(R.id.face_bt);
        side_bt = findViewById(R.id.side_bt);
        back_bt = findViewById(R.id.back_bt);
        more_bt = findViewById(R.id.more_bt);
        add_bt = findViewById(R.id.add_bt);


        // All five delete buttons start hidden. When clicked, each calls canclePhoto with its slot
        // index, 0 to 4 in the order face, side, back, more, add.
        face_bt.setVisibility(View.GONE);
        side_bt.setVisibility(View.GONE);
        back_bt.setVisibility(View.GONE);
        more_bt.setVisibility(View.GONE);
        add_bt.setVisibility(View.GONE);

    }

    private void initListener() {
        tv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        ll_publish_wants_select_unit.setOnClickListener(this);
        ll_publish_wants_select_product_name.setOnClickListener(this);
        ll_find_skin_deadline.setOnClickListener(this);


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

        // Checking the find-by-sample box empties and unfocuses the quantity field. Submit then
        // skips unit and quantity validation, and need_num keeps its last value ("0" until a
        // quantity has been read).
        cb_publish_wants_find_style.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_publish_wants_amounts.setText("");
                    tv_publish_wants_amounts.clearFocus();


                } else {
                    tv_publish_wants_amounts.setFocusable(true);
                }
            }

        });

        // Tapping anywhere on the row toggles the box itself and applies the same field handling,
        // so the whole row behaves like the checkbox.
        ll_publish_wants_find_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Giving focus to the quantity field unchecks the sample box, so a typed quantity is
        // validated and sent at submit.
        tv_publish_wants_amounts.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tv_publish_wants_amounts.requestFocus();
                    cb_publish_wants_find_style.setChecked(false);
                }

            }
        });

    }

    private void initViews() {
        tv_find_skin_title.setText("悬 赏 寻 皮");

    }

    /**
     * Opens the chooser only while external storage is mounted. clickIndex is set first, so that
     * onActivityResult places the new image in this slot through ivBitma.
     */
    private void pouppView(ImageView iv, int tag) {
        String sdcardState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            clickIndex = tag;
            new PopupWindows(this, iv);
        } else {
            Toast.makeText(getApplicationContext(), "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_find_skin_deadline:
                DateUtils.getDateDialog(tv_publish_wants_deadline, this);
                break;
            case R.id.tv_submit:  //提交信息
                // Submitting needs the stored LOGIN_STATE flag. Without it, Common.yesOrNoDialog
                // is shown instead.
                if (SPUtils.getBoolean(this, "LOGIN_STATE")) {
                    String mReward;
                    // An empty reward field becomes "0", which the range check then rejects, so an
                    // empty field gets the range toast. Examples: "5" is rejected as under 10,
                    // "10000" passes, "10001" is rejected.
                    if (tv_reward.getText().toString().trim().toString().length() == 0) {
                        mReward = "0";
                    } else {
                        mReward = tv_reward.getText().toString().trim().toString();
                    }
                    int reward = Integer.parseInt(mReward);
                    if (reward > 10000 || reward < 10) {
                        ToastUtils.showShort("悬赏金额至少10元，最多不超过10000元！");
                        return;
                    }
                    detail_infor = et_detailcontent.getText().toString();
                    boolean istrue = false;
                    boolean istruedetail = false;
                    // The post needs at least one photo in drr or a non-blank description.
                    if (drr.size() > 0) {
                        istrue = true;
                    }
                    if (!detail_infor.trim().isEmpty()) {
                        istruedetail = true;
                    }
                    if (!istrue && !istruedetail) {
                        ToastUtils.showShort("请选择图样或填写描述信息");
                        return;
                    } else if (istruedetail && Utils.stringBytes(detail_infor) > 200) {
                        ToastUtils.showShort("描述信息不能超过100个汉字或200个英文字符!");
                        return;
                    }
                    // At least one of the use or material name strings must be non-empty.
                    // OrderData resets both to "", so with no picks both stay empty and the submit
                    // stops here.
                    if (yt_result_txt == null && cz_result_txt == null) {
                        ToastUtils.showShort("请选择产品分类");
                        return;
                    } else if (yt_result_txt.equals("") && cz_result_txt.equals("")) {
                        ToastUtils.showShort("请选择产品分类");
                        return;
                    }
                    // Unit validation runs only when the sample box is unchecked. The shown unit
                    // text is mapped to its code; for example 码 gives "3" and 平方米 gives "7".
                    if (!cb_publish_wants_find_style.isChecked()) {
                        String selected_unit = tv_publish_wants_selected_unit.getText().toString();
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
                        }
                        // A quantity of "0" is rejected the same way as an empty one, while "12"
                        // passes.
                        if (Integer.parseInt(need_num) == 0) {
                            ToastUtils.showShort("请输入求购数量");
                            return;
                        }
                    }

                    // Only as many paths as the five-element array holds are copied into it.
                    for (int i = 0; i < drr.size() && i < files.length; i++) {
                        file = new File(drr.get(i));
                        files[i] = file;
                    }
                    product_name = tv_name.getText().toString();
                    // The displayed deadline text is turned into a timestamp string, and an empty
                    // result is treated as no date chosen.
                    dead_time = DateUtils.date2TimeStamp(tv_publish_wants_deadline.getText().toString());//到期日期转换为时间戳
                    if (dead_time.equals("")) {
                        ToastUtils.showShort("请选择到期时间");
                        return;
                    }

                    // The wait dialog stays up until onSuccess, onFailure or the next onResume
                    // closes it.
                    PgproWatcher.getInstance().startWaitDialog(this);

                    // The click handler already runs on the UI thread, so this Runnable runs at
                    // once. AsyncHttpClient carries out the network call itself and calls the
                    // handler back later.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both dimensions are the screen width, so the server is told the
                            // image area is square.
                            String w = widthPixels + "";
                            String h = widthPixels + "";

                            AsyncHttpClient client = new AsyncHttpClient();
                            client.setTimeout(Common.TIME_OUT);
                            RequestParams params = new RequestParams();
                            // Each path in drr becomes a part named file0, file1 and so on. A file
                            // that can't be opened is skipped after its stack trace is printed,
                            // which leaves a gap in the numbering.
                            for (int i = 0; i < drr.size(); i++) {

                                try {
                                    params.put("file" + i, new File(drr.get(i)));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            // 参与签名计算的参数
                            HashMap<String, String> dataMap = new HashMap<String, String>();
                            // Only the fields placed in dataMap go into the signature. The fixed
                            // client fields added further down (an, ckey, dno and the rest) are
                            // sent but not signed.
                            dataMap.put("category_names", product_name);
                            dataMap.put("num", need_num);
                            dataMap.put("unit", need_type);
                            dataMap.put("expired_at", dead_time);
                            dataMap.put("remark", detail_infor);
                            dataMap.put("w", w);
                            dataMap.put("h", h);
                            dataMap.put("sid", SPUtils.getString(FindSkinByMoneyUI.this, "SID"));

                            dataMap.put("surpose_names", yt_result_txt);
                            dataMap.put("property_names", cz_result_txt);

                            dataMap.put("surpose_ids", yt_result);
                            dataMap.put("property_ids", cz_result);
                            dataMap.put("ways", "2");
                            dataMap.put("type", "1");

                            dataMap.put("reward", tv_reward.getText().toString().trim().toString());
                            // Every signed key is sent again with the same value next to the
                            // unsigned client fields. When a field is added, it must go into both
                            // dataMap and params, or the signature will not match what is sent.
                            params.put("an", "2.0");
                            params.put("ckey", "CKEY_PLACEHOLDER");
                            params.put("dno", dno);
                            params.put("lat", "0");
                            params.put("lon", "0");
                            params.put("man", "0");
                            params.put("mod", "0");
                            params.put("pf", "android");
                            params.put("appVersion", Common.getVersionCode(FindSkinByMoneyUI.this));
                            params.put("pf_ver", Common.PF_VER);
                            params.put("category_names", product_name);
                            params.put("num", need_num);
                            params.put("unit", need_type);

                            params.put("expired_at", dead_time);
                            params.put("remark", detail_infor);
                            params.put("w", w);
                            params.put("h", h);
                            params.put("sid", SPUtils.getString(FindSkinByMoneyUI.this, "SID"));

                            params.put("surpose_names", yt_result_txt);
                            params.put("property_names", cz_result_txt);

                            params.put("surpose_ids", yt_result);
                            params.put("property_ids", cz_result);
                            params.put("ways", "2");
                            params.put("type", "1");
                            params.put("reward", tv_reward.getText().toString().trim().toString());
                            /*****************添加ts sign*****************/
                            String sign = NetUtils.getSign(dataMap, mContext);
                            params.put("ts", dataMap.get("ts"));
                            params.put("sign", sign);
                            /*****************添加ts sign*****************/
                            client.post("https://apis.example/v20//wants/add", params, new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(String response) {
                                    // A reply without an "id" is a refused post.
                                    try {
                                        // A reply that is not JSON or has no "id" throws
                                        // JSONException. That path closes the wait dialog, shows
                                        // the failure toast and returns before any shared state is
                                        // touched.
                                        JSONObject json = new JSONObject(response);
                                        Constants.xs_bean.setId(json.getString("id"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        PgproWatcher.getInstance().finishWaitDialog(FindSkinByMoneyUI.this);
                                        ToastUtils.showShort("发布失败");
                                        return;
                                    }
                                    // The title joins the use and material names with no separator
                                    // between them. For example, "A,B" and "C" give "A,BC".
                                    Constants.xs_bean.setTitle(yt_result_txt + cz_result_txt);
                                    Constants.xs_bean.setNum(need_num);
                                    Constants.xs_bean.setUnit(need_type);
                                    Constants.xs_bean.setReward(tv_reward.getText().toString().trim().toString());
                                    Constants.xs_bean.setRemark(detail_infor);
                                    // Constants.xs_drr is replaced with a copy of the current
                                    // photo paths so the success screen can read them. This
                                    // activity stays open underneath it.
                                    Constants.xs_drr.clear();
                                    Constants.xs_drr.addAll(drr);
                                    PgproWatcher.getInstance().finishWaitDialog(FindSkinByMoneyUI.this);
                                    Intent intent = new Intent(FindSkinByMoneyUI.this, FindSkinByMoneySuccessUI.class);
                                    startActivity(intent);
                                    super.onSuccess(response);
                                }

                                @Override
                                public void onFailure(Throwable throwable, String s) {
                                    // A transport or HTTP failure only closes the wait dialog and
                                    // shows a toast, and all entered data stays on screen for
                                    // another try.
                                    PgproWatcher.getInstance().finishWaitDialog(FindSkinByMoneyUI.this);
                                    ToastUtils.showShort("发布失败");
                                    super.onFailure(throwable, s);
                                }
                            });
                        }
                    });
                } else {
                    Common.yesOrNoDialog(this);
                }
                break;
            case R.id.ll_classify:
                // SelectProductNameUI returns its picks through Constants.materialList, which
                // onResume reads when this screen comes back to the front.
                Intent intent = new Intent(this, SelectProductNameUI.class);
                startActivity(intent);
                break;
            case R.id.ll_publish_wants_select_unit:
                // The unit dialog always preselects the first item, whatever unit is shown. The
                // chosen text goes into the label, and submit later maps that text to a code.
                final String[] items = Common.items;
                new AlertDialog.Builder(this).setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String item = items[which];
                        tv_publish_wants_selected_unit.setText(item);
                        dialog.dismiss();
                    }
                }).show();
                break;
            // Each image view opens the chooser for its own slot index, and each matching button
            // calls canclePhoto with that same index.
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
                // If iv_more shows no image yet (Common.isEmpty on its cache), the add button
                // fills slot 3 first and turns the cache off. Otherwise the image goes to slot 4.
                // The cache is turned back on at the start of every click so the check reads the
                // current picture.
                iv_more.setDrawingCacheEnabled(true);
                ivMorebp = iv_more.getDrawingCache();
                if (Common.isEmpty(ivMorebp)) {
                    pouppView(iv_more, 3);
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
     * Any exception from selectPicFromCamera is printed and swallowed, so a failed camera start
     * leaves the screen as it was.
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
        // Request code 0 is handled as a camera shot written to cameraFile. Request code 1 is the
        // gallery pick started by the chooser. Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                if (cameraFile != null && cameraFile.exists()) {
                    Bitmap localBitmap = ImageUtils.getLoacalBitmap(cameraFile.getAbsolutePath());
                    Log.d("Bitmap", "befor " + localBitmap.getByteCount());
                    // The shot is scaled by ImageUtils.setScaleBitmap with 100 and saved over the
                    // same file, so the upload later sends the scaled image, not the full-size
                    // capture.
                    Bitmap bitmap = ImageUtils.setScaleBitmap(localBitmap, 100);
                    Log.d("Bitmap", "after " + localBitmap.getByteCount());
                    ImageUtils.saveBitmapFile(bitmap, cameraFile.getAbsolutePath());
                    // The path and its bitmap are appended in step, so drr and bmp stay aligned by
                    // index, and ivBitma shows the bitmap in the slot saved in clickIndex.
                    drr.add(cameraFile.getAbsolutePath());
                    bmp.add(bitmap);
                    ivBitma(clickIndex, bitmap);
                }
            } else if (requestCode == 1 && data != null) {
                // A gallery result without a Uri is ignored. Otherwise sendPicByUri takes over the
                // picked image.
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    sendPicByUri(selectedImage);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Both image cache folders are emptied, then every bitmap still held here and in the
        // shared PhotoShowUI.bitmap list is recycled before the lists are cleared.
        FileUtils.deleteDir(FileUtils.SDPATH);//删除SD卡图片缓存
        FileUtils.deleteDir(FileUtils.SDPATH1);//删除SD卡图片缓存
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
        if (findSkinByMoneyUI == this) {
            findSkinByMoneyUI = null;
        }
        super.onDestroy();
    }


    /**
     * 判断当前数据是否存在，如果存在，则修改select
     *
     * @param result
     */
    public TypeListEntity.TypeListDetail setData(TypeListEntity.TypeListDetail result) {
        // Looks up the first Constants.typelst entry whose title equals the pick's title, clears
        // its select flag and returns that entry. It returns null when the list is empty or no
        // title matches.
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

    @Override
    protected void onResume() {
        // Also runs on return from SelectProductNameUI. It closes any wait dialog still showing,
        // rebuilds typeListDetails from the current picks, reclassifies them with OrderData, and
        // comma-joins the pick titles for the label; for example, picks "A" and "B" show "A,B".
        super.onResume();
        PgproWatcher.getInstance().finishWaitDialog(this);
        String strname = "";
        if (Constants.materialList.size() > 0) {
            typeListDetails.clear();
            for (int i = 0; i < Constants.materialList.size(); i++) {
                typeListDetails.add(setData(Constants.materialList.get(i)));//修改原来数据的选择状态
            }
            OrderData();//对数据进行分类
            for (int i = 0; i < Constants.materialList.size(); i++) {
                if (i != 0) {
                    strname = strname + "," + Constants.materialList.get(i).getTitle();
                } else {
                    strname = strname + Constants.materialList.get(i).getTitle();
                }
            }
        } else {
            // Every pick was taken away in the picker: the earlier ids and names go with them.
            typeListDetails.clear();
            // OrderData with an empty list resets all four id and name strings to "", so submit
            // will ask for a category again.
            OrderData();
        }
        tv_name.setText(strname);
    }

    /**
     * 对数据进行分类
     */
    String yt_result;//用途ID 以，分割
    String cz_result;//材质ID
    String yt_result_txt;//用途名称 以，分割
    String cz_result_txt;//材质名称

    /**
     * Resets all four result strings, then checks each chosen entry by title against
     * Constants.typelst_yt and Constants.typelst_cz. A match adds that entry's id and title to the
     * use or material lists, and an entry whose title appears in both lists counts in both. Each
     * list is then joined with commas; for example, an entry with id 3 titled X in the use list
     * and one with id 7 titled Y in the material list give yt_result "3", yt_result_txt "X",
     * cz_result "7" and cz_result_txt "Y".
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

        // With no chosen entries the loops are skipped and all four strings stay "".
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
                    // The first element is appended without a comma because the result is still
                    // empty, and each later element gets a leading comma. For example, ids 3 and 5
                    // become "3,5".
                    if (yt_result.equals("")) {
                        yt_result = yt_result + yt.get(i);
                        yt_result_txt = yt_result_txt + yt_tx.get(i);
                    } else {
                        if (i != yt.size()) {
                            yt_result = yt_result + "," + yt.get(i);
                            yt_result_txt = yt_result_txt + "," + yt_tx.get(i);
                        } else {
                            yt_result = yt_result + yt.get(i);
                            yt_result_txt = yt_result_txt + yt_tx.get(i);
                        }

                    }

                }

            }
            if (cz.size() > 0) {
                // Material ids and names are joined the same way as the use lists above, starting
                // from the empty strings set at the top.
                for (int i = 0; i < cz.size(); i++) {
                    if (cz_result.equals("")) {
                        cz_result = cz_result + cz.get(i);
                        cz_result_txt = cz_result_txt + cz_tx.get(i);
                    } else {
                        if (i != cz.size()) {
                            cz_result = cz_result + "," + cz.get(i);
                            cz_result_txt = cz_result_txt + "," + cz_tx.get(i);
                        } else {
                            cz_result = cz_result + cz.get(i);
                            cz_result_txt = cz_result_txt + cz_tx.get(i);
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
        // The camera opens here only when the first permission in the result is CAMERA and it was
        // granted. A storage-permission result does nothing in this method.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && Manifest.permission.CAMERA.equals(permissions[0])) {
            photo();
        }
    }

    /**
     * A full-screen chooser with camera, gallery and cancel buttons. Building one also shows it,
     * anchored to the bottom of the parent's window, so each call in pouppView opens a new popup.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            super(mContext);

            // The content view is inflated only once and is shared by every popup built after
            // that.
            if (ppView == null) {
                try {
                    ppView = View.inflate(mContext, R.layout.item_popupwindows_selected_photo, null);
                } catch (Exception e) {
                    ToastUtils.showShort("相机出现异常！");
                    e.printStackTrace();
                }
            }
            // Both the dimmed background and the sliding button panel restart their enter
            // animations each time a popup is built.
            ppView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));

            LinearLayout ll_popup = ppView.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The background drawable, together with the focusable and outside-touchable settings,
            // lets a touch outside the panel or the back key close the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(ppView);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = ppView
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = ppView
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = ppView
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // When Common.isMNC() holds, the camera opens only once its permission is
                    // granted, here or in onRequestPermissionsResult.
                    if (Common.isMNC()) {
                        Common.mPermissions(FindSkinByMoneyUI.this, Manifest.permission.CAMERA);
                        if (ContextCompat.checkSelfPermission(FindSkinByMoneyUI.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            dismiss();
                            return;
                        }
                    }
                    photo();
                    dismiss();
                }
            });
            // The gallery opens right after the storage permission request, without waiting for
            // its result. The pick comes back to onActivityResult with request code 1.
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (Common.isMNC()) {
                        Common.mPermissions(FindSkinByMoneyUI.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, 1);
                    dismiss();
                }
            });
            // Cancel only closes the popup and leaves clickIndex at the slot that opened it.
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

}
