/*
 * Shows a received price offer and lets the user ask for a sample, place an order or phone the
 * contact. The request flow matches the send-side screen: initViews signs a parameter map built
 * from the "offerPrice_id" extra and hands it to OfferPriceGetDetailsManager, and the success or
 * failure callback closes the wait dialog. Beyond filling the text views and the image pager, the
 * success callback stores the want id, offer id, title, price and contact number in fields, which
 * onClick later reads to build intents for GetSampleUI, OrderGoodsUI and the phone dialer. Until
 * that callback has run, those fields are null.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.ProductDetailAdapter;
import com.sysavia.myapplication.bean.OfferPriceGetDetailsEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.OfferPriceGetDetailsManager;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.DateUtils;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ScreenUtils;
import com.sysavia.myapplication.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OfferPriceDetailgetUI extends BaseUI implements View.OnClickListener, OfferPriceGetDetailsManager.GetOfferPriceDetailsListener {

    private static final String TAG = "OfferPriceDetailget";
    @ViewInject(value = R.id.viewPager)
    private ViewPager mViewPager;
    /**
     * Raw list of ImageViews used as pager pages; null until a successful response.
     */
    private ArrayList mImages;
    /**
     * Not injected; initViews looks it up with findViewById after setContentView.
     */
    private LinearLayout ll_point;
    /**
     * The want id taken from the offer in the success callback; initViews uses its own local id
     * for the request, so this field stays null until the response arrives.
     */
    String id;
    /**
     * Contact number from the offer, shown in a text view and dialled by the contact button.
     */
    private String contact;
    List<ImageView> imageViews;

    // 获取数据控件
    @ViewInject(value = R.id.tv_offer_price_get_price)
    private TextView tv_offer_price_get_price;

    @ViewInject(value = R.id.tv_offer_price_get_goods_state)
    private TextView tv_offer_price_get_goods_state;

    @ViewInject(value = R.id.tv_offer_price_get_goods_price)
    private TextView tv_offer_price_get_goods_price;

    @ViewInject(value = R.id.tv_offer_price_get_goods_address)
    private TextView tv_offer_price_get_goods_address;

    @ViewInject(value = R.id.tv_offer_price_get_goods_contacts)
    private TextView tv_offer_price_get_goods_contacts;

    @ViewInject(value = R.id.tv_offer_price_get_goods_contact)
    private TextView tv_offer_price_get_goods_contact;

    @ViewInject(value = R.id.tv_offer_price_get_extras)
    private TextView tv_offer_price_get_extras;

    @ViewInject(value = R.id.tv_offer_price_get_time)
    private TextView tv_offer_price_get_time;

    @ViewInject(value = R.id.tv_back)
    private TextView tv_back;

    @ViewInject(value = R.id.tv_online_contact)
    private TextView tv_online_contact;

    @ViewInject(value = R.id.tv_title)
    private TextView tv_title;

    @ViewInject(value = R.id.tv_offer_price_details_get_sample)
    private TextView tv_offer_price_details_get_sample;

    @ViewInject(value = R.id.tv_offer_price_details_get_goods)
    private TextView tv_offer_price_details_get_goods;
    /**
     * Offer id as text, set in the success callback and passed on by the sample and order buttons.
     */
    private String offer_id;
    /**
     * The offer's title and price for the order screen; set with offer_id.
     */
    private String title, offer_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_price_detail_get);
        //注入view和事件
        ViewUtils.inject(this);
        // Runs after inject, since initViews and initListener use the injected fields.
        initViews();
        initListener();
    }

    private void initListener() {
        tv_online_contact.setOnClickListener(this);
        tv_offer_price_details_get_sample.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_offer_price_details_get_goods.setOnClickListener(this);
    }

    private void initViews() {
        tv_title.setText("报价详情");

        // Must run after setContentView; before it the lookup finds no view.
        ll_point = findViewById(R.id.ll_point);

        // 设置ViewPager的动态布局
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(this));
        // Height is whatever ScreenUtils.getScreenWidth returns, matching the page images built
        // later.
        mViewPager.setLayoutParams(params);

        // Local variable that hides the field id; it holds the offer's id from the intent and is
        // only used to build the request.
        String id = getIntent().getStringExtra("offerPrice_id");
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("ckey", "YOUR_CKEY");
        dataMap.put("man", "0");
        dataMap.put("mod", "0");
        dataMap.put("lon", "0");
        dataMap.put("lat", "0");
        dataMap.put("an", "1.3");
        dataMap.put("pf_ver", Common.PF_VER);
        dataMap.put("pf", "android");
        dataMap.put("appVersion", Common.getVersionCode(this));
        dataMap.put("ts", ts);
        dataMap.put("dno", dno);
        dataMap.put("sid", SPUtils.getString(this, "SID"));
        dataMap.put("id", id);
        // 获取签名字符串
        String sign = NetUtils.getSign(dataMap, mContext);
        dataMap.put("sign", sign);

        // Stays up until getOfferPriceDetailsDataSuccess or getOfferPriceDetailsDataFail closes
        // it.
        PgproWatcher.getInstance().startWaitDialog(this);

        // 发送请求
        OfferPriceGetDetailsManager offerPriceGetDetailsManager = new OfferPriceGetDetailsManager();
        offerPriceGetDetailsManager.getOfferPriceGetDetails(this, this, dataMap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Starts MyOfferMoneyGetUI rather than finishing, so this activity stays on the
                // back stack under it.
                startActivity(new Intent(this, MyOfferMoneyGetUI.class));
                break;
            //跳转获取样品界面
            case R.id.tv_offer_price_details_get_sample:
                Intent intent2 = new Intent(this, GetSampleUI.class);
                // Before the success callback runs, id is null here, and offer_id + "" below turns
                // a null offer_id into the text "null".
                intent2.putExtra("id", id);
                intent2.putExtra("offer_id", offer_id + "");
                intent2.putExtra("to", "OfferPriceDetailgetUI");
                LogUtils.i(TAG, id);
                startActivity(intent2);
                break;
            // 条用下单界面接口
            case R.id.tv_offer_price_details_get_goods:
                Intent intent3 = new Intent(this, OrderGoodsUI.class);
                // The same offer id is sent under both "offer_id" and "ID".
                intent3.putExtra("offer_id", offer_id);
                intent3.putExtra("ID", offer_id);
                intent3.putExtra("title", title);
                // The price travels through the static Constants.need_price rather than the
                // intent, so any later assignment to that field replaces it.
                Constants.need_price = offer_price;
                intent3.putExtra("to", "OfferPriceDetailgetUI");
                startActivity(intent3);
                LogUtils.i(TAG, id);
                break;
            case R.id.tv_online_contact:
                // Null or empty contact shows a toast instead of dialling.
                if (!TextUtils.isEmpty(contact)) {
                    Intent intent = new Intent();
                    // ACTION_CALL places the call directly; on Android it needs the CALL_PHONE
                    // permission, and startActivity throws a SecurityException without it.
                    intent.setAction(Intent.ACTION_CALL);
                    // The number is appended to the tel: scheme as it stands, e.g. "12345" gives
                    // "tel:12345".
                    intent.setData(Uri.parse("tel:" + contact));
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("联系方式为空");
                }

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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void getOfferPriceDetailsDataSuccess(OfferPriceGetDetailsEntity offerPriceGetDetailsEntity) {

        // Closed first so the dialog also goes away when the entity or its offer is null.
        PgproWatcher.getInstance().finishWaitDialog(this);

        if (offerPriceGetDetailsEntity != null) {
            OfferPriceGetDetailsEntity.Offer offer = offerPriceGetDetailsEntity.getOffer();
            // With no offer, no field is set and the buttons keep sending null values.
            if (offer != null) {
                // 求购id
                id = offer.getWant_id()+"";
                // 本报价id
                offer_id = offer.getId()+"";
                title = offer.getTitle();
                // Stored raw for the order screen, without the "0元" fallback the price view uses
                // below.
                offer_price = offer.getPrice();

                // 获取offer_albums和offer_albums_small
                // 注入轮播图片
                final ArrayList<String> albums_small = (ArrayList<String>) offer.getOffer_albums_small();
                // The small-image list decides whether the carousel is built and how many dots
                // appear; the pages come from the full-size list below.
                if (albums_small != null && albums_small.size() > 0) {
                    if (albums_small != null && albums_small.size() > 0) {
                        // 创建图片指示器
                        if (albums_small.size() != 1) {
                            // One 15x15 dot per small image with a 20 px right margin; with a
                            // single image no dots are made and changePager has nothing to update.
                            for (int i = 0; i < albums_small.size(); i++) {
                                View point = new View(this);
                                point.setTag(i);
                                point.setBackgroundResource(R.drawable.point_selector);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                                params.rightMargin = 20;
                                ll_point.addView(point, params);
                            }
                            // 获取第一个位置的点
                            View point = ll_point.getChildAt(0);
                            // Disabled marks the current page, here page 0, matching changePager.
                            point.setEnabled(false);
                        }

                        mImages = new ArrayList();
                        // 大图的路径
                        final ArrayList<String> albums = (ArrayList<String>) offer.getOffer_albums();
                        // One page per full-size URL, tagged with its index so the click handler
                        // knows which image was tapped.
                        for (int position = 0; position < albums.size(); position++) {
                            ImageView imageView = new ImageView(this);
                            // 设置宽高
                            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(this)));
                            // 设置缩放模式
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            String imageurl = albums.get(position);
                            imageView.setTag(position);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Read from the tag because the changing loop variable cannot
                                    // be captured by the anonymous listener.
                                    int pos = (Integer) v.getTag();
                                    //点击图片，进入图片显示界面
                                    Intent intent = new Intent(OfferPriceDetailgetUI.this, ImageActivity.class);
                                    // The full list plus the tapped index lets ImageActivity open
                                    // at that image.
                                    intent.putStringArrayListExtra("image_data", albums);
                                    //将当前的图片位置传递过去，然后让ViewPage的setCurrentItem
                                    intent.putExtra("image_position", pos);
                                    startActivity(intent);
                                }
                            });
                            if (!TextUtils.isEmpty(imageurl)) {
                            }
                            mImages.add(imageView);
                        }
                    }
                    // 设置适配器
                    mViewPager.setAdapter(new ProductDetailAdapter(mImages, mViewPager));
                    // 设置ViewPager的滑动监听
                    mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
                }

                // 给价格赋值
                String price = offer.getPrice();
                // A null or empty price shows "0元".
                if (!TextUtils.isEmpty(price)) {
                    tv_offer_price_get_price.setText(price);
                } else {
                    tv_offer_price_get_price.setText("0元");
                }

                // 给状态赋值
                String goods_state = offer.getGoods_state();
                // State, freight and address have no fallback: when empty, these views keep their
                // layout text.
                if (!TextUtils.isEmpty(goods_state)) {
                    tv_offer_price_get_goods_state.setText(goods_state);
                }

                // 给运费赋值
                String freight = offer.getFreight();
                if (!TextUtils.isEmpty(freight)) {
                    tv_offer_price_get_goods_price.setText(freight);
                }

                // 给ip2address赋值
                String ip2address = offer.getIp2address();
                if (!TextUtils.isEmpty(ip2address)) {
                    tv_offer_price_get_goods_address.setText(ip2address);
                }

                // 给contacts赋值
                String contacts = offer.getContacts();
                if (!TextUtils.isEmpty(contacts)) {
                    tv_offer_price_get_goods_contacts.setText(contacts);
                } else {
                    tv_offer_price_get_goods_contacts.setText("空");
                }

                // 给contact_details赋值
                contact = offer.getContact_details();
                if (!TextUtils.isEmpty(contact)) {
                    tv_offer_price_get_goods_contact.setText(contact);
                } else {
                    tv_offer_price_get_goods_contact.setText("空");
                }

                // 给remark赋值
                String remark = offer.getRemark();
                // Null or empty remark shows "空", as do empty contacts and contact details above.
                if (!TextUtils.isEmpty(remark)) {
                    tv_offer_price_get_extras.setText(remark);
                } else {
                    tv_offer_price_get_extras.setText("空");
                }

                // 给created_at赋值
                String created_at = offer.getCreated_at();
                // created_at is formatted by DateUtils.getExpireTime; an empty result shows "未知".
                String strTime = DateUtils.getExpireTime(created_at);
                if (!TextUtils.isEmpty(strTime)) {
                    tv_offer_price_get_time.setText(strTime);
                } else {
                    tv_offer_price_get_time.setText("未知");
                }

                // 给remark赋值
                if (!TextUtils.isEmpty(remark)) {
                    tv_offer_price_get_extras.setText(remark);
                } else {
                    tv_offer_price_get_extras.setText("空");
                }
            }
        }

    }

    @Override
    public void getOfferPriceDetailsDataFail(String msg) {

        // Closes the dialog and shows the message as a short toast; the fields used by onClick
        // stay null.
        PgproWatcher.getInstance().finishWaitDialog(this);

        ToastUtils.showShort(msg);
    }

    /**
     * Reacts only to page selection; the scroll callbacks are empty.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Runs on each page change so the dots follow the swipe.
            changePager(position);
        }
    }

    /**
     * 改变小点的状态
     *
     * @param position
     */
    private void changePager(int position) {

        // Enables every dot except the one at position; e.g. 4 dots and position 2 leave only dot
        // 2 disabled. Zero dots means the loop does nothing.
        int count = ll_point.getChildCount();

        for (int i = 0; i < count; i++) {

            View point = ll_point.getChildAt(i);

            if (position == i) {

                point.setEnabled(false);
            } else {
                point.setEnabled(true);
            }
        }
    }

}
