/*
 * Shows the details of one price offer. onCreate inflates the layout, binds the annotated fields
 * through ViewUtils.inject, then initViews builds a signed parameter map from the "offerPrice_id"
 * intent extra and sends it through OfferPriceGetDetailsManager while a wait dialog is up. The
 * result comes back through getOfferPriceDetailsDataSuccess or getOfferPriceDetailsDataFail, and
 * both close the dialog first. On success the offer's text fields are written into the views, and
 * its images fill a pager whose dots in ll_point are kept in step by MyOnPageChangeListener
 * calling changePager.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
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
import com.sysavia.myapplication.manager.OfferPriceGetDetailsManager;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.DateUtils;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ScreenUtils;
import com.sysavia.myapplication.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description: 报价列表发的详情页
 */


public class OfferPriceDetailSendUI extends BaseUI implements View.OnClickListener, OfferPriceGetDetailsManager.GetOfferPriceDetailsListener {

    private static final String TAG  = Common.getTag(OfferPriceDetailSendUI.class);
    @ViewInject(R.id.viewPager)
    private ViewPager mViewPager;
    /**
     * Raw list of the ImageViews handed to ProductDetailAdapter as pages; stays null until a
     * successful response builds it.
     */
    private ArrayList mImages;
    /**
     * Holds one dot per small image; the disabled dot marks the current page.
     */
    @ViewInject(R.id.ll_point)
    private LinearLayout ll_point;

    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.iv_offer_send_price)
    private TextView iv_offer_send_price;
    @ViewInject(R.id.iv_offer_send_goods_state)
    private TextView iv_offer_send_goods_state;
    @ViewInject(R.id.iv_offer_send_get_sample_address)
    private TextView iv_offer_send_get_sample_addresss;
    @ViewInject(R.id.iv_offer_send_get_sample_price)
    private TextView iv_offer_send_get_sample_price;
    @ViewInject(R.id.iv_offer_send_extras)
    private TextView iv_offer_send_extras;
    @ViewInject(R.id.iv_offer_send_time)
    private TextView iv_offer_send_time;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ViewUtils.inject so the annotated ids resolve to views in
        // this layout, and inject must run before initViews, or tv_title and the other fields are
        // still null there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_price_detail_send);
        //注入view和事件
        ViewUtils.inject(this);
        initViews();
        initListener();
    }

    private void initListener() {
        tv_back.setOnClickListener(this);
    }

    /**
     * Only starts the request: the offer data arrives later in the callbacks, so nothing
     * offer-specific can be read when this returns.
     */
    private void initViews() {
        tv_title.setText("报价详情");

        // 设置ViewPager的动态布局
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(this));
        // The height is whatever ScreenUtils.getScreenWidth returns, the same value each page
        // image gets below, so the pager and its pages share one height.
        mViewPager.setLayoutParams(params);

        // getStringExtra returns null when the extra is missing; that null is still stored under
        // "id", since HashMap accepts null values.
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

        // The dialog stays up until one of the two callbacks below closes it.
        PgproWatcher.getInstance().startWaitDialog(this);

        // 发送请求
        OfferPriceGetDetailsManager offerPriceGetDetailsManager = new OfferPriceGetDetailsManager();
        // The activity is passed for both arguments; since it implements
        // GetOfferPriceDetailsListener, its callbacks are where the result lands.
        offerPriceGetDetailsManager.getOfferPriceGetDetails(this, this, dataMap);
    }

    /* 报价详情获取的订单成功的数据回调方法 */
    @Override
    public void getOfferPriceDetailsDataSuccess(OfferPriceGetDetailsEntity offerPriceGetDetailsEntity) {

        // Closed before the null check so the dialog also goes away when the entity is null.
        PgproWatcher.getInstance().finishWaitDialog(this);

        // With a null entity nothing is filled in and the views keep their layout text.
        if (offerPriceGetDetailsEntity != null) {
            OfferPriceGetDetailsEntity.Offer offer = offerPriceGetDetailsEntity.getOffer();

            // 添加价格
            iv_offer_send_price.setText(offer.getPrice()+"");

            // 注入轮播图片
            final ArrayList<String> albums_small = (ArrayList<String>) offer.getOffer_albums_small();
            // The small-image list decides whether the carousel is built and how many dots appear,
            // while the pages themselves are made from the full-size list below.
            if (albums_small != null && albums_small.size() > 0) {
                if (albums_small != null && albums_small.size() > 0) {
                    // 创建图片指示器
                    if (albums_small.size() != 1) {
                        // One 15x15 dot per small image with a 20 px right margin; e.g. 3 small
                        // images give 3 dots tagged 0, 1, 2. With exactly one image no dots are
                        // made, so changePager later finds no children and does nothing.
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
                        // Marks page 0 as current, the same disabled-means-selected rule
                        // changePager applies on every page change.
                        point.setEnabled(false);
                    }

                    mImages = new ArrayList();
                    // 大图的路径
                    final ArrayList<String> albums = (ArrayList<String>) offer.getOffer_albums();
                    // One full-width page per full-size URL, tagged with its index for the click
                    // handler.
                    for (int position = 0; position < albums.size(); position++) {
                        ImageView imageView = new ImageView(this);
                        // 设置宽高
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ScreenUtils.getScreenWidth(this)));
                        // 设置缩放模式
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        String imageurl = albums.get(position);
                        imageView.setTag(position);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The index is read back from the tag because the loop variable
                                // changes on each pass and cannot be captured by the anonymous
                                // listener.
                                int pos = (Integer) v.getTag();
                                //点击图片，进入图片显示界面
                                Intent intent = new Intent(OfferPriceDetailSendUI.this, ImageActivity.class);
                                // The whole full-size list goes along with the tapped index, so
                                // ImageActivity can open at the image that was tapped.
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

            // 填写商品状态
            String goods_state = offer.getGoods_state();
            // This and the following fields fall back to fixed text when the value is null or
            // empty: state, address and time show "未知", freight shows "0元", remark shows "无".
            if (!TextUtils.isEmpty(goods_state)) {
                iv_offer_send_goods_state.setText(goods_state);
            } else {
                iv_offer_send_goods_state.setText("未知");
            }

            // 填写取样地址
            String ip2address = offer.getIp2address();
            if (!TextUtils.isEmpty(ip2address)) {
                iv_offer_send_get_sample_addresss.setText(ip2address);
            } else {
                iv_offer_send_get_sample_addresss.setText("未知");
            }

            // 填写取样运费
            String freight = offer.getFreight();
            if (!TextUtils.isEmpty(freight)) {
                iv_offer_send_get_sample_price.setText(freight);
            } else {
                iv_offer_send_get_sample_price.setText("0元");
            }

            // 添加备注
            String remark = offer.getRemark();
            if (!TextUtils.isEmpty(remark)) {
                iv_offer_send_extras.setText(remark);
            } else {
                iv_offer_send_extras.setText("无");
            }

            // 添加时间
            String created_at = offer.getCreated_at();
            // The raw created_at value is formatted by DateUtils.getExpireTime; an empty result
            // falls back to "未知" below.
            String strTime = DateUtils.getExpireTime(created_at);
            if (!TextUtils.isEmpty(strTime)) {
                iv_offer_send_time.setText(strTime);
            } else {
                iv_offer_send_time.setText("未知");
            }

        }

    }

    /* 报价详情获取失败的数据回调方法 */
    @Override
    public void getOfferPriceDetailsDataFail(String message) {

        // On failure the dialog is closed, the message is shown as a short toast and the views
        // keep their layout text.
        PgproWatcher.getInstance().finishWaitDialog(this);

        ToastUtils.showShort(message);
    }


    /**
     * Only page selection matters here; the scroll callbacks are left empty.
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
            changePager(position);
        }
    }

    /**
     * 改变小点的状态
     *
     * @param position
     */
    private void changePager(int position) {

        // Enables every dot except the one at position; e.g. with 3 dots and position 1, dots 0
        // and 2 are enabled and dot 1 is disabled. With no dots the loop does not run.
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

    @Override
    public void onClick(View v) {
        // tv_back is the only view registered with this listener, in initListener.
        switch (v.getId()) {

            //返回
            case R.id.tv_back:
                finish();
                break;

        }

    }
}
