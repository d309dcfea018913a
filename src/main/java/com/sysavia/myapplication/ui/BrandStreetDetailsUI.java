/*
 * Shows one brand's product list, favorite state and seller contact, opened with the extras id,
 * title, pic and merchant_id. onResume resets the page to 1 and calls getNeedDataByOrder, whose
 * callback rebuilds or extends brandLists, the list BrandListAdapter was built on, and sets the
 * favorite label; pull-down reloads page 1 and pull-up asks for the next page. The index field is
 * shared between requests and callbacks and is stepped back when a later page fails or comes back
 * empty. The favorite button sends a separate request answered in getSuccess and getFail, and
 * other taps open BrandIntroduceUI, ProductDetailsUI or a chat.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.BrandListAdapter;
import com.sysavia.myapplication.bean.BrandsStreetEntity;
import com.sysavia.myapplication.bean.FavoritesEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.BrandStreetDetailsManager;
import com.sysavia.myapplication.manager.ProductDetailsCollectManager;
import com.sysavia.myapplication.requestcallback.MyItemClickListener;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.view.recyclerview.FullyLinearLayoutManager;
import com.sysavia.myapplication.view.refresh.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the click, item-click and favorite-result callbacks itself, so this activity is
 * passed as the listener both to the adapter and to ProductDetailsCollectManager.
 */
public class BrandStreetDetailsUI extends BaseUI implements View.OnClickListener,MyItemClickListener,ProductDetailsCollectManager.ProductDetailsCollectDataListener{
    private ImageView iv_pic;
    private String TAG = Common.getTag(BrandStreetDetailsUI.class);
    private String id;
    /**
     * Page of the latest list request; 1 means the rows are replaced, higher values mean they are
     * appended. It is changed before a request is sent and stepped back by the callbacks on
     * failure or an empty later page.
     */
    private int index = 1;
    /**
     * recyclerview
     */
    @ViewInject(R.id.list_recycle)
    private RecyclerView list_recycle;
    /*
    * 上拉
    * */
    @ViewInject(R.id.abPullToRefresh)
    private AbPullToRefreshView abPullToRefresh;
    /*
   * layout
   * */
    @ViewInject(R.id.ll_loading)
    private LinearLayout ll_loading;
    @ViewInject(R.id.ll_my_wants)
    private LinearLayout ll_my_wants;
    @ViewInject(R.id.ll_contact_seller)
    private LinearLayout ll_contact_seller;
    private LinearLayout ll_brand_introduce;
    @ViewInject(R.id.tv_my_wants)
    private TextView tv_my_wants;
    /*
   * back
   * */
    private TextView tv_back;
    private TextView mtitle;
    private TextView tv_title;
    private TextView tv_shared;
    private TextView tv_favorited;
    /**
     * Chat account returned with each page; stays null until the first successful response, which
     * the contact-seller branch in onClick checks for.
     */
    private BrandsStreetEntity.EasemobUser easemob_user;
    private String title;
    private Intent sendIntent;
    private Bundle sendBundle;
    /**
     * Set from each page response; getSuccess changes the label but not this field.
     */
    private boolean is_favorited;
    private String pic;
    private BrandListAdapter listAdapter;
    /**
     * Backing list shared with listAdapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    List<BrandsStreetEntity.BrandList> brandLists = new ArrayList<>();
    private String merchant_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_street);
        // Must run after setContentView and before initViews, since the @ViewInject fields such as
        // list_recycle stay null until injected.
        ViewUtils.inject(this);
        initViews();
        initListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen and reloads from page 1, so the list is rebuilt
        // rather than appended to. initData only reapplies the title and picture from the intent extras.
        index = 1;
        getNeedDataByOrder(index);
        initData();
    }
    /**
     * Needs extras holding id, title, pic and merchant_id, which BrandStreetListUI supplies; the
     * brand id read here is sent with every page and favorite request.
     */
    private void initViews() {
        sendIntent = this.getIntent();
        sendBundle = sendIntent.getExtras();
        id = sendBundle.getString("id");
        title = sendBundle.getString("title");
        pic = sendBundle.getString("pic");
        merchant_id = sendBundle.getString("merchant_id");
        list_recycle.setLayoutManager(new FullyLinearLayoutManager(this));
        // The adapter gets brandLists and this activity as MyItemClickListener, so row taps arrive
        // in onItemClick.
        listAdapter = new BrandListAdapter(list_recycle,this,brandLists,this);
        list_recycle.setAdapter(listAdapter);
        iv_pic = findViewById(R.id.iv_pic);
        tv_back = findViewById(R.id.tv_back);
        mtitle = findViewById(R.id.mtitle);
        tv_title = findViewById(R.id.tv_title);
        tv_shared = findViewById(R.id.tv_shared);
        // Share is hidden but keeps its space, and its click listener below stays registered.
        tv_shared.setVisibility(View.INVISIBLE);
        tv_favorited = findViewById(R.id.tv_favorited);
        // ll_brand_introduce is bound to ll_collect_shop, which is why onClick handles that id by
        // opening the brand introduction.
        ll_brand_introduce = findViewById(R.id.ll_collect_shop);
    }
    private void initListener() {
        tv_back.setOnClickListener(this);
        mtitle.setOnClickListener(this);
        tv_shared.setOnClickListener(this);
        tv_favorited.setOnClickListener(this);
        ll_brand_introduce.setOnClickListener(this);
        ll_contact_seller.setOnClickListener(this);
        abPullToRefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                index = 1;
                getNeedDataByOrder(index);
            }
        });
        abPullToRefresh.setOnFooterRefreshListener(new AbPullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(AbPullToRefreshView view) {
                // Raised before the request; the callbacks step it back if the page fails or is
                // empty, so the next pull-up asks for the same page again.
                index++;
                getNeedDataByOrder(index);
            }
        });
    }
    /**
     * Builds a signed request for one page of this brand and answers it in an anonymous listener.
     * The callback reads the index field, not page, to choose between replacing and appending, so
     * callers pass index.
     */
    public void getNeedDataByOrder(int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("brand_id", id);
        map.put("sid", SPUtils.getString(this, "SID"));
        // getSign receives the map holding page, brand_id and sid; the sign entry is added only
        // afterwards.
        String sign = NetUtils.getSign(map, mContext);
        map.put("sign", sign);
        // The wait dialog opened here is closed at the start of both callbacks.
        PgproWatcher.getInstance().startWaitDialog(this); //WaitDialog开始
        new BrandStreetDetailsManager();
        BrandStreetDetailsManager.queryBrand(new BrandStreetDetailsManager.GetBrandsStreetDataListener() {
            @Override
            public void getBrandsStreetDataSuccess(BrandsStreetEntity shopList) {
                PgproWatcher.getInstance().finishWaitDialog(BrandStreetDetailsUI.this);

                if (shopList != null) {
                    easemob_user = shopList.getEasemob_user();
                    ll_loading.setVisibility(View.GONE);
                    setPullToRefreshComplete();
                    is_favorited = shopList.is_favorited;
                    // The favorite label and icon are reset from the server's flag on every page,
                    // including later ones.
                    if (is_favorited) {
                        tv_favorited.setText("已收藏");
                        Common.drawableDir(BrandStreetDetailsUI.this, R.mipmap.yishoucang,
                                tv_favorited);
                    } else {
                        tv_favorited.setText("未收藏");
                        Common.drawableDir(BrandStreetDetailsUI.this, R.mipmap.weishoucang,
                                tv_favorited);
                    }
                    // Four outcomes: an empty first page clears the rows and shows tv_my_wants; a
                    // first page with rows replaces them; an empty later page steps index back; a
                    // later page with rows is appended. For example, index 3 with an empty list
                    // becomes 2, so the next pull-up asks for page 3 again.
                    if (index == 1 && shopList.getList().size() == 0) {
                        brandLists.clear();
                        listAdapter.notifyDataSetChanged();
                        tv_my_wants.setVisibility(View.VISIBLE);
                    } else if (index == 1 && shopList.getList().size() > 0) {
                        ll_my_wants.setVisibility(View.VISIBLE);
                        tv_my_wants.setVisibility(View.GONE);
                        if (listAdapter != null && listAdapter.getItemCount() > 0) {
                        }
                        brandLists.clear();
                        brandLists.addAll(shopList.getList());
                        listAdapter.notifyDataSetChanged();
                    } else if (index == 1 || shopList.getList().size() == 0) {
                        index--;
                    } else if (index != 1 && shopList.getList().size() > 0) {
                        ll_my_wants.setVisibility(View.VISIBLE);
                        brandLists.addAll(shopList.getList());
                        listAdapter.notifyDataSetChanged();
                    } else {
                    }
                }
            }
            @Override
            public void getBrandsStreetDataFail(String msg) {
                PgproWatcher.getInstance().finishWaitDialog(BrandStreetDetailsUI.this);
                ll_loading.setVisibility(View.GONE);
                setPullToRefreshComplete();
                // Only later pages step back; a failed page 1 leaves index at 1. If page 4 fails,
                // index becomes 3 and the next pull-up asks for 4 again.
                if (index > 1) {
                    index--;
                }
                ToastUtils.showShort(msg);
            }
        }, this, map);
    }
    /**
     * Ends both header and footer states, because the callbacks don't track which gesture started
     * the request.
     */
    private void setPullToRefreshComplete() {
        if (abPullToRefresh != null) {
            abPullToRefresh.onHeaderRefreshFinish();
            abPullToRefresh.onFooterLoadFinish();
        }
    }
    private void initData() {
        mtitle.setText(title);
        tv_title.setText(title);
        // Common.setUrl turns the pic extra into the address Glide loads; the default icon shows
        // while loading and if loading fails.
        Glide.with(this).load(Common.setUrl(pic)).placeholder(R.mipmap.defult_icon).error(R.mipmap.defult_icon).into(iv_pic);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_back:
                finish();
                break;
            // The brand introduction panel and the title both open BrandIntroduceUI through
            // mIntent.
            case R.id.ll_collect_shop:
            mIntent();
                break;
            case R.id.mtitle:
                mIntent();

                break;
            case R.id.tv_favorited:
                // Without LOGIN_STATE set, Common.yesOrNoDialog is shown instead of sending the
                // favorite request.
                if(!SPUtils.getBoolean(this, "LOGIN_STATE")) {
                    Common.yesOrNoDialog(this);
            } else {
                collectShop();
            }
                break;
            case R.id.tv_shared:
                // The share fields are static on Common and are filled just before showShare; the
                // link carries the brand id, and the default picture path is used when pic is
                // empty.
                Common.SHARE_TITLE = title + "";
                Common.SHARE_TITLEURL = "https://share.example:8080/xpg/shareUrl/indexUrl/?id=" + id ;
                Common.SHARE_DESC = title  ;
                Common.SHARE_PATH_URL = TextUtils.isEmpty(pic)? Common.DEFAULT_SHARE_PATH_URL: pic  ;
                Common.showShare(this);
                break;
            // Chat opens only when Constants.isLoginHx is set and a seller account came with a
            // page; when not logged in, the login dialog is shown, otherwise a toast.
            case R.id.ll_contact_seller:
                /**
                 * 跳转环信和聊天页面
                 */
                if (Constants.isLoginHx && !Common.isEmpty(easemob_user)) {
                    Common.mChat(easemob_user, BrandStreetDetailsUI.this);
                } else if (!Constants.isLoginHx) {
                    Common.yesOrNoDialog(BrandStreetDetailsUI.this);
                } else {
                    if (Common.isEmpty(easemob_user)) {
                        ToastUtils.showLong("无当前用户！");
                    } else {
                        ToastUtils.showLong("用户不存在！");
                    }
                }
                break;
        }
    }
    /**
     * Passes merchant_id under the key id and the brand id under brand_id, so the keys differ from
     * this screen's own extras.
     */
    private void mIntent() {
        Intent intent = new Intent();
        intent.putExtra("id",merchant_id);
        intent.putExtra("brand_id",id);
        intent.putExtra("pic",pic);
        intent.setClass(this,BrandIntroduceUI.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes brandLists directly, matching the adapter's rows; the item's id is
        // passed to ProductDetailsUI as id.
        String brandId = brandLists.get(position).id + "";
        Intent intent = new Intent();
        intent.setClass(this, ProductDetailsUI.class);
        intent.putExtra("id", brandId);
        startActivity(intent);

    }
    /**
     * 收藏商铺
     */
    private void collectShop() {
        // object_id carries the brand id and type is sent as given; the response, not the current
        // label, decides which state is shown afterwards.
        HashMap<String, String> fMap = new HashMap<>();
        fMap.put("object_id", id);
        fMap.put("type", "3");
        fMap.put("sid", SPUtils.getString(this, "SID"));
        String sign = NetUtils.getSign(fMap, mContext);
        fMap.put("sign", sign);
        PgproWatcher.getInstance().startWaitDialog(this); //WaitDialog开始
        new ProductDetailsCollectManager();
        ProductDetailsCollectManager.queryProductCollectDetails(this, this, fMap);
    }
    @Override
    public void getSuccess(FavoritesEntity entity) {
        PgproWatcher.getInstance().finishWaitDialog(BrandStreetDetailsUI.this);
        int code;
        if (entity != null) {
            code = entity.getCode();

            // Shows favorited when code is 0 and either the message is 收藏成功 or deleted_at is "0";
            // code 0 with any other deleted_at shows the unfavorited label and a 已取消 toast. A
            // nonzero code only closes the dialog.
            if (code == 0 && (entity.getMessage().equals("收藏成功") || entity.getDeleted_at().equals("0"))) {
                Common.drawableDir(this, R.mipmap.yishoucang, tv_favorited);
                tv_favorited.setText("已收藏");
                ToastUtils.showShort(entity.getMessage());
            } else if (code == 0 && !entity.getDeleted_at().equals("0")) {
                Common.drawableDir(this, R.mipmap.weishoucang, tv_favorited);
                tv_favorited.setText("收藏");

                ToastUtils.showShort("已取消");
            }
        }
    }

    @Override
    public void getFail(String msg) {
        // On failure the favorite label is left as it was.
        PgproWatcher.getInstance().finishWaitDialog(BrandStreetDetailsUI.this);
        ToastUtils.showShort(msg);
    }
}
