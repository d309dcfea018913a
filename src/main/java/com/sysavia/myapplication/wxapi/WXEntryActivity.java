/*
 * Lets the user pay for an order, whose id and amount arrive as intent extras, through Alipay or
 * WeChat Pay. pay asks the server for payment data through OderPayMessageManager and stores the
 * reply in the shared order field, which payZFB, payWx, getOrderInfo, sign and the handler all
 * read afterwards. The Alipay path runs PayTask on a worker thread and posts the raw result back
 * through mHandler; on code 9000 it asks the server to confirm, then closes the earlier order
 * screens. The WeChat path sends a PayReq and gets its outcome later in onResp, which
 * WXPayEntryActivity reaches through the static wxEntryActivity reference.
 */
package com.sysavia.myapplication.wxapi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.BaseBeanEntity;
import com.sysavia.myapplication.bean.OrderMessageEntity;
import com.sysavia.myapplication.manager.OderPayMessageManager;
import com.sysavia.myapplication.manager.OrderCheckResultManager;
import com.sysavia.myapplication.ui.FindSkinByMoneySuccessUI;
import com.sysavia.myapplication.ui.FindSkinByMoneyUI;
import com.sysavia.myapplication.ui.OrderGoodsUI;
import com.sysavia.myapplication.ui.SamplingUI;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PayResult;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class WXEntryActivity extends BaseUI implements AdapterView.OnItemClickListener ,View.OnClickListener , IWXAPIEventHandler { // 支付界面（支付宝/微信）
    TextView tv_back; // 返回
    TextView btn_zfb; // 调取支付宝支付
    TextView btn_wx; // 调取微信支付
    private String SHARE_TAG;
    String id;
    double Reward;
    String Title;
    String Remark;
    OrderMessageEntity order;
    /**
     * Static handle that WXPayEntryActivity passes to handleIntent as the event handler, so WeChat
     * results reach this instance's onResp.
     */
    public static WXEntryActivity wxEntryActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any payment can start, so a WeChat result arriving later has an instance to
        // deliver to.
        wxEntryActivity = this;
        setContentView(R.layout.activity_pay);
        findViews();
        initViews();
        initListener();

    }
    /**
     * 找View
     */
    private void findViews() {

        tv_back = findViewById(R.id.tv_back);
        btn_zfb = findViewById(R.id.btn_zfb);
        btn_wx = findViewById(R.id.btn_wx);

    }
    /**
     * 设置监听
     */
    private void initListener() {
        tv_back.setOnClickListener(this);
        btn_zfb.setOnClickListener(this);
        btn_wx.setOnClickListener(this);
    }
    /**
     * 初始化View
     */
    private void initViews() {
        id = getIntent().getStringExtra("id");
        Reward = getIntent().getDoubleExtra("Reward",0.00);
        Title = getIntent().getStringExtra("Title");
        Remark = getIntent().getStringExtra("Remark");
        SHARE_TAG = getIntent().getStringExtra("SHARE_TAG");
        // Only SHARE_TAG gates the screen: if it is missing or empty the activity closes at once.
        // The other extras are not checked, and Reward falls back to 0.0 when absent.
        if(TextUtils.isEmpty(SHARE_TAG)){
            finish();

        }
    }

    /**
     * Required by OnItemClickListener; it does nothing here because this screen binds no list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back: // 退出支付界面
                finish();
                break;
            case R.id.btn_zfb: // 支付宝支付
                pay(1);
                break;
            case R.id.btn_wx: //微信支付
                pay(2);
                break;
        }

    }
    /**
     * 供订单使用的方法 1 支付宝支付 2微信支付
     */
    public void pay(final int index) {
        // index becomes the channel id as text, so 1 gives "1" and 2 gives "2". The amount uses
        // Double.toString, so a Reward of 10 is sent as "10.0".
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("order_id",id);
        paramsMap.put("payment_channel_id",index+"");
        paramsMap.put("amount",Double.toString(Reward));
        paramsMap.put("sid", SPUtils.getString(this, "SID"));
        // The signature is computed before the sign key is added, so it covers only the four
        // fields above.
        String sign = NetUtils.getSign(paramsMap,mContext);
        paramsMap.put("sign",sign);
        OderPayMessageManager manager = new OderPayMessageManager();
        manager.requestOrderPay(new OderPayMessageManager.OrderPayListener() {
            @Override
            public void OrderPaySuccess(OrderMessageEntity homeEntity) {
                // order must be assigned before payZFB or payWx runs, because both build their
                // requests from it, as does the Alipay confirmation step.
                if(index ==1 ){
                    order = homeEntity;
                    payZFB();
                }else {
                    order = homeEntity;
                    payWx();
                }
            }

            // Left empty, so a failed order request leaves the screen as it is and shows no
            // message.
            @Override
            public void OrderPayFail(String msg) {

            }
        },this,paramsMap);

    }
    /**
     * The what code that routes the Alipay result Message to its branch in mHandler.
     */
    private static final int SDK_ALIPAY_FLAG = 1;
    /**
     * Created on the thread that constructs the activity, so a result posted from the payment
     * thread is handled there and can show toasts and finish screens.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALIPAY_FLAG: {
                    // PayResult parses the raw string returned by PayTask.pay into a status and a
                    // result.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    System.out.println(resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // The confirmation request identifies the payment by the payment id from
                        // the pay reply and reports pay_status "1". Its sign is built the same way
                        // as in pay.
                        HashMap<String,String> paramsMap = new HashMap<String,String>();
                        paramsMap.put("id",order.getPayment_id());
                        paramsMap.put("pay_status","1");
                        paramsMap.put("sid", SPUtils.getString(WXEntryActivity.this,"SID"));
                        String sign = NetUtils.getSign(paramsMap,mContext);
                        paramsMap.put("sign",sign);
                        OrderCheckResultManager manager = new OrderCheckResultManager();
                        manager.requestOrderCheckResult(new OrderCheckResultManager.OrderCheckResultListener() {
                            @Override
                            public void OrderCheckResultSuccess(BaseBeanEntity homeEntity) {
                                // On confirmation, every earlier order screen that still has a
                                // live static reference is closed, then this one. onResp repeats
                                // the same sequence for WeChat.
                                if(FindSkinByMoneyUI.findSkinByMoneyUI!=null){
                                    FindSkinByMoneyUI.findSkinByMoneyUI.finish();
                                }
                                if(FindSkinByMoneySuccessUI.findSkinByMoneySuccessUI!=null){
                                    FindSkinByMoneySuccessUI.findSkinByMoneySuccessUI.finish();
                                }

                                if(SamplingUI.samplingUI!=null){
                                    SamplingUI.samplingUI.finish();
                                }
                                if(OrderGoodsUI.orderGoodsUI!=null){
                                    OrderGoodsUI.orderGoodsUI.finish();
                                }
                                finish();
                                Toast.makeText(mContext,"支付成功",Toast.LENGTH_SHORT).show();
                            }

                            // Empty, so a failed confirmation shows nothing and the screen stays
                            // open.
                            @Override
                            public void OrderCheckResultFail(String msg) {

                            }
                        },WXEntryActivity.this,paramsMap,"https://apis.payapp.example/v20//Payments/checkResult");
                        // 向服务端确认该笔订单的支付结果

                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就判断为支付失败
                            Toast.makeText(mContext, "支付失败",
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
    /**
     * Builds the order string, signs it, and appends the signature and sign type. The result has
     * the form orderInfo&sign="<encoded>"&sign_type="RSA". PayTask.pay is called on a new thread.
     */
    public void payZFB() {
        String orderInfo = getOrderInfo(order);
        String sign = sign(orderInfo);
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + getSignType();


        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(WXEntryActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo,true);

                // Tagged with SDK_ALIPAY_FLAG so that mHandler takes the Alipay branch. The result
                // string travels in obj.
                Message msg = new Message();
                msg.what = SDK_ALIPAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }
    /**
     * Shows the Alipay SDK version string in a short toast.
     */
    public void getSDKVersion() {
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(mContext,version,Toast.LENGTH_SHORT).show();
    }
    /**
     *  支付宝支付
     * create the order info. 创建订单信息
     *
     */
    public String getOrderInfo(OrderMessageEntity order) {
        // 合作者身份ID
        String orderInfo = "partner=" + "\"" + order.getPartner() + "\"";

        // 卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + order.getSeller() + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + order.getPayment_no() + "\"";


        // 商品名称
        orderInfo += "&subject=" + "\"" + Title + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + Remark + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + Double.toString(Reward) + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + order.getNotify_url()
                + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间，此处为30分钟
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        // Each value is wrapped in double quotes and the pairs are joined with &, for example
        // partner="P"&seller_id="S". subject, body and total_fee come from the intent extras,
        // while the other order-specific values come from the server reply.
        return orderInfo;
    }
    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content
     *            待签名订单信息
     */
    public String sign(String content) {
        // The key comes from order, so this works only after pay's success callback has set the
        // field.
        return SignUtils.sign(content,order.getSecret_key());
    }
    /**
     * get the sign type we use. 获取签名方式
     *
     */
    public String getSignType() {
        // Added after the signature as the final pair of payInfo in payZFB.
        return "sign_type=\"RSA\"";
    }



    /**
     * Nothing is done with incoming requests; only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // 5 为微信支付结果类型
        if(resp.getType()== 5){
            // Any response that is not a payment result also falls through to the failure toast
            // below.
            Log.e("-------微信","onPayFinish,errCode="+resp.errCode);
            // An errCode of 0 is the WeChat SDK's success code. Any other code, including a user
            // cancel, is reported as a failure together with the code.
            if(resp.errCode ==0){
                if(FindSkinByMoneyUI.findSkinByMoneyUI!=null){
                    FindSkinByMoneyUI.findSkinByMoneyUI.finish();
                }
                if(FindSkinByMoneySuccessUI.findSkinByMoneySuccessUI!=null){
                    FindSkinByMoneySuccessUI.findSkinByMoneySuccessUI.finish();
                }

                if(SamplingUI.samplingUI!=null){
                    SamplingUI.samplingUI.finish();
                }
                if(OrderGoodsUI.orderGoodsUI!=null){
                    OrderGoodsUI.orderGoodsUI.finish();
                }
                finish();
                Toast.makeText(mContext,"支付成功",Toast.LENGTH_SHORT).show();
                Log.e("-------------调用微信","支付成功");
            }else {
                Toast.makeText(mContext,"支付失败",Toast.LENGTH_SHORT).show();
                Log.e("-------------调用微信","支付失败："+resp.errCode);
            }

        }else {
            Toast.makeText(mContext,"支付失败",Toast.LENGTH_SHORT).show();
            Log.e("-------------调用微信","支付失败："+resp.errCode);
        }
    }
    /**
     * 微信支付
     */
    public void payWx(){
        // Every request field except packageValue comes from the server reply. The app id is
        // registered with the WeChat API before the request is sent.
        PayReq request = new PayReq();
        IWXAPI api = WXAPIFactory.createWXAPI(this,null);
        api.registerApp(order.getAppid());
        request.appId = order.getAppid();
        request.partnerId = order.getPartnerid();
        request.prepayId= order.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr= order.getNoncestr();
        request.timeStamp= order.getTimestamp();
        request.sign= order.getSign();
        // sendReq only reports whether the request was handed to WeChat. The payment outcome
        // arrives later through WXPayEntryActivity and onResp.
        boolean send = api.sendReq(request);
        Log.e("--------微信支付",send+"");
    }
    /**
     * These lifecycle overrides only delegate to BaseUI.
     */
    @Override
    protected void onDestroy() {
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

}
