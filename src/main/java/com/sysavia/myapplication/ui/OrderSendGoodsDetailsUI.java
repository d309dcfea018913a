/*
 * Shows the details of one shipped-goods order, whose id comes from the "orderId" intent extra. It
 * builds a signed request and passes it to GetSendGoodsOrderDetailsManager, and the result comes
 * back through the listener callbacks to showUI. showUI fills the text fields, computes the order
 * total, loads the goods picture, then reveals buttons and sections according to the goods status.
 * Cancelling posts status "-1" through ChangeOrderStatusManager and reloads the details on
 * success, and a REFSH_WAYBILL_DATA event also triggers a reload. The event registration made in
 * initViews is undone in onDestroy with the handle kept in stub_update_data.
 */
package com.sysavia.myapplication.ui;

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
import com.sysavia.myapplication.bean.OrderSendGoodsDetailsEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.ChangeOrderStatusManager;
import com.sysavia.myapplication.manager.GetSendGoodsOrderDetailsManager;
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
 * 发货订单详情
 */

public class OrderSendGoodsDetailsUI extends BaseUI implements View.OnClickListener, GetSendGoodsOrderDetailsManager.GetGoodsOrderDetailsOrderDataListener {
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.order_bg_state)
    LinearLayout order_bg_state;
    @ViewInject(R.id.tv_title_s)
    TextView tv_title_s;
    @ViewInject(R.id.tv_userName)
    TextView tv_userName;
    @ViewInject(R.id.tv_userPhone)
    TextView tv_userPhone;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.tv_address)
    TextView tv_address;
    @ViewInject(R.id.tv_goods_status_text)
    TextView tv_goods_status_text;
    @ViewInject(R.id.tv_get_goods_name)
    TextView tv_get_goods_name;
    @ViewInject(R.id.tv_unit)
    TextView tv_unit;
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
    @ViewInject(R.id.btn_yd)
    TextView btn_yd;
    @ViewInject(R.id.btn_im)
    TextView btn_im;
    @ViewInject(R.id.btn_canlcel)
    TextView btn_canlcel;
    @ViewInject(R.id.lly_bootem_view)
    LinearLayout lly_bootem_view;
    @ViewInject(R.id.tv_orderwlnumber)
    TextView tv_orderwlnumber;
    @ViewInject(R.id.tv_requesttime)
    TextView tv_requesttime;
    @ViewInject(R.id.tv_message)
    TextView tv_message;
    @ViewInject(R.id.tv_image)
    ImageView tv_image;
    @ViewInject(R.id.tv_last_line)
    View tv_last_line;

    /**
     * Entity most recently passed to showUI; the button handlers read it when tapped, not when
     * they were attached.
     */
    OrderSendGoodsDetailsEntity bean;
    /**
     * Read once from the intent in initViews, then reused by every reload and by the cancel
     * request.
     */
    public String orderId;
    private String title;
    private int freight;
    /**
     * Formatted order total from the last showUI call, such as "33" for a total of 33.0.
     */
    String jg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_send_goods);
        // Must run after setContentView and before initViews, because initViews and initListener
        // use the annotated view fields that this call fills in.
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
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        // The details arrive through GetGoodsOrderDetailsOrderDataSuccess or
        // GetGoodsOrderDetailsOrderDataFail, not as a return value.
        getSendGoodsOrderDetails(orderId);
        try {
            // The returned handle is kept so onDestroy can unregister the same listener; the event
            // id is checked again inside onEvent before acting.
            stub_update_data = EventService.getInstance().registerEventListener(Constants.REFSH_WAYBILL_DATA, new EventListener() {
                @Override
                public void onEvent(final String id, String UserID, String Status) {

                    if (id.equals(Constants.REFSH_WAYBILL_DATA)) {
                        // The reload, and the view updates that follow it, are posted to the main
                        // thread whichever thread delivers the event.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getSendGoodsOrderDetails(orderId);
                            }
                        });
                    }

                }
            });
        } catch (RemoteException e) {
            // -1 marks a failed registration; onDestroy still passes this value to
            // unregisterEventListener.
            stub_update_data = -1;
            e.printStackTrace();
        }
    }

    int stub_update_data = -1;


    @Override
    public void onDestroy() {
        try {
            // Unregisters before super.onDestroy so a later waybill event does not reload a
            // destroyed screen.
            EventService.getInstance().unregisterEventListener(Constants.REFSH_WAYBILL_DATA, stub_update_data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }


    private void getSendGoodsOrderDetails(String order_id) {

        HashMap<String, String> dataMap = new HashMap<String, String>();
        // The signature is computed over "id" and "sid" only, because "sign" is added to the map
        // after getSign runs.
        dataMap.put("id", order_id);
        dataMap.put("sid", SPUtils.getString(this, "SID"));
        String sign = NetUtils.getSign(dataMap, mContext);
        dataMap.put("sign", sign);
        new GetSendGoodsOrderDetailsManager();
        // This activity is passed twice, matching the manager's context and result-listener
        // parameters.
        GetSendGoodsOrderDetailsManager.queryOrderDetails(this,this, dataMap);

    }

    @Override
    public void GetGoodsOrderDetailsOrderDataSuccess(OrderSendGoodsDetailsEntity orderSendGoodsDetailsEntity) {
        // A null result is ignored, so the screen keeps whatever it showed before.
        if (orderSendGoodsDetailsEntity != null) {
            showUI(orderSendGoodsDetailsEntity);

        }
    }
//    取消
      private  void changeOrderStatus(String status){
          // Sends the order id with the requested status, signed over sid, id and status; the only
          // caller passes "-1" from the cancel dialog.
          HashMap<String, String> dataMap = new HashMap<String, String>();
          dataMap.put("sid", SPUtils.getString(this, "SID"));
          dataMap.put("id", orderId);
          dataMap.put("status", status);
          String sign = NetUtils.getSign(dataMap, mContext);
          dataMap.put("sign", sign);
          new ChangeOrderStatusManager();
          ChangeOrderStatusManager.change(new ChangeOrderStatusManager.ChangeOrderStatusDataListener() {
              @Override
              public void changeOrderStatusSuccess(ChangeOrderStatusEntity changeOrderStatusEntity) {
                  // Reloading on success lets showUI hide or show buttons for the new status.
                  getSendGoodsOrderDetails(orderId);
              }

              @Override
              public void changeOrderStatusFail(String msg) {
                  // On failure only a short toast appears, and the shown status is left unchanged.
                  ToastUtils.showShort(msg);
              }
          },this,dataMap);
      }
    @Override
    public String Doublefrmat(double des) {
        // "#.##" keeps at most two decimals and drops trailing zeros: 33.0 gives "33" and 7.456
        // gives "7.46".
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(des);
    }

    /**
     * Inserts "_100x100" before the last dot-separated part: "a/b.c.jpg" splits into [a/b, c,
     * jpg], bb becomes "a/b.c", and the result is "a/b.c_100x100.jpg". A string with no dot,
     * "abc", gives "abc_100x100.abc", and null or "" gives "".
     */
    public String setUrl(String url) {
        String s = "";
        if (url == null) {
            s = "";
        } else if (url.equals("")) {
            s = "";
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
            s = bb + "_100x100." + aa[aa.length - 1];
        }
        return s;
    }

    private void showUI(OrderSendGoodsDetailsEntity orderGetGoodsDetailsEntity) {
        bean = orderGetGoodsDetailsEntity;

        if (bean != null) {
            tv_title_s.setText(bean.getContacts());
            // created_at must be a numeric string; Long.parseLong throws NumberFormatException
            // otherwise.
            tv_time.setText(DateUtils.TimeLongToDate_format(Long.parseLong(bean.getCreated_at())));
            OrderSendGoodsDetailsEntity.GoodDetails goodsDetails = bean.getGoods_details();
            OrderSendGoodsDetailsEntity.UserAddress userAddress = bean.getUser_address();
            // A null contact or phone shows the "no data" placeholder text instead.
            tv_userName.setText("联  系  人：" + (bean.getContacts()!=null?bean.getContacts():"暂无数据"));
            tv_userPhone.setText("联系方式：" + (bean.getContact_details()!=null?bean.getContact_details():"暂无数据"));
            // When there is no user address, the address line keeps its previous text.
            if (userAddress != null) {
                tv_address.setText("收货地址：" + (userAddress.getAddress()!=null?userAddress.getAddress():"暂无数据"));
            }//contacts联系人 contact_details联系方式
            tv_goods_status_text.setText(bean.getGoods_status_text());
            if (goodsDetails != null) {
                tv_get_goods_name.setText(goodsDetails.getTitle());
                tv_unit.setText(goodsDetails.getPrice() + "元/" + goodsDetails.getCharge_unit());
                tv_number.setText(goodsDetails.getQuantity() + goodsDetails.getCharge_unit());
                String pay_type = "";
                double yf = 0;
                // A null fee or a fee of zero or less counts as freight collect and adds nothing;
                // a positive fee counts as prepaid and is added to the total.
                if (bean.getFee() != null) {
                    if (Double.parseDouble(bean.getFee()) <= 0) {
                        pay_type = "运费：到付";
                    } else {
                        yf = Double.parseDouble(bean.getFee());
                        pay_type = "运费：寄付";
                    }
                } else {
                    pay_type = "运费：到付";
                }
                double sl = 0;
                // Empty price or quantity counts as 0, but non-numeric text throws. Example: price
                // "12.5", quantity "2" and fee "8" give sl 12.5, dj 2 and a total of 12.5*2+8 =
                // 33, shown as "33".
                if (!TextUtils.isEmpty(goodsDetails.getPrice())) {
                    sl = Double.parseDouble(goodsDetails.getPrice());
                }
                double dj = 0;
                if (!TextUtils.isEmpty(goodsDetails.getQuantity())) {
                    dj = Double.parseDouble(goodsDetails.getQuantity());
                }
                jg = Doublefrmat(sl * dj + yf);
                tv_fee.setText(pay_type);
                tv_money.setText("订单金额：" + jg + "元");
                String urls = goodsDetails.getPic();
                String s  ;
                // A null picture URL becomes "", so Glide falls back to the default icon set as
                // placeholder and error image.
                if (TextUtils.isEmpty(urls)){
                    s ="";
                }else {
                    s= urls;
                }
                Glide.with(this)
                        .load(s)
                        .placeholder(R.mipmap.defult_icon)
                        .error(R.mipmap.defult_icon)
                        .into(tv_image);
            }

            tv_orderCreatetime.setText(Common.timeStamp2String(bean.getCreated_at()));
            tv_ordernumber.setText("订单编号：" + bean.getGoods_sn());

            // All three action buttons are hidden on every showUI call, and the status switch
            // below makes only the fitting ones visible again.
            btn_im.setVisibility(View.GONE);
            // Replaces the activity as btn_im's listener. Taps do nothing unless
            // Constants.isLoginHx is set, and chatting is refused when the receiver's id equals
            // the chat client's current user.
            btn_im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Constants.isLoginHx){
                        String storeEMid =bean.getEasemob_receiver_user().getUser_id();
                        String storeLogo = bean.getEasemob_receiver_user().getAvatar();
                        if (storeEMid
                                .equals(EMClient.getInstance().getCurrentUser())) {
                            Toast.makeText(mContext, R.string.Cant_chat_with_yourself, Toast.LENGTH_LONG).show();
                        } else {
//                        跳转环信聊天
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
                    // Confirming in this dialog closes it and requests status "-1"; the back
                    // button only closes it.
                    AlertDiaLogActivity dialog = new AlertDiaLogActivity(OrderSendGoodsDetailsUI.this,R.style.MyDialog);
                    dialog.setCanceledOnTouchOutside(false); //点击外部不关闭
                    dialog.show();
                    TextView view = dialog.findViewById(R.id.alert_title);
                    TextView  text = dialog.findViewById(R.id.alert_message);
                    text.setText("是否确认取消订单？");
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
            btn_yd.setVisibility(View.GONE);
            btn_yd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The waybill dialog gets the order id, goods_sn as "ydNumber", and the
                    // formatted creation time.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("ydNumber", bean.getGoods_sn());
                    bundle.putString("createtime", Common.timeStamp2String(bean.getCreated_at()));
                    WaybillDiaLog dialog = new WaybillDiaLog(OrderSendGoodsDetailsUI.this,R.style.MyDialog,bundle);
                    dialog.setCanceledOnTouchOutside(true); //点击外部关闭
                    dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                    dialog.show();
                }
            });

            // The switch compares strings, so a null status throws NullPointerException. Any value
            // other than the five cases leaves all action buttons hidden.
            switch (bean.getGoods_status()) {
                // Awaiting payment: chat and cancel are offered.
                case "-2"://待付款
                    btn_im.setVisibility(View.VISIBLE);
                    btn_canlcel.setVisibility(View.VISIBLE);
                    order_bg_state.setBackgroundResource(R.mipmap.icon_dfk);//待付款
                    break;

                // Closed: chat only, and the order amount line is hidden.
                case "-1"://交易关闭
                    btn_im.setVisibility(View.VISIBLE);
                    order_bg_state.setBackgroundResource(R.mipmap.icon_finish);//已取消
                    tv_money.setVisibility(View.GONE);
                    break;

                // Completed: chat, plus the bottom area with the logistics number, request time
                // and message rows.
                case "1"://交易完成
                    btn_im.setVisibility(View.VISIBLE);
                    order_bg_state.setBackgroundResource(R.mipmap.icon_finish);//交易完成
                    tv_last_line.setVisibility(View.VISIBLE);
                    lly_bootem_view.setVisibility(View.VISIBLE);
                    tv_orderwlnumber.setVisibility(View.VISIBLE);
                    tv_requesttime.setVisibility(View.VISIBLE);
                    tv_message.setVisibility(View.VISIBLE);
                    break;
                // Shipping: cancel and chat, plus the same logistics rows as a completed order.
                case "2"://发货中
                    btn_canlcel.setVisibility(View.VISIBLE);
                    btn_im.setVisibility(View.VISIBLE);
                    order_bg_state.setBackgroundResource(R.mipmap.icon_order_send);//货物交易中
                    tv_last_line.setVisibility(View.VISIBLE);
                    lly_bootem_view.setVisibility(View.VISIBLE);
                    tv_orderwlnumber.setVisibility(View.VISIBLE);
                    tv_requesttime.setVisibility(View.VISIBLE);
                    tv_message.setVisibility(View.VISIBLE);
                    break;
                // Status "0" is the only case that shows the waybill button, together with cancel,
                // chat and the bottom area.
                case "0":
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
    public void GetGoodsOrderDetailsOrderDataFail(String msg) {
        // Failures are reported with a long toast only; the fields keep their previous values.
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
        // Only the back view reaches this handler; showUI gives the other buttons their own
        // listeners once details are loaded.
        switch (v.getId()) {
            case R.id.tv_back://返回
                finish();
                break;
        }
    }
}
