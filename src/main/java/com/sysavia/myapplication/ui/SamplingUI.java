/*
 * Builds a sample order from the shared Constants.userDetail and Constants.select_address. On
 * create it loads page 1 of the address list and selects the first entry when it is marked
 * default; AddressListUI can replace it through onActivityResult. index_df switches between mode
 * 0, where freight typed into ed_yf is parsed into yf and shown as the total, and mode 1, where
 * the freight row is hidden. Submit sends two chained requests: AddSampleOrderManager creates the
 * sample, then AddSampleOrderTrueManager uses its sample_id. In mode 0 WXEntryActivity opens with
 * yf as Reward; in mode 1 the screen finishes.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.AddSampleEntity;
import com.sysavia.myapplication.bean.AddSampleOrderEntity;
import com.sysavia.myapplication.bean.AddressListEntity;
import com.sysavia.myapplication.bean.TransactionMyListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.AddSampleOrderManager;
import com.sysavia.myapplication.manager.AddSampleOrderTrueManager;
import com.sysavia.myapplication.manager.AddressListManager;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.EditInputFilter;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.wxapi.WXEntryActivity;

import java.util.HashMap;

public class SamplingUI extends BaseUI implements View.OnClickListener {
    @ViewInject(R.id.tv_back)
    TextView tv_back;
    @ViewInject(R.id.tv_userName)
    TextView tv_userName;
    @ViewInject(R.id.tv_phoneNumber)
    TextView tv_phoneNumber;
    @ViewInject(R.id.tv_Address)
    TextView tv_Address;
    @ViewInject(R.id.lly_address)
    LinearLayout lly_address;
    @ViewInject(R.id.tv_address_select)
    TextView tv_address_select;
    @ViewInject(R.id.tv_money)
    TextView tv_money;
    @ViewInject(R.id.tv_bz)
    TextView tv_bz;
    @ViewInject(R.id.tv_jg)
    TextView tv_jg;
    @ViewInject(R.id.tv_zt)
    TextView tv_zt;
    @ViewInject(R.id.ed_yf)
    EditText ed_yf;
    @ViewInject(R.id.tv_submit)
    TextView tv_submit;
    @ViewInject(R.id.et_detailcontent)
    EditText et_detailcontent;
    @ViewInject(R.id.lly_df)
    LinearLayout lly_df;
    @ViewInject(R.id.lly_yf)
    LinearLayout lly_yf;
    @ViewInject(R.id.check_df)
    CheckBox check_df;

    /**
     * Copied from Constants.userDetail in onCreate, but initViews reads the display values
     * straight from Constants.userDetail after the null check on this copy.
     */
    TransactionMyListEntity.UserDetail userDetail;
    /**
     * 0 means freight is typed and sent; 1 means the lly_df box is checked and freight is left
     * out. It is also sent as pay_type.
     */
    int index_df = 0;
    String ID;
    String title;
    /**
     * ID, title and stype come from the launching Intent; each is null if its extra is absent.
     */
    private String stype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The soft-input mode is set before super.onCreate and setContentView, so it applies when
        // the window is first laid out.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sampling);
        ViewUtils.inject(this);

        userDetail = Constants.userDetail;
        // Publishes this instance through the static samplingUI field. It is reset in
        // onDestroy.
        samplingUI = this;
        findViews();
        initViews();
        initListener();
        getMyAddressData(1);

    }

    /**
     * index is sent as the page number; onCreate asks only for page 1.
     */
    private void getMyAddressData(int index) {
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("sid", SPUtils.getString(this, "SID"));
        dataMap.put("page",String.valueOf(index));
        String sign = NetUtils.getSign(dataMap, mContext);
        dataMap.put("sign", sign);
        AddressListManager manager = new AddressListManager();
        manager.queryAddress(new AddressListManager.GetAddressListDataListener() {
            @Override
            public void GetAddressDataSuccess(AddressListEntity address) {
                // An empty list leaves the address block hidden. Only the first entry is checked,
                // so a default address later on the page is not picked.
                if(address.getList().size()>0){

                // Writes the shared Constants.select_address, which submit and onActivityResult
                // also read.
                if (address.getList().get(0).getIs_default().equals("1")) {
                    Constants.select_address=address.getList().get(0);
                    setMyAddressData();
                }
            }
            }

            @Override
            public void GetAddressDataFail(String msg) {

            }
        }, this, dataMap);
    }

    private void findViews() {

    }

    private void initListener() {
        tv_back.setOnClickListener(this);
        tv_address_select.setOnClickListener(this);
        lly_address.setOnClickListener(this);
        lly_df.setOnClickListener(this);
        ed_yf.setFilters(filters);
        ed_yf.addTextChangedListener(textWatcher);
        tv_submit.setOnClickListener(this);
    }

    private void initViews() {
        ID = getIntent().getStringExtra("ID");
        title = getIntent().getStringExtra("title");
        stype = getIntent().getStringExtra("stype");

        if (userDetail != null) {
            tv_zt.setText(Constants.userDetail.getGoods_state());
            tv_bz.setText(Constants.userDetail.getRemark());
            tv_jg.setText(Constants.userDetail.getPrice() + Common.priceUnit2String(Constants.userDetail.getUnit()));
        }
        // The total starts at 0 and changes only through textWatcher while index_df is 0.
        tv_money.setText(Html.fromHtml("合计：<font color=\"red\">" + 0 + "</font>元"));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is compared with the request code resultCodes (111); resultCode and the
        // returned Intent are ignored, and the view refreshes from Constants.select_address.
        if (requestCode == resultCodes && Constants.select_address != null) {
            setMyAddressData();
        }
    }

    /**
     * Swaps the select prompt for the address block. Constants.select_address must be non-null,
     * which both callers check first.
     */
    public void setMyAddressData() {
        if (tv_address_select.getVisibility() == View.VISIBLE) {
            tv_address_select.setVisibility(View.GONE);
        }
        if (View.GONE == lly_address.getVisibility()) {
            lly_address.setVisibility(View.VISIBLE);
        }
        tv_userName.setText(Constants.select_address.getContacts());
        tv_phoneNumber.setText(Constants.select_address.getMobile());
        tv_Address.setText(Constants.select_address.getAddress());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_submit:
                if (Constants.select_address == null) {
                    ToastUtils.showShort("请选择收货地址");
                    break;
                }
                if(index_df==0){
                    if (ed_yf.getText().toString().trim().equals("")) {
                        ToastUtils.showShort("请输入运费");
                        break;
                    }
                    // yf is only updated by textWatcher, so text that fails to parse leaves yf at
                    // 0, and 0 or a negative number is rejected here.
                    if (yf <= 0) {
                        ToastUtils.showShort("请输入运费");
                        break;
                    }

                    HashMap<String, String> map = new HashMap<>();
                    map.put("receiver_address_id", ""+Constants.select_address.getId());
                    map.put("object_id", ID);
                    // For input "12.5", yf is 12.5 and freight is sent as "12.5".
                    map.put("freight", ""+yf);
                    map.put("stype", stype);
                    map.put("pay_type", ""+index_df);
                    map.put("remark", et_detailcontent.getText().toString().trim());
                    postData(map);

                }else{
                    // Mode 1 sends no freight key; pay_type is "1".
                    HashMap<String, String> map = new HashMap<>();
                    map.put("receiver_address_id", ""+Constants.select_address.getId());
                    map.put("object_id", ID);
                    map.put("pay_type", ""+index_df);
                    map.put("stype", stype);
                    map.put("remark", et_detailcontent.getText().toString().trim());
                    postData(map);

                }

                break;

            case R.id.tv_address_select:
                startActivityForResult(new Intent(this, AddressListUI.class), resultCodes);
                break;
            case R.id.lly_address:
                startActivityForResult(new Intent(this, AddressListUI.class), resultCodes);
                break;
            case R.id.lly_df:
                // Toggling changes only the checkbox, the freight row and index_df; tv_money keeps
                // its last total and yf keeps its last value.
                if(index_df==0){
                    check_df.setChecked(true);
                    lly_yf.setVisibility(View.GONE);
                    index_df=1;
                }else{
                    lly_yf.setVisibility(View.VISIBLE);
                    check_df.setChecked(false);
                    index_df=0;

                }
                break;

        }
    }

    /**
     * Adds sid and then a sign over the caller's map, so both requests sign their fields including
     * sid but not sign.
     */
    private void postData(HashMap<String, String> map) {

        map.put("sid", SPUtils.getString(this, "SID"));
        String sign = NetUtils.getSign(map, mContext);
        map.put("sign", sign);
        // Closed in both callbacks of the first request; the second request runs without a dialog.
        PgproWatcher.getInstance().startWaitDialog(this);
        AddSampleOrderManager manager = new AddSampleOrderManager();
        manager.addSampleOrder(new AddSampleOrderManager.GetAddSampleOrderDataListener() {
            @Override
            public void GetDataSuccess(AddSampleEntity addSampleEntity) {
                PgproWatcher.getInstance().finishWaitDialog(SamplingUI.this);
                // A sample_id of 0 is treated as failure, and the second request is not sent.
                if(addSampleEntity.getSample().getSample_id()!=0){
                    HashMap<String, String> maps = new HashMap<>();
                    maps.put("sample_id", ""+addSampleEntity.getSample().getSample_id());
                    // In mode 0 amount carries yf, the last freight parsed from ed_yf, which is 0
                    // if nothing was ever typed. In mode 1 amount is 0.
                    maps.put("amount", ""+(index_df==0 ? yf : 0));
                    maps.put("pay_type", ""+index_df);
                    maps.put("remark", et_detailcontent.getText().toString().trim());
                    maps.put("sid", SPUtils.getString(SamplingUI.this, "SID"));
                    String sign = NetUtils.getSign(maps, mContext);
                    maps.put("sign", sign);

                    AddSampleOrderTrueManager manager = new AddSampleOrderTrueManager();
                    manager.addSampleOrder(new AddSampleOrderTrueManager.GetAddSampleOrderTrueDataListener() {
                        @Override
                        public void GetSampleOrderTrueDataSuccess(AddSampleOrderEntity addSampleOrderEntity) {
                            // Code 0 means success; any other code only shows the server message.
                            if(addSampleOrderEntity.getCode()==0){
                                ToastUtils.showShort(addSampleOrderEntity.getMessage());
                                // In mode 0 this screen stays open under WXEntryActivity; in mode
                                // 1 it finishes.
                                if(index_df==0){
                                    Intent i = new Intent();
                                    i.setClass(SamplingUI.this, WXEntryActivity.class);
                                    String id=addSampleOrderEntity.getId()+"";
                                    i.putExtra("id",id);
                                    // Reward is put as a double, and Title and Remark are the
                                    // current values, not those sent in the first request.
                                    i.putExtra("Reward",yf);
                                    i.putExtra("Title",title);
                                    i.putExtra("Remark",et_detailcontent.getText().toString().trim());
                                    i.putExtra("SHARE_TAG", "WXEntryActivity");
                                    startActivity(i);
                                }else{
                                    finish();
                                }
                            }else{
                                ToastUtils.showShort(addSampleOrderEntity.getMessage());
                            }

                        }

                        @Override
                        public void GetSampleOrderTrueDataFail(String msg) {
                            ToastUtils.showShort(msg);
                        }
                    }, SamplingUI.this, maps);

                }else{
                    ToastUtils.showShort("提交失败");
                }



            }

            @Override
            public void GetDataFail(String msg) {
                ToastUtils.showShort(msg);
                PgproWatcher.getInstance().finishWaitDialog(SamplingUI.this);
            }
        }, this, map);
    }



    @Override
    protected void onDestroy() {
        // Only cleared when it still points here, so a newer instance published in onCreate is not
        // wiped when an older one is destroyed.
        if (samplingUI == this) {
            samplingUI = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Applied to ed_yf in initListener, before textWatcher is added.
     */
    private InputFilter[] filters = {new EditInputFilter()};
    /**
     * Freight parsed from ed_yf, read by submit, by the second request's amount and by the
     * WXEntryActivity Reward extra.
     */
    double yf = 0;
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // In mode 1 edits are ignored, so yf and the total stay as they were.
            if (index_df == 0) {
                String jg = "0";
                // Clearing the field shows 0 but leaves yf at its previous value; submit rejects
                // the empty field before reading yf.
                if (!ed_yf.getText().toString().trim().equals("")) {
                    try {
                        yf = Double.parseDouble(ed_yf.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        // Unparseable text resets yf to 0, so submit rejects it.
                        yf = 0;
                    }
                    // The total shows yf formatted by Doublefrmat, for example 12.5 from input
                    // "12.5".
                    jg = Doublefrmat(yf);
                }
                tv_money.setText(Html.fromHtml("合计：<font color=\"red\">" + jg + "</font>元"));
            }
        }


        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    };


    /**
     * Set in onCreate and cleared in onDestroy, so it points to the current screen or is null.
     */
    public static SamplingUI samplingUI = null;
    /**
     * Used as the request code for AddressListUI and checked again in onActivityResult.
     */
    int resultCodes = 111;
}
