/*
 * Builds a sample-taking order in two server round trips, then reports the outcome in a toast.
 * Tapping the make-order row sends contacts, address, fee and the product or company id through
 * AddSampleOrderManager. On a zero result code, GetDataSuccess passes the returned sample id to
 * addSampleOrderTrue, which sends a second signed request through AddSampleOrderTrueManager. The
 * delivery address comes from saved defaults at start, or from AddressListUI, which is opened with
 * request code 100 and read back in onActivityResult. Each request opens the shared PgproWatcher
 * wait dialog, and every listener callback, success or failure, closes it.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.AddSampleEntity;
import com.sysavia.myapplication.bean.AddSampleOrderEntity;
import com.sysavia.myapplication.bean.AddressListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.AddOrderAddressManager;
import com.sysavia.myapplication.manager.AddSampleOrderManager;
import com.sysavia.myapplication.manager.AddSampleOrderTrueManager;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.DateUtils;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 生成取样订单
 */
public class GetSampleUI extends BaseUI implements View.OnClickListener, AddOrderAddressManager.GetAddressListDataListener,
        AddSampleOrderManager.GetAddSampleOrderDataListener, AddSampleOrderTrueManager.GetAddSampleOrderTrueDataListener {
    private static final String TAG = "GetSampleUI";
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.ll_offer_price_select_address)
    private LinearLayout ll_offer_price_select_address;
    @ViewInject(R.id.ll_offer_price_address_details)
    private LinearLayout ll_offer_price_address_details;
    @ViewInject(R.id.tv_offer_price_address_details_contacts)
    private TextView tv_offer_price_address_details_contacts;
    @ViewInject(R.id.tv_offer_price_address_details_address)
    private TextView tv_offer_price_address_details_address;
    @ViewInject(R.id.tv_offer_price_address_details_contact)
    private TextView tv_offer_price_address_details_contact;
    @ViewInject(R.id.get_sample_extras)
    private EditText get_sample_extras;
    @ViewInject(R.id.ll_make_order)
    private LinearLayout ll_make_order;
    @ViewInject(R.id.et_get_sample_money)
    private EditText et_get_sample_money;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    /**
     * Product or company id taken from the launching intent's id extra and sent as object_id in
     * the first request.
     */
    private String id;
    /**
     * Sent as stype. initViews always overwrites this default: it becomes "1" only when launched
     * with to=ProductDetailsUI, and "2" otherwise.
     */
    private String type = "1";
    /**
     * Stays null until an address is picked in AddressListUI; the saved default shown by initViews
     * does not set it.
     */
    private String user_address_id; //地址id
    private int requestCode = 200;
    /**
     * Only product launches keep this "0". Every other launch takes the offer_id extra as given,
     * which is null when the extra is absent.
     */
    private String offer_id = "0";// 报价ID 默认为0

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_sample);
        // ViewUtils.inject fills the @ViewInject fields. It must run after setContentView and
        // before initViews and initListener touch those fields, or they are still null.
        ViewUtils.inject(this);
        initViews();
        initListener();
    }


    private void initListener() {
        tv_back.setOnClickListener(this);
        ll_make_order.setOnClickListener(this);
        // The details row reopens AddressListUI directly, while the empty-address row first
        // queries the server list through getMyAddressData.
        ll_offer_price_address_details.setOnClickListener(this);
        ll_offer_price_select_address.setOnClickListener(this);
    }


    private void initViews() {
        // An empty saved DEFAULT_ADDRESS means there is no default, so only the picker row is
        // shown. Otherwise the details row is shown and each saved field is copied in only when
        // non-empty. addSampleOrder later reads these same text views back as contacts, mobile and
        // address.
        final String DEFAULT_ADDRESS = SPUtils.getString(this, "DEFAULT_ADDRESS");
        if (TextUtils.isEmpty(DEFAULT_ADDRESS)) {
            ll_offer_price_select_address.setVisibility(View.VISIBLE);
        } else {
            ll_offer_price_address_details.setVisibility(View.VISIBLE);
            final String DEFAULT_CONTACT = SPUtils.getString(this, "DEFAULT_CONTACT");
            if (!TextUtils.isEmpty(DEFAULT_CONTACT)) {
                tv_offer_price_address_details_contacts.setText(DEFAULT_CONTACT);
            }
            final String DEFAULT_ADDRESS_DETAILS = SPUtils.getString(this, "DEFAULT_ADDRESS_DETAILS");
            if (!TextUtils.isEmpty(DEFAULT_ADDRESS_DETAILS)) {
                tv_offer_price_address_details_address.setText(DEFAULT_ADDRESS_DETAILS);
            }
            final String DEFAULT_MOBILE = SPUtils.getString(this, "DEFAULT_MOBILE");
            if (!TextUtils.isEmpty(DEFAULT_MOBILE)) {
                tv_offer_price_address_details_contact.setText(DEFAULT_MOBILE);
            }
        }
        tv_title.setText("生成取样订单");
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // The to extra selects the sample type. "ProductDetailsUI" gives type "1" and keeps
        // offer_id at "0"; any other value, or none, gives type "2" and reads offer_id from the
        // intent.
        String pageType = intent.getStringExtra("to");
        if (pageType != null && "ProductDetailsUI".equals(pageType)) {
            type = "1";
        } else {
            type = "2";
            offer_id = intent.getStringExtra("offer_id");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back: //返回
                finish();
                break;
            case R.id.ll_offer_price_select_address: //选择收货地址
                getMyAddressData();
                break;
            case R.id.ll_offer_price_address_details: //地址详情
                Intent intent = new Intent(this, AddressListUI.class);
                // Request code 100 is the only one onActivityResult handles.
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_make_order: //生成订单
                addSampleOrder();
                break;
        }
    }

    /**
     * 正式订单
     *
     * @param sample_id 第一次请求获取的sampleId
     */
    private void addSampleOrderTrue(int sample_id) {
        // An empty remark is sent as "无" here, unlike the first request, which sends the remark
        // exactly as typed.
        String remark = get_sample_extras.getText().toString();
        if (TextUtils.isEmpty(remark)) {
            remark = "无";
        }

        // map is only the input for the signature; hashMap below carries the same keys plus sign
        // and is what is actually sent.
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", SPUtils.getString(this, "SID"));
        map.put("sample_id", sample_id + "");
        // The fee field fills both amount and price_unit, with quantity fixed at "1". For example,
        // typing 50 sends amount "50", price_unit "50" and quantity "1".
        String SAMPLE_MONEY = et_get_sample_money.getText().toString(); // 取样金额
        if (!TextUtils.isEmpty(SAMPLE_MONEY)) {
            map.put("amount", SAMPLE_MONEY);
        } else {
            ToastUtils.showShort("请输入取样费");
        }

        map.put("quantity", "1");
        map.put("price_unit", SAMPLE_MONEY);
        map.put("charge_unit", "1");
        map.put("pay_type", "1");
        map.put("remark", remark);
        // 一些通用参数
        map.put("ckey", "YOUR_CKEY");
        map.put("man", "0");
        map.put("mod", "0");
        map.put("lon", "0");
        map.put("lat", "0");
        map.put("an", "1.3");
        map.put("pf_ver", Common.PF_VER);
        map.put("pf", "android");
        map.put("appVersion", Common.getVersionCode(this));
        // ts and dno here come from the BaseUI hierarchy, not from the locals of the same names in
        // getMyAddressData.
        map.put("ts", ts);
        map.put("dno", dno);

        // The signature is computed over map's entries, which is why each value sent in hashMap is
        // written to map as well.
        String sign = NetUtils.getSign(map, mContext);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("sid", SPUtils.getString(this, "SID"));
        hashMap.put("sign", sign);
        hashMap.put("remark", remark);
        hashMap.put("sample_id", sample_id + "");
        hashMap.put("amount", SAMPLE_MONEY);
        hashMap.put("quantity", "1");//	购买数量
        hashMap.put("price_unit", SAMPLE_MONEY); //购买单位价格
        hashMap.put("charge_unit", "1");
        hashMap.put("pay_type", "1");
        // 一些通用参数
        hashMap.put("ckey", "YOUR_CKEY");
        hashMap.put("man", "0");
        hashMap.put("mod", "0");
        hashMap.put("lon", "0");
        hashMap.put("lat", "0");
        hashMap.put("an", "1.3");
        hashMap.put("pf_ver", Common.PF_VER);
        hashMap.put("pf", "android");
        hashMap.put("appVersion", Common.getVersionCode(this));
        hashMap.put("ts", ts);
        hashMap.put("dno", dno);
        // Closed by GetSampleOrderTrueDataSuccess or GetSampleOrderTrueDataFail.
        PgproWatcher.getInstance().startWaitDialog(this); //提交订单
        new AddSampleOrderTrueManager();
        // Passing this as the listener routes the reply back to this activity's GetSampleOrderTrue
        // callbacks.
        AddSampleOrderTrueManager.addSampleOrder(this, this, hashMap);

    }

    /**
     * 生成取样订单
     */
    private void addSampleOrder() {
        // This is the first of the two requests. Its only check is the fee test below, which
        // returns before any dialog or request is started when the fee is empty.
        final HashMap<String, String> map = new HashMap<>();
        map.put("sid", SPUtils.getString(this, "SID"));
        // Contact, mobile and address are read back from the detail text views filled by initViews
        // or onActivityResult. Each is put into the signed map only when non-empty, but hashMap
        // receives all three.
        final String contacts = tv_offer_price_address_details_contacts.getText().toString();//联系人
        if (!TextUtils.isEmpty(contacts)) {
            map.put("contacts", contacts);
        }
        String contact_details = tv_offer_price_address_details_contact.getText().toString();//联系电话
        if (!TextUtils.isEmpty(contact_details)) {
            map.put("contact_details", contact_details);
        }
        String address = tv_offer_price_address_details_address.getText().toString(); //地址
        if (!TextUtils.isEmpty(address)) {
            map.put("address", address);
        }

        map.put("object_id", id); //商品或者公司id
        String AsMONEY = et_get_sample_money.getText().toString(); // 取样金额
        if (!TextUtils.isEmpty(AsMONEY)) {
            // For example, typing 30 sends freight "30" here. After the sample id comes back,
            // addSampleOrderTrue sends amount and price_unit "30".
            map.put("freight", AsMONEY);
        } else {
            ToastUtils.showShort("请输入取样费");
            return;
        }

        map.put("stype", type); //取样类型 1、商品 2、公司
        String remark = get_sample_extras.getText().toString();
        map.put("remark", remark);
        map.put("offer_id", offer_id);
        map.put("user_address_id", user_address_id);
        map.put("ckey", "YOUR_CKEY");
        map.put("man", "0");
        map.put("mod", "0");
        map.put("lon", "0");
        map.put("lat", "0");
        map.put("an", "1.3");
        map.put("pf_ver", Common.PF_VER);
        map.put("pf", "android");
        map.put("appVersion", Common.getVersionCode(this));
        map.put("ts", ts);
        map.put("dno", dno);
        String sign = NetUtils.getSign(map, mContext);
        Log.i("GetSampleUI", sign);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("sid", SPUtils.getString(this, "SID"));
        hashMap.put("sign", sign);
        hashMap.put("contacts", contacts);
        hashMap.put("contact_details", contact_details);
        hashMap.put("address", address);
        hashMap.put("user_address_id", user_address_id);
        hashMap.put("object_id", id);
        hashMap.put("offer_id", offer_id);
        hashMap.put("freight", AsMONEY);
        hashMap.put("stype", type);
        hashMap.put("remark", remark);

        hashMap.put("ckey", "YOUR_CKEY");
        hashMap.put("man", "0");
        hashMap.put("mod", "0");
        hashMap.put("lon", "0");
        hashMap.put("lat", "0");
        hashMap.put("an", "1.3");
        hashMap.put("pf_ver", Common.PF_VER);
        hashMap.put("pf", "android");
        hashMap.put("appVersion", Common.getVersionCode(this));
        hashMap.put("ts", ts);
        hashMap.put("dno", dno);
        // Closed by GetDataSuccess or GetDataFail. On success, GetDataSuccess starts the second
        // request, which opens its own dialog.
        PgproWatcher.getInstance().startWaitDialog(this); //提交订单
        new AddSampleOrderManager();
        AddSampleOrderManager.addSampleOrder(this, this, hashMap);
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
        switch (requestCode) {
            case 100: //获取从收货地址界面返回的地址信息对象
                // AddressListUI answers RESULT_OK and keeps the picked address in Constants.select_address.
                if (resultCode == RESULT_OK && Constants.select_address != null) {
                    // Picking an address swaps the empty-address row for the details row.
                    ll_offer_price_select_address.setVisibility(View.GONE);
                    ll_offer_price_address_details.setVisibility(View.VISIBLE);
                    // Each field overwrites the shown text only when non-empty, so a blank field
                    // keeps whatever the view showed before.
                    AddressListEntity.AddressDetails AddressDetails = Constants.select_address;
                    String DEFAULT_CONTACT = AddressDetails.getContacts();
                    if (!TextUtils.isEmpty(DEFAULT_CONTACT)) {
                        tv_offer_price_address_details_contacts.setText(DEFAULT_CONTACT);
                    }
                    String DEFAULT_ADDRESS_DETAILS = AddressDetails.getAddress();
                    if (!TextUtils.isEmpty(DEFAULT_ADDRESS_DETAILS)) {
                        tv_offer_price_address_details_address.setText(DEFAULT_ADDRESS_DETAILS);
                    }
                    final String DEFAULT_MOBILE = AddressDetails.getMobile();
                    if (!TextUtils.isEmpty(DEFAULT_MOBILE)) {
                        tv_offer_price_address_details_contact.setText(DEFAULT_MOBILE);
                    }
                    // Concatenating with "" turns the id into the string sent as user_address_id;
                    // this is the only place it is set.
                    user_address_id = AddressDetails.getId() + "";

                }
                break;
        }
    }

    /**
     * 获取收货地址列表
     */
    private void getMyAddressData() {
        SPUtils.getString(this, "SID");
        // dno is read from preferences and ts from DateUtils.getTS() into locals used only for
        // this request.
        final String dno = SPUtils.getString(this, "dno");
        final String ts = DateUtils.getTS();
        HashMap<String, String> map = new HashMap<>();
        //一些通用参数
        map.put("ckey", "YOUR_CKEY");
        map.put("man", "0");
        map.put("mod", "0");
        map.put("lon", "0");
        map.put("lat", "0");
        map.put("an", "1.3");
        map.put("pf_ver", Common.PF_VER);
        map.put("pf", "android");
        map.put("appVersion", Common.getVersionCode(this));
        map.put("ts", ts);
        map.put("dno", dno);
        map.put("sid", SPUtils.getString(this, "SID"));
        // 获取签名
        String sign = NetUtils.getSign(map, mContext);
        // sign is added after getSign has run, so it is sent but is not part of its own input.
        map.put("sign", sign);
        PgproWatcher.getInstance().startWaitDialog(this);
        new AddOrderAddressManager();
        // The reply arrives in GetAddressDataSuccess or GetAddressDataFail, both of which close
        // the dialog.
        AddOrderAddressManager.queryAddress(this, this, map);

    }

    @Override
    public void GetAddressDataSuccess(AddressListEntity addressListEntity) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        // The server list is used only to check that at least one address exists; AddressListUI
        // does its own picking once opened with code 100. A null entity just closes the dialog.
        if (addressListEntity != null) {
            List<AddressListEntity.AddressDetails> list = addressListEntity.getList();
            if (null != list && list.size() != 0) {
                Intent intent = new Intent(this, AddressListUI.class);
                startActivityForResult(intent, 100);
            } else {
                ToastUtils.showShort("您暂时没有收货地址");
            }
        }
    }

    @Override
    public void GetAddressDataFail(String msg) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        ToastUtils.showShort(msg);
    }

    @Override
    public void GetDataSuccess(AddSampleEntity addSampleEntity) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        if (addSampleEntity != null) {
            // Code 0 means the first order was created, and its sample id chains straight into
            // addSampleOrderTrue. Any other code shows a failure toast and the flow stops.
            int code = addSampleEntity.getCode();
            if (code == 0) {
                int sample_id = addSampleEntity.getSample().getSample_id();
                addSampleOrderTrue(sample_id);
            } else {
                ToastUtils.showShort("订单添加失败!");
            }
        }
    }

    @Override
    public void GetDataFail(String msg) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        ToastUtils.showShort(msg);

    }

    @Override
    public void GetSampleOrderTrueDataSuccess(AddSampleOrderEntity addSampleOrderEntity) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        if (addSampleOrderEntity != null) {
            int code = addSampleOrderEntity.getCode();
            // Code 0 ends the flow with a success toast; the activity stays open either way.
            if (code == 0) {
                ToastUtils.showShort("订单添加成功");
            } else {
                ToastUtils.showShort("订单添加加失败");
            }
        }
    }

    @Override
    public void GetSampleOrderTrueDataFail(String msg) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        ToastUtils.showShort(msg);
    }
}
