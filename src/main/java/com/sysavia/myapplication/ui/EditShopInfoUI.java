/*
 * Shows a shop's details and lets the merchant add or edit them, then posts the whole form to the
 * merchant endpoint. onCreate reads the intent extras and picks the mode. In edit mode it first
 * loads the shop with requestInfo and fills the views through setUiData. In preview mode the form
 * is read-only. Images go through a bottom popup: pouppView records which image was tapped in
 * clickIndex, the camera or gallery result arrives in onActivityResult, and upFile uploads the
 * file and stores the returned URL in logo or businessPic. Business categories come back through
 * Constants.materialList in onResume, and the area through an AREA_RESQUEST_CODE result; all of
 * these fields are what mSubmit finally sends.
 */
package com.sysavia.myapplication.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.TypeListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.ui.base.ImageUtils;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
编辑店铺信息页面
 */
public class EditShopInfoUI extends BaseUI implements View.OnClickListener {
    /**
     * Shop logo view; tapping it or its arrow opens the photo popup with index 0, and upload
     * results for that index are shown here.
     */
    @ViewInject(R.id.iv_shopLogo)//头像
    private ImageView iv_shopLogo;
    @ViewInject(R.id.iv_shopLogoRight)//右箭头
    private ImageView iv_shopLogoRight;
    @ViewInject(R.id.iv_uPbusinessRight)//营业执照右箭头
    private ImageView iv_uPbusinessRight;
    /**
     * Business license view; the photo popup opens for it with index 1.
     */
    @ViewInject(R.id.iv_uPbusiness)//营业执照
    private ImageView iv_uPbusiness;
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.tv_find_skin_title)
    private TextView tv_find_skin_title;
    @ViewInject(R.id.tv_submit)
    private TextView tv_submit;
    @ViewInject(R.id.et_shopName)
    private EditText et_shopName;
    /**
     * Shows the province and city names joined, filled from loaded data or from the area picker
     * result.
     */
    @ViewInject(R.id.tv_shopArea)
    private TextView tv_shopArea;
    @ViewInject(R.id.et_detailAddress)
    private EditText et_detailAddress;
    @ViewInject(R.id.et_shopIntroduce)
    private EditText et_shopIntroduce;
    @ViewInject(R.id.tv_shopName)
    private TextView tv_shopName;
    @ViewInject(R.id.tv_TitleMyBusiness)
    private TextView tv_TitleMyBusiness;
    @ViewInject(R.id.tv_titleShopArea)
    private TextView tv_titleShopArea;
    @ViewInject(R.id.tv_titleDetailAddress)
    private TextView tv_titleDetailAddress;
    @ViewInject(R.id.ll_shopArea)
    private LinearLayout ll_shopArea;
    /**
     * Shows the comma-joined titles of the chosen business categories; submit reads its text back
     * as material_usage_text.
     */
    @ViewInject(R.id.tv_myBusiness)
    private TextView tv_myBusiness;
    @ViewInject(R.id.ll_myBusiness)
    private LinearLayout ll_myBusiness;
    @ViewInject(R.id.iv_right_business)
    private ImageView iv_right_business;
    @ViewInject(R.id.iv_right_area)
    private ImageView iv_right_area;


    private final String TAG = Common.getTag(EditShopInfoUI.class);
    /**
     * True when the SHOP_TYPE extra is "1"; then the existing shop is fetched and the title reads
     * as editing.
     */
    private boolean isUpdate = false;//判断是否编辑
    /**
     * Popup layout inflated once and reused by every PopupWindows instance, so it must be detached
     * from its old parent before it is shown again.
     */
    private View popupView;
    /**
     * Request code for the area picker, checked in onActivityResult alongside the codes 0 (camera)
     * and 1 (gallery).
     */
    private static final int AREA_RESQUEST_CODE = 100;
    /**
     * Remote URL of the large logo image, either loaded from the server or returned by upload;
     * sent as is on submit.
     */
    private String logo;
    private String businessPic;
    private String address;
    private String title;
    private String id;
    private String description;
    private String brand_name;
    /**
     * Material ids for the chosen categories, taken from Common.CZ_RESULT after a selection;
     * usage_product is filled the same way from Common.YT_RESULT.
     */
    private String material_product;//主营产品
    private String usage_product;//产品用途
    private String shopType;
    private String merchants_id;
    private String material_usage_text;
    /**
     * Province and city display names; province and city hold the matching ids from the server or
     * from the area picker.
     */
    private String provinceName;
    private String citName;
    private String city;
    private String province;
    /**
     * Read-only mode; defaults to true when the intent carries no isPreview extra.
     */
    private boolean isPreview;
    String yt_result, cz_result, yt_result_txt, cz_result_txt;
    /**
     * Entries of Constants.typelst matched by title to the current selection, rebuilt in onResume
     * and handed to Common.mTypeData.
     */
    List<TypeListEntity.TypeListDetail> typeListDetails = new ArrayList<>();
    /**
     * When this extra is non-empty, a successful submit keeps the screen open instead of finishing
     * it.
     */
    private String fromePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_shop);
        ViewUtils.inject(this);
        // SHOP_TYPE must be present, because it is compared with "1" directly on the next lines.
        shopType = getIntent().getStringExtra("SHOP_TYPE");
        merchants_id = getIntent().getStringExtra("merchants_id");
        isPreview = getIntent().getBooleanExtra("isPreview", true);
        fromePage = getIntent().getStringExtra("FromePage");
        isUpdate = shopType.equals("1");
        // Clearing the shared selection list before the first onResume keeps categories picked on
        // an earlier visit from overwriting the loaded data.
        Constants.materialList.clear();

        initViews();
        initListener();

        // In add mode no request is made and the form starts empty.
        if (isUpdate) requestInfo();

    }


    /**
     * 请求信息
     */
    private void requestInfo() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setTimeout(Common.TIME_OUT);
        RequestParams params = new RequestParams();
        try {
            // An absent merchant id is sent as an empty string.
            params.put("merchants_id", TextUtils.isEmpty(merchants_id) ? "" : merchants_id);
            params.put("sid", "" + SPUtils.getString(EditShopInfoUI.this, "SID"));
            // The wait dialog is started here and closed in both callbacks.
            PgproWatcher.getInstance().startWaitDialog(EditShopInfoUI.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("---------请求信息接口：", "https://api.shop.example:8080/app/Merchants/getMerchantsDetail");
        httpClient.post("https://api.shop.example:8080/app/Merchants/getMerchantsDetail", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                PgproWatcher.getInstance().finishWaitDialog(EditShopInfoUI.this);
                try {
                    JSONObject js = new JSONObject(s);
                    // Every key is read with getString, so a response missing any of them throws
                    // JSONException, shows the load-failure toast and leaves the views unfilled.
                    JSONObject jsList = js.getJSONObject("list");
                    material_product = jsList.getString("material_product");
                    material_usage_text = jsList.getString("material_usage_text");
                    usage_product = jsList.getString("usage_product");
                    // The returned id replaces the one from the intent, and mSubmit later sends
                    // this value.
                    merchants_id = jsList.getString("id");
                    title = jsList.getString("title");
                    logo = jsList.getString("logo");//头像
                    businessPic = jsList.getString("businessPic");//营业执照
                    description = jsList.getString("description");//商铺介绍
                    address = jsList.getString("address");//详细地址
                    provinceName = jsList.getString("provinceName");//商铺区域
                    province = jsList.getString("province");//省
                    citName = jsList.getString("citName");  //市
                    city = jsList.getString("city");
                    String message = js.getString("message");
                    // The fields are already overwritten at this point; the views are refreshed
                    // only when the message contains 成功.
                    if (!TextUtils.isEmpty(message) && message.contains("成功")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setUiData();
                            }
                        });
                    }
                    Log.d(TAG, "requestInfo == " + js);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort("店铺信息加载失败");
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                PgproWatcher.getInstance().finishWaitDialog(EditShopInfoUI.this);
                ToastUtils.showShort("无法连接网络");
                Log.d(TAG, TAG + " == " + s);
                // A network failure closes the screen rather than leaving an empty edit form.
                finish();
            }
        });
    }

    /**
     * 设置UI数据
     */
    private void setUiData() {

        //头像
        if (!TextUtils.isEmpty(logo)) {
            // Glide shows the default head image while the logo loads; an empty URL leaves the
            // view as it is.
            Glide.with(EditShopInfoUI.this).load(logo)
                    .placeholder(R.mipmap.defalt_head).into(iv_shopLogo);
        }
        et_shopName.setText(TextUtils.isEmpty(title) ? "" : title);
        tv_myBusiness.setText(TextUtils.isEmpty(material_usage_text) ? "" : material_usage_text);
        // Names are joined with no separator, e.g. province "A" and city "B" show as "AB".
        tv_shopArea.setText(String.format("%s%s", provinceName, citName));
        et_detailAddress.setText(TextUtils.isEmpty(address) ? "" : address);
        et_shopIntroduce.setText(TextUtils.isEmpty(description) ? "" : description);

        if (!TextUtils.isEmpty(businessPic)) {
            Glide.with(EditShopInfoUI.this).load(businessPic)
                    .placeholder(R.mipmap.defalt_head).into(iv_uPbusiness);
        }

    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        // Red asterisks mark these four labels as required.
        tv_shopName.setText(Html.fromHtml("<font color=\"red\">*</font>店铺名称:"));
        tv_TitleMyBusiness.setText(Html.fromHtml("<font color=\"red\">*</font>我的主营:"));
        tv_titleShopArea.setText(Html.fromHtml("<font color=\"red\">*</font>店铺区域:"));
        tv_titleDetailAddress.setText(Html.fromHtml("<font color=\"red\">*</font>详细地址:"));
        tv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        iv_shopLogoRight.setOnClickListener(this);
        iv_shopLogo.setOnClickListener(this);
        iv_uPbusinessRight.setOnClickListener(this);
        iv_uPbusiness.setOnClickListener(this);
        ll_myBusiness.setOnClickListener(this);
        ll_shopArea.setOnClickListener(this);

        //编辑和修改界面显示不同UI

        tv_find_skin_title.setText(isUpdate ? "编辑店铺信息" : "添加店铺消息");
        // Preview makes the form read-only: arrows and submit are hidden, inputs are disabled, and
        // hints are cleared so only loaded values show.
        if (isPreview) {
            iv_shopLogoRight.setVisibility(View.INVISIBLE);//右箭头
            iv_uPbusinessRight.setVisibility(View.INVISIBLE);
            iv_right_business.setVisibility(View.INVISIBLE);
            iv_right_area.setVisibility(View.INVISIBLE);
            tv_submit.setVisibility(View.INVISIBLE);
            et_shopName.setEnabled(!isPreview);
            ll_myBusiness.setEnabled(!isPreview);
            ll_shopArea.setEnabled(!isPreview);
            et_shopName.setHint("");//设置代表符
            tv_shopArea.setHint("");
            et_detailAddress.setEnabled(!isPreview);
            et_detailAddress.setHint("");
            et_shopIntroduce.setEnabled(isPreview ? false : true);
            et_shopIntroduce.setHint("");
            // Inside this branch isPreview is true, so the read-only title is the one set.
            tv_find_skin_title.setText(isPreview ? "店铺信息" : "添加店铺消息");
        }


    }

    /**
     * 初始化View
     */
    private void initViews() {

    }


    /**
     * 主营列表 选择状态
     *
     * @param result
     * @return
     */
    public TypeListEntity.TypeListDetail setData(TypeListEntity.TypeListDetail result) {
        // Linear search of Constants.typelst by title. The first match is reset to unselected and
        // returned; null is returned when the list is empty or no title matches.
        if (Constants.typelst.size() > 0) {
            for (TypeListEntity.TypeListDetail detali : Constants.typelst) {
                if (detali.getTitle().equals(result.getTitle())) {
                    detali.setSelect(false);
                    return detali;
                }
            }
        }
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including the first start; with an empty selection
        // list the loaded or previous label text is kept.
        if (Constants.materialList.size() > 0) {
            typeListDetails.clear();
            for (int i = 0; i < Constants.materialList.size(); i++) {
                // Each selected item is mapped to its Constants.typelst entry, so a title that is
                // not found adds null to typeListDetails.
                typeListDetails.add(setData(Constants.materialList.get(i)));
            }
            // The static Common.CZ_RESULT and Common.YT_RESULT are read right after this call and
            // become the material and usage ids sent on submit.
            Common.mTypeData(yt_result, cz_result, yt_result_txt, cz_result_txt, typeListDetails);
            material_product = Common.CZ_RESULT;
            usage_product = Common.YT_RESULT;

            material_usage_text = "";
            // Joins the titles with commas and no trailing comma, e.g. items A, B and C give
            // "A,B,C".
            for (int i = 0; i < Constants.materialList.size(); i++) {
                if (i != 0)
                    material_usage_text = material_usage_text + "," + Constants.materialList.get(i).getTitle();
                else material_usage_text = material_usage_text + Constants.materialList.get(i).getTitle();
            }


        }
        // Runs even when nothing new was selected, so the label always matches
        // material_usage_text.
        tv_myBusiness.setText(TextUtils.isEmpty(material_usage_text) ? "" : material_usage_text);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of the result is checked, and the camera opens only when it is
        // CAMERA and granted. This finishes a camera tap that had to wait for the permission
        // dialog.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && Manifest.permission.CAMERA.equals(permissions[0])) {
            try {
                selectPicFromCamera();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {//如果返回码是可以用的
            // Camera result: the photo at cameraFile is downscaled with ImageUtils.setScaleBitmap,
            // written back over the same file, and then that file is uploaded.
            if (requestCode == 0) {//拍照
                if (cameraFile != null && cameraFile.exists()) {
                    Bitmap loacalBitmap = ImageUtils.getLoacalBitmap(cameraFile.getAbsolutePath());//加载本地图片
                    Log.d("Bitmap", "befor " + loacalBitmap.getByteCount());
                    Bitmap bitmap = ImageUtils.setScaleBitmap(loacalBitmap, 100);
                    Log.d("Bitmap", "after " + loacalBitmap.getByteCount());
                    //将处理过的图片添加到本地库
                    ImageUtils.saveBitmapFile(bitmap, cameraFile.getAbsolutePath());
                    // clickIndex was set by pouppView, so the URL lands in logo for 0 or in
                    // businessPic for 1.
                    upFile(cameraFile.getAbsolutePath(), clickIndex);
                }
            } else if (requestCode == 1) {//相册选择
                if (data != null) {
                    Uri selectedImage = data.getData();//获取系统返回的照片的Uri
                    if (selectedImage != null) {
                        // sendOssUpload turns the gallery Uri into a file path; an empty result is
                        // passed to upFile as an empty string.
                        String mFilePath = sendOssUpload(selectedImage);
                        mFilePath = TextUtils.isEmpty(mFilePath) ? "" : mFilePath;
                        upFile(mFilePath, clickIndex);
                    }
                }
            } else if (requestCode == AREA_RESQUEST_CODE) {//获取区域
                // Area result: nothing changes unless a province name comes back.
                String mName = data.getExtras().getString("pName");
                if (!TextUtils.isEmpty(mName)) {
                    String pName = data.getExtras().getString("pName");
                    pName = TextUtils.isEmpty(pName) ? "" : pName;
                    provinceName = pName;
                    // Ids are parsed as int and turned back into strings, so "012" is stored as
                    // "12"; a non-numeric id throws NumberFormatException.
                    int provinceNo = Integer.parseInt(data.getExtras().getString("pId"));
                    province = "" + provinceNo;
                    String cName = data.getExtras().getString("cName");
                    cName = TextUtils.isEmpty(cName) ? "" : cName;
                    citName = cName;
                    int cityNo = Integer.parseInt(data.getExtras().getString("cId"));
                    city = "" + cityNo;
                    tv_shopArea.setText(String.format("%s%s", provinceName, citName));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back://返回
                finish();
                break;
            case R.id.iv_shopLogo://头像
            case R.id.iv_shopLogoRight:
                pouppView(iv_shopLogo, 0);
                break;
            case R.id.ll_myBusiness://我的主营
                // The category screen is started without a result; the choice is picked up from
                // Constants.materialList in onResume.
                Intent intent = new Intent(EditShopInfoUI.this, SelectProductNameUI.class);
                startActivity(intent);
                break;
            case R.id.ll_shopArea://区域
                // The picker returns the pName, pId, cName and cId extras that onActivityResult
                // reads.
                startActivityForResult(new Intent(EditShopInfoUI.this, CitiesActivity.class), AREA_RESQUEST_CODE);
                break;
            case R.id.iv_uPbusiness://营业执照
            case R.id.iv_uPbusinessRight:
                pouppView(iv_uPbusiness, 1);
                break;
            case R.id.tv_submit://提交
                // Title and address are required; an empty value stops the submit with a toast
                // before any request is made.
                title = et_shopName.getText().toString();
                title = TextUtils.isEmpty(title) ? "" : title;
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showShort("店铺名称为空！");
                    return;
                }
                address = et_detailAddress.getText().toString();
                address = TextUtils.isEmpty(address) ? "" : address;
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showShort("详细地址为空！");
                    return;
                }
                description = et_shopIntroduce.getText().toString();
                description = TextUtils.isEmpty(description) ? "" : description;
                // The description limit is measured by Utils.stringBytes, not by character count;
                // a value over 100 blocks the submit.
                if (!TextUtils.isEmpty(description) && Utils.stringBytes(description) > 100) {
                    ToastUtils.showShort("店铺介绍不能超过100个汉字或200个英文字符!");
                    return;
                }
                material_usage_text = tv_myBusiness.getText().toString(); //主营
                material_usage_text = TextUtils.isEmpty(material_usage_text) ? "" : material_usage_text;

                // An empty business label clears both static Common results and both id fields, so
                // no ids from an earlier selection are sent.
                if (TextUtils.isEmpty(material_usage_text)) {
                    Common.CZ_RESULT = "";
                    Common.YT_RESULT = "";
                    material_product = "";
                    usage_product = "";
                }
                //产品材质
                material_product = TextUtils.isEmpty(material_product) ? "" : material_product;
                //产品用途
                usage_product = TextUtils.isEmpty(usage_product) ? "" : usage_product;
                StringBuffer mySBuffer = new StringBuffer();
                mySBuffer.append("logo = " + logo + "businessPic = " + businessPic + "材质 = " + Common.CZ_RESULT + "用途 = " + Common.YT_RESULT+ " 店铺名称 = " + title + " 详细地址 = " + address + "店铺介绍 = " + description);
                Log.d(TAG, mySBuffer.toString());
                if (!TextUtils.isEmpty(logo) && logo.indexOf("http:") == -1) {
                }
                if (!TextUtils.isEmpty(businessPic) && businessPic.indexOf("http:") == -1) {
                }
                // Area and images are not checked here, so they are sent with whatever values they
                // currently hold.
                mSubmit();
                break;
            default:
                break;
        }

    }

    /**
     * 添加提交
     */
    private void mSubmit() {
        // The add endpoint is used in both modes, with merchants_id taken from the intent or from
        // the loaded detail.
        AsyncHttpClient asyHClient = new AsyncHttpClient();
        asyHClient.setTimeout(Common.TIME_OUT);
        RequestParams params = new RequestParams();

        params.put("sid", "" + SPUtils.getString(EditShopInfoUI.this, "SID"));//sid
        params.put("merchants_id", merchants_id);//merchants_id 商家id
        params.put("logo", logo);
        params.put("title", title);
        params.put("brand_name", brand_name);
        params.put("material_product", material_product);//商品材质id
        params.put("usage_product", usage_product);//用途
        params.put("city", city);//市id
        params.put("province", province);//省id
        params.put("citName", citName);//市
        params.put("provinceName", provinceName);//省
        params.put("description", description);
        params.put("address", address);
        params.put("material_usage_text", material_usage_text);//我的主营
        params.put("businessPic", businessPic);
        // The wait dialog is closed in both callbacks.
        PgproWatcher.getInstance().startWaitDialog(EditShopInfoUI.this);
        asyHClient.post("https://api.shop.example:8080/app/Merchants/addMerchants", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(final String s) {
                PgproWatcher.getInstance().finishWaitDialog(EditShopInfoUI.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject js = new JSONObject(s);
                            String message = js.getString("message");
                            Log.d(TAG, "js == " + js);
                            // The screen closes only when the message contains 成功 and no FromePage
                            // extra was given; otherwise it stays open and shows no toast.
                            if (!TextUtils.isEmpty(message) && message.contains("成功")
                                    && TextUtils.isEmpty(fromePage)) {
                                finish();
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
                PgproWatcher.getInstance().finishWaitDialog(EditShopInfoUI.this);
                // The form is kept so the user can submit again.
                ToastUtils.showShort("保存失败");
                super.onFailure(throwable, s);
            }
        });

    }

    /**
     * 上传文件
     *
     * @param mPath
     * @param index 区分上传照片 0 代表用户头像，1代表营业执照
     */
    private void upFile(final String mPath, final int index) {

        // All request setup for the upload runs on the UI thread through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AsyncHttpClient client = new AsyncHttpClient();
                client.setTimeout(Common.TIME_OUT);
                RequestParams params = new RequestParams();
                try {
                    // The image is sent as the talentfile part. A missing file ends here with a
                    // toast and no dialog left open, because the wait dialog starts only after
                    // both puts succeed.
                    params.put("talentfile", new File(mPath));
                    params.put("sid", "" + SPUtils.getString(EditShopInfoUI.this, "SID"));
                    PgproWatcher.getInstance().startWaitDialog(EditShopInfoUI.this);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("上传失败");
                        }
                    });
                    return;
                }
                Log.d("---------请求接口：", "https://api.shop.example:8080/app/Iflytek/ossUpload");
                client.post("https://api.shop.example:8080/app/Iflytek/ossUpload", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(final String s) {
                        PgproWatcher.getInstance().finishWaitDialog(EditShopInfoUI.this);
                        Log.d("---------上传图片：", s);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject js = new JSONObject(s);
                                    JSONObject list = js.getJSONObject("list");
                                    String smallPic = list.getString("smallPic");//小图
                                    String biglPic = list.getString("bigPic");//大图
                                    Log.d(TAG, "js == " + js);
                                    Log.d(TAG, "smallPic == " + smallPic);
                                    // The big image URL is kept for submit, while the small one is
                                    // only displayed; any index other than 0 or 1 is ignored.
                                    switch (index) {
                                        case 0://头像
                                            logo = biglPic;
                                            Glide.with(EditShopInfoUI.this).load(smallPic)
                                                    .placeholder(R.mipmap.defalt_head).into(iv_shopLogo);
                                            break;
                                        case 1://营业执照
                                            businessPic = biglPic;
                                            Glide.with(EditShopInfoUI.this).load(smallPic)
                                                    .placeholder(R.mipmap.defalt_head).into(iv_uPbusiness);
                                            break;
                                        default:
                                            break;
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
                        PgproWatcher.getInstance().finishWaitDialog(EditShopInfoUI.this);
                        ToastUtils.showShort("上传失败");
                        super.onFailure(throwable, s);
                    }
                });
            }
        });
    }


    /**
     * 底部上传图片dialog
     */
    private void pouppView(ImageView iv, int tag) {
        // Without mounted external storage no popup opens and clickIndex is left unchanged.
        String sdcardState = Environment.getExternalStorageState();     // 检查sd card是否插入
        if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            // Must be set before the popup opens, so the later activity result knows which image
            // to fill.
            clickIndex = tag;
            new PopupWindows(this, iv);
        } else {
            Toast.makeText(getApplicationContext(), "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Bottom sheet offering camera, gallery or cancel; constructing an instance shows it at once.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {
            super(mContext);
            // Inflated only for the first popup and kept in the activity field after that.
            if (popupView == null) {
                try {
                    popupView = View.inflate(mContext, R.layout.item_popupwindows_selected_photo, null);
                } catch (Exception e) {
                    ToastUtils.showShort("相机出现异常！");
                    e.printStackTrace();
                }
            }

            popupView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = popupView.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            // Full-screen, focusable and outside-touchable, with a background drawable set so that
            // touches outside the content can dismiss it.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            // A view can have only one parent, so the reused layout is detached from the previous
            // popup before it is attached again.
            if (popupView.getParent() != null) {
                ((ViewGroup) popupView.getParent()).removeView(popupView);
            }
            setContentView(popupView);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = popupView.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = popupView.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = popupView.findViewById(R.id.item_popupwindows_cancel);
            // 拍照
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When Common.isMNC() is true the camera permission is requested. If it is not
                    // yet granted, the popup closes and onRequestPermissionsResult opens the
                    // camera after approval.
                    if (Common.isMNC()) {
                        Common.mPermissions(EditShopInfoUI.this, Manifest.permission.CAMERA);
                        if (ContextCompat.checkSelfPermission(EditShopInfoUI.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            dismiss();
                            return;
                        }
                    }
                    try {
                        // Exceptions from opening the camera are only logged; the popup closes
                        // either way.
                        selectPicFromCamera();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dismiss();
                }
            });
            //相册选择照片
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Common.isMNC()) {
                        // The storage permission is requested, but the gallery opens without
                        // waiting for the answer.
                        Common.mPermissions(EditShopInfoUI.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    selectPicFromLocal();
                    dismiss();
                }
            });

            // 取消
            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
