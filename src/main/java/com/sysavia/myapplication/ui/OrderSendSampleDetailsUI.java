/*
 * Shows the details of one sample-shipping order whose id comes from the launching intent's
 * "orderId" extra. It requests the order through GetSendSampleOrderDetailsManager with a signed
 * parameter map, and the success callback hands the result to showUI, which fills the text views
 * and uses the status code to pick which buttons, sections and background to show. A listener
 * registered with EventService for REFSH_WAYBILL_DATA reloads the details on the main thread, and
 * onDestroy unregisters it by the id saved at registration. Cancelling sends status "-1" through
 * ChangeOrderStatusManager and reloads on success, so the screen is redrawn through the same
 * showUI path.
 */
package com.sysavia.myapplication.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.ChangeOrderStatusEntity;
import com.sysavia.myapplication.bean.OrderSendSampleDetailsEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.ChangeOrderStatusManager;
import com.sysavia.myapplication.manager.GetSendSampleOrderDetailsManager;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.ui.base.VshareHelper;
import com.sysavia.myapplication.ui.chat.ChatActivity;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.DateUtils;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.utils.event.EventListener;
import com.sysavia.myapplication.utils.event.EventService;
import com.sysavia.myapplication.view.AlertDiaLogActivity;
import com.sysavia.myapplication.view.WaybillDiaLog;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 寄样订单详情
 */
public class OrderSendSampleDetailsUI extends BaseUI implements View.OnClickListener, GetSendSampleOrderDetailsManager.GetSampleOrderDetailsOrderDataListener {

    @ViewInject(R.id.tv_back)
    private TextView tv_back;

    @ViewInject(R.id.lly_bootem_view)
    LinearLayout lly_bootem_view;

    @ViewInject(R.id.tv_userName)
    TextView tv_userName;
    @ViewInject(R.id.tv_userPhone)
    TextView tv_userPhone;
    @ViewInject(R.id.tv_get_goods_name)
    TextView tv_get_goods_name;
    @ViewInject(R.id.tv_orderCreatetime)
    TextView tv_orderCreatetime;
    @ViewInject(R.id.tv_ordernumber)
    TextView tv_ordernumber;
    @ViewInject(R.id.tv_orderwlnumber)
    TextView tv_orderwlnumber;
    @ViewInject(R.id.tv_requesttime)
    TextView tv_requesttime;
    @ViewInject(R.id.tv_message)
    TextView tv_message;
    @ViewInject(R.id.btn_canlcel)
    TextView btn_canlcel;
    @ViewInject(R.id.btn_yd)
    TextView btn_yd;
    @ViewInject(R.id.btn_im)
    TextView btn_im;
    @ViewInject(R.id.tv_last_line)
    View tv_last_line;
    @ViewInject(R.id.tv_address)
    TextView tv_address;
    @ViewInject(R.id.tv_number)
    TextView tv_number;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_title_s)
    TextView tv_title_s;
    @ViewInject(R.id.tv_fee)
    TextView tv_fee;
    @ViewInject(R.id.tv_money)
    TextView tv_money;

    @ViewInject(R.id.order_bg_state)
    LinearLayout order_bg_state;

    @ViewInject(R.id.tv_time)
    TextView tv_time;

    @ViewInject(R.id.tv_image)
    ImageView tv_image;

    @ViewInject(R.id.tv_goods_status_text)
    TextView tv_goods_status_text;

    private int freight;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_send_sample_detail);

        // Injection must run before initViews and initListener, because the annotated view fields
        // are null until ViewUtils fills them.
        ViewUtils.inject(this);
        initViews();
        initListener();
    }

    private void initListener() {
        tv_back.setOnClickListener(this);
        btn_yd.setOnClickListener(this);
        btn_canlcel.setOnClickListener(this);
        btn_im.setOnClickListener(this);
    }

    private void initViews() {
        tv_title.setText("订单详情");
        // orderId is stored in a field because the refresh listener, the cancel request and every
        // reload read it later; if the extra is missing, the null value goes into the request map
        // as is.
        orderId = getIntent().getStringExtra("orderId");
        getSendSampleOrderDetails(orderId);
        try {
            // The returned registration id is kept in stub_update_data so that onDestroy can
            // remove exactly this listener.
            stub_update_data = EventService.getInstance().registerEventListener(Constants.REFSH_WAYBILL_DATA, new EventListener() {

                @Override
                public void onEvent(String id, String UserID, String Status) {
                    // Only the refresh-waybill event id triggers a reload; other ids passed to
                    // this listener are ignored.
                    if (id.equals(Constants.REFSH_WAYBILL_DATA)) {
                        // The reload is posted with runOnUiThread so the request and the view
                        // updates that follow it start on the main thread.
                        runOnUiThread(new Runnable() {

                            public void run() {
                                getSendSampleOrderDetails(orderId);
                            }
                        });

                    }
                }
            });
        } catch (RemoteException e) {
            // -1 records that no listener was registered.
            stub_update_data = -1;
            e.printStackTrace();
        }

    }
    /**
     * Starts at -1 until initViews registers the listener; onDestroy passes whatever value is here
     * to unregisterEventListener.
     */
    int stub_update_data = -1;

    @Override
    public void onDestroy() {
        try {
            // The listener is removed before super.onDestroy so no refresh event can reach this
            // activity after it is destroyed.
            EventService.getInstance().unregisterEventListener(Constants.REFSH_WAYBILL_DATA, stub_update_data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 获取订单详情
     */

    public String orderId;

    /**
     * The sign is computed over "id" and "sid" before it is put into the map, so the sign is not
     * part of its own input; the result comes back asynchronously through
     * GetSampleOrderDetailsOrderDataSuccess or GetSampleOrderDetailsOrderDataFail.
     */
    private void getSendSampleOrderDetails(String order_id) {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("id", order_id);
        dataMap.put("sid", SPUtils.getString(this, "SID"));
        String sign = NetUtils.getSign(dataMap, mContext);
        dataMap.put("sign", sign);
        new GetSendSampleOrderDetailsManager();
        GetSendSampleOrderDetailsManager.queryOrderDetails(this, this, dataMap);
    }

    @Override
    public void GetSampleOrderDetailsOrderDataSuccess(OrderSendSampleDetailsEntity OrderSendSampleDetailsEntity) {
        // A null entity leaves the screen exactly as it was.
        if (OrderSendSampleDetailsEntity != null) {
            showUI(OrderSendSampleDetailsEntity);
        }
    }

    /**
     * status is the new order status code sent to the server; the only caller in this class passes
     * "-1" to cancel. "sign" is computed after "sid", "id" and "status" are in the map.
     */
    private void changeOrderStatus(String status) {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("sid", SPUtils.getString(this, "SID"));
        dataMap.put("id", orderId);
        dataMap.put("status", status);
        String sign = NetUtils.getSign(dataMap, mContext);
        dataMap.put("sign", sign);
        new ChangeOrderStatusManager();
        ChangeOrderStatusManager.change(new ChangeOrderStatusManager.ChangeOrderStatusDataListener() {
            @Override
            public void changeOrderStatusSuccess(ChangeOrderStatusEntity changeOrderStatusEntity) {
                // On success the details are fetched again instead of being changed locally, so
                // the status switch in showUI redraws buttons and background from server data.
                getSendSampleOrderDetails(orderId);
            }

            @Override
            public void changeOrderStatusFail(String msg) {
                ToastUtils.showShort(msg);
            }

        }, this, dataMap);
    }


    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, so 3.0 formats as "3" and 2.456
     * as "2.46".
     */
    @Override
    public String Doublefrmat(double des) {
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(des);
    }

    /**
     * Inserts "_100x100" before the last dot-separated segment, so "img/a.b.jpg" splits into
     * ["img/a", "b", "jpg"], is rejoined as "img/a.b" and returns "img/a.b_100x100.jpg"; null or
     * "" returns "".
     */
    public String setUrl(String url) {
        if (url == null) {
            return "";
        } else if (url.equals("")) {
            return "";
        } else {
            String[] aa = url.split("[.]");
            String bb = "";
            for (int i = 0; i < aa.length; i++) {
                System.out.print(aa[i] + "\n");
                if (i == 0) {
                    bb = aa[i];
                } else if (i != aa.length - 1) {
                    bb = bb + "." + aa[i];
                }
            }
            return bb + "_100x100." + aa[aa.length - 1];
        }
    }

    /**
     * Holds the most recently shown order; the click listeners set up in showUI read this field
     * when they are clicked, so they always use the latest loaded data.
     */
    OrderSendSampleDetailsEntity bean;

    private void showUI(OrderSendSampleDetailsEntity orderGetGoodsDetailsEntity) {
        bean = orderGetGoodsDetailsEntity;
        if (bean != null) {
            tv_title_s.setText(bean.getContacts());
            // getCreated_at must be a numeric timestamp string, because Long.parseLong throws
            // NumberFormatException for null or non-numeric text.
            tv_time.setText(DateUtils.TimeLongToDate_format(Long.parseLong(bean.getCreated_at())));
            OrderSendSampleDetailsEntity.GoodDetails goodsDetails = bean.getSimple_details();
            OrderSendSampleDetailsEntity.UserAddress userAddress = bean.getUser_address();
            tv_userName.setText("联  系  人：" + (bean.getContacts() != null ? bean.getContacts() : "暂无数据"));
            tv_userPhone.setText("联系方式：" + (bean.getContact_details() != null ? bean.getContact_details() : "暂无数据"));
            // Without an address object the address view keeps whatever text it already had.
            if (userAddress != null)
                tv_address.setText("收货地址：" + (userAddress.getAddress() != null ? userAddress.getAddress() : "暂无数据"));
            tv_goods_status_text.setText(bean.getGoods_status_text());
            if (goodsDetails != null) {
                tv_get_goods_name.setText(goodsDetails.getTitle());
                // Combines unit price, unit and the order remark into one multi-line text, such as
                // "12元/件" followed by "取样" and the remark.
                tv_number.setText(goodsDetails.getPrice() + "元/" + goodsDetails.getUnit() + "\n取样\n备注：" + bean.getRemark());
                String pay_type = "";
                // Fee must be a numeric string when present. Zero, a negative value or a missing
                // fee is shown as freight collect ("到付"), and a positive value as prepaid ("寄付").
                if (bean.getFee() != null) {
                    if (Double.parseDouble(bean.getFee()) <= 0) {
                        pay_type = "运费：到付";
                    } else {
                        Double.parseDouble(bean.getFee());
                        pay_type = "运费：寄付";
                    }
                } else {
                    pay_type = "运费：到付";
                }
                tv_fee.setText(pay_type);
                tv_money.setText("订单金额：" + bean.getAmount() + "元");
                String urls = goodsDetails.getPic();
                // A null picture URL is replaced by an empty string; the default icon is used both
                // while loading and when loading fails.
                String s = TextUtils.isEmpty(urls) ? "" : urls;
                Glide.with(this).load(s).placeholder(R.mipmap.defult_icon).error(R.mipmap.defult_icon).into(tv_image);
            }
            tv_orderCreatetime.setText("创建时间: " + Common.timeStamp2String(bean.getCreated_at()));
            tv_ordernumber.setText("订单编号：" + bean.getGoods_sn());
            tv_orderwlnumber.setText("物流单号：" + bean.getLogistics_num());
            tv_requesttime.setText("处理时间：" + Common.timeStamp2String(bean.getLogistics_time()));
            tv_message.setText("备　　注: " + bean.getLogistics_remark());
            // All three action buttons are hidden first and the status switch below shows only the
            // ones that status allows; this matters because showUI runs again after every reload.
            btn_im.setVisibility(View.GONE);
            // These listeners replace the ones set in initListener, so from the first successful
            // load onward the buttons no longer go through onClick.
            btn_im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chat opens only after Constants.isLoginHx is set; otherwise the click
                    // does nothing.
                    if (Constants.isLoginHx) {

                        String storeEMid = bean.getEasemob_receiver_user().getUser_id();
                        String storeLogo = bean.getEasemob_receiver_user().getAvatar();
                        // If the receiver's chat id matches the logged-in user, the toast is shown
                        // and no chat opens.
                        if (storeEMid.equals(EMClient.getInstance().getCurrentUser())) {
                            Toast.makeText(mContext, R.string.Cant_chat_with_yourself, Toast.LENGTH_LONG).show();
                        } else {
                            // The receiver's avatar and nickname are stored in VshareHelper before
                            // ChatActivity starts, so the chat screen can show them.
                            VshareHelper.getInstance().setUserImageUrl(storeLogo);
                            VshareHelper.getInstance().setUserNickName(bean.getEasemob_receiver_user().getNickname());
                            Intent intent = new Intent(mContext, ChatActivity.class);
                            intent.putExtra("userId", storeEMid);
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
            btn_canlcel.setVisibility(View.GONE);
            btn_canlcel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirmation dialog cannot be dismissed by touching outside it; only
                    // alert_back or alert_ok close it.
                    final Dialog dialog = new AlertDiaLogActivity(OrderSendSampleDetailsUI.this, R.style.MyDialog);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    TextView view = dialog.findViewById(R.id.alert_title);
                    TextView alert_message = dialog.findViewById(R.id.alert_message);
                    alert_message.setText("是否确认取消订单？");
                    TextView alert_back = dialog.findViewById(R.id.alert_back);
                    alert_back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    TextView alert_ok = dialog.findViewById(R.id.alert_ok);
                    alert_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // "-1" is the cancelled code, so after the reload the switch below
                            // takes the "-1" branch.
                            changeOrderStatus("-1");
                        }
                    });
                }
            });
            btn_yd.setVisibility(View.GONE);
            btn_yd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The waybill dialog gets the order id, the order number under the key
                    // "ydNumber", and the creation time already formatted as a string.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("ydNumber", bean.getGoods_sn());
                    bundle.putString("createtime", Common.timeStamp2String(bean.getCreated_at()));
                    // Unlike the cancel dialog, this one closes when the user touches outside it.
                    final Dialog dialog = new WaybillDiaLog(OrderSendSampleDetailsUI.this, R.style.MyDialog, bundle);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                    dialog.show();
                }
            });
            // getGoods_status must not be null, since a switch on a null String throws
            // NullPointerException; a code not listed here leaves all three buttons hidden and the
            // background unchanged.
            switch (bean.getGoods_status()) {
                // Awaiting payment: chat and cancel are shown, but the logistics rows stay as they
                // are.
                case "-2":// 待付款
                    btn_im.setVisibility(View.VISIBLE);
                    btn_canlcel.setVisibility(View.VISIBLE);
                    order_bg_state.setBackgroundResource(R.mipmap.icon_dfk);
                    break;
                // Cancelled: only chat is shown, and the order amount is hidden.
                case "-1":// 取消订单
                    btn_im.setVisibility(View.VISIBLE);
                    order_bg_state.setBackgroundResource(R.mipmap.icon_finish);
                    tv_money.setVisibility(View.GONE);
                    break;
                // Completed: the bottom section and the logistics number, processing time and
                // logistics remark rows are shown, but there is no cancel button.
                case "1":// 订单完成
                    btn_im.setVisibility(View.VISIBLE);
                    order_bg_state.setBackgroundResource(R.mipmap.icon_finish);
                    tv_last_line.setVisibility(View.VISIBLE);
                    lly_bootem_view.setVisibility(View.VISIBLE);
                    tv_orderwlnumber.setVisibility(View.VISIBLE);
                    tv_requesttime.setVisibility(View.VISIBLE);
                    tv_message.setVisibility(View.VISIBLE);
                    break;
                // Awaiting receipt: the same rows as completed are shown, and cancel is still
                // offered.
                case "2":// 等待收货
                    btn_canlcel.setVisibility(View.VISIBLE);
                    btn_im.setVisibility(View.VISIBLE);
                    order_bg_state.setBackgroundResource(R.mipmap.icon_order_send);
                    tv_last_line.setVisibility(View.VISIBLE);
                    lly_bootem_view.setVisibility(View.VISIBLE);
                    tv_orderwlnumber.setVisibility(View.VISIBLE);
                    tv_requesttime.setVisibility(View.VISIBLE);
                    tv_message.setVisibility(View.VISIBLE);
                    break;
                // Awaiting shipment: this is the only status that shows the waybill button btn_yd;
                // the logistics rows are not made visible because nothing has been shipped yet.
                case "0":// 等待寄样
                    btn_canlcel.setVisibility(View.VISIBLE);
                    btn_im.setVisibility(View.VISIBLE);
                    order_bg_state.setBackgroundResource(R.mipmap.icon_order_send);
                    tv_last_line.setVisibility(View.VISIBLE);
                    lly_bootem_view.setVisibility(View.VISIBLE);
                    btn_yd.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void GetSampleOrderDetailsOrderDataFail(String msg) {
        // A failed load only shows the message; the screen keeps its previous contents.
        ToastUtils.showLong(msg);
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
    public void onClick(View v) {
        // Only tv_back is handled here; before the first successful load the other buttons also
        // come here and do nothing.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

        }
    }
}
