/*
 * Shows one "want" posting fetched from a server by id: an image pager with position dots, text
 * fields, a collect toggle and a button that opens the offer screen. onCreate injects the
 * annotated views, then init reads the id, wires the clicks and sends a signed detail request. The
 * manager answers through GetWantsDetailsDataSuccess or GetWantsDetailsDataFail, which fill the
 * views or show the message. The id is shared by the detail request, the collect request and the
 * offer screen. The flag field carries the collect state between onClick and the collect
 * callbacks, and changePager keeps the dot row in step with the pager.
 */
package com.sysavia.myapplication.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.ProductDetailAdapter;
import com.sysavia.myapplication.bean.ProductDetailsCollectEntity;
import com.sysavia.myapplication.bean.WantsDetailsEntity;
import com.sysavia.myapplication.manager.WantsDetailsCollectManager;
import com.sysavia.myapplication.manager.WantsDetailsManager;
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
import java.util.List;

/**
 * The activity is its own click listener and is passed as the callback to both managers, so all
 * replies arrive on this instance.
 */
public class WantsDetailsUI extends BaseUI implements android.view.View.OnClickListener,
        WantsDetailsManager.GetWantsDetailsListDataListener,
        WantsDetailsCollectManager.ProductDetailsCollectDataListener {

    private static final String TAG = WantsDetailsUI.class.getSimpleName();

    @ViewInject(R.id.tv_back)
    private TextView tv_back;// 返回

    @ViewInject(R.id.tv_title)
    private TextView tv_title;// 标题

    @ViewInject(R.id.wants_details_all)
    private LinearLayout wants_details_all;// 总布局

    @ViewInject(R.id.ll_wants_details_offer_price)
    private LinearLayout ll_wants_details_offer_price;//出价布局

    @ViewInject(R.id.ll_loading)
    private LinearLayout ll_loading;// 加载布局



    @ViewInject(R.id.tv_wants_details_title)
    private TextView tv_wants_details_title;// 标题

    @ViewInject(R.id.tv_wants_details_publish_time)
    private TextView tv_wants_details_publish_time;// 发布时间

    @ViewInject(R.id.tv_wants_details_category)
    private TextView tv_wants_details_category;// 类别

    @ViewInject(R.id.tv_wants_details_sum)
    private TextView tv_wants_details_sum;// 数量

    @ViewInject(R.id.tv_wants_details_deadline)
    private TextView tv_wants_details_deadline;// 截止时间

    @ViewInject(R.id.tv_wants_details_publish_address)
    private TextView tv_wants_details_publish_address;// 发布地址

    @ViewInject(R.id.tv_wants_details_contacts)
    private TextView tv_wants_details_contacts;// 联系人

    @ViewInject(R.id.phone_number_wants)
    private TextView phone_number_wants;// 手机号码

    @ViewInject(R.id.tv_wants_details_remark)
    private TextView tv_wants_details_remark;// 备注

    @ViewInject(R.id.ll_collect)
    private LinearLayout ll_collect;// 收藏按钮
    @ViewInject(R.id.iv_collect)
    private ImageView iv_collect;
    @ViewInject(R.id.tv_collect)
    private TextView tv_collect;
    /**
     * Set to true as soon as a collect request is sent, and back to false on a second tap, a
     * failed request or a non-zero reply code.
     */
    boolean flag = false;

    /**
     * Resolved in initFindView before either request map is built, and passed on to OfferUI as
     * "want_id".
     */
    private String id;
    @ViewInject(R.id.tv_offer_price)
    private LinearLayout tv_offer_price;
    /**
     * Value of the "to" extra; only the back button reads it to choose where to go.
     */
    private String page;

    /**
     * 图片查看器
     */
    // 主界面ViewPager
    @ViewInject(R.id.viewPager)
    private ViewPager mViewPager;
    /**
     * Looked up with findViewById rather than injected; holds one dot per image only when there
     * are two or more images.
     */
    private LinearLayout ll_point;// 点容器

    /**
     * One ImageView per album URL, in album order, handed to ProductDetailAdapter; it stays null
     * when the reply has no albums.
     */
    private ArrayList mImages;
    /**
     * Filled only by ImageAdapter.initViewPager.
     */
    List<ImageView> imageViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wants_details);
        // Must run after setContentView so the @ViewInject fields bind to the inflated layout;
        // init uses them at once.
        ViewUtils.inject(this);
        init();
    }

    private void init() {

        // Runs first because it resolves id, which getWantsDetailsData puts into the request.
        initFindView();
        initListener();
        getWantsDetailsData();
    }

    private void initListener() {

        ll_collect.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_offer_price.setOnClickListener(this);
    }

    private void initFindView() {

        tv_title.setText("需求详情");// 标题头

        Intent intent = getIntent();
        page = intent.getStringExtra("to");
        id = intent.getStringExtra("detailId");
        // 没有传入id时使用上次保存的id
        if (id == null || "".equals(id)) {
            id = SPUtils.getString(this, "DETAILID");
        } else {
            // Saving a non-empty id lets a later launch without "detailId" reopen the same posting
            // through the branch above.
            SPUtils.put(this, "DETAILID", id);
        }

        // flag is still false here, since only clicks and callbacks change it after init, so the
        // uncollected icon is shown first.
        if (flag == true) {
            tv_collect.setText("收  藏");
            iv_collect.setImageResource(R.mipmap.bg_product_detail_collected);
        } else {
            tv_collect.setText("收  藏");
            iv_collect.setImageResource(R.mipmap.bg_product_detail_collect);
        }
        /*
         * 图片查看器
		 */
        ll_point = findViewById(R.id.ll_point);
        // 获取屏幕的宽
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils
                .getScreenWidth(this));
        // The pager is as tall as the screen is wide, so the pages are square: a 1080 px wide
        // screen gives a 1080 x 1080 pager.
        mViewPager.setLayoutParams(lp);
    }

    /**
     * Sends the same common parameters as getWantsDetailsData, plus type "2" and object_id set to
     * the posting id; ts and dno here are members, not the locals of that method. The reply
     * arrives at getProductDetailsCollectDataSuccess or getProductDetailsCollectDataFail.
     */
    private void postCollectData() {

        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("ckey", "CKEY_PLACEHOLDER");
        dataMap.put("man", "0");
        dataMap.put("mod", "0");
        dataMap.put("lon", "0");
        dataMap.put("lat", "0");
        dataMap.put("an", "1.3");
        dataMap.put("pf_ver", Common.PF_VER);
        dataMap.put("pf", "android");
        dataMap.put("appVersion", Common.getVersionCode(WantsDetailsUI.this));
        dataMap.put("ts", ts);
        dataMap.put("dno", dno);
        dataMap.put("sid", SPUtils.getString(this, "SID"));
        dataMap.put("type", "2");
        dataMap.put("object_id", id);

        // The signature is taken from the map before "sign" is added, so every other parameter has
        // to be put above this call.
        String sign = NetUtils.getSign(dataMap, mContext);

        dataMap.put("sign", sign);

        // Closed again in each of the two collect callbacks.
        PgproWatcher.getInstance().startWaitDialog(this);
        new WantsDetailsCollectManager();
        WantsDetailsCollectManager.queryProductCollectDetails(this, this, dataMap);
    }

    /**
     * Asks for the posting whose key is "id"; the reply goes to GetWantsDetailsDataSuccess or
     * GetWantsDetailsDataFail.
     */
    public void getWantsDetailsData() {

        SPUtils.getString(this, "SID");
        String dno = SPUtils.getString(this, "dno");
        // A fresh timestamp for each request, sent as "ts" and covered by the signature.
        String ts = DateUtils.getTS();

        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("ckey", "CKEY_PLACEHOLDER");
        dataMap.put("man", "0");
        dataMap.put("mod", "0");
        dataMap.put("lon", "0");
        dataMap.put("lat", "0");
        dataMap.put("an", "1.3");
        dataMap.put("pf_ver", Common.PF_VER);
        dataMap.put("pf", "android");
        dataMap.put("appVersion", Common.getVersionCode(WantsDetailsUI.this));
        dataMap.put("ts", ts);
        dataMap.put("dno", dno);
        dataMap.put("sid", SPUtils.getString(this, "SID"));
        dataMap.put("id", id);

        String sign = NetUtils.getSign(dataMap, mContext);

        dataMap.put("sign", sign);


        // Closed in both detail callbacks, including the early returns on an empty reply.
        PgproWatcher.getInstance().startWaitDialog(this);
        new WantsDetailsManager();
        WantsDetailsManager.queryWantsDetails(this, this, dataMap);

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
        switch (v.getId()) {
            case R.id.tv_back:

                // Coming from the search screen, back opens SearchDetailsUI without finishing this
                // activity; every other source simply finishes.
                if (page != null && "SearchDetailActivity".equals(page)) {
                    Intent intent = new Intent(this, SearchDetailsUI.class);
                    startActivity(intent);
                } else if (page != null && "MyWantsActivity".equals(page)) {
                    this.finish();
                } else {
                    this.finish();
                }

                break;

            // 收藏
            case R.id.ll_collect:
                // A tap while flag is true only resets the icon and flag locally and sends
                // nothing; a tap while false sets flag before sending, so a second tap during a
                // pending request takes this first branch.
                if (flag == true) {
                    flag = false;
                    tv_collect.setText("收  藏");
                    tv_collect.setTextColor(this.getResources().getColor(R.color.color_font_red));
                    iv_collect.setImageResource(R.mipmap.bg_product_detail_collect);
                } else {
                    flag = true;
                    tv_collect.setText("收  藏");
                    tv_collect.setTextColor(this.getResources().getColor(R.color.color_font_red));
                    // The collected icon is set only later, when the reply carries code 0.
                    postCollectData();
                }

                break;

            case R.id.tv_offer_price:
                Intent intent1 = new Intent(this, OfferUI.class);
                intent1.putExtra("want_id", id);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void GetWantsDetailsDataSuccess(WantsDetailsEntity wantsDetailsEntity) {
        // The dialog is closed before the null checks so it doesn't stay up when the method
        // returns early.
        PgproWatcher.getInstance().finishWaitDialog(this);

        if (wantsDetailsEntity == null) return;

        WantsDetailsEntity.Wants wants = wantsDetailsEntity.getWants();

        if (Common.isEmpty(wants)) return;

        int user_id_get_server = wants.getUser_id();
        int user_id_get_native = SPUtils.getInt(this, "USER_ID");
        // When the posting's user_id equals the stored "USER_ID", the offer layout is hidden;
        // otherwise it keeps its layout visibility.
        if (user_id_get_server == user_id_get_native) {
            ll_wants_details_offer_price.setVisibility(View.GONE);
        }


        /**
         * 图片查看器
         */
        final ArrayList<String> albums = (ArrayList<String>) wants.getAlbums();
        // A single image gets no dots; two or more get one dot each.
        if (albums != null && albums.size() > 0) {
            switch (albums.size()) {
                case 1:
                    break;
                default:
                    // Each dot is 15 x 15 with a right margin of 20, in pixels, and is tagged with
                    // its index.
                    for (int i = 0; i < albums.size(); i++) {
                        // 创建一个View对象，作为点
                        View point = new View(this);
                        // 给点设置一个标签
                        point.setTag(i);
                        // 给点设置背景
                        point.setBackgroundResource(R.drawable.point_selector);

                        // 给每一个点设置宽高
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                15, 15);

                        // 给params设置右间距
                        params.rightMargin = 20;
                        ll_point.addView(point, params);

                    }

                    /*
                     * 让第0个点高亮
					 */
                    View point = ll_point.getChildAt(0);
                    // A disabled dot marks the current page, the same rule changePager follows.
                    point.setEnabled(false);
                    break;
            }
            mImages = new ArrayList();

            // One view is made for every URL, empty ones included, so page indices match album
            // indices and the tags read by the click handler.
            for (int i = 0; i < albums.size(); i++) {
                ImageView imageView = new ImageView(this);
                // 设置图片的宽高
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtils.getScreenWidth(this)));
                // 设置图片拉伸方式
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // 图片网址
                String url = albums.get(i);
                imageView.setTag(i);
                // 设置图片点击事件
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is the album index, so ImageActivity gets the whole list and
                        // opens at the tapped image.
                        int position = (Integer) v.getTag();
                        Intent intent = new Intent(WantsDetailsUI.this, ImageActivity.class);
                        intent.putStringArrayListExtra("image_data", albums);
                        intent.putExtra("image_position", position);
                        startActivity(intent);
                    }
                });

                // An empty URL leaves a blank page; otherwise Glide delivers the bitmap later into
                // the captured view.
                if (!TextUtils.isEmpty(url)) {
                    // A final local is needed for the anonymous target; it hides the page field
                    // only inside this block.
                    final ImageView page = imageView;
                    Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                            page.setImageBitmap(bitmap);
                        }
                    });
                }
                mImages.add(imageView);
            }
        }

        // 给ViewPager传递数据
        mViewPager.setAdapter(new ProductDetailAdapter(mImages, mViewPager));
        // 给ViewPager设置页面切换事件
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        /*
         * 图片查看器结束
		 */

        ll_loading.setVisibility(View.GONE);
        // The content replaces the loading layout only here, so after a failure the loading layout
        // stays on screen.
        wants_details_all.setVisibility(View.VISIBLE);
        String title = wants.getTitle();
        // Each text view below is set only for a non-empty value and otherwise keeps its layout
        // text; the remark alone falls back to "无".
        if (title != null && !"".equals(title)) {
            tv_wants_details_title.setText(title);
        }

        // The creation time is formatted with getExpireTime, while the deadline further down uses
        // getExpireTimeDetails.
        String stringPublish = DateUtils.getExpireTime(wants.getCreated_at());

        if (!TextUtils.isEmpty(stringPublish)) {
            tv_wants_details_publish_time.setText(stringPublish);
        }

        String category = wants.getCategory();
        if (category != null && !"".equals(category)) {
            tv_wants_details_category.setText(category);
        }

        String num_unit = wants.getNum_unit();
        if (num_unit != null && !"".equals(num_unit)) {
            tv_wants_details_sum.setText(num_unit);
        }

        String stringTimeDeadline = DateUtils.getExpireTimeDetails(wants.getExpired_at());
        if (stringTimeDeadline != null && !"".equals(stringTimeDeadline)) {
            tv_wants_details_deadline.setText(stringTimeDeadline);
        }

        String ip2address = wants.getIp2address();
        if (ip2address != null && !"".equals(ip2address)) {
            tv_wants_details_publish_address.setText(ip2address);
        }

        String remark = wants.getRemark();
        if (remark != null && !"".equals(remark)) {
            tv_wants_details_remark.setText(remark);
        } else {
            tv_wants_details_remark.setText("无");
        }


        String contacts = wants.getContacts();

        if (contacts != null && !"".equals(contacts)) {
            tv_wants_details_contacts.setText(contacts);
        }

        String contact_details = wants.getContact_details();
        if (contact_details != null && !"".equals(contact_details)) {
            phone_number_wants.setText(contact_details);
        }

    }


    @Override
    public void GetWantsDetailsDataFail(String msg) {
        // Only the dialog and a toast; the loading layout stays visible and nothing is retried.
        PgproWatcher.getInstance().finishWaitDialog(this);
        ToastUtils.showShort(msg);
    }

    @Override
    public void getProductDetailsCollectDataSuccess(ProductDetailsCollectEntity productDetailsCollectEntity) {

        // The dialog is closed even when the entity is null, in which case flag stays true.
        PgproWatcher.getInstance().finishWaitDialog(this);


        if (productDetailsCollectEntity != null) {

            int code = productDetailsCollectEntity.getCode();
            // Code 0 is treated as a successful collect. Any other code shows nothing, leaves
            // the icon as it was and clears the flag so the next tap sends the request again.
            if (code == 0) {
                iv_collect.setImageResource(R.mipmap.bg_product_detail_collected);
                ToastUtils.showShort("收藏成功");
            } else {
                flag = false;
            }
        }

    }

    @Override
    public void getProductDetailsCollectDataFail(String msg) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        // Clearing flag makes the next tap send the collect request again.
        flag = false;
        ToastUtils.showShort(msg);
    }

    /**
     * Builds one empty ImageView per album into the outer imageViews field and uses those views
     * directly as pages.
     */
    class ImageAdapter extends PagerAdapter {
        Context context;
        List<String> albums;

        public ImageAdapter(Context context, List<String> albums) {
            this.context = context;
            this.albums = albums;
            initViewPager();
        }

        private void initViewPager() {
            imageViews = new ArrayList<>();
            for (int i = 0; i < albums.size(); i++) {
                ImageView image = new ImageView(context);
                imageViews.add(image);
            }
        }

        @Override
        public int getCount() {
            // Equals albums.size(), since initViewPager adds exactly one view per album.
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view instantiateItem added, found by position in imageViews.
            container.removeView(imageViews.get(position));
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }
    }

    /**
     * 滑动监听
     * @类名 MyOnPageChangeListener
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        // 当页面滑动是调用此方法
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        // 当页面被选中时调用此方法
        @Override
        public void onPageSelected(int index) {
            // Every settled page change goes to changePager, so the dot row follows swipes.
            changePager(index);

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    /**
     * 改变点的选中效果
     *
     * @param position
     */
    private void changePager(int position) {
        // 获取点容器中点的个数
        int childCount = ll_point.getChildCount();
        // With 3 dots and position 1, dot 1 is disabled (highlighted) and dots 0 and 2 are
        // enabled; with a single image there are no dots and the loop does nothing.
        for (int i = 0; i < childCount; i++) {
            // 依次获取每一个点
            View point = ll_point.getChildAt(i);
            // 当某个点的位置等于传入的值时，让其失效
            if (position == i) {
                point.setEnabled(false);
            } else {
                point.setEnabled(true);
            }
        }
    }
}
