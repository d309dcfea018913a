/*
 * Builds an order confirmation screen from the product, brand, quantity, type, price and amount
 * passed in the starting intent, then submits the order and opens WXEntryActivity when the order
 * succeeds. After the views are filled, a posted task loads the user's default shipping address.
 * Picking an address through AddressListUI replaces it via onActivityResult and cancels that task
 * if it is still queued. The freight field and the pay-style checkbox share state. Freight is
 * added to a base amount kept in sChangeAmount. Checking the box clears and disables freight and
 * switches mPay_type from "0" to "1".
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.AddressListEntity;
import com.sysavia.myapplication.bean.PayShopEntity;
import com.sysavia.myapplication.bean.ProductDetailsEntity;
import com.sysavia.myapplication.manager.PayShopManager;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.wxapi.WXEntryActivity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * Registered as the click listener for the back, pay, address and pay-style views and as the
 * checkbox listener, so onClick switches on view id and onCheckedChanged on the new checked state.
 */
public class AddOrderUI extends BaseUI implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = Common.getTag(AddOrderUI.class);
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.iv_logo)
    private ImageView iv_logo;
    @ViewInject(R.id.tv_brandTitle)
    private TextView tv_brandTitle;
    @ViewInject(R.id.iv_pic)
    private ImageView iv_pic;
    @ViewInject(R.id.tv_productTitle)
    private TextView tv_productTitle;
    @ViewInject(R.id.tv_selected_type)
    private TextView tv_selected_type;
    @ViewInject(R.id.tv_buy_sum)
    private TextView tv_buy_sum;
    @ViewInject(R.id.tv_unit_price)
    private TextView tv_unit_price;
    @ViewInject(R.id.tv_num_unit)
    private TextView tv_num_unit;
    @ViewInject(R.id.tv_contacts)
    private TextView tv_contacts;
    @ViewInject(R.id.tv_mobile)
    private TextView tv_mobile;
    @ViewInject(R.id.tv_address)
    private TextView tv_address;
    @ViewInject(R.id.tv_amount)
    private TextView tv_amount;
    @ViewInject(R.id.tv_add_address)
    private TextView tv_add_address;
    @ViewInject(R.id.tv_pay_for)
    private TextView tv_pay_for;
    @ViewInject(R.id.ll_add_address)
    private LinearLayout ll_add_address;

    /**
     * Static, so one handler serves every instance; onStop and onActivityResult remove mUpgrade
     * from it so a queued default-address load does not start for a stopped screen or after an
     * address was picked.
     */
    private static Handler sHandler = new Handler();
    private ProductDetailsEntity.Goods goods;
    private ProductDetailsEntity.Goods.Brand brand;
    /**
     * Default address read from Common.bean; assigned only in defAddress and cleared in onDestroy,
     * while onActivityResult uses a local of the same name and leaves this field alone.
     */
    private AddressListEntity.AddressDetails address;
    @ViewInject(R.id.et_freight)
    private EditText et_freight;
    @ViewInject(R.id.cb_templet)
    private CheckBox cb_publish_wants_find_style;
    @ViewInject(R.id.ll_publish_wants_find_style)
    private LinearLayout ll_publish_wants_find_style;
    @ViewInject(R.id.ll_freight)
    private LinearLayout ll_freight;
    @ViewInject(R.id.et_message)
    private EditText et_message;
    /**
     * Sent as pay_type: "0" while the pay-style box is unchecked, "1" once payPayStyle sees it
     * checked.
     */
    private String mPay_type = "0";
    private boolean isPayStyle = false;

    private List<AddressListEntity.AddressDetails> addressList;
    /**
     * Request code shared by both address views and matched in onActivityResult.
     */
    private final int REQUEST_ADDRESS_INFO = 1;
    /**
     * Sent as user_address_id; empty until a default or picked address supplies an id.
     */
    private String mUser_address_id = "";
    private String mProduct_id = "";
    /**
     * Set from the intent's "type" extra and sent as catalogs_id.
     */
    private String mCatalogs_id = "";
    /**
     * Base amount without freight, read from tv_amount in initViews. afterTextChanged adds the
     * freight to it. For example, "100" plus freight "12.5" shows 112.5.
     */
    private String sChangeAmount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityi_order_go);
        ViewUtils.inject(this);
        initViews();
        initListener();
        // Posted to sHandler rather than called directly, so it can still be cancelled with
        // removeCallbacks until it starts.
        sHandler.post(mUpgrade);
    }

    private Runnable mUpgrade = new Runnable() {
        @Override
        public void run() {
            defAddress();
        }
    };

    /**
     * 设置默认地址
     */
    private void defAddress() {
        // Common.defaultAddress gets the session id stored under "SID" and a callback. The
        // callback reads the result from the shared Common.bean rather than from an argument. It
        // changes the views only when that bean is not empty, so an empty result keeps the
        // add-address prompt showing.
        Common.defaultAddress(this, SPUtils.getString(this, "SID"), new Runnable() {
            @Override
            public void run() {
                address = Common.bean;
                if (!Common.isEmpty(address)) {
                    tv_add_address.setVisibility(View.GONE);
                    ll_add_address.setVisibility(View.VISIBLE);
                    tv_contacts.setText(String.format("收货人：%s", address.contacts));
                    tv_mobile.setText(String.format("手机号：%s", address.mobile));
                    tv_address.setText(String.format("收货地址：%s", address.address));
                    // This id is what the pay request sends as user_address_id.
                    mUser_address_id = address.id;
                }
            }
        });
    }

    private void initListener() {
        tv_back.setOnClickListener(this);
        tv_pay_for.setOnClickListener(this);
        tv_add_address.setOnClickListener(this);
        ll_add_address.setOnClickListener(this);
        cb_publish_wants_find_style.setOnCheckedChangeListener(this);
        ll_publish_wants_find_style.setOnClickListener(this);
        et_freight.addTextChangedListener(new TextWatcher() {
            /**
             * 编辑框内容改变之前
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            /**
             * 编辑框内容改变时
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            /**
             * 编辑框内容改变后，总额 = 原总额 + 运费
             */
            @Override
            public void afterTextChanged(Editable s) {
                et_freight.setSelection(et_freight.getText().toString().length());//将光标移至文字末尾
                String mfree = s.toString();
                if (TextUtils.isEmpty(mfree)) {
                }
                boolean isChecked = cb_publish_wants_find_style.isChecked();
                double free = 0;

                // Empty or malformed freight counts as 0, so clearing the field, as payPayStyle
                // does, restores the base total. Example: "abc" fails to parse, free stays 0, and
                // base "100" shows 100.0.
                if (TextUtils.isEmpty(mfree)) {
                    mfree = "0";
                }
                try {
                    free = Double.parseDouble(mfree);
                } catch (NumberFormatException e) {
                    free = 0;
                }

                double amount = 0;
                // The base is the value captured in initViews, not the current tv_amount text, so
                // each edit recomputes from the base instead of adding freight on top of the last
                // total.
                if (!sChangeAmount.equals("")) {
                    amount = Double.parseDouble(sChangeAmount);
                }
                // BigDecimal.valueOf goes through Double.toString, so 0.1 plus 0.2 shows 0.3
                // rather than the double sum 0.30000000000000004.
                BigDecimal mChangeCount = BigDecimal.valueOf(amount).add(BigDecimal.valueOf(free));
                // The sum keeps the decimal scale of the two parsed doubles, so 100 + 0 shows
                // "100.0".
                tv_amount.setText("" + mChangeCount);
            }
        });
    }

    private void initViews() {
        tv_title.setText("生成订单");

        Intent intent = getIntent();
        // initBrandData fills the views from goods and brand before the string extras below are
        // read. A non-empty "type" or "unit_price" extra therefore overrides the category or
        // market price shown from goods.
        goods = intent.getParcelableExtra("goods");
        brand = intent.getParcelableExtra("brand");
        initBrandData();
        String sum = intent.getStringExtra("sum");
        if (!TextUtils.isEmpty(sum)) {
            tv_buy_sum.setText(sum);
        }
        String type = intent.getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            tv_selected_type.setText(type);
            mCatalogs_id = type;
        }
        String unit_price = intent.getStringExtra("unit_price");
        if (!TextUtils.isEmpty(unit_price)) {
            tv_unit_price.setText(unit_price);
        }

        String sAmount = intent.getStringExtra("amount");
        if (!TextUtils.isEmpty(sAmount)) {
            tv_amount.setText(sAmount);
        }
        // Read back from tv_amount after the optional "amount" extra, so without that extra the
        // base is whatever text the layout gave tv_amount.
        sChangeAmount = tv_amount.getText().toString();
        tv_num_unit.setText("" + Common.unit2String(goods.unit));
    }


    private void initBrandData() {
        // Each block runs only when its parcel is present per Common.isEmpty; both Glide loads use
        // the same default icon as placeholder and error image.
        if (!Common.isEmpty(brand)) {
            Glide.with(mContext).load(brand.logo)
                    .placeholder(R.mipmap.defult_icon)
                    .error(R.mipmap.defult_icon)
                    .into(iv_logo);
            tv_brandTitle.setText(Common.isEmpty(brand.title) ? "" : brand.title);
        }
        if (!Common.isEmpty(goods)) {
            Glide.with(mContext).load(goods.pic)
                    .placeholder(R.mipmap.defult_icon)
                    .error(R.mipmap.defult_icon)
                    .into(iv_pic);
            tv_productTitle.setText(goods.title);
            tv_selected_type.setText(goods.category);
            tv_unit_price.setText(goods.market_price);
            // Sent as product_id in the pay request.
            mProduct_id = goods.id;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent_start = new Intent();
        switch (v.getId()) {
            case R.id.tv_back://返回键
                finish();
                break;
            // Re-applies payPayStyle with the current isPayStyle; tapping the row does not toggle
            // the checkbox itself.
            case R.id.ll_publish_wants_find_style:
                payPayStyle();
                break;
            // Both the prompt and the filled address row open AddressListUI for a result, so an
            // address can be chosen first or changed later.
            case R.id.ll_add_address:
            case R.id.tv_add_address:
                intent_start.setClass(this, AddressListUI.class);
                startActivityForResult(intent_start, REQUEST_ADDRESS_INFO);
                break;
            case R.id.tv_pay_for:
                // Title, quantity and price come from what the views show, so any intent overrides
                // applied in initViews are what gets sent.
                final String mTitle = "" + tv_productTitle.getText().toString();
                String mQuantity = "" + tv_buy_sum.getText().toString();
                String mPrice = "" + tv_unit_price.getText().toString();

                final String mCharge_unit = "1";
                String mProduct_type = "1";
                final String mRemark = et_message.getText().toString().trim();
                // mAmount is the displayed total, freight included. Amount is the same value as a
                // double, 0 when the text is empty, and is passed on as "Reward".
                String mAmount = tv_amount.getText().toString();
                final double Amount = Common.isEmpty(mAmount) ? 0 : Double.parseDouble(mAmount);
                String mFree = et_freight.getText().toString();

                // Every field except sign goes into the map first, because getSign is computed
                // over the map's contents and its result is added last under "sign".
                HashMap<String, String> payMap = new HashMap<String, String>();
                payMap.put("quantity", TextUtils.isEmpty(mQuantity) ? "" : mQuantity);
                payMap.put("price", mPrice);
                payMap.put("charge_unit", mCharge_unit);
                payMap.put("catalogs_id", Common.isEmpty(mCatalogs_id) ? "" : mCatalogs_id);
                payMap.put("user_address_id", Common.isEmpty(mUser_address_id) ? "" : mUser_address_id);
                payMap.put("product_id", Common.isEmpty(mProduct_id) ? "" : mProduct_id);
                payMap.put("product_type", mProduct_type);
                payMap.put("pay_type", mPay_type);
                payMap.put("remark", mRemark);
                payMap.put("amount", mAmount);
                payMap.put("fee", mFree);
                payMap.put("sid", SPUtils.getString(this, "SID"));
                String sign = NetUtils.getSign(payMap, mContext);
                payMap.put("sign", sign);
                // The wait dialog opened here is closed in both callbacks.
                PgproWatcher.getInstance().startWaitDialog(this);
                PayShopManager manager = new PayShopManager();
                manager.payShop(new PayShopManager.MyListener() {
                    @Override
                    public void payShopSuccess(PayShopEntity entity) {
                        PgproWatcher.getInstance().finishWaitDialog(AddOrderUI.this);
                        ToastUtils.showShort(entity.getMessage());
                        // Any message is toasted, but only code 0 goes on to WXEntryActivity with
                        // the returned order id.
                        if (entity.getCode() == 0) {
                            Intent PayStock_Intent = new Intent();
                            PayStock_Intent.setClass(mContext, WXEntryActivity.class);
                            PayStock_Intent.putExtra("id", entity.getId());
                            PayStock_Intent.putExtra("Reward", Amount);
                            PayStock_Intent.putExtra("Title", TextUtils.isEmpty(mTitle) ? "" : mTitle);
                            PayStock_Intent.putExtra("Remark", TextUtils.isEmpty(mRemark) ? "" : mRemark);
                            PayStock_Intent.putExtra("SHARE_TAG", "WXEntryActivity");
                            mContext.startActivity(PayStock_Intent);
                        }
                    }

                    @Override
                    public void payShopFail(String msg) {
                        PgproWatcher.getInstance().finishWaitDialog(AddOrderUI.this);
                        ToastUtils.showShort(msg);
                    }
                }, this, payMap);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Acts only on a non-null data intent. AddressListUI supplies one with contacts,
            // mobile, address and User_address_id when a row is picked. Backing out without a
            // choice returns no data and keeps the current address.
            case REQUEST_ADDRESS_INFO: {
                if (!Common.isEmpty(data)) {
                    // Cancelling the queued default-address task keeps it from later replacing the
                    // picked address.
                    sHandler.removeCallbacks(mUpgrade);
                    String contacts = data.getStringExtra("contacts");
                    String mobile = data.getStringExtra("mobile");
                    String address = data.getStringExtra("address");

                    tv_add_address.setVisibility(View.GONE);
                    ll_add_address.setVisibility(View.VISIBLE);

                    tv_contacts.setText(String.format("收货人：%s", contacts));
                    tv_mobile.setText(String.format("手机号：%s", mobile));
                    tv_address.setText(String.format("收货地址：%s", address));
                    mUser_address_id = data.getStringExtra("User_address_id");
                }
            }
            break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // INVISIBLE rather than GONE, so the freight row keeps its space while freight is off.
        ll_freight.setVisibility(!isChecked ? View.VISIBLE : View.INVISIBLE);
        isPayStyle = isChecked;
        payPayStyle();
    }

    private void payPayStyle() {
        // Works on a local copy of the field. Clearing et_freight fires afterTextChanged, which
        // drops the total back to the base. Unchecking only re-enables the field and sets pay_type
        // back to "0".
        boolean isPayStyle = this.isPayStyle;
        et_freight.setEnabled(isPayStyle ? false : true);
        mPay_type = "" + (isPayStyle ? "1" : "0");
        if (isPayStyle) {
            et_freight.setText("");
        }
    }


    @Override
    protected void onStop() {
        // Removes a still-pending default-address load so it does not start after the screen
        // stops.
        sHandler.removeCallbacks(mUpgrade);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        address = null;
    }
}
