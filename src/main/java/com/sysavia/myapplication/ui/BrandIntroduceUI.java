/*
 * Shows a merchant's introduction page for the id, brand_id and pic passed in the intent. onCreate
 * sends one signed request through BrandIntroduceManager, and its callback fills the text views,
 * the favorite label and the chat user. onResume reloads the picture each time the screen becomes
 * visible. The collect button sends a signed favorite request through
 * ProductDetailsCollectManager, which answers through this activity's getSuccess and getFail. The
 * chat entry checks both login flags, may store card text in SPUtils from the fields the load
 * filled (tex_1, tex_2, pic), and then opens the chat with easemob_user.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.BusinessintroducEntity;
import com.sysavia.myapplication.bean.FavoritesEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.BrandIntroduceManager;
import com.sysavia.myapplication.manager.ProductDetailsCollectManager;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.DateUtils;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;

import java.util.HashMap;

/**
 * 作用:品牌介绍详情
 */
public class BrandIntroduceUI extends BaseUI implements View.OnClickListener ,
                                                         ProductDetailsCollectManager.ProductDetailsCollectDataListener{
    @ViewInject(R.id.tv_back)
    private TextView tv_back;//返回
    @ViewInject(R.id.tv_title)
    private TextView tv_title;//标题
    @ViewInject(R.id.tv_shopTitle)
    private TextView tv_shopTitle;//商家标题
    @ViewInject(R.id.tv_created_at)
    private TextView tv_created_at;//入驻时间
    @ViewInject(R.id.tv_businesslicensearea)
    private TextView tv_businesslicensearea;//经营服务
    @ViewInject(R.id.tv_description)
    private TextView tv_description;//简介
    @ViewInject(R.id.iv_pic)
    private ImageView iv_pic;//图片
    @ViewInject(R.id.tv_address)
    private TextView tv_address;//门店地址
    @ViewInject(R.id.tv_collect_shop)
    private TextView tv_collect_shop;//收藏商家
    @ViewInject(R.id.ll_collect_shop)
    private LinearLayout ll_collect_shop;//收藏商家
    @ViewInject(R.id.ll_easemobUser)
    private LinearLayout ll_easemobUser;//聊一聊

    /**
     * The tex fields start as "" so a chat card built before the load finishes holds empty text
     * rather than null. tex_1 later gets the title and tex_2 the business scope.
     */
    private String id,brand_id,tex_1="",tex_2="",tex_3="",pic;
    private BusinessintroducEntity.EaseMobUser easemob_user;
    private boolean is_favorited;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_introduce);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        brand_id = intent.getStringExtra("brand_id");
        pic = intent.getStringExtra("pic");
        // Injection must come after setContentView and before initListener, which uses the
        // injected views.
        ViewUtils.inject(this);
        initListener();
        initLoadDataing();
    }

    /**
     * 品牌介绍网络请求
     */
    private void initLoadDataing() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("brand_id", brand_id);
        map.put("sid", SPUtils.getString(this,"SID"));
        // The signature covers id, brand_id and sid and is added to the map afterwards.
        String sign = NetUtils.getSign(map,mContext);
        map.put("sign",sign);
        BrandIntroduceManager manger = new BrandIntroduceManager();
        PgproWatcher.getInstance().startWaitDialog(BrandIntroduceUI.this);
        manger.queryBusinessIntroduce(new BrandIntroduceManager.GetBrandsStreetDataListener() {
            @Override
            public void getBusinessIntruducDataSuccess(final BusinessintroducEntity entity) {
                PgproWatcher.getInstance().finishWaitDialog(BrandIntroduceUI.this);
                // The dialog is already closed at this point. When Common.isEmpty reports the
                // entity empty, nothing on screen changes.
                if(!Common.isEmpty(entity)){
                    //收藏状态
                    is_favorited = entity.is_favorited;
                    // The else-if covers the other boolean value, so exactly one label and icon
                    // pair is applied.
                    if(is_favorited == true){
                        tv_collect_shop.setText("已收藏");
                        Common.drawableDir(BrandIntroduceUI.this,R.mipmap.bg_product_detail_collected,tv_collect_shop);
                    }else if(is_favorited == false){
                        tv_collect_shop.setText("未收藏");
                        Common.drawableDir(BrandIntroduceUI.this,R.mipmap.bg_product_detail_collect,tv_collect_shop);
                    }
                    // easemob_user, tex_1 and tex_2 are assigned only inside this block. If
                    // details are missing they keep their earlier values.
                    if(!Common.isEmpty(entity.details)) {
                        //环信用户信息
                        easemob_user = entity.getEasemob_user();
                        //商家标题
                        tex_1 = entity.details.title;
                        tv_shopTitle.setText(tex_1);
                        String created;
                        // A missing created_at is turned into "", so the next check has a single
                        // empty case to handle.
                        if (Common.isEmpty(entity.details.created_at)){
                            created = "";
                        }else {
                            created = entity.details.created_at;
                        }
                        //入驻时间
                        if (Common.isEmpty(created)) {
                            tv_created_at.setText("");
                        } else {
                            // created_at must be a numeric string. Long.parseLong throws
                            // NumberFormatException on anything else, and the result is formatted
                            // as yyyy-MM-dd.
                            String mcreated_at = DateUtils.TimeLongToDate(Long.parseLong(created), "yyyy-MM-dd");
                            tv_created_at.setText(Common.isEmpty(mcreated_at) ? "" : mcreated_at);
                        }
                        //经营服务
                        tex_2 = Common.isEmpty(entity.details.businesslicensearea) ? "" : entity.details.businesslicensearea;
                        tv_businesslicensearea.setText(tex_2);
                        //简介
                        tv_description.setText(Common.isEmpty(entity.details.description) ? "" : entity.details.description);
                        //门店地址
                        tv_address.setText(Common.isEmpty(entity.details.address) ? "" : entity.details.address);
                    }
                }
            }

            @Override
            public void getBusinessIntroducFail(String msg) {
                PgproWatcher.getInstance().finishWaitDialog(BrandIntroduceUI.this);
                ToastUtils.showShort(msg);
            }
        },this,map);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The picture is rebound on every resume, not only in onCreate. Its URL comes from the
        // intent and does not change.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        tv_title.setText("商家介绍");
        // A null or empty pic becomes "", so Glide always gets a non-null string, and the default
        // icon covers loading and errors.
        String s = TextUtils.isEmpty(pic)?"":pic;
        Glide.with(mContext)
                .load(s)
                .placeholder(R.mipmap.defult_icon)
                .error(R.mipmap.defult_icon)
                .into(iv_pic);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        tv_back.setOnClickListener(this);
        ll_collect_shop.setOnClickListener(this);
        tv_collect_shop.setOnClickListener(this);
        ll_easemobUser.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            // The row and its label fall through to the same action, so tapping either one toggles
            // the favorite.
            case R.id.ll_collect_shop://收藏商家
            case R.id.tv_collect_shop:
                // When not logged in, only the login dialog is shown and no request is sent.
                if (SPUtils.getBoolean(this, "LOGIN_STATE") == false) {//未登录提示登录
                    Common.yesOrNoDialog(this);
                } else {
                    collectShop();
                }
                break;
            case R.id.ll_easemobUser:
                if (SPUtils.getBoolean(this, "LOGIN_STATE") == false) {//未登录提示登录
                    Common.yesOrNoDialog(this);
                    break;
                } else {
                    // Chat needs both the app login and Constants.isLoginHx. If either is missing,
                    // the same dialog is shown.
                    if (!Constants.isLoginHx) {
                        Common.yesOrNoDialog(this);
                        break;
                    } else if (!Common.isEmpty(easemob_user)) {
                        // The card values are written only when Common.isOverTime returns true for
                        // the user id. Common.mChat runs in either case.
                        if (Common.isOverTime(easemob_user.getUser_id())) {
                            //聊天界面显示内容——第一张卡片
                            SPUtils.put(this, "is_xpg_msg_1", true);
                            SPUtils.put(this, "xpg_msg_test_1", "" + tex_1);
                            // The label prefix is always stored, so an empty tex_2 still yields
                            // "主营产品：".
                            SPUtils.put(this, "xpg_msg_test_2", "主营产品：" + tex_2);
                            SPUtils.put(this, "xpg_msg_test_3", "" + tex_3);
                            SPUtils.put(this, "xpg_msg_pic_url_1", pic);
                            SPUtils.put(this, "xpg_msg_fromView", "店铺");
                        }
                            Common.mChat(easemob_user,this);
                        } else {
                            ToastUtils.showLong("无当前用户！");
                            break;
                        }
                    }

                    }
        }

    /**
     * 收藏商家
     */
    private void collectShop() {
        HashMap<String, String> fMap = new HashMap<String, String>();
        fMap.put("object_id", "" + brand_id);
        // The object id is the brand id, not the page id. Passing this activity as listener routes
        // the result to getSuccess or getFail below.
        fMap.put("type","3");
        fMap.put("sid", SPUtils.getString(this, "SID"));
        String sign = NetUtils.getSign(fMap,mContext);
        fMap.put("sign", sign);
        PgproWatcher.getInstance().startWaitDialog(BrandIntroduceUI.this);
        ProductDetailsCollectManager collectManager = new ProductDetailsCollectManager();
        collectManager.queryProductCollectDetails(this, BrandIntroduceUI.this, fMap);
    }
    @Override
    public void getSuccess(FavoritesEntity entity) {
        PgproWatcher.getInstance().finishWaitDialog(BrandIntroduceUI.this);
        if (entity != null) {
            int code = entity.getCode();
            // The check short-circuits, so deleted_at is read only when the message is not the
            // success text. With code 0, deleted_at "0" means the item is favorited and any other
            // value means it was removed. A non-zero code leaves the label unchanged and shows no
            // toast.
            if (code == 0 && (entity.getMessage().equals("收藏成功") || entity.getDeleted_at().equals("0"))) {
                Common.drawableDir(BrandIntroduceUI.this,R.mipmap.bg_product_detail_collected,tv_collect_shop);
                tv_collect_shop.setText("已收藏");
                ToastUtils.showShort(entity.getMessage());
            } else if (code == 0 && !entity.getDeleted_at().equals("0")) {
                Common.drawableDir(BrandIntroduceUI.this,R.mipmap.bg_product_detail_collect,tv_collect_shop);
                tv_collect_shop.setText("收藏");
                // The removed state shows "收藏" here, while the initial load shows "未收藏" for the
                // same state.
                ToastUtils.showShort("已取消");
            }
        }
    }

    @Override
    public void getFail(String msg) {
        // On failure the dialog is closed and the message shown, and the favorite label keeps its
        // previous state.
        PgproWatcher.getInstance().finishWaitDialog(BrandIntroduceUI.this);
        ToastUtils.showShort(msg);
    }
}
