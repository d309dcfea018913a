/*
 * Shows the details of one want. It takes the want id from the launching intent, or from the value
 * last saved in shared preferences, then sends a signed request through WantsDetailsManager. The
 * manager answers through GetWantsDetailsDataSuccess or GetWantsDetailsDataFail, and both close
 * the wait dialog opened before the request. On success the album URLs become full-width square
 * ImageViews in a ViewPager with indicator dots, and the text fields are filled from the entity.
 * Tapping an image opens ImageActivity at that image, and changing pages moves the disabled dot to
 * the current page.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.sysavia.myapplication.bean.WantsDetailsEntity;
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
 * 需求详情
 */
public class MyWantsDetailsUI extends BaseUI implements WantsDetailsManager.GetWantsDetailsListDataListener, View.OnClickListener {

    private static final String TAG = "WantsDetailActivity";
    /**
     * Want id sent as the "id" request parameter. initViews sets it from the "detailId" extra or
     * from the saved "DETAILID" value.
     */
    private String id;
    @ViewInject(R.id.wants_details_all)
    private LinearLayout wants_details_all;
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.viewPager)
    private ViewPager mViewPager;
    /**
     * Stays null when the entity has no albums. It is passed to ProductDetailAdapter in that state.
     */
    private ArrayList mImages;
    /**
     * Found with findViewById rather than injected. Dots are added only when a want has two or
     * more albums.
     */
    private LinearLayout ll_point;// 小圆点的容器

    @ViewInject(R.id.tv_wants_details_title)
    private TextView tv_wants_details_title;
    @ViewInject(R.id.tv_wants_details_publish_time)
    private TextView tv_wants_details_publish_time;
    @ViewInject(R.id.tv_wants_details_category)
    private TextView tv_wants_details_category;
    @ViewInject(R.id.tv_wants_details_sum)
    private TextView tv_wants_details_sum;
    @ViewInject(R.id.tv_wants_details_deadline)
    private TextView tv_wants_details_deadline;
    @ViewInject(R.id.tv_wants_details_publish_address)
    private TextView tv_wants_details_publish_address;
    @ViewInject(R.id.tv_wants_details_remark)
    private TextView tv_wants_details_remark;
    @ViewInject(R.id.tv_wants_details_contacts)
    private TextView tv_wants_details_contacts;
    @ViewInject(R.id.phone_number)
    private TextView phone_number;
    @ViewInject(R.id.ll_loading)
    private LinearLayout ll_loading;
    List<ImageView> imageViews;
    /**
     * The "to" extra, naming the screen that launched this one. onClick reads it to decide what
     * the back button does.
     */
    private String page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wants_details);
        // Must run after setContentView so the @ViewInject fields resolve against the inflated
        // layout. initViews and initListener dereference those fields.
        ViewUtils.inject(this);
        initViews();
        initListener();
        // Sent last, after initViews has set id.
        getWantsDetailsData();
    }

    private void initListener() {
        tv_back.setOnClickListener(this);
    }

    private void initViews() {
        Intent intent = getIntent();
        page = intent.getStringExtra("to");
        id = intent.getStringExtra("detailId");
        // A missing or empty extra falls back to the last saved id, so a launch without the extra
        // shows the want opened most recently. A non-empty extra overwrites the saved value.
        if (id == null || "".equals(id)) {
            id = SPUtils.getString(this, "DETAILID");
        } else {
            SPUtils.put(this, "DETAILID", id);
        }
        tv_title.setText("需求详情");
        ll_point = findViewById(R.id.ll_point);
        // The height equals the screen width, so the pager is a square as wide as the screen. The
        // image views built on success use the same height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(this));
        mViewPager.setLayoutParams(layoutParams);
    }

    /**
     * Puts the fixed client fields, the ts and dno fields, the stored session id and the want id
     * into the map. NetUtils.getSign is computed over those entries, and the sign is added last,
     * so it does not cover itself. A parameter put after the sign is computed would not be signed.
     */
    public void getWantsDetailsData() {
        HashMap<String, String> dataMap = new HashMap<String, String>();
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
        String sid = SPUtils.getString(this, "SID");
        dataMap.put("sid", sid);
        dataMap.put("id", id);
        String sign = NetUtils.getSign(dataMap, mContext);
        dataMap.put("sign", sign);
        // Closed again in both result callbacks.
        PgproWatcher.getInstance().startWaitDialog(this);
        WantsDetailsManager wantsDetailsManager = new WantsDetailsManager();
        // This activity serves as both the context and the listener that receives the result.
        wantsDetailsManager.queryWantsDetails(this, this, dataMap);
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
    public void GetWantsDetailsDataSuccess(WantsDetailsEntity wantsDetailsEntity) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        // With a null entity the dialog still closes, but the loading view stays and the content
        // stays hidden.
        if (wantsDetailsEntity != null) {
            ll_loading.setVisibility(View.GONE);
            wants_details_all.setVisibility(View.VISIBLE);
            WantsDetailsEntity.Wants wants = wantsDetailsEntity.getWants();
            // Cast to ArrayList because putStringArrayListExtra needs one, so the runtime list
            // must be an ArrayList. It is final so the click listener below can capture it.
            final ArrayList<String> albums = (ArrayList) wants.getAlbums();
            if (albums != null && albums.size() > 0) {
                // A single image gets no dots. For example, 3 albums add three 15x15 dots with a
                // 20 right margin, tagged 0, 1 and 2.
                if (albums.size() != 1) {
                    for (int i = 0; i < albums.size(); i++) {
                        View point = new View(this);
                        point.setTag(i);
                        point.setBackgroundResource(R.drawable.point_selector);// 更改背景;
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
                        layoutParams.rightMargin = 20;// 设置点点点间距
                        ll_point.addView(point, layoutParams);
                    }
                    // Disabling the first dot marks page 0 as current, matching what changePager
                    // does on later page changes.
                    View point = ll_point.getChildAt(0);
                    point.setEnabled(false);
                }
                mImages = new ArrayList();
                for (int i = 0; i < albums.size(); i++) {
                    ImageView imageView = new ImageView(this);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(this));
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);// 依据可用空间尽可能大的填充视图的边界。比例可能会被拉伸。
                    String path = albums.get(i);
                    // The tag holds the album index, which onClick reads back to open
                    // ImageActivity at that image.
                    imageView.setTag(i);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (Integer) v.getTag();
                            Intent intent = new Intent(MyWantsDetailsUI.this, ImageActivity.class);
                            intent.putStringArrayListExtra("image_data", albums);
                            intent.putExtra("image_position", position);
                            startActivity(intent);
                        }
                    });
                    // An empty path still adds a blank ImageView, so pager positions stay aligned
                    // with album indexes.
                    if (!TextUtils.isEmpty(path)) {
                        // Copied into a final local so the anonymous SimpleTarget can capture it.
                        // The name shadows the page field.
                        final ImageView page = imageView;
                    // Loads the image as a Bitmap and sets it directly, so FIT_XY stretches it to
                    // fill the square view.
                    Glide.with(this).load(path).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                            page.setImageBitmap(bitmap);
                        }
                    });
                    }
                    mImages.add(imageView);
                }
            }
            // Set even when there are no albums, in which case mImages is null.
            ProductDetailAdapter mAdapter = new ProductDetailAdapter(mImages, mViewPager);
            mViewPager.setAdapter(mAdapter);
            MyOnPageChangeListener listener = new MyOnPageChangeListener();
            mViewPager.setOnPageChangeListener(listener);
            // Each field below is set only when its value is non-empty, so otherwise the layout's
            // own text stays. The remark is the exception and falls back to "无".
            String title = wants.getTitle();
            if (title != null && !"".equals(title)) {
                tv_wants_details_title.setText(title);
            }
            String createAt = wants.getCreated_at();
            // The creation time and the expiry time are both formatted through
            // DateUtils.getExpireTime.
            String stringTime = DateUtils.getExpireTime(createAt);
            if (stringTime != null && !"".equals(stringTime)) {
                tv_wants_details_publish_time.setText(stringTime);
            }
            String category = wants.getCategory();
            if (category != null && !"".equals(category)) {
                tv_wants_details_category.setText(category);
            }
            String num_unit = wants.getNum_unit();
            if (num_unit != null && !"".equals(num_unit)) {
                tv_wants_details_sum.setText(num_unit);
            }
            String expiredAt = wants.getExpired_at();
            String stringTimeDeadline = DateUtils.getExpireTime(expiredAt);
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
                phone_number.setText(contact_details);
            }
        }
    }

    @Override
    public void GetWantsDetailsDataFail(String msg) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        // Only the message is shown. The loading view stays visible and the content stays hidden.
        ToastUtils.showShort(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // When launched from the search details screen, back starts SearchDetailsUI. From
                // any other origin it finishes this activity.
                if (page != null && "SearchDetailActivity".equals(page)) {
                    Intent intent = new Intent(this, SearchDetailsUI.class);
                    startActivity(intent);
                } else if (page != null && "MyWantsActivity".equals(page)) {
                    finish();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only onPageSelected acts. It keeps the dots in step with the visible page.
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
     * Disables the dot whose index equals position and enables every other dot. For example,
     * position 2 of 4 dots disables dot 2 and enables dots 0, 1 and 3. With no dots the loop does
     * nothing.
     */
    private void changePager(int position) {
        int childCount = ll_point.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View point = ll_point.getChildAt(i);
            if (position == i) {
                point.setEnabled(false);
            } else {
                point.setEnabled(true);
            }
        }
    }
}
