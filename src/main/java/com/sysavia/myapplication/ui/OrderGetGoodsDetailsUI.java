/*
 * Shows one order's details and lets the user act on it. onCreate injects the views, reads orderId
 * from the launching Intent and requests the order through GetGoodsOrderDetailsManager with a
 * signed parameter map. The response reaches GetGoodsOrderDetailsOrderDataSuccess, which hands it
 * to showUI; showUI fills the text fields, computes the total into jg, rebinds the buttons and
 * shows only those that match the order's status string. Cancelling or confirming receipt posts a
 * new status through ChangeOrderStatusManager, and on success the details are fetched again so the
 * screen redraws for the new status. A PgproWatcher loading dialog opens before each request and
 * each callback closes it.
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
import com.sysavia.myapplication.bean.OrderGetGoodsDetailsEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.ChangeOrderStatusManager;
import com.sysavia.myapplication.manager.GetGoodsOrderDetailsManager;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.ui.base.VshareHelper;
import com.sysavia.myapplication.ui.chat.ChatActivity;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.DateUtils;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.view.AlertDiaLogActivity;
import com.sysavia.myapplication.wxapi.WXEntryActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

/**
 * 订单详情
 */
public class OrderGetGoodsDetailsUI extends BaseUI implements View.OnClickListener, GetGoodsOrderDetailsManager.GetGoodsOrderDetailsOrderDataListener, ChangeOrderStatusManager.ChangeOrderStatusDataListener {
    private static final String TAG = "OrderGetGoodsDetailsUI";
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    /**
     * 图片
     */
    @ViewInject(R.id.tv_image)
    ImageView tv_image;
    /**
     * 标题
     */
    @ViewInject(R.id.tv_get_goods_name)
    TextView tv_get_goods_name;
    @ViewInject(R.id.tv_title_s)
    TextView tv_title_s;
    @ViewInject(R.id.tv_unit)
    TextView tv_unit;
    @ViewInject(R.id.tv_number)
    TextView tv_number;
    @ViewInject(R.id.tv_money)
    TextView tv_money;
    @ViewInject(R.id.tv_userPhone)
    TextView tv_userPhone;
    @ViewInject(R.id.tv_userName)
    TextView tv_userName;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.tv_fee)
    TextView tv_fee;
    private int freight;
    @ViewInject(R.id.btn_pay)
    TextView btn_pay;
    @ViewInject(R.id.btn_canlcel)
    TextView btn_canlcel;
    @ViewInject(R.id.btn_finish)
    TextView btn_finish;
    @ViewInject(R.id.btn_im)
    TextView btn_im;
    /**
     * Order total as text, written by showUI only when the order has goods details; both pay
     * handlers read it, so it stays null until such a response arrives.
     */
    String jg;
    /**
     * Read once from the "orderId" Intent extra and reused for every details refresh and status
     * change.
     */
    public String orderId;
    @ViewInject(R.id.order_bg_state)
    LinearLayout order_bg_state;
    @ViewInject(R.id.tv_goods_status_text)
    TextView tv_goods_status_text;  //订单原始状态
    @ViewInject(R.id.tv_address)
    TextView tv_address;  //收货地址
    @ViewInject(R.id.tv_orderCreatetime)
    TextView tv_orderCreatetime;  //创建时间
    @ViewInject(R.id.tv_ordernumber)
    TextView tv_ordernumber;  //订单编号
    @ViewInject(R.id.tv_orderwlnumber)
    TextView tv_orderwlnumber;  //物流编号
    @ViewInject(R.id.tv_message)
    TextView tv_message;  //留言
    @ViewInject(R.id.tv_requesttime)
    TextView tv_requesttime;  //寄往时间
    @ViewInject(R.id.tv_last_line)
    View tv_last_line;

    @ViewInject(R.id.lly_bootem_view)
    LinearLayout lly_bootem_view;  //底部一排按钮隐藏控制

    /**
     * Latest order returned by the server; the click listeners built in showUI read it when they
     * fire, not when they are created.
     */
    OrderGetGoodsDetailsEntity bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_get_goods_detail);
        // Injection has to come before initViews and initListener, because every @ViewInject field
        // is null until this call fills it.
        ViewUtils.inject(this);

        initViews();
        initListener();


    }

    //设置控件监听
    private void initListener() {
        // The listeners set here for btn_pay, btn_canlcel and btn_im are replaced in showUI, so
        // the activity's onClick handles them only until the first details response is shown.
        tv_back.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        btn_canlcel.setOnClickListener(this);
        btn_im.setOnClickListener(this);
    }

    private void initViews() {
        tv_title.setText("订单详情");
        orderId = getIntent().getStringExtra("orderId");
        getGoodsOrderDetails(orderId);
    }

    /**
     * 请求网络，获取布加详情数据
     */
    private void getGoodsOrderDetails(String order_id) {

        // The sign is computed over id and sid and then added to the same map, so the signature
        // never covers itself.
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("id", order_id);
        dataMap.put("sid", SPUtils.getString(this, "SID"));
        String sign = NetUtils.getSign(dataMap, mContext);
        dataMap.put("sign", sign);
        //显示加载进度
        PgproWatcher.getInstance().startWaitDialog(this);

        GetGoodsOrderDetailsManager orderdetails;
        orderdetails = new GetGoodsOrderDetailsManager();
        orderdetails.queryOrderDetails(this, this, dataMap);

    }


    /**
     * 请求网络：修改订单状态
     */
    private void changeOrderStatus(String status) {

        // Status "-1" is sent by the cancel dialog and "1" by the confirm-receipt dialog; the sign
        // is built from sid, id and status before it is put in the map.
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("sid", SPUtils.getString(this, "SID"));
        dataMap.put("id", orderId);
        dataMap.put("status", status);
        String sign = NetUtils.getSign(dataMap, mContext);
        dataMap.put("sign", sign);
        //显示加载进度
        PgproWatcher.getInstance().startWaitDialog(this);

        ChangeOrderStatusManager changeOrderStatusManager;

        changeOrderStatusManager = new ChangeOrderStatusManager();
        // This anonymous listener receives the result instead of the activity's own
        // changeOrderStatusSuccess and changeOrderStatusFail; unlike the activity's version it
        // refreshes without checking the entity for null.
        changeOrderStatusManager.change(new ChangeOrderStatusManager.ChangeOrderStatusDataListener() {
            @Override
            public void changeOrderStatusSuccess(ChangeOrderStatusEntity changeOrderStatusEntity) {
                PgproWatcher.getInstance().finishWaitDialog(OrderGetGoodsDetailsUI.this);
                // Reloading the order makes showUI run again, so the buttons and background follow
                // the status the server now reports.
                getGoodsOrderDetails(orderId);
            }

            @Override
            public void changeOrderStatusFail(String msg) {
                PgproWatcher.getInstance().finishWaitDialog(OrderGetGoodsDetailsUI.this);
                ToastUtils.showShort(msg);

            }
        }, this, dataMap);

    }


    @Override
    public void GetGoodsOrderDetailsOrderDataSuccess(OrderGetGoodsDetailsEntity orderGetGoodsDetailsEntity) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        showUI(orderGetGoodsDetailsEntity);
    }

    @Override
    public void GetGoodsOrderDetailsOrderDataFail(String msg) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        ToastUtils.showShort(msg);
    }

    //保留两位小数
    @Override
    public String Doublefrmat(double des) {
        // "#.##" keeps at most two decimals and drops trailing zeros, e.g. 30.0 gives "30" and
        // 12.5 gives "12.5"; Locale.US forces a dot separator, so Double.parseDouble can read the
        // result back in the pay handler.
        DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        return df.format(des);
    }

    //组装商品图片地址
    public String setUrl(String url){
        // Null and empty input both give "". Otherwise the text before the last dot keeps its
        // inner dots and "_100x100" is inserted before the extension, e.g. "a/b.c.jpg" splits into
        // "a/b", "c", "jpg" and becomes "a/b.c_100x100.jpg".
        String s = null;
        if (url==null){
            s = "";
        }else if (url.equals("")){
            s = "";
        }else{
            String[] aa = url.split("[.]");//按"."拆分
            String bb = "";
            for (int i = 0; i< aa.length;i++){
                System.out.print(aa[i] + "\n");
                if (i == 0){
                    bb = aa[i];
                }else if (i!=aa.length-1){
                    bb = bb + "." + aa[i];
                }
            }
            s = bb + "_" + 100 +"x"+ 100 +"." +aa[aa.length-1];
        }
        return s;
    }

    private void showUI(final OrderGetGoodsDetailsEntity orderGetGoodsDetailsEntity) {
        bean = orderGetGoodsDetailsEntity;
        // A null response leaves the earlier contents and button bindings in place.
        if (bean == null) return;

        tv_title_s.setText(bean.getContacts()); //标题
        // Created_at must be a numeric string of a long here, or Long.parseLong throws.
        tv_time.setText(DateUtils.TimeLongToDate_format(Long.parseLong(bean.getCreated_at())));//时间

        OrderGetGoodsDetailsEntity.GoodsDetails goodsDetails = bean.getGoods_details();//布加信息
        OrderGetGoodsDetailsEntity.UserAddress userAddress = bean.getUser_address(); //用户信息

        tv_userName.setText("联  系  人："+(bean.getContacts() != null ? bean.getContacts() : "暂无数据"));//联系人姓名
        tv_userPhone.setText("联系方式："+(bean.getContact_detail() != null ? bean.getContact_detail() : "暂无数据"));//联系人电话
        if (userAddress != null) {
            tv_address.setText("收货地址："+(userAddress.getAddress() != null ? userAddress.getAddress() : "暂无数据"));
        }
        //设置订单状态描述
        tv_goods_status_text.setText(bean.getGoods_status_text());

        if (goodsDetails != null) {
            tv_get_goods_name.setText(goodsDetails.getTitle());//订单标题
            tv_unit.setText(goodsDetails.getPrice() + "元/" + goodsDetails.getCharge_unit());//价格/unit
            tv_number.setText((goodsDetails.getQuantity()) + goodsDetails.getCharge_unit());//数量/计量方式

            // A null fee, or a fee of zero or less, is shown as collect-on-delivery and adds 0 to
            // the total. Otherwise the fee is added. The fee must parse as a number here, or
            // parseDouble throws.
            double yf = 0;
            String pay_type = null;
            if (bean.getFee() == null) {
                pay_type = "运费：到付";
            } else {
                if (Double.parseDouble(bean.getFee()) <= 0) {
                    pay_type = "运费：到付";
                } else {
                    yf = Double.parseDouble(bean.getFee());
                    pay_type = "运费：寄付";
                }
            }

            // The price goes into sl and the quantity into dj; an empty or null string counts as 0
            // and any other text must parse as a number. With price "15", quantity "2" and fee "8"
            // the total is 15 * 2 + 8 = 38, shown as "38"; with fee "0" it is 30 and the fee line
            // reads collect-on-delivery.
            double sl = 0;
            if (!TextUtils.isEmpty(goodsDetails.getPrice())) {
                sl = Double.parseDouble(goodsDetails.getPrice());
            }
            double dj = 0;
            if (!TextUtils.isEmpty(goodsDetails.getQuantity())) {
                dj = Double.parseDouble(goodsDetails.getQuantity());
            }
            jg = Doublefrmat(sl * dj + yf);


            tv_fee.setText(pay_type);   //运费方式
            tv_money.setText("订单金额："+jg+"元");



            String urls = (goodsDetails.getPic());  //获取图片url
            String s = TextUtils.isEmpty(urls) ? "" : urls;//进行判空,初始化时使图片位置为空
            // Glide shows the default icon while loading and when loading fails, which includes
            // the empty string used for a missing picture.
            Glide.with(this).load(s).placeholder(R.mipmap.defult_icon).error(R.mipmap.defult_icon).into(tv_image);

        }

        tv_orderCreatetime.setText("创建时间："+Common.timeStamp2String(bean.getCreated_at())); //创建时间
        tv_ordernumber.setText("订单编号：" + bean.getGoods_sn());//订单编号

        // All four buttons are hidden and then rebound on every call, so a refresh after a status
        // change starts from a clean state before the switch below shows the ones for the new
        // status.
        btn_im.setVisibility(View.GONE);//联系卖家
        btn_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on click unless the chat login flag is set; comparing the
                // seller's chat id with the signed-in chat user stops a chat with oneself.
                if (Constants.isLoginHx) {
                    String storeEMid = bean.getEasemob_saler_user().getUser_id();
                    String storeLogo = bean.getEasemob_saler_user().getAvatar();//头像
                    if (storeEMid.equals(EMClient.getInstance().getCurrentUser())) {
                        Toast.makeText(mContext, R.string.Cant_chat_with_yourself, Toast.LENGTH_LONG).show();
                    } else {
                        // The seller's avatar and nickname are stored on VshareHelper before
                        // ChatActivity starts, and the seller id goes in the "userId" extra.
                        VshareHelper.getInstance().setUserImageUrl(storeLogo);
                        VshareHelper.getInstance().setUserNickName(bean.getEasemob_saler_user().getNickname());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("userId", storeEMid);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        btn_canlcel.setVisibility(View.GONE);//取消布加
        btn_canlcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new AlertDiaLogActivity(mContext, R.style.MyDialog);
                // Touches outside do not close the dialog, so only the back and OK buttons dismiss
                // it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                TextView view1 = dialog.findViewById(R.id.alert_title);
                TextView view2 = dialog.findViewById(R.id.alert_message);
                view2.setText("是否确认取消订单？");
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
                        //取消订单
                        dialog.dismiss();
                        // The dialog is dismissed before the request so the loading dialog opened
                        // by changeOrderStatus is not drawn over it.
                        changeOrderStatus("-1");

                    }
                });
            }
        });
        btn_pay.setVisibility(View.GONE);//去支付
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, WXEntryActivity.class);
                String id = bean.getId();
                intent.putExtra("id", id);
                // jg is parsed back to a double here; this works because Doublefrmat always writes
                // a dot separator.
                intent.putExtra("Reward", Double.parseDouble(jg));
                intent.putExtra("Title", bean.getGoods_details().getTitle());
                intent.putExtra("Remark", bean.getGoods_details().getRemark());
                intent.putExtra("SHARE_TAG","WXEntryActivity");

                mContext.startActivity(intent);
            }
        });
        btn_finish.setVisibility(View.GONE);//确认收货
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new AlertDiaLogActivity(OrderGetGoodsDetailsUI.this, R.style.MyDialog);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                TextView view1 = dialog.findViewById(R.id.alert_title);
                TextView view2 = dialog.findViewById(R.id.alert_message);
                view2.setText("是否确认收货？");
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
                        //确认收货
                        dialog.dismiss();
                        // "1" is the status sent for confirming receipt; on success the details
                        // reload and the view switches to the matching status branch.
                        changeOrderStatus("1");

                    }
                });
            }
        });


        // 按订单状态显示对应按钮和背景
        switch (bean.getGoods_status()) {//事件流程
            // Visibility is set only for listed statuses; any other value keeps all four buttons
            // hidden as set above. "-2" shows contact, cancel and pay with the icon_dfk
            // background.
            case "-2":
                btn_im.setVisibility(View.VISIBLE);//联系卖家
                btn_canlcel.setVisibility(View.VISIBLE);//取消布加
                btn_pay.setVisibility(View.VISIBLE);//去支付
                order_bg_state.setBackgroundResource(R.mipmap.icon_dfk);
                break;
            // For "-1" only the contact button appears and the total line is hidden.
            case "-1":
                btn_im.setVisibility(View.VISIBLE);
                order_bg_state.setBackgroundResource(R.mipmap.icon_finish);
                tv_money.setVisibility(View.GONE);
                break;
            // For "1" the bottom row, separator, logistics number, request time and message fields
            // appear, with only the contact button.
            case "1":
                btn_im.setVisibility(View.VISIBLE);
                order_bg_state.setBackgroundResource(R.mipmap.icon_finish);
                tv_last_line.setVisibility(View.VISIBLE);
                lly_bootem_view.setVisibility(View.VISIBLE);

                tv_orderwlnumber.setVisibility(View.VISIBLE);//物流编号
                tv_requesttime.setVisibility(View.VISIBLE);//寄往时间
                tv_message.setVisibility(View.VISIBLE);//留言
                break;
            // For "2" the same detail fields appear as for "1", plus the cancel, contact and
            // confirm-receipt buttons.
            case "2":
                btn_canlcel.setVisibility(View.VISIBLE);
                btn_im.setVisibility(View.VISIBLE);
                order_bg_state.setBackgroundResource(R.mipmap.icon_order_send);
                tv_last_line.setVisibility(View.VISIBLE);
                lly_bootem_view.setVisibility(View.VISIBLE);

                tv_orderwlnumber.setVisibility(View.VISIBLE);//物流编号
                tv_requesttime.setVisibility(View.VISIBLE);//寄往时间
                tv_message.setVisibility(View.VISIBLE);//留言
                btn_finish.setVisibility(View.VISIBLE);
                break;
            // For "0" cancel and contact appear with the bottom row and separator, but the
            // logistics, request time and message fields keep their layout visibility.
            case "0":
                btn_canlcel.setVisibility(View.VISIBLE);
                btn_im.setVisibility(View.VISIBLE);
                order_bg_state.setBackgroundResource(R.mipmap.icon_order_send);
                tv_last_line.setVisibility(View.VISIBLE);
                lly_bootem_view.setVisibility(View.VISIBLE);
                break;
        }


    }

    @Override
    public void changeOrderStatusSuccess(ChangeOrderStatusEntity changeOrderStatusEntity) {

        // The dialog is closed even when the entity is null, but only a non-null entity triggers a
        // reload.
        PgproWatcher.getInstance().finishWaitDialog(this);
        if (changeOrderStatusEntity != null) {
            LogUtils.i(TAG, changeOrderStatusEntity.toString());
            //请求网络数据
            getGoodsOrderDetails(orderId);
        }
    }

    @Override
    public void changeOrderStatusFail(String msg) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        ToastUtils.showShort(msg);
    }


    @Override
    public void onClick(View v) {
        // Back finishes the activity; btn_im and btn_canlcel also finish it, but only while this
        // listener is still bound to them, i.e. before showUI replaces it.
        switch (v.getId()) {
            case R.id.tv_back://返回
            case R.id.btn_im:
            case R.id.btn_canlcel:
                finish();
                break;
            case R.id.btn_pay:
                Intent intent = new Intent();
                intent.setClass(this, WXEntryActivity.class);
                String id = bean.getId();
                intent.putExtra("id", id);
                // Here Reward is put as the jg String, while the handler bound in showUI puts it
                // as a double parsed from jg.
                intent.putExtra("Reward", jg);
                intent.putExtra("Title", bean.getGoods_details().getTitle());
                intent.putExtra("Remark", bean.getGoods_details().getRemark());
                intent.putExtra("SHARE_TAG","WXEntryActivity");

                startActivity(intent);
                break;
        }
    }
}
