/*
 * Screen for entering a shipping address, used both to add a new address and to edit an existing
 * one. When the launching intent carries an id, the screen switches to edit mode. It then fetches
 * that address through ModifyAddressManager and fills the fields and the stored province and city
 * numbers. Tapping the area row opens CitiesActivity for a result that sets the region. Saving
 * validates the inputs and builds a signed parameter map, then sends it through
 * UpdateAddressManager when editing or AddAddressManager when adding. A wait dialog is started
 * before each request and dismissed in every success and failure callback.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.AddAddressStatusEntity;
import com.sysavia.myapplication.bean.ModifyAddressEntity;
import com.sysavia.myapplication.bean.MyBaseBean;
import com.sysavia.myapplication.manager.AddAddressManager;
import com.sysavia.myapplication.manager.ModifyAddressManager;
import com.sysavia.myapplication.manager.UpdateAddressManager;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;

import java.util.HashMap;

/**
 * 地址管理 新增地址页面
 */

public class AddAddressUI extends BaseUI implements View.OnClickListener, AddAddressManager.AddAddressListDataListener {


    /**
     * 地址区域的点击监听
     */
    @ViewInject(R.id.ll_area)
    private LinearLayout ll_area;
    /**
     * 标头返回
     */
    @ViewInject(R.id.tv_back)
    private TextView tv_back;

    /**
     * 标头的文字标题
     */
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * 收货人的输入框
     */
    @ViewInject(R.id.et_shouhuoren)
    protected EditText et_shouhuoren;

    /**
     * 联系电话输入框
     */
    @ViewInject(R.id.et_mobile)
    protected EditText et_mobile;

    /**
     * 选中的地址区域显示
     */
    @ViewInject(R.id.tv_area)
    private TextView tv_area;


    /**
     * 详细地址填写
     */
    @ViewInject(R.id.et_xiangxidizhi)
    protected EditText et_xiangxidizhi;

    /**
     * 保存按钮
     */
    @ViewInject(R.id.btn_save)
    protected Button btn_save;

    /**
     * 联系电话标签
     */
    @ViewInject(R.id.tv_mobile)
    protected TextView tv_mobile;

    /**
     * 收货人标签
     */
    @ViewInject(R.id.tv_shouhuoren)
    protected TextView tv_shouhuoren;

    /**
     * 详细地址标签
     */
    @ViewInject(R.id.tv_xiangxidizhi)
    protected TextView tv_xiangxidizhi;

    /**
     * 地址区域标签
     */
    @ViewInject(R.id.tv_m_area)
    private TextView tv_m_area;

    /**
     * 标记是否是添加或者修改
     * 修改传递的是id
     */
    private boolean isUpdate = false;
    /**
     * Id of the address being edited; it is non-empty only in edit mode and is sent back as the id
     * parameter on update.
     */
    private String id = "";

    /**
     * 地址选择的－省
     */
    private int provinceNo = -1;
    /**
     * Province name returned by the area picker and shown before the city name.
     */
    private String pName = "";
    /**
     * 地址选择的－市
     */
    private int cityNo = -1;
    private String cName = "";


    /**
     * Signature computed by NetUtils.getSign over the request map; it is recomputed before each
     * request.
     */
    private String sign = "";
    /**
     * Holds the last value read from the name input in submitAddressData, as the two fields below
     * do for phone and address.
     */
    private String receive_name = "";
    private String mobile = "";
    private String address = "";

    /**
     *LOG追踪并获取类名
     */
    private static final String TAG = Common.getTag(AddAddressUI.class);

    /**
     *设置传递、接收标识
     */
    private static final int AREA_RESQUEST_CODE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_address);
        ViewUtils.inject(this);
        // Views are injected first so initListener can use them; intent data is read last so the
        // fetch callback can fill the injected fields.
        initListener();
        initIntentData();
    }

    /**
     * 接收为修改地址的id
     */
    private void initIntentData() {
        Intent intent = getIntent();
        // Only an intent with a non-empty id extra switches to edit mode; otherwise the screen
        // stays in add mode.
        if (!Common.isEmpty(intent)) {
            Bundle extras = intent.getExtras();
            id = extras.getString("id");
            if (!Common.isEmpty(id)) {
                isUpdate = true;

                //获得要修改的地址数据
                HashMap<String, String> dataMap = new HashMap<String, String>();
                dataMap.put("id", id);
                dataMap.put("sid", SPUtils.getString(AddAddressUI.this, "SID"));
                // The sign is computed over id and sid before it is added, so it does not cover
                // itself.
                sign = NetUtils.getSign(dataMap , mContext);
                dataMap.put("sign", sign);
                PgproWatcher.getInstance().startWaitDialog(AddAddressUI.this);
                ModifyAddressManager modifyAddressManager = new ModifyAddressManager();
                modifyAddressManager.modifyAddress(new ModifyAddressManager.MyListener() {
                    @Override
                    public void modifySuccess(ModifyAddressEntity entity) {
                        PgproWatcher.getInstance().finishWaitDialog(AddAddressUI.this);
                        if (!Common.isEmpty(entity)) {
                            ModifyAddressEntity.MyAddressEntity address1 = entity.address;
                            if (!Common.isEmpty(address1)) {
                                et_shouhuoren.setText(address1.consignee);
                                et_mobile.setText(address1.mobile);
                                et_xiangxidizhi.setText(address1.address);
                                tv_area.setText(address1.provinceName + address1.cityName);

                                // Province and city arrive as strings and are parsed to ints, so a
                                // later save passes the region check without reopening the picker.
                                provinceNo = Integer.parseInt(address1.province);
                                cityNo = Integer.parseInt(address1.city);
                            }
                        }
                    }

                    @Override
                    public void modifyFail(String msg) {
                        PgproWatcher.getInstance().finishWaitDialog(AddAddressUI.this);
                        ToastUtils.showShort(msg);
                    }
                }, AddAddressUI.this, dataMap);

            }
        } else {
            isUpdate = false;
        }

    }


    // 初始化view
    private void initViews() {
        // The title is set in onResume; the mode is already known by then because initIntentData
        // runs in onCreate.
        tv_title.setText(isUpdate ? "修改地址" : "新增地址");
    }

    private void initListener() {
        // Marks each required field label with a red asterisk rendered from HTML.
        tv_shouhuoren.setText(Html.fromHtml("<font color=\"red\">*</font>收货人"));
        tv_mobile.setText(Html.fromHtml("<font color=\"red\">*</font>联系电话"));
        tv_xiangxidizhi.setText(Html.fromHtml("<font color=\"red\">*</font>详细地址"));
        tv_m_area.setText(Html.fromHtml("<font color=\"red\">*</font>地址区域"));
        tv_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);

        ll_area.setOnClickListener(this);
    }


    /**
     * 点击保存按钮(同时完成了提交 新增数据 和 提交修改数据的操作)
     */
    private void submitAddressData() {
        receive_name = et_shouhuoren.getText().toString();
        mobile = et_mobile.getText().toString();
        address = et_xiangxidizhi.getText().toString();
        // Checks run in the order name, phone, address, region, and only the first failure is
        // shown; for example, an empty name and an empty phone show only the name prompt.
        if (TextUtils.isEmpty(receive_name)) {
            ToastUtils.showShort("请输入收货人");
        } else if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入联系电话");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort("请输入详细地址");
        } else if (provinceNo != -1 && cityNo != -1) {


            HashMap<String, String> dataMap = new HashMap<String, String>();
            dataMap.put("mobile", mobile);
            dataMap.put("province", Integer.toString(provinceNo));
            dataMap.put("city", Integer.toString(cityNo));
            dataMap.put("address", address);
            // These parameters are shared by both paths; the name goes under consignee for update
            // but under receive_name for add.
            dataMap.put("sid", SPUtils.getString(AddAddressUI.this, "SID"));

            PgproWatcher.getInstance().startWaitDialog(AddAddressUI.this);
            if (isUpdate) {
                //修改
                dataMap.put("id", id);
                dataMap.put("consignee", receive_name);
                // The sign is computed after all update fields, including id and consignee, are in
                // the map.
                sign = NetUtils.getSign(dataMap , mContext);
                dataMap.put("sign", sign);
                UpdateAddressManager updateAddressManager = new UpdateAddressManager();
                updateAddressManager.updateAddress(new UpdateAddressManager.MyListener() {
                    @Override
                    public void updateSuccess(MyBaseBean entity) {
                        PgproWatcher.getInstance().finishWaitDialog(AddAddressUI.this);
                        ToastUtils.showShort(entity.getMessage());
                        // Any update success callback shows the server message and closes the
                        // screen.
                        finish();
                    }

                    @Override
                    public void updateFail(String msg) {
                        PgproWatcher.getInstance().finishWaitDialog(AddAddressUI.this);
                        ToastUtils.showShort(msg);
                    }
                }, AddAddressUI.this, dataMap);
            } else {

                //新增
                dataMap.put("receive_name", receive_name);
                sign = NetUtils.getSign(dataMap , mContext);
                dataMap.put("sign", sign);

                AddAddressManager addAddressManager = new AddAddressManager();
                // The activity itself is the listener, so the result arrives in
                // AddAddressDataSuccess or AddAddressDataFail below.
                addAddressManager.addAddress(AddAddressUI.this, AddAddressUI.this, dataMap);
            }
        } else {
            ToastUtils.showShort("请选择地址区域");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_area:
                // Opens the city picker; its result is handled in onActivityResult under
                // AREA_RESQUEST_CODE.
                Intent intent = new Intent(mContext, CitiesActivity.class);
                startActivityForResult(intent, AREA_RESQUEST_CODE);
                break;
            case R.id.btn_save://保存按钮
                submitAddressData();
                break;
            case R.id.tv_back://标头返回
                finish();
                break;
        }
    }
    /**
     * 重写该函数 来接收返回的操作结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case AREA_RESQUEST_CODE:
                // Returning from the picker without data leaves the current region unchanged.
                if (data == null || data.getExtras() == null) {
                    break;
                }
                String mName = data.getExtras().getString("pName");
                // The region is updated only when a province name came back; pId and cId are
                // parsed to the numbers sent on save.
                if (!TextUtils.isEmpty(mName)) {
                     pName = data.getExtras().getString("pName");
                    provinceNo = Integer.parseInt(data.getExtras().getString("pId"));
                     cName = data.getExtras().getString("cName");
                    cityNo = Integer.parseInt(data.getExtras().getString("cId"));
                    // Displays the province name directly followed by the city name, with no
                    // separator.
                    tv_area.setText(String.format("%s%s", pName,cName));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void AddAddressDataSuccess(AddAddressStatusEntity entity) {
        PgproWatcher.getInstance().finishWaitDialog(AddAddressUI.this);
        // A null entity only dismisses the wait dialog, with no message.
        if (entity != null) {
            int code = entity.getCode();
            // Only code 0 counts as success and closes the screen; any other code keeps the form
            // open so the user can retry.
            if (code == 0) {
                // 地址添加成功,关闭页面
                ToastUtils.showShort("地址添加成功!");
                AddAddressUI.this.finish();
            } else {
                ToastUtils.showShort("地址添加失败");
            }

        }
    }

    @Override
    public void AddAddressDataFail(String msg) {
        // The form stays filled, so the user can press save again.
        PgproWatcher.getInstance().finishWaitDialog(AddAddressUI.this);
        ToastUtils.showShort(msg);
    }
}
