/*
 * Shows the details of one sample order and lets the user act on it according to its status.
 * onCreate reads the order id from the launching intent and requests the details with a signed
 * parameter map. The result arrives through the manager listener methods, which close the wait
 * dialog and pass the entity on to showUI. showUI fills the text views, loads the picture, hides
 * every action button and then reveals the ones that fit the goods status. Cancelling or
 * confirming receipt posts a new status and, on success, reloads the details so the screen is
 * redrawn from the new answer.
 */
package com.sysavia.myapplication.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.sysavia.myapplication.bean.OrderGetSampleDetailsEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.ChangeOrderStatusManager;
import com.sysavia.myapplication.manager.GetSampleOrderDetailsManager;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.ui.base.VshareHelper;
import com.sysavia.myapplication.ui.chat.ChatActivity;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.DateUtils;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.view.AlertDiaLogActivity;
import com.sysavia.myapplication.wxapi.WXEntryActivity;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 订单取样详情
 */
public class OrderGetSampleDetailsUI extends BaseUI implements View.OnClickListener
        , GetSampleOrderDetailsManager.GetSampleOrderDetailsOrderDataListener {


    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_back)
    private TextView tv_back;

    @ViewInject(R.id.tv_title_s)
    TextView tv_title_s;

    @ViewInject(R.id.tv_time)
    TextView tv_time;

    @ViewInject(R.id.tv_userName)
    TextView tv_userName;
    @ViewInject(R.id.tv_userPhone)
    TextView tv_userPhone;
    @ViewInject(R.id.tv_address)
    TextView tv_address;
    @ViewInject(R.id.tv_goods_status_text)
    TextView tv_goods_status_text;
    @ViewInject(R.id.tv_get_goods_name)
    TextView tv_get_goods_name;
    @ViewInject(R.id.tv_image)
    ImageView tv_image;
    @ViewInject(R.id.tv_number)
    TextView tv_number;

    @ViewInject(R.id.tv_fee)
    TextView tv_fee;
    @ViewInject(R.id.tv_money)
    TextView tv_money;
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
    @ViewInject(R.id.lly_bootem_view)
    LinearLayout lly_bootem_view;
    @ViewInject(R.id.btn_canlcel)
    TextView btn_canlcel;
    @ViewInject(R.id.btn_pay)
    TextView btn_pay;
    @ViewInject(R.id.btn_im)
    TextView btn_im;
    @ViewInject(R.id.btn_finish)
    TextView btn_finish;
    @ViewInject(R.id.tv_last_line)
    View tv_last_line;
    @ViewInject(R.id.ll_order_item)
    LinearLayout ll_order_item;
    @ViewInject(R.id.order_bg_state)
    LinearLayout order_bg_state;
    @ViewInject(R.id.btn_toBuy)
    TextView btn_toBuy;

    /**
     * Read once from the "order_id" extra in initViews and reused by every detail request and
     * status change, so a missing extra leaves it null for both.
     */
    public String orderId;
    /**
     * Set by showUI on each load; the click handlers read it at click time, so they act on the
     * most recently loaded order.
     */
    OrderGetSampleDetailsEntity bean;
    private String title;
    private int freight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject, which fills the @ViewInject fields from
        // it; initViews and initListener then use those fields, so this order cannot change.
        setContentView(R.layout.activity_order_get_sample_detail);
        ViewUtils.inject(this);
        initViews();
        initListener();
    }


    /**
     * Only tv_back has a case in onClick, so taps on ll_order_item reach onClick and do nothing.
     * The listeners set here on btn_pay, btn_canlcel and btn_im are replaced by the ones showUI
     * installs once the order loads.
     */
    private void initListener() {
        tv_back.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        btn_canlcel.setOnClickListener(this);
        btn_im.setOnClickListener(this);
        ll_order_item.setOnClickListener(this);
    }

    private void initViews() {
        tv_title.setText("取样详情");
        // If the extra is absent, null goes into the request map as the id.
        orderId = getIntent().getStringExtra("order_id");
        getSampleOrderDetails(orderId);
    }


    /**
     * 网络请求状态信息
     *
     * @param status
     */
    private void changeOrderStatus(String status) {
        // The sign is computed over sid, id and status before the sign itself is added, so any new
        // parameter must be put into the map ahead of NetUtils.getSign. The cancel dialog sends
        // status "-1" and the receipt dialog sends "1".
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("sid", SPUtils.getString(this, "SID"));
        dataMap.put("id", orderId);
        dataMap.put("status", status);
        String sign = NetUtils.getSign(dataMap, mContext);
        dataMap.put("sign", sign);

        // Both callbacks below close this dialog, so each start call is matched by one finish
        // call.
        PgproWatcher.getInstance().startWaitDialog(this);
        ChangeOrderStatusManager changeOrderStatusManager = new ChangeOrderStatusManager();
        changeOrderStatusManager.change(new ChangeOrderStatusManager.ChangeOrderStatusDataListener() {
            @Override
            public void changeOrderStatusSuccess(ChangeOrderStatusEntity changeOrderStatusEntity) {
                PgproWatcher.getInstance().finishWaitDialog(OrderGetSampleDetailsUI.this);
                // Reloading, instead of editing the screen in place, lets showUI pick the buttons
                // for the new status; for example, after "1" the confirm button disappears and the
                // buy-again button appears.
                getSampleOrderDetails(orderId);
            }

            @Override
            public void changeOrderStatusFail(String msg) {
                PgproWatcher.getInstance().finishWaitDialog(OrderGetSampleDetailsUI.this);
                ToastUtils.showShort(msg);
            }
        }, this, dataMap);
    }

    /**
     * 获取订单信息
     *
     * @param order_id
     */
    private void getSampleOrderDetails(String order_id) {
        // Same signing pattern as changeOrderStatus: the sign covers id and sid and is added last.
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("id", order_id);
        dataMap.put("sid", SPUtils.getString(this, "SID"));
        String sign = NetUtils.getSign(dataMap, mContext);
        dataMap.put("sign", sign);

        PgproWatcher.getInstance().startWaitDialog(this);
        GetSampleOrderDetailsManager getSampleOrderDetailsManager = new GetSampleOrderDetailsManager();
        // The activity fills two arguments here; the answer comes back through
        // GetSampleOrderDetailsOrderDataSuccess or GetSampleOrderDetailsOrderDataFail, and each of
        // them closes the wait dialog opened above.
        getSampleOrderDetailsManager.queryOrderDetails(this, this, dataMap);
    }

    @Override
    public void GetSampleOrderDetailsOrderDataSuccess(OrderGetSampleDetailsEntity orderGetSampleDetailsEntity) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        processOrderData(orderGetSampleDetailsEntity);
    }

    @Override
    public String Doublefrmat(double des) {
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(des);
    }

    /**
     * Inserts "_100x100" before the last dot-separated part. For "a/b.c.jpg" the parts are a/b, c
     * and jpg; the first two are rejoined with a dot, giving "a/b.c_100x100.jpg". Null or empty
     * input returns an empty string.
     */
    public String setUrl(String url) {
        if (url == null) {
            return "";
        }
        if (url.equals("")) {
            return "";
        }
        String[] aa = url.split("[.]");
        String bb = "";
        for (int i = 0; i < aa.length; i++) {
            System.out.print(aa[i] + "\n");
            if (i == 0) {
                bb = aa[i];
            } else {
                if (i != aa.length - 1) {
                    bb = bb + "." + aa[i];
                }
            }
        }
        return bb + "_100x100" + "." + aa[aa.length - 1];
    }

    /**
     * On failure the screen keeps its previous content and only the message is shown.
     */
    @Override
    public void GetSampleOrderDetailsOrderDataFail(String msg) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        ToastUtils.showShort(msg);
    }

    /**
     * Hands the entity straight to showUI, which draws nothing when it is null.
     */
    private void processOrderData(OrderGetSampleDetailsEntity orderGetSampleDetailsEntity) {
        OrderGetSampleDetailsEntity order = new OrderGetSampleDetailsEntity();
        if (order != null) {
            showUI(orderGetSampleDetailsEntity);
        }
    }

    private void showUI(OrderGetSampleDetailsEntity orderGetGoodsDetailsEntity) {
        bean = orderGetGoodsDetailsEntity;
        // A null entity leaves every view as it was, including buttons left visible by an earlier
        // load.
        if (bean != null) {
            tv_title_s.setText(bean.getContacts());
            // getCreated_at must be a decimal number string, because Long.parseLong throws
            // otherwise; the same value is formatted again further down with
            // Common.timeStamp2String.
            tv_time.setText(DateUtils.TimeLongToDate_format(Long.parseLong(bean.getCreated_at())));
            OrderGetSampleDetailsEntity.SampleDetails sampleDetails = bean.getSimple_details();
            OrderGetSampleDetailsEntity.UserAddress userAddress = bean.getUser_address();
            tv_userName.setText("联  系  人：" + (bean.getContacts() != null ? bean.getContacts() : "暂无数据"));
            tv_userPhone.setText("联系方式：" + (bean.getContact_detail() != null ? bean.getContact_detail() : "暂无数据"));
            // Without an address object, tv_address keeps whatever text it already had. Empty
            // parts are skipped, so a province and an address with no city print joined directly.
            if (userAddress != null) {
                StringBuffer address = new StringBuffer();
                address.append(TextUtils.isEmpty(userAddress.getProvince()) ? "" : userAddress.getProvince());
                address.append(TextUtils.isEmpty(userAddress.getCity()) ? "" : userAddress.getCity());
                address.append(TextUtils.isEmpty(userAddress.getAddress()) ? "" : userAddress.getAddress());
                tv_address.setText("收货地址：" + address.toString());
            }
            tv_goods_status_text.setText(bean.getGoods_status_text());

            if (sampleDetails != null) {
                tv_get_goods_name.setText(sampleDetails.getTitle());
                // getRemark here is the order's remark, while btn_pay sends the sample details'
                // remark.
                tv_number.setText(sampleDetails.getPrice() + "元/" + sampleDetails.getUnit() + "\n取样\n备注：" + bean.getRemark());
                String pay_type;
                if(!TextUtils.isEmpty(bean.getFee())) {
                    // The fee must be a numeric string. "0" or below, or no fee at all, shows
                    // freight as paid on delivery. "12" or "12.5" shows it as prepaid.
                    if (Double.parseDouble(bean.getFee()) <= 0) {
                        pay_type = "运费：到付";
                    } else {
                        double mFee = Double.parseDouble(bean.getFee());
                        pay_type = "运费：寄付";
                    }
                }else {
                    pay_type = "运费：到付";
                }
                if(!TextUtils.isEmpty(sampleDetails.getPrice())){
                    double mPrice = Double.parseDouble(sampleDetails.getPrice());
                }
                tv_fee.setText(pay_type);
                tv_money.setText("订单金额：" + bean.getAmount() + "元");

                String urls = sampleDetails.getPic();
                // A missing URL becomes an empty string, and the default icon is used both while
                // loading and when the load fails.
                String s = TextUtils.isEmpty(urls)?"":urls;
                Glide.with(this)
                        .load(s)
                        .placeholder(R.mipmap.defult_icon)
                        .error(R.mipmap.defult_icon)
                        .into(tv_image);
            }

            tv_orderCreatetime.setText("创建时间：" + Common.timeStamp2String(bean.getCreated_at()));
            tv_ordernumber.setText("订单编号：" + bean.getGoods_sn());
            tv_orderwlnumber.setText("物流单号：" + bean.getLogistics_num());
            tv_message.setText("备　　注：" + bean.getLogistics_remark());

            //-2待付款 -1已取消 0待发货 1 已完成
            btn_im.setVisibility(View.GONE);
            // Each action button is hidden as its listener is set, and the switch below reveals
            // only the buttons that fit the status. Because showUI runs again after each status
            // change, this reset clears buttons left visible by the previous status.
            btn_im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens unless Constants.isLoginHx is set, and getEasemob_saler_user
                    // must be non-null. The seller's avatar and nickname are stored in
                    // VshareHelper before ChatActivity opens with the seller's id; chatting with
                    // the current chat account itself is refused with a toast.
                    if (Constants.isLoginHx) {
                        String storeEMid = "";
                        String storeLogo = "";
                        storeEMid = bean.getEasemob_saler_user().getUser_id();
                        storeLogo = bean.getEasemob_saler_user().getAvatar();
                        if (storeEMid.equals(EMClient.getInstance().getCurrentUser())) {
                            Toast.makeText(mContext, R.string.Cant_chat_with_yourself, Toast.LENGTH_LONG).show();
                        } else {
                            VshareHelper.getInstance().setUserImageUrl(storeLogo);
                            VshareHelper.getInstance().setUserNickName(bean.getEasemob_saler_user().getNickname());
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
                    // Only the OK button posts status "-1"; the back button just dismisses, and
                    // taps outside the dialog are ignored.
                    final Dialog dialog = new AlertDiaLogActivity(OrderGetSampleDetailsUI.this, R.style.MyDialog);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    final TextView alert_title = dialog.findViewById(R.id.alert_title);
                    final TextView alert_message = dialog.findViewById(R.id.alert_message);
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
                            changeOrderStatus("-1");
                        }
                    });

                }
            });

            btn_pay.setVisibility(View.GONE);
            btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, WXEntryActivity.class);
                    String id = bean.getId();
                    intent.putExtra("id", id);
                    // When pay is tapped, getAmount must parse as a double and getSimple_details
                    // must be non-null. The amount travels as the "Reward" extra together with the
                    // order id, title and remark.
                    intent.putExtra("Reward", Double.parseDouble(bean.getAmount()));
                    intent.putExtra("Title", bean.getSimple_details().getTitle());
                    intent.putExtra("Remark", bean.getSimple_details().getRemark());
                    intent.putExtra("SHARE_TAG", "WXEntryActivity");
                    mContext.startActivity(intent);
                }
            });
            btn_finish.setVisibility(View.GONE);
            btn_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same dialog flow as cancelling, but OK posts status "1" to confirm receipt.
                    final Dialog dialog = new AlertDiaLogActivity(OrderGetSampleDetailsUI.this, R.style.MyDialog);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    final TextView alert_title = dialog.findViewById(R.id.alert_title);
                    final TextView alert_message = dialog.findViewById(R.id.alert_message);
                    alert_message.setText("是否确认收货？");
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
                            changeOrderStatus("1");
                        }
                    });

                }
            });

            btn_toBuy.setVisibility(View.GONE);
            btn_toBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent();
                    it.setClass(mContext, TransactionDetails.class);
                    // The goods id and the logged-in user id from SPUtils are both sent as strings
                    // by concatenating them onto an empty string.
                    it.putExtra("ID", "" + bean.getGoods_id());
                    int loginUserID = SPUtils.getInt(mContext, "USER_ID");
                    it.putExtra("User_Id", "" + loginUserID);
                    startActivity(it);
                }
            });

            // getGoods_status must be non-null, since switching on a null string throws
            // NullPointerException. A status with no case, such as "3", leaves every action button
            // hidden. Example: "2" shows chat and confirm receipt; confirming posts "1", and the
            // reload lands in case "1", which shows chat and buy again instead.
            switch (bean.getGoods_status()){
                case "-2":
                    btn_im.setVisibility(View.VISIBLE);
                    btn_canlcel.setVisibility(View.VISIBLE);
                    btn_pay.setVisibility(View.VISIBLE);
                    order_bg_state.setBackgroundResource(R.mipmap.icon_dfk);

                    break;
                case "-1":
                    btn_im.setVisibility(View.VISIBLE);
                    order_bg_state.setBackgroundResource(R.mipmap.icon_finish);
                    // A cancelled order hides the amount line.
                    tv_money.setVisibility(View.GONE);
                    break;
                case "0":
                    btn_canlcel.setVisibility(View.VISIBLE);
                    btn_im.setVisibility(View.VISIBLE);
                    order_bg_state.setBackgroundResource(R.mipmap.icon_order_send);
                    tv_last_line.setVisibility(View.VISIBLE);
                    lly_bootem_view.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    //已收货
                    btn_im.setVisibility(View.VISIBLE);
                    order_bg_state.setBackgroundResource(R.mipmap.icon_finish);
                    tv_last_line.setVisibility(View.VISIBLE);
                    lly_bootem_view.setVisibility(View.VISIBLE);
                    tv_orderwlnumber.setVisibility(View.VISIBLE);
                    tv_requesttime.setVisibility(View.VISIBLE);
                    tv_message.setVisibility(View.VISIBLE);
                    btn_toBuy.setVisibility(View.VISIBLE);//再次购买

                    break;
                case "2":
                    //已发货
                    btn_canlcel.setVisibility(View.GONE);
                    btn_im.setVisibility(View.VISIBLE);
                    order_bg_state.setBackgroundResource(R.mipmap.icon_order_send);
                    tv_last_line.setVisibility(View.VISIBLE);
                    lly_bootem_view.setVisibility(View.VISIBLE);
                    tv_orderwlnumber.setVisibility(View.VISIBLE);
                    // Shipped orders hide tv_requesttime, which only case "1" shows.
                    tv_requesttime.setVisibility(View.GONE);
                    tv_message.setVisibility(View.VISIBLE);
                    btn_finish.setVisibility(View.VISIBLE);//确认收货
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Nothing reloads here, so returning from payment or chat shows the order as last fetched
     * until a status change triggers a reload.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onPause() {
        super.onPause();
    }
}
