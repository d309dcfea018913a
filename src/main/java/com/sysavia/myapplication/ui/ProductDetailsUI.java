/*
 * Shows one product's details, fetched by the id passed in the intent, and hosts the actions a
 * buyer can take on it. Each onResume sends a signed request through ProductDetailsManager, and
 * the success callback fills the image pager, the dot indicator, the brand, the price and the
 * favorite state. It also keeps the loaded goods, brand and chat user in fields. Until a load
 * returns goods, isLoaded stays true and the chat, order, favorite and sampling buttons only show
 * a loading toast. Favorite changes go through ProductDetailsCollectManager and come back to
 * getSuccess, while share, order, brand and sampling hand the stored fields to other screens.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.ProductDetailAdapter;
import com.sysavia.myapplication.bean.FavoritesEntity;
import com.sysavia.myapplication.bean.ProductDetailsEntity;
import com.sysavia.myapplication.bean.ShareRespEntity;
import com.sysavia.myapplication.bean.TransactionMyListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.ProductDetailsCollectManager;
import com.sysavia.myapplication.manager.ProductDetailsManager;
import com.sysavia.myapplication.manager.ShareRespManager;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ScreenUtils;
import com.sysavia.myapplication.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品详情界面
 */
public class ProductDetailsUI extends BaseUI implements View.OnClickListener, ProductDetailsManager.ProductDetailsDataListener ,ProductDetailsCollectManager.ProductDetailsCollectDataListener{
    private static final String TAG = Common.getTag(ProductDetailsUI.class);
    /**
     * Starts as an empty Goods and is only ever replaced by a non-null one from a response, so
     * reads of goods fields never hit a null goods object.
     */
    private ProductDetailsEntity.Goods goods = new ProductDetailsEntity.Goods();
    private ProductDetailsEntity.EasemobUser easemobUser;
    private ProductDetailsEntity.Goods.Brand brand;
    /**
     * Product id from the intent, used for the detail fetch and as the favorite object_id; mId
     * below is the id echoed back in the response and stays empty until a load succeeds.
     */
    private String id;
    private String brand_name;
    private String mTitle = "";//底部标题   Offer title
    private String mId = "";//商品ID
    private String idProdict;
    private LinearLayout ll_point;
    /**
     * Cleared only when a response carries goods, so a failed or goods-less response keeps every
     * guarded action blocked.
     */
    private boolean isLoaded = true;//是否加载中
    /**
     * tex_2, tex_3 and url_1 are the text and picture of the product card stored in preferences
     * before opening a chat.
     */
    private String tex_2 = "";//分类
    private String tex_3 = "";//价格
    private String url_1 = "";//图片地址
    private boolean is_favorited;//是否收藏
    @ViewInject(R.id.iv_collect)
    private ImageView iv_collect;
    @ViewInject(R.id.iv_logo)
    private ImageView iv_logo;
    @ViewInject(R.id.tv_brandTitle)
    private TextView tv_brandTitle;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.ll_collect)
    private LinearLayout ll_collect;
    @ViewInject(R.id.ll_contact_seller)
    private LinearLayout ll_contact_seller;
    @ViewInject(R.id.tv_product_detail_title)
    private TextView tv_product_detail_title;
    @ViewInject(R.id.viewPager)
    private ViewPager mViewPager;
    @ViewInject(R.id.tv_vipUrl)
    private TextView tv_vipUrl;//会员标志
    @ViewInject(R.id.tv_collect)
    private TextView tv_collect;
    @ViewInject(R.id.tv_share)
    private LinearLayout tv_share;
    @ViewInject(R.id.tv_category)
    private TextView tv_category;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.tv_detail_desc)
    private TextView tv_detail_desc;
    @ViewInject(R.id.ll_detail)
    private LinearLayout ll_detail;
    @ViewInject(R.id.ll_loading)
    private LinearLayout ll_loading;
    @ViewInject(R.id.ll_select_product_type)
    private LinearLayout ll_select_product_type;
    @ViewInject(R.id.tv_go_order)
    private LinearLayout tv_go_order;//底部下一步
    @ViewInject(R.id.tv_enter_brand)
    private TextView tv_enter_brand;
    @ViewInject(R.id.samping_ll)
    private LinearLayout samping_ll; //一键取样

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_product_detail);
        ViewUtils.inject(this);
        //列表传递过来的ID
        id = getIntent().getStringExtra("id");
        initViews();
        initListener();

    }

    private void initViews() {
        tv_title.setText("产品详情");
        // The dot container is not injected, so it is looked up here; the success callback fills
        // it with one dot per image.
        ll_point = this.findViewById(R.id.ll_point);
        // Height is set to the screen width, making the pager square whatever the layout says;
        // each page image gets the same size.
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(this)));

    }

    private void initListener() {
        tv_go_order.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        ll_contact_seller.setOnClickListener(this);
        // The share entry is hidden by default in the layout, so it is made visible here before a
        // listener is attached.
        tv_share.setVisibility(View.VISIBLE);
        tv_share.setOnClickListener(this);
        ll_select_product_type.setOnClickListener(this);
        tv_enter_brand.setOnClickListener(this);
        samping_ll.setOnClickListener(this);
    }

    /**
     * Called from onResume, so the details, including the favorite state, reload every time the
     * screen comes back to the front, for example after returning from ordering.
     */
    public void getNetData() {
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("id", id);//商品id
        dataMap.put("sid", SPUtils.getString(this, "SID"));
        // The sign is computed over id and sid before the sign entry itself is put in the map, so
        // it never covers its own value.
        String signKey = NetUtils.getSign(dataMap, mContext);
        dataMap.put("sign", signKey);
        PgproWatcher.getInstance().startWaitDialog(this);
        ProductDetailsManager pdManager = new ProductDetailsManager();
        // The activity is both the context and the listener, so the result arrives in
        // getProductDetailsDataSuccess or getProductDetailsDataFail.
        pdManager.queryProductDetails(this, this, dataMap);//pdManager回调
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                ProductDetailsUI.this.finish();
                break;
            case R.id.ll_contact_seller:
                if (isLoaded) {
                    ToastUtils.showShort("正在加载数据...");
                    return;
                }
                // Asks the user to log in unless the login flag in preferences is set.
                if (SPUtils.getBoolean(this, "LOGIN_STATE")) {
                    // Opening a chat needs the chat service logged in and a seller user id from
                    // the last detail response.
                    if (Constants.isLoginHx && easemobUser != null && !Common.isEmpty(easemobUser.user_id)) {
                        // When Common.isOverTime is true for this seller, the product title,
                        // category, price and picture are saved to preferences with the marker
                        // flag before the chat opens.
                        if (Common.isOverTime(easemobUser.user_id)){
                            SPUtils.put(this,"is_xpg_msg_1",true);
                            SPUtils.put(this,"xpg_msg_test_1",""+mTitle);
                            SPUtils.put(this,"xpg_msg_test_2",tex_2);
                            SPUtils.put(this,"xpg_msg_test_3",tex_3);
                            SPUtils.put(this,"xpg_msg_pic_url_1",url_1);
                            SPUtils.put(this,"xpg_msg_fromView","店铺商品");
                        }
                        Common.mChat(easemobUser, this);
                    } else {
                        // Chat service not logged in brings up the login dialog; otherwise the
                        // seller user object or its id is missing and a toast says so.
                        if (!Constants.isLoginHx) {
                            Common.yesOrNoDialog(this);

                        } else {
                            if (!Common.isEmpty(easemobUser)) {
                                ToastUtils.showLong("用户不存在！");
                            } else {
                                ToastUtils.showLong("无当前用户！");
                            }
                        }
                    }

                } else {
                    Common.yesOrNoDialog(this);
                }
                break;
            case R.id.tv_share: {
                //分享
                if (!SPUtils.getBoolean(this, "LOGIN_STATE")) {
                    Common.yesOrNoDialog(this);
                    return;
                }
                HashMap<String, String> fMap = new HashMap<String, String>();
                fMap.put("xpgGoodsId", TextUtils.isEmpty(mId)?"":mId);//商品ID
                fMap.put("sid", SPUtils.getString(this, "SID"));//SID
                PgproWatcher.getInstance().startWaitDialog(this);
                ShareRespManager manager = new ShareRespManager();
                manager.requestShare(new ShareRespManager.ReqListener() {
                    @Override
                    public void reqSuccess(ShareRespEntity entity) {
                        if (!Common.isEmpty(entity)) {
                            PgproWatcher.getInstance().finishWaitDialog(ProductDetailsUI.this);
                            String material_usage_text = entity.getList().getMaterial_usage_text();
                            String price = entity.getList().getPrice();
                            String remark = entity.getList().getRemark();
                            // Share fields live in static Common fields that showShare reads; the
                            // description is price, a newline, then remark, so price "12" with an
                            // empty remark gives "12\n".
                            Common.SHARE_TITLE = TextUtils.isEmpty(material_usage_text) ? "" : material_usage_text;
                            //share_title_url
                            Common.SHARE_TITLEURL = "https://shop.example:8080/xpg/shareUrl/goodsUrl/?id=" + mId;
                            Common.SHARE_DESC = (TextUtils.isEmpty(price) ? "" :
                                    price) + "\n" + (TextUtils.isEmpty(remark) ? "" : remark);

                            // Falls back to the default share image when no product picture has
                            // been loaded yet.
                            Common.SHARE_PATH_URL = 
                                    TextUtils.isEmpty(url_1)?Common.DEFAULT_SHARE_PATH_URL:url_1;
                            //分享方法
                            Common.showShare(ProductDetailsUI.this);
                        }

                    }

                    @Override
                    public void reqFail(String msg) {
                        PgproWatcher.getInstance().finishWaitDialog(ProductDetailsUI.this);
                        ToastUtils.showShort("" + msg);
                        // A failed share request closes the whole detail screen, not just the
                        // dialog.
                        ProductDetailsUI.this.finish();
                    }
                }, this, fMap);
                break;
            }

            // Both buttons open the type selection screen with the loaded goods and brand passed
            // as extras.
            case R.id.ll_select_product_type:
            case R.id.tv_go_order:
                if (isLoaded) {
                    ToastUtils.showShort("正在加载数据...");
                    return;
                }
                if (SPUtils.getBoolean(this, "LOGIN_STATE")) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ProductTypeSelectUI.class);
                    intent.putExtra("goods", goods);
                    intent.putExtra("brand", brand);
                    startActivity(intent);
                } else {
                    Common.yesOrNoDialog(this);
                }
                break;
            case R.id.tv_enter_brand: {
                // Works without a finished load; the brand page URL carries the common session id
                // and brand id and opens in IndexShopUI.
                if (!Common.isEmpty(brand)) {
                    String s1 = TextUtils.isEmpty(brand.title) ? "" : brand.title;
                    String mTitle = s1;
                    String mUrl = "https://shop.example:8080/xpg/show/indexShop?sid=" + Common.COMMON_SID + "&brandId="
                            + brand.id + "&productType=&what=detail";
                    Intent i_brand = new Intent();
                    i_brand.setClass(this, IndexShopUI.class);
                    i_brand.putExtra("COMMON_TITLE", mTitle);
                    i_brand.putExtra("COMMON_URL", mUrl);
                    startActivity(i_brand);
                } else {
                    ToastUtils.showLong("无品牌信息");
                }
                break;
            }
            case R.id.ll_collect:
            case R.id.iv_collect: {
                if (isLoaded) {
                    ToastUtils.showShort("正在加载数据...");
                    return;
                }
                // Toggles the favorite on the server; type "1" is sent with the product id, and
                // the reply decides the new icon in getSuccess.
                if (SPUtils.getBoolean(this, "LOGIN_STATE")) {//交易记录收藏
                    HashMap<String, String> fMap = new HashMap<String, String>();
                    fMap.put("object_id", id);//id
                    fMap.put("type", "1");//类型
                    fMap.put("sid", SPUtils.getString(this, "SID"));//SID
                    String signKey = NetUtils.getSign(fMap, mContext);
                    fMap.put("sign", signKey);
                    PgproWatcher.getInstance().startWaitDialog(this);
                    ProductDetailsCollectManager pdManager = new ProductDetailsCollectManager();
                    pdManager.queryProductCollectDetails(this, this, fMap);//pdManager回调
                } else {
                    Common.yesOrNoDialog(this);
                }
                break;
            }
            case R.id.samping_ll:
                if (isLoaded) {
                    ToastUtils.showShort("正在加载数据...");
                    return;
                }
                if (SPUtils.getBoolean(this, "LOGIN_STATE")) {
                    Intent samp = new Intent();
                    // Builds a transaction item from the product so the sampling screen can show
                    // it; fields not known here are set to empty strings.
                    TransactionMyListEntity.UserDetail bean = new TransactionMyListEntity.UserDetail();
                    bean.setGoods_state("");
                    bean.setCreated_at("");
                    bean.setId(Common.isEmpty(goods.id)?"":goods.id);
                    bean.setIp2address("");
                    bean.setOffer_albums(goods.albums);
                    bean.setPrice(Common.isEmpty(goods.market_price)?"":goods.market_price);
                    bean.setRemark("");
                    bean.setTitle(Common.isEmpty(goods.title)?"":goods.title);
                    String unit = goods.unit;
                    bean.setUnit(unit);
                    bean.setUser_id("");
                    bean.setUser_name(easemobUser == null || Common.isEmpty(easemobUser.nickname)?"":easemobUser.nickname);
                    bean.setWant_id(easemobUser == null || Common.isEmpty(easemobUser.user_id)?"":easemobUser.user_id);
                    // Also refreshes url_1 from the current goods picture, the same value the
                    // detail callback stores.
                    url_1 = Common.isEmpty(goods.pic) ? "" : goods.pic;
                    bean.setWant_pic(url_1);
                    bean.setWant_user_id("");
                    // Handed over through a static field rather than the intent, so SamplingUI
                    // reads it from Constants.userDetail.
                    Constants.userDetail = bean;

                    samp.setClass(mContext,SamplingUI.class);
                    samp.putExtra("ID",mId);
                    samp.putExtra("title",mTitle);
                    samp.putExtra("stype","1");
                    mContext.startActivity(samp);
                } else {
                    Common.yesOrNoDialog(this);
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getNetData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void getSuccess(FavoritesEntity entity) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        if (entity != null) {
            int code = entity.getCode();
            // Code 0 counts as favorited when the message is the success text or deleted_at is
            // "0"; code 0 with any other deleted_at counts as removed.
            if (code == 0 && (entity.getMessage().equals("收藏成功") || entity.getDeleted_at().equals("0"))) {
                iv_collect.setImageResource(R.mipmap.bg_product_detail_collected);
                tv_collect.setText("已收藏");
                ToastUtils.showShort(entity.getMessage());
            } else if (code == 0 && !entity.getDeleted_at().equals("0")) {
                iv_collect.setImageResource(R.mipmap.bg_product_detail_collect);
                tv_collect.setText("收藏");
                ToastUtils.showShort("已取消");
            }
        }
    }

    @Override
    public void getFail(String msg) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        ToastUtils.showShort(msg);
    }

    @Override
    public void getProductDetailsDataSuccess(ProductDetailsEntity pdEntity) {
        PgproWatcher.getInstance().finishWaitDialog(this);

        if (pdEntity != null) {
            // Favorite state and chat user are applied even when the response has no goods.
            is_favorited = pdEntity.is_favorited;
            if (is_favorited) {
                tv_collect.setText("已收藏");
                iv_collect.setImageResource(R.mipmap.bg_product_detail_collected);
            } else {
                tv_collect.setText("收藏");
                iv_collect.setImageResource(R.mipmap.bg_product_detail_collect);
            }
            easemobUser = pdEntity.easemob_user;
            //解析获取的商品信息
            if (pdEntity.getGoods() != null) {
                goods = pdEntity.getGoods();
                ll_loading.setVisibility(View.GONE);
                ll_detail.setVisibility(View.VISIBLE);
                isLoaded = false;
                brand = pdEntity.goods.brand;
                tv_brandTitle.setText(brand == null || Common.isEmpty(brand.title) ? "" : brand.title);
                // The brand logo shows the default icon while loading and on error, including when
                // there is no brand.
                Glide.with(mContext).load(brand == null ? null : brand.logo).placeholder(R.mipmap.defult_icon).error(R.mipmap.defult_icon).into(iv_logo);

                idProdict = "" + goods.getId();//offer id
                url_1 = Common.isEmpty(goods.pic) ? "" : goods.pic;
                final ArrayList<String> albums = (ArrayList<String>) goods.getAlbums();
                final ArrayList<String> bigalbums = (ArrayList<String>) goods.getBigalbums();
                final int albumsSize = albums == null ? 0 : albums.size();
                // Pages are built only when there is at least one album image; an empty album
                // leaves the pager untouched from any earlier load.
                if (albums != null && albumsSize > 0) {
                    // Dots appear only for two or more images; with one image there is nothing to
                    // page through.
                    if (albumsSize != 1) {
                        // Cleared first because onResume reloads the details and would otherwise
                        // append a second set of dots.
                        ll_point.removeAllViews();
                        for (int j = 0; j < albumsSize; j++) {
                            View Point = new View(this);
                            Point.setTag(j);//设置索引
                            Point.setBackgroundResource(R.drawable.point_selector);
                            // Dots are 15 by 15 pixels with a 20 pixel gap to the right.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
                            layoutParams.rightMargin = 20;
                            ll_point.addView(Point, layoutParams);
                        }
                        View view_first = ll_point.getChildAt(0);
                        // The disabled state marks the selected dot, so the first page starts
                        // highlighted; changePager keeps that rule.
                        view_first.setEnabled(false);
                    }
                    ArrayList<ImageView> mImages = new ArrayList<ImageView>();
                    for (int i = 0; i < albumsSize; i++) {
                        ImageView imageView = new ImageView(this);
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(this)));
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Pages show the large album image at the same index, while a tap opens
                        // the image browser with the small album list at that index.
                        String url = bigalbums.get(i);
                        final int finalI = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PgproWatcher.getInstance().imageBrower(ProductDetailsUI.this,finalI,albums.toArray(new String[albumsSize]));
                            }
                        });
                        if (!TextUtils.isEmpty(url)) {
                            Glide.with(mContext).load(url).placeholder(R.mipmap.defult_icon).error(R.mipmap.defult_icon).into(imageView);
                        }
                        mImages.add(imageView);

                    }
                    mViewPager.setAdapter(new ProductDetailAdapter(mImages, mViewPager));
                    // Page changes move the dot highlight through changePager.
                    mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
                }
                //初始化参数
                brand_name = brand == null ? null : brand.title;
                mTitle = goods.title;
                mId = goods.id;

                // True when the goods has no vipUrl, in which case the member badge is made
                // invisible; any non-empty vipUrl shows it.
                boolean isVip = TextUtils.isEmpty(goods.vipUrl);
                tv_vipUrl.setVisibility(isVip ? View.INVISIBLE : View.VISIBLE);

                tv_product_detail_title.setText(Common.isEmpty(mTitle) ? "" : mTitle);
                tex_2 = Common.isEmpty(goods.category) ? String.format("分类：%s", "") : String.format("分类：%s",
                        goods.category);
                tv_category.setText("" + tex_2);
                String unit = TextUtils.isEmpty(goods.unit)?"":goods.unit;
                // The unit is turned into a suffix shown right after the price, both in the stored
                // chat text and on screen.
                String mUnit = Common.priceUnit2String(unit);
                tex_3 = Common.isEmpty(goods.market_price) ? "价格：" : "价格：" + goods.market_price+mUnit;
                // The on-screen price is drawn in red through HTML, while tex_3 keeps the plain
                // text for the chat card.
                tv_price.setText(Common.isEmpty(goods.market_price) ? "价格：" : Html.fromHtml("价格：<font color=\"red\">" + goods.market_price + "</font>"+mUnit));
                tv_detail_desc.setText(TextUtils.isEmpty(goods.goods_details) ?
                        "详细参数：" : "详细参数：" + goods.goods_details);
            }
        }

    }

    @Override
    public void getProductDetailsDataFail(String msg) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        ToastUtils.showShort(msg);
    }

    /**
     * Only page selection matters; scroll callbacks are ignored.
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
     * 改变指示点
     *
     * @param position
     */
    private void changePager(int position) {
        // Disables the dot at the selected index and enables all others; with one image there are
        // no dots and the loop does nothing.
        int childCount = ll_point.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = ll_point.getChildAt(i);
            if (position == i) {
                view.setEnabled(false);
            } else {
                view.setEnabled(true);
            }
        }
    }

}
