/*
 * Runs the screen that adds a new product listing or edits an existing one. onCreate reads the
 * intent extras and binds the views. In edit mode it fetches the product, and setUiData fills the
 * form from it. Tapping a picture slot or the model button opens PopupWindows, which offers the
 * camera or the gallery. onActivityResult then hands the chosen file to upFile, and the shared
 * fields clickIndex and isModel decide whether the uploaded URL goes to one of five picture slots
 * or to the model list. Classification picks arrive through Constants.materialList, which onResume
 * reads. Submit validates the form, turns the labels and models into server codes and comma lists,
 * and posts them through myCommit.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputFilter;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.ProductModelAdapter;
import com.sysavia.myapplication.bean.ItemEntity;
import com.sysavia.myapplication.bean.TypeListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.requestcallback.DialogHandler;
import com.sysavia.myapplication.requestcallback.MyItemClickListener;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.ui.base.ImageUtils;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.EditInputFilter;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.utils.Utils;
import com.sysavia.myapplication.view.AlertDiaLogActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加/修改商品
 */
public class MyShopUI extends BaseUI implements View.OnClickListener, MyItemClickListener {

    private static final String TAG = Common.getTag(MyShopUI.class);

    /**
     * isModel picks where the next uploaded image lands: true sends it to the model list, false to
     * one of the five picture slots. Each picture tap sets it before opening the picker. isUpdate
     * is true when the screen edits an existing product, which changes how loadProductModel and
     * the submit step treat data.
     */
    private boolean isModel = true, isUpdate = false;
    private TextView tv_position, tv_shopNameOrType, tv_find_skin_title,
            tv_stockUnit, tv_titleStock, tv_titleMyShopPrice, tv_titleClassify,
            tv_back, tv_classify, tv_myShopUnit, tv_submit, textView7;
    private RadioButton rb_products, rb_poog, rb_supply;
    private CheckBox cb_templet;
    private RadioGroup rg_position;
    private EditText et_shopNameOrType, et_myShopPrice, et_detailcontent, et_stock;
    private ImageView iv_unit_tag, iv_stockUnit, iv_btModel;
    private LinearLayout ll_classify, ll_publish_wants_find_style;
    private RecyclerView rv_ShopModel;
    /**
     * Model entries shown in rv_ShopModel. loadProductModel adds to it only while it holds fewer
     * than nine entries, and onItemClick removes from it. Submit turns it into the comma lists
     * type_product and type_pic.
     */
    private List<ItemEntity> myItem = new ArrayList<>();
    private ProductModelAdapter pmAdapter;
    /*单位类型*/
    private String stockUnit_Type = "1";
    /**
     * One filter array is shared by the price and stock fields; intitControl installs it on both.
     */
    private InputFilter[] filters = {new EditInputFilter()};
    /**
     * Unit codes sent to the server, "1" to "8". Submit derives them from the shown unit labels
     * and setUiData loads them from the server, so they stay at "1" only until one of those runs.
     */
    private String shopUnit_Type = "1";
    /*商品位置*/
    private String sendPosition = "1";
    /*商品图片盒*/
    private String product_pic0 = " ", product_pic1 = " ", product_pic2 = " ",
            product_pic3 = " ", product_pic4 = " ", product_pic;
    /**
     * Inflated by the first PopupWindows and reused by every later popup, which is why the
     * constructor detaches it from any old parent.
     */
    private View popupView;
    private String material_product ="",usage_product = "",type_product ="";
    private String name_type,type_pic="";
    private String price_product,unit_price,describe_detail;
    /**
     * unit_model is "1" while the template checkbox is on and "0" otherwise; with "1" the stock
     * number is not required at submit.
     */
    private String num_stock,unit_stock,unit_model = "0";
    private String material_usage_text;
    private String brand_id;
    private String shopType;
    private String mGoods_id;
    /**
     * Parallel label arrays. The price unit dialog sets the stock unit from stockUnits at the same
     * index it picked in offerUnits, so the two must list their units in matching order.
     */
    private String[] offerUnits = Common.offerUnit;
    private String[] stockUnits = Common.items;
    private String send_position;
    /**
     * Drawing cache of iv_more, read when the fifth slot is tapped to test whether slot 3 already
     * shows a picture.
     */
    private Bitmap ivMorebp;

    /**
     * Reads the extras first. SHOP_TYPE must be present, since equals is called on it directly,
     * and "1" selects edit mode. goods_id and brand_id identify the product and brand sent on
     * save.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*商家类型*/
        shopType = getIntent().getStringExtra("SHOP_TYPE");
        mGoods_id = getIntent().getStringExtra("goods_id");
        brand_id = getIntent().getStringExtra("brand_id");
        isUpdate = shopType.equals("1");
        // Window features must be requested before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_shop);
        // Classification picks are handed over through the shared Constants.materialList. Clearing
        // it here keeps picks from an earlier visit out of this screen's onResume.
        Constants.materialList.clear();

        // Views must be looked up before intitControl attaches filters and listeners to them.
        intitControlID();
        intitControl();
        // In edit mode the form starts empty and is filled later, once the response to
        // requestShopDetail arrives.
        tv_find_skin_title.setText(isUpdate ? "商品修改" : "商品添加");
        tv_submit.setText(isUpdate ? "修改产品" : "添加产品");
        if (isUpdate){
            /*请求商品信息*/
            requestShopDetail();
        }
    }

    /**
     * Finds the entry in Constants.typelst whose title equals the title of result, clears its
     * selected flag and returns that same shared instance, so the flag change is seen by every
     * holder of typelst. Returns null when typelst is empty or no title matches, and onResume adds
     * that null to typeListDetails as it is.
     */
    public TypeListEntity.TypeListDetail setData(TypeListEntity.TypeListDetail result){
        if (Constants.typelst.size()>0){
            for (TypeListEntity.TypeListDetail detail: Constants.typelst){
                if (detail.getTitle().equals(result.getTitle())){
                    detail.setSelect(false);
                    return detail;
                }
            }
        }
        return null;
    }

    String yt_result,cz_result,yt_result_txt,cz_result_txt;
    /**
     * Rebuilt from Constants.materialList on each onResume before it is passed to
     * Common.mTypeData.
     */
    List<TypeListEntity.TypeListDetail> typeListDetails = new ArrayList<>();

    /**
     * Runs after onCreate and again on return from SelectProductNameUI, which is how new
     * classification picks reach the form. When materialList holds picks, Common.mTypeData runs
     * first, and material_product and usage_product are then read from Common.CZ_RESULT and
     * Common.YT_RESULT. The pick titles are joined into material_usage_text.
     */
    @Override
    protected void onResume() {
        super.onResume();
        /*set data*/
        pmAdapter = new ProductModelAdapter(rv_ShopModel, this, this);
        pmAdapter.setDatas(myItem);
        rv_ShopModel.setAdapter(pmAdapter);
        if (Constants.materialList.size() > 0){
            typeListDetails.clear();
            for (int i = 0; i < Constants.materialList.size(); i++){
                typeListDetails.add(setData(Constants.materialList.get(i)));
            }
            Common.mTypeData(yt_result,cz_result,yt_result_txt,cz_result_txt,typeListDetails);
            material_product = Common.CZ_RESULT;
            usage_product = Common.YT_RESULT;
            // Reset before joining so a second resume does not append to the text of the first.
            // Titles A, B, C give "A,B,C", with no comma before the first.
            material_usage_text = "";
            for (int i = 0; i < Constants.materialList.size();i++){
                if (i != 0){
                    material_usage_text += "," + Constants.materialList.get(i).getTitle();
                }else {
                    material_usage_text += Constants.materialList.get(i).getTitle();
                }
            }
        }
        // With no picks the label shows the current material_usage_text, which in edit mode is the
        // server's text once it has loaded and is empty before that.
        tv_classify.setText(TextUtils.isEmpty(material_usage_text) ? "" : material_usage_text);
    }

    /*商品详细信息*/
    private void requestShopDetail() {
        // Loads the product named by mGoods_id for edit mode. Every field of the response's list
        // object is copied into the activity's fields before the message is checked. A missing key
        // therefore raises JSONException and shows the load-failed toast. A message without "成功"
        // leaves the fields set but the form unfilled. A network failure closes the screen.
        AsyncHttpClient mClient = new AsyncHttpClient();
        mClient.setTimeout(Common.TIME_OUT);
        String url = "https://api.shop.example:8080/app/Goods/goodsDetail";
        RequestParams params = new RequestParams();
        try {
            params.put("goods_id", mGoods_id + "");
            params.put("sid", SPUtils.getString(this, "SID") + "");
            // The wait dialog starts only if both parameters were added; both callbacks below
            // close it.
            PgproWatcher.getInstance().startWaitDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("---------请求商品信息接口：", url);
        mClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                PgproWatcher.getInstance().finishWaitDialog(MyShopUI.this);
                try {
                    JSONObject js = new JSONObject(s);
                    JSONObject jsList = js.getJSONObject("list");
                    material_product = jsList.getString("material_product");
                    product_pic = jsList.getString("product_pic");
                    price_product = jsList.getString("price_product");
                    material_usage_text = jsList.getString("material_usage_text");
                    num_stock = jsList.getString("num_stock");
                    unit_stock = jsList.getString("unit_stock");
                    unit_price = jsList.getString("unit_price");
                    type_product = jsList.getString("type_product");
                    send_position = jsList.getString("send_position");
                    mGoods_id = jsList.getString("goods_id");
                    name_type = jsList.getString("name_type");
                    brand_id = jsList.getString("brand_id");
                    describe_detail = jsList.getString("describe_detail");
                    usage_product = jsList.getString("usage_product");
                    unit_model = jsList.getString("unit_model");
                    type_pic = jsList.getString("type_pic");

                    String message = js.getString("message");
                    if (!TextUtils.isEmpty(message) && message.contains("成功")){
                        // setUiData changes views, so it is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setUiData();
                            }
                        });
                    }
                    Log.d(TAG, "requestShopDetail == " + js);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort("商品信息加载失败");
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                PgproWatcher.getInstance().finishWaitDialog(MyShopUI.this);
                ToastUtils.showShort("无法连接网络");
                Log.d(TAG, TAG + " == " + s);
                // Without the product data there is nothing to edit, so the screen closes.
                finish();
            }
        });
    }

    /*显示服务端数据*/
    private void setUiData() {
        // After Common.trimOne the picture list is split on commas, and position i becomes picture
        // slot i. Pieces "a", " ", "c" load slot 0 with a and slot 2 with c and leave slot 1
        // blank. Positions past 4 fall outside the cases of loadProductPic and are ignored.
        if (!TextUtils.isEmpty(product_pic)){
            product_pic = Common.trimOne(product_pic);
            String[] productPics = product_pic.split(",");
            for (int i = 0; i < productPics.length; i++){
                if (!productPics[i].equals(" ")){
                    loadProductPic(i,"",productPics[i]);
                }
            }
        }
        et_shopNameOrType.setText(TextUtils.isEmpty(name_type) ? "" : name_type);
        et_detailcontent.setText(TextUtils.isEmpty(describe_detail) ? "" : describe_detail);
        // sendPosition takes the server's code, so a submit without touching the radio group sends
        // it back unchanged. The value must not be null, since equals is called on it.
        sendPosition = send_position;
        rb_products.setChecked(sendPosition.equals("1"));
        rb_poog.setChecked(sendPosition.equals("2"));
        rb_supply.setChecked(sendPosition.equals("3"));

        et_myShopPrice.setText(TextUtils.isEmpty(price_product) ? "" : price_product);
        tv_classify.setText(TextUtils.isEmpty(material_usage_text) ? "" : material_usage_text);
        // Price and stock units are stored as codes and shown as labels through
        // Common.priceUnit2String and Common.unit2String; submit maps the labels back to codes.
        shopUnit_Type = TextUtils.isEmpty(unit_price) ? "" :unit_price;
        String s1 = Common.priceUnit2String(shopUnit_Type);
        tv_myShopUnit.setText(TextUtils.isEmpty(s1) ? "" : s1);

        stockUnit_Type = TextUtils.isEmpty(unit_stock) ? "" : unit_stock;
        String s2 = Common.unit2String(stockUnit_Type);
        // Called while isUpdate is true, so loadProductModel splits the server's comma lists into
        // model entries instead of adding one picture.
        loadProductModel(type_product,"",type_pic);

        et_stock.setText(TextUtils.isEmpty(num_stock) ? "" : num_stock);
        tv_stockUnit.setText(TextUtils.isEmpty(s2) ? "" : s2);

        // Checking the box fires its listener, which clears the stock text set above and sets
        // unit_model to "1". A product saved as a template therefore comes back with an empty
        // stock field.
        cb_templet.setChecked(!TextUtils.isEmpty(unit_model) && unit_model.equals("1"));
    }

    private void intitControlID() {
        tv_position = findViewById(R.id.tv_position);
        tv_shopNameOrType = findViewById(R.id.tv_shopNameOrType);
        tv_titleClassify = findViewById(R.id.tv_titleClassify);
        tv_titleMyShopPrice = findViewById(R.id.tv_titleMyShopPrice);
        tv_titleStock = findViewById(R.id.tv_titleStock);

        rg_position = findViewById(R.id.rg_position);
        rb_products = findViewById(R.id.rb_products);
        rb_poog = findViewById(R.id.rb_poog);
        rb_supply = findViewById(R.id.rb_supply);
        // The third position is hidden, so users can pick only codes "1" or "2"; "3" can still
        // arrive from the server.
        rb_supply.setVisibility(View.INVISIBLE);

        tv_find_skin_title = findViewById(R.id.tv_find_skin_title);
        tv_back = findViewById(R.id.tv_back);
        et_shopNameOrType = findViewById(R.id.et_shopNameOrType);
        ll_classify = findViewById(R.id.ll_classify);
        tv_classify = findViewById(R.id.tv_classify);
        et_myShopPrice = findViewById(R.id.et_myShopPrice);
        tv_myShopUnit = findViewById(R.id.tv_myShopUnit);
        iv_unit_tag = findViewById(R.id.iv_unit_tag);

        iv_btModel = findViewById(R.id.iv_btModel);
        rv_ShopModel = findViewById(R.id.rv_ShopModel);
        et_detailcontent = findViewById(R.id.et_detailcontent);

        et_stock = findViewById(R.id.et_stock);
        tv_stockUnit = findViewById(R.id.tv_stockUnit);
        cb_templet = findViewById(R.id.cb_templet);
        ll_publish_wants_find_style =
                findViewById(R.id.ll_publish_wants_find_style);
        iv_stockUnit = findViewById(R.id.iv_stockUnit);
        tv_submit = findViewById(R.id.tv_submit);
        textView7 = findViewById(R.id.textView7);
        textView7.setText("请上传产品展示图");

        // Template and stock number exclude each other. Checking clears the stock text, and
        // unit_model follows the box.
        cb_templet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    et_stock.setText("");
                    et_stock.clearFocus();
                    unit_model = "1";
                }else {
                    et_stock.setFocusable(true);
                    unit_model = "0";
                }
            }
        });

        // Tapping the row toggles the box. The listener above runs on each change, so the stock is
        // cleared whenever the box turns on.
        ll_publish_wants_find_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_templet.isChecked()){
                    cb_templet.setChecked(false);
                    et_stock.setFocusable(true);
                }else {
                    cb_templet.setChecked(true);
                    et_stock.setText("");
                }
            }
        });

        // Focusing the stock field turns the template off, which sets unit_model to "0" and makes
        // the stock number required again.
        et_stock.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    et_stock.requestFocus();
                    cb_templet.setChecked(false);
                }
            }
        });

        // Five picture slots, indexes 0 to 4 in loadProductPic and pouppView. Each slot has a
        // delete button that stays hidden until the slot gets a picture.
        iv_face = findViewById(R.id.iv_face);
        iv_side = findViewById(R.id.iv_side);
        iv_back = findViewById(R.id.iv_back);
        iv_more = findViewById(R.id.iv_more);
        // The drawing cache lets the iv_add handler read what slot 3 currently shows.
        iv_more.setDrawingCacheEnabled(true);
        iv_add = findViewById(R.id.iv_add);
        face_bt = findViewById(R.id.face_bt);
        side_bt = findViewById(R.id.side_bt);
        back_bt = findViewById(R.id.back_bt);
        more_bt = findViewById(R.id.more_bt);
        add_bt = findViewById(R.id.add_bt);
        face_bt.setVisibility(View.GONE);
        side_bt.setVisibility(View.GONE);
        back_bt.setVisibility(View.GONE);
        more_bt.setVisibility(View.GONE);
        add_bt.setVisibility(View.GONE);
    }

    private void intitControl() {
        et_myShopPrice.setFilters(filters);
        et_stock.setFilters(filters);
        ll_classify.setOnClickListener(this);
        iv_unit_tag.setOnClickListener(this);
        iv_btModel.setOnClickListener(this);
        cb_templet.setOnClickListener(this);
        iv_stockUnit.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        // A red star marks each required field label.
        tv_position.setText(Html.fromHtml("<font color=\"red\">*</font>" + "发布位置:"));
        tv_shopNameOrType.setText(Html.fromHtml("<font color=\"red\">*</font>" + "名称及系列号:"));
        tv_titleClassify.setText(Html.fromHtml("<font color=\"red\">*</font>" + "分　　类:"));
        tv_titleMyShopPrice.setText(Html.fromHtml("<font color=\"red\">*</font>" + "价　　格:"));
        tv_titleStock.setText(Html.fromHtml("<font color=\"red\">*</font>" + "库　　存:"));

        rg_position.setOnCheckedChangeListener(radioGroupLinstener);
        tv_back.setOnClickListener(this);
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

        // Model thumbnails scroll sideways.
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_ShopModel.setLayoutManager(llManager);
    }


    /**
     * Maps each radio button to the position code sent as send_position; other ids leave
     * sendPosition unchanged.
     */
    private RadioGroup.OnCheckedChangeListener radioGroupLinstener
            = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.rb_products:
                    sendPosition = "1";
                    break;
                case R.id.rb_poog:
                    sendPosition = "2";
                    break;
                case R.id.rb_supply:
                    sendPosition = "3";
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * @param view
     * @param Index ivID = 0 face 1 side 2 back 3 more 4 add
     */
    private void pouppView(ImageView view, int Index) {
        // The picker is offered only while external storage is mounted. clickIndex is stored
        // first, because the image comes back later in onActivityResult, which reads it to choose
        // the slot. Constructing PopupWindows shows the popup.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            clickIndex = Index;
            new PopupWindows(this, view);
        } else {
            Toast.makeText(getApplicationContext(), "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission in the result is checked. A granted camera permission opens
        // the camera, which the popup's camera button could not do before the grant.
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
        // Request code 0 is the camera and 1 the gallery. Any result other than RESULT_OK changes
        // nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                if (cameraFile != null && cameraFile.exists()) {
                    // The photo is read from cameraFile, scaled by ImageUtils.setScaleBitmap with
                    // 100 and written back over the same file, so the upload sends the scaled
                    // image.
                    Bitmap localBitmap = ImageUtils.getLoacalBitmap(cameraFile.getAbsolutePath());
                    Log.d("Bitmap", "befor " + localBitmap.getByteCount());
                    Bitmap bitmap = ImageUtils.setScaleBitmap(localBitmap, 100);
                    Log.d("Bitmap", "after " + localBitmap.getByteCount());
                    ImageUtils.saveBitmapFile(bitmap,cameraFile.getAbsolutePath());
                    upFile(cameraFile.getAbsolutePath(), clickIndex, isModel);
                }
            }else if (requestCode == 1) {
                if (data != null) {
                    Uri photoUri = data.getData();
                    if (photoUri != null) {
                        // sendOssUpload turns the content Uri into a file path. An empty result is
                        // still passed on, and upFile shows its failure toast if the file cannot
                        // be attached.
                        String mFilePath = sendOssUpload(photoUri);
                        if (TextUtils.isEmpty(mFilePath)){
                            mFilePath = "";
                        }
                        // clickIndex and isModel were set by the tap that opened the picker and
                        // are read here, when the result arrives.
                        upFile(mFilePath, clickIndex, isModel);
                    }
                }
            }
        }
    }

    private void upFile(final String mPath, final int index, final boolean isModel) {
        // Uploads one image and routes the result. index and isModel are passed as parameters, so
        // the target is fixed at call time. Inside this method the isModel parameter hides the
        // field of the same name.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.shop.example:8080/app/Iflytek/ossUpload";
                /*第一步：创建AsyncHttpClient对象*/
                AsyncHttpClient mClient = new AsyncHttpClient();
                mClient.setTimeout(Common.TIME_OUT);
                /*第二步：创建用于封装请求参数的RequestParams对象*/
                RequestParams params = new RequestParams();
                /*第三步：封装请求参数，可以是基本类型，也可以是文件*/
                try {
                    // The file is added first. If that throws, the method returns before the wait
                    // dialog starts and before any request is sent.
                    params.put("talentfile", new File(mPath));
                    params.put("sid", SPUtils.getString(MyShopUI.this, "SID") + "");
                    PgproWatcher.getInstance().startWaitDialog(MyShopUI.this);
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
                /*第四步：使用AsyncHttpClient的post方法传递url与封装参数的javabean，新建一个响应handler对象*/
                Log.d("---------请求接口：", url);
                // Expects list.smallPic and list.bigPic in the response. A picture slot stores the
                // big URL and shows the small one; a model entry gets both.
                mClient.post(url, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(final String s) {
                        // Dismissed in both callbacks so the dialog closes whichever way the
                        // request ends.
                        PgproWatcher.getInstance().finishWaitDialog(MyShopUI.this);
                        Log.d("---------上传图片：", s);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject js = new JSONObject(s);
                                    JSONObject list = js.getJSONObject("list");
                                    String smallPic = list.getString("smallPic");
                                    String biglPic = list.getString("bigPic");
                                    Log.d(TAG, "js == " + js);
                                    Log.d(TAG, "smallPic == " + smallPic);
                                    // A malformed response is only logged, and no slot or model
                                    // changes.
                                    if (!isModel){
                                        loadProductPic(index,smallPic,biglPic);
                                    }else {
                                        loadProductModel("",smallPic,biglPic);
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
                        PgproWatcher.getInstance().finishWaitDialog(MyShopUI.this);
                        ToastUtils.showShort("上传失败");
                        super.onFailure(throwable, s);
                    }
                });
            }
        });
    }

    private void loadProductModel(String mTypeProduct,String smallPic,String biglPic) {
        // Empty URLs become a single space, the same marker the server lists use for an empty
        // position.
        if (TextUtils.isEmpty(smallPic)){
            smallPic = " ";
        }  if (TextUtils.isEmpty(biglPic)){
            biglPic = " ";
        }
        // The cap of nine models is checked once per call. In edit mode the whole server list is
        // added after that single check.
        if (myItem.size() < 9) {
            if (!isUpdate){
                // In add mode a new upload goes to the front with an empty name, and submit names
                // it later.
                myItem.add(0, new ItemEntity("" ,"" + smallPic, biglPic));
            }else {
                /*回显型号*/
                biglPic = Common.trimOne(biglPic);
                // In edit mode pictures and names are split on commas and paired by position. The
                // pairs are used only when both splits give the same count, and positions whose
                // picture is " " are skipped.
                String s = Common.trimOne(mTypeProduct);
                String [] bigPics = biglPic.split(",");
                String [] typeProducts = s.split(",");
                int picSize = bigPics.length;
                if (picSize == typeProducts.length){
                    for (int j = 0; j < picSize; j++){
                        Log.d(TAG, "productmodel value " + j + " , url:" + bigPics[j]);
                        if (!bigPics[j].equals(" ")){
                            myItem.add(new ItemEntity(typeProducts[j], bigPics[j], bigPics[j]));
                        }
                    }
                }
            }
        } else {
            ToastUtils.showShort("已达上传上限！不能超过9张型号图片");
        }
        // The adapter holds myItem itself, and notifyDataSetChanged redraws it after every branch,
        // including the cap toast.
        pmAdapter.setDatas(myItem);
        pmAdapter.notifyDataSetChanged();
    }

    private void loadProductPic(int index,String smallPic,String biglPic) {
        // Server echoes give only the big URL, so it doubles as the thumbnail.
        if (TextUtils.isEmpty(smallPic)){
            smallPic = biglPic;
        }
        // The index picks the slot: 0 face, 1 side, 2 back, 3 more, 4 add. Each case stores the
        // big URL in that slot's product_pic field for submit, shows the thumbnail with a
        // placeholder while it loads, and reveals the slot's delete button. Other indexes do
        // nothing.
        switch (index) {
            case 0:
                product_pic0 = biglPic;
                Glide.with(this).load(smallPic)
                        .placeholder(R.mipmap.defalt_head).into(iv_face);
                face_bt.setVisibility(View.VISIBLE);
                break;
            case 1:
                product_pic1 = biglPic;
                Glide.with(this).load(smallPic)
                        .placeholder(R.mipmap.defalt_head).into(iv_side);
                side_bt.setVisibility(View.VISIBLE);
                break;
            case 2:
                product_pic2 = biglPic;
                Glide.with(this).load(smallPic)
                        .placeholder(R.mipmap.defalt_head).into(iv_back);
                back_bt.setVisibility(View.VISIBLE);
                break;
            case 3:
                product_pic3 = biglPic;
                Glide.with(this).load(smallPic)
                        .placeholder(R.mipmap.defalt_head).into(iv_more);
                // The image view of slot 3 is also made visible.
                iv_more.setVisibility(View.VISIBLE);
                more_bt.setVisibility(View.VISIBLE);
                break;
            case 4:
                product_pic4 = biglPic;
                Glide.with(this).load(smallPic)
                        .placeholder(R.mipmap.defalt_head).into(iv_add);
                add_bt.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * One handler serves every registered view and dispatches on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_submit:
                /*商品价格*/
                String shopPrice = et_myShopPrice.getText().toString().trim();
                // The price must be non-empty and not exactly "0"; a value such as "0.0" passes
                // this check.
                if (TextUtils.isEmpty(shopPrice)) {
                    ToastUtils.showShort("请输入价格");
                } else if (shopPrice.equals("0")){
                    ToastUtils.showShort("价格为最大7位最小1位，不能为0 ");
                } else {
                    /*单位*/
                    String shopUnit = tv_myShopUnit.getText().toString();
                    // Maps labels to codes, which do not follow label order: 米 1, 平方英尺 2, 码 3, 张
                    // 4, 卷 5, 千克 6, 平方米 7, 本 8. The price labels carry the 元/ prefix. A label not
                    // listed keeps the previous code.
                    if (shopUnit.equals("元/米")){
                        shopUnit_Type = "1";
                    }else if (shopUnit.equals("元/码")){
                        shopUnit_Type = "3";
                    }else if (shopUnit.equals("元/平方英尺")){
                        shopUnit_Type = "2";
                    }else if (shopUnit.equals("元/平方米")){
                        shopUnit_Type = "7";
                    }else if (shopUnit.equals("元/张")){
                        shopUnit_Type = "4";
                    }else if (shopUnit.equals("元/卷")){
                        shopUnit_Type = "5";
                    }else if (shopUnit.equals("元/千克")){
                        shopUnit_Type = "6";
                    }else if (shopUnit.equals("元/本")){
                        shopUnit_Type = "8";
                    }
                    String stockUnit = tv_stockUnit.getText().toString();
                    /*是否有样板图*/
                    if (!cb_templet.isChecked()){
                        // The stock unit is mapped only while the template box is off. With the
                        // box on, stockUnit_Type keeps its last value and is still sent.
                        if (stockUnit.equals("米")) {
                            stockUnit_Type = "1";
                        } else if (stockUnit.equals("码")) {
                            stockUnit_Type = "3";
                        } else if (stockUnit.equals("平方英尺")) {
                            stockUnit_Type = "2";
                        } else if (stockUnit.equals("平方米")) {
                            stockUnit_Type = "7";
                        } else if (stockUnit.equals("张")) {
                            stockUnit_Type = "4";
                        } else if (stockUnit.equals("卷")) {
                            stockUnit_Type = "5";
                        } else if (stockUnit.equals("千克")) {
                            stockUnit_Type = "6";
                        } else if (stockUnit.equals("本")) {
                            stockUnit_Type = "8";
                        }
                    }
                    // Trimmed field values; the empty checks turn missing text into empty strings.
                    String stock = et_stock.getText().toString().trim();
                    stock = TextUtils.isEmpty(stock) ? "" : stock;
                    String shopNameOrType = et_shopNameOrType.getText().toString().trim();
                    shopNameOrType = TextUtils.isEmpty(shopNameOrType) ? "" : shopNameOrType;
                    String classify = tv_classify.getText().toString().trim();
                    classify = TextUtils.isEmpty(classify) ? "" : classify;
                    String detailContent = et_detailcontent.getText().toString().trim();
                    detailContent = TextUtils.isEmpty(detailContent) ? "" : detailContent;

                    // Form values are copied into the same fields that requestShopDetail fills,
                    // and myCommit sends those fields.
                    send_position = sendPosition;
                    name_type = shopNameOrType;
                    // Edit mode keeps the material and usage codes already held; add mode takes
                    // them from Common. Concatenating with "" turns a null into the text "null".
                    material_product = isUpdate ? ""+material_product : Common.CZ_RESULT + "";
                    usage_product = isUpdate ? ""+usage_product : Common.YT_RESULT + "";
                    price_product = shopPrice + "";
                    unit_price = shopUnit_Type;
                    describe_detail = detailContent;
                    num_stock = stock;
                    unit_stock = stockUnit_Type;
                    material_usage_text = classify;
                    // Always five comma-separated entries, with " " for an empty slot. Only slot 0
                    // filled with u gives "u, , , , ".
                    product_pic = product_pic0 + "," + product_pic1 + "," + product_pic2
                            + "," + product_pic3 + "," + product_pic4;
                    Log.d(TAG, " >> 商品图片product_pic= " + product_pic
                            + " 位置send_position= " + sendPosition
                            + " 名称及型号name_type = " + shopNameOrType
                            + " 分类= " + classify
                            + " 详细描述= " + detailContent
                            + "  材质 = " + material_product
                            + "  用途 = " +usage_product
                            + " 价格= " + shopPrice
                            + "-> 单位= " + shopUnit_Type
                            + " 库存num_stock= " + stock
                            + "-> 单位= " + stockUnit_Type
                            + " -->样板" + unit_model
                    );
                    // Checks run in order, and the first failure shows its toast and stops the
                    // save. The picture check needs the text "http:" somewhere in product_pic, so
                    // at least one slot must hold such a URL. Stock is required only when
                    // unit_model is "0".
                    if (TextUtils.isEmpty(material_usage_text)){
                        ToastUtils.showShort("分类为空！");
                    }else if (TextUtils.isEmpty(product_pic)
                            || product_pic.indexOf("http:") == -1) {
                        ToastUtils.showShort("请上传商品图片！");
                    }  else if (TextUtils.isEmpty(name_type)) {
                        ToastUtils.showShort("名称及型号为空！");
                    } else if (TextUtils.isEmpty(price_product)) {
                        ToastUtils.showShort("价格为空！");
                    } else if (!TextUtils.isEmpty(describe_detail)
                            && Utils.stringBytes(describe_detail) > 100) {
                        ToastUtils.showShort("描述信息不能超过100个汉字或200个英文字符!");
                    } else if (unit_model.equals("0") && TextUtils.isEmpty(stock)) {
                        ToastUtils.showShort("库存为空！");
                    } else {
                        // Serializes myItem into type_product and type_pic. A model without a name
                        // gets name_type plus its index, and the name is written back into myItem:
                        // name "AB" with two unnamed models gives AB0 and AB1. Each entry is
                        // followed by a comma. Then " ," is added once for each missing model up
                        // to nine, so two models give "AB0,AB1," plus seven " ," before
                        // Common.trimOne.
                        int typeLength = myItem.size();
                        String endTypeProduct = "";
                        String endTypePic = "";
                        // With more than nine models this block is skipped, and type_product and
                        // type_pic keep their previous values.
                        if (typeLength <= 9) {
                            String mTypeProduct = "";
                            String mTypePic = "";
                            for (int i = 0; i < typeLength; i++){
                                ItemEntity bean = myItem.get(i);
                                if (TextUtils.isEmpty(bean.getType_product())){
                                    bean.setType_product(name_type + i);
                                    myItem.set(i,bean);
                                }
                                mTypeProduct += bean.getType_product() + ",";
                                mTypePic += bean.getBiglPic() + ",";
                             }
                            type_product = mTypeProduct;
                            type_pic = mTypePic;
                            /*不足9个型号时用空位补齐*/
                            int endLength = 9 - typeLength;
                            for (int j = 0; j < endLength; j++){
                                endTypeProduct += " ,";
                                endTypePic += " ,";
                            }
                        }
                        type_product += endTypeProduct;
                        type_product = Common.trimOne(type_product);
                        type_pic += endTypePic;
                        type_pic = Common.trimOne(type_pic);
                        Log.d(TAG, "-------> 产品型号= " + type_product + "  产品图片= " + type_pic);
                        // An add has no id yet, so an empty string is sent.
                        mGoods_id = TextUtils.isEmpty(mGoods_id) ? "" : mGoods_id;
                        myCommit();
                    }
                }
                break;
            // Picks are made on another screen and come back through Constants.materialList, which
            // onResume reads.
            case R.id.ll_classify:
                Intent intent = new Intent(this, SelectProductNameUI.class);
                startActivity(intent);
                break;
            // Choosing a price unit also sets the stock unit from the same index in stockUnits.
            // The list always opens with its first entry marked.
            case R.id.iv_unit_tag:
                new AlertDialog.Builder(this)
                        .setSingleChoiceItems(offerUnits, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String item = offerUnits[i];
                                tv_myShopUnit.setText(item);
                                tv_stockUnit.setText(stockUnits[i]);
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
                break;
            // Model uploads use iv_more as the popup anchor and index 3, but with isModel true
            // upFile does not use the index.
            case R.id.iv_btModel:
                isModel = true;
                pouppView(iv_more,3);
                break;
            case R.id.iv_stockUnit:
                new AlertDialog.Builder(this)
                        .setSingleChoiceItems(stockUnits, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String item = stockUnits[i];
                                tv_stockUnit.setText(item);
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.iv_face:
                isModel = false;
                pouppView(iv_face,0);
                break;
            // Delete buttons reset the slot's URL to the " " marker before canclePhoto runs, so a
            // later submit sends that slot as empty.
            case R.id.face_bt:
                product_pic0 = " ";
                canclePhoto(0);
                break;
            case R.id.iv_side:
                isModel = false;
                pouppView(iv_side,1);
                break;
            case R.id.side_bt:
                product_pic1 = " ";
                canclePhoto(1);
                break;
            case R.id.iv_back:
                isModel = false;
                pouppView(iv_back,2);
                break;
            case R.id.back_bt:
                product_pic2 = " ";
                canclePhoto(2);
                break;
            case R.id.iv_more:
                isModel = false;
                pouppView(iv_more,3);
                break;
            case R.id.more_bt:
                product_pic3 = " ";
                canclePhoto(3);
                break;
            case R.id.add_bt:
                product_pic4 = " ";
                canclePhoto(4);
                break;
            // The fifth slot is usable only after the fourth. If Common.isEmpty reports the cached
            // bitmap of slot 3 as empty, the tap opens the picker for slot 3 instead and turns the
            // cache off.
            case R.id.iv_add:
                iv_more.setDrawingCacheEnabled(true);
                ivMorebp = iv_more.getDrawingCache();
                if (Common.isEmpty(ivMorebp)) {
                    isModel = false;
                    pouppView(iv_more,3);
                    iv_more.setDrawingCacheEnabled(false);
                } else {
                    isModel = false;
                    pouppView(iv_add,4);
                }
                break;
        }
    }

    /**
     * Posts every form field to goodsAdd for both add and edit; goods_id is empty for an add. The
     * screen closes only when the response message contains "成功". Any other message leaves the
     * form open with no toast.
     */
    private void myCommit() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.shop.example:8080/app/Goods/goodsAdd";
                /*第一步：创建AsyncHttpClient对象*/
                AsyncHttpClient mClient = new AsyncHttpClient();
                mClient.setTimeout(Common.TIME_OUT);
                /*第二步：创建用于封装请求参数的RequestParams对象*/
                RequestParams params = new RequestParams();
                /*第三步：封装请求参数，可以是基本类型，也可以是文件*/
                try {
                    // sid comes from SPUtils under "SID"; appending "" sends the text "null" if it
                    // is missing.
                    params.put("sid", SPUtils.getString(MyShopUI.this, "SID") + "");
                    params.put("brand_id",brand_id + "");
                    params.put("product_pic",product_pic);
                    params.put("send_position",send_position);
                    params.put("name_type",name_type);
                    params.put("material_product",material_product);
                    params.put("usage_product",usage_product);
                    params.put("price_product",price_product);
                    params.put("unit_price",unit_price);
                    params.put("type_product",type_product);
                    params.put("material_usage_text",material_usage_text);
                    params.put("type_pic",type_pic);
                    params.put("describe_detail",describe_detail);
                    params.put("num_stock",num_stock);
                    params.put("unit_stock",unit_stock);
                    params.put("unit_model",unit_model);
                    params.put("goods_id",mGoods_id + "");
                    PgproWatcher.getInstance().startWaitDialog(MyShopUI.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                /*第四步：使用AsyncHttpClient的post方法传递url与封装参数的javabean，新建一个响应handler对象*/
                Log.d("---------请求接口：", url);
                mClient.post(url, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(final String s) {
                        // Dismissed before parsing so the dialog closes whatever the response
                        // holds.
                        PgproWatcher.getInstance().finishWaitDialog(MyShopUI.this);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject js = new JSONObject(s);
                                    String message = js.getString("message");
                                    if (!TextUtils.isEmpty(message) && message.contains("成功")){
                                        finish();
                                    }
                                    Log.d(TAG, "myCommit == " + js);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        super.onSuccess(s);
                    }
                    @Override
                    public void onFailure(Throwable throwable, String s) {
                        PgproWatcher.getInstance().finishWaitDialog(MyShopUI.this);
                        ToastUtils.showShort("保存失败");
                        super.onFailure(throwable, s);
                    }
                });
            }
        });
    }

    /**
     * Called by the adapter when a model is tapped. After confirmation, that position is removed
     * from myItem and the list is redrawn.
     */
    @Override
    public void onItemClick(View view, final int postion) {
        Log.d(TAG, postion + "");
        AlertDiaLogActivity myDialog = new AlertDiaLogActivity(mContext, R.style.MyDialog);
        myDialog.setDialogHandler("是否删除该型号？", new DialogHandler() {
            @Override
            public void onDialogClick() {
                myItem.remove(postion);
                pmAdapter.setDatas(myItem);
                pmAdapter.notifyDataSetChanged();
            }
        });
        // Touching outside does not dismiss the confirmation.
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.show();
    }


    /**
     * Photo-source popup that shows itself as soon as it is built. The camera and gallery choices
     * open pickers whose results come back in onActivityResult, with the slot chosen earlier by
     * pouppView.
     */
    public class PopupWindows extends PopupWindow {

        /**
         * Fills the screen from the bottom of parent, using the shared popupView as content and
         * wiring its three buttons.
         */
        @SuppressWarnings("deprecation")
        public PopupWindows(Context mContext, View parent) {
            super(mContext);
            if (popupView == null){
                try {
                    popupView = View.inflate(mContext, R.layout.item_popupwindows_selected_photo, null);
                } catch (Exception e) {
                    ToastUtils.showShort("相机出现异常！");
                    e.printStackTrace();
                }
            }
            popupView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = popupView
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The background, focus and outside-touch settings let a tap outside the content
            // dismiss the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            // A view can have only one parent, so the reused popupView is detached from whatever
            // holds it before it is set here.
            if (popupView.getParent() != null) {
                ((ViewGroup) popupView.getParent()).removeView(popupView);
            }
            setContentView(popupView);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            /*拍照*/
            Button bt1 = popupView
                    .findViewById(R.id.item_popupwindows_camera);
            /*本地相册*/
            Button bt2 = popupView
                    .findViewById(R.id.item_popupwindows_Photo);
            /*取消*/
            Button bt3 = popupView
                    .findViewById(R.id.item_popupwindows_cancel);

            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是否是android6.0以上系统，是的话需要获取权限
                    if (Common.isMNC()) {
                        // When Common.isMNC holds, the permission is requested first. If it is not
                        // yet granted, the popup closes and onRequestPermissionsResult opens the
                        // camera after a grant.
                        Common.mPermissions(MyShopUI.this,Manifest.permission.CAMERA);
                        if (ContextCompat.checkSelfPermission(MyShopUI.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            dismiss();
                            return;
                        }
                    }
                    try {
                        selectPicFromCamera();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dismiss();
                }
            });

            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gallery opens right after the request, without waiting for a grant.
                    if (Common.isMNC()) {
                        Common.mPermissions(MyShopUI.this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    selectPicFromLocal();
                    dismiss();
                }
            });

            // Cancel only closes the popup; clickIndex and isModel keep the values set for this
            // tap.
            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

    }

}
