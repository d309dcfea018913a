/*
 * Shows the details of one posted demand: its photos, text, quantity and the offers attached to
 * it, with different content for the person who posted it and for anyone else. Each time the
 * screen resumes, requestData compares the stored user id with the poster's id from the intent and
 * sends one of two signed requests; the success callback fills the photo slider, the detail text
 * and the offer lists, then closes the wait dialog that onResume opened. The callbacks also fill
 * shared fields (tex_1 to tex_3, defaultUrl, isbean, transactionListEntitys) that the share, save,
 * chat and offer buttons in onClick read later. Those buttons therefore act on whatever the most
 * recent load stored.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.MyOffSetOrderListAdapter;
import com.sysavia.myapplication.adapter.MyOffSetOrderToListAdapter;
import com.sysavia.myapplication.adapter.OfferSetImageAdapter;
import com.sysavia.myapplication.bean.BaseBeanEntity;
import com.sysavia.myapplication.bean.ShareRespEntity;
import com.sysavia.myapplication.bean.TransactionListEntity;
import com.sysavia.myapplication.bean.TransactionMyListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.AddSaveManager;
import com.sysavia.myapplication.manager.ShareRespManager;
import com.sysavia.myapplication.manager.TransactionManager;
import com.sysavia.myapplication.manager.TransactionMyManager;
import com.sysavia.myapplication.requestcallback.MyItemClickListener;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.ui.base.VshareHelper;
import com.sysavia.myapplication.ui.chat.ChatActivity;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.DateUtils;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Of the four listener interfaces, only onClick does any work; the two onItemClick methods and
 * onSliderClick are empty, and taps on slides are handled by a listener created for each slide.
 */
public class TransactionDetails extends BaseUI implements AdapterView.OnItemClickListener, View.OnClickListener, BaseSliderView.OnSliderClickListener, MyItemClickListener {

    private final String TAG = Common.getTag(TransactionDetails.class);
    @ViewInject(R.id.tv_back)
    TextView tv_back;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.img_right)
    ImageView img_right;
    /**
     * requestData makes exactly one of this block and lly_MyBj visible: the owner sees lly_MyBj,
     * every other viewer sees this one.
     */
    @ViewInject(R.id.lly_bjPeople)
    LinearLayout lly_bjPeople;
    @ViewInject(R.id.lly_MyBj)
    LinearLayout lly_MyBj;
    @ViewInject(R.id.tv_state)
    TextView tv_state;
    @ViewInject(R.id.tv_pgtitle)
    TextView tv_pgtitle;
    @ViewInject(R.id.tv_detail)
    TextView tv_detail;
    @ViewInject(R.id.tv_bj)
    TextView tv_bj;
    @ViewInject(R.id.tv_llcs)
    TextView tv_llcs;
    @ViewInject(R.id.tv_address)
    TextView tv_address;
    @ViewInject(R.id.tv_date)
    TextView tv_date;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.tv_number)
    TextView tv_number;

    @ViewInject(R.id.lst_view)
    ListView lst_view;
    @ViewInject(R.id.lst_view_myoffer)
    ListView lst_view_myoffer;
    /**
     * Holds the chat, save and offer buttons; it is hidden for the owner and also hidden once the
     * demand has a Finished_at value above zero.
     */
    @ViewInject(R.id.lly_otherpeople_menu)
    LinearLayout lly_otherpeople_menu;
    @ViewInject(R.id.offer_set_gridview)
    GridView offer_set_gridview;

    @ViewInject(R.id.tv_mybj)
    TextView tv_mybj;
    @ViewInject(R.id.tv_myllcs)
    TextView tv_myllcs;
    @ViewInject(R.id.img_save)
    ImageView img_save;
    @ViewInject(R.id.lly_toIM)
    LinearLayout lly_toIM;
    @ViewInject(R.id.lly_tosave)
    LinearLayout lly_tosave;
    @ViewInject(R.id.lly_tobj)
    LinearLayout lly_tobj;
    @ViewInject(R.id.scroll_view)
    NestedScrollView scroll_view;
    /**
     * Hidden once the current user's own offer list has at least one entry.
     */
    @ViewInject(R.id.view_myoffer)
    View view_myoffer;

    /**
     * Both list adapters and the grid adapter are rebuilt on every load, so each resume replaces
     * any previously shown rows.
     */
    MyOffSetOrderListAdapter myOffSetOrderListAdapter;
    MyOffSetOrderToListAdapter myOffSetOrdertoListAdapter;
    /**
     * Set only by the non-owner success callback; the chat and offer handlers read the poster's
     * chat account and the whole entity from it.
     */
    TransactionListEntity transactionListEntitys;
    OfferSetImageAdapter offersetImageAdapter;
    /**
     * Both are read from the intent at the start of every requestData call; ID keys every request
     * this screen makes.
     */
    String ID, User_Id;
    /**
     * Looked up by hand in findViews instead of by injection, so its height can be set there.
     */
    SliderLayout slider;
    /**
     * Album URLs from the non-owner response, cleared at the start of each load; the slide click
     * listeners read this list when tapped, so they always see the latest load's URLs.
     */
    private List<String> mAd_lst = new ArrayList<>();
    /**
     * Title, displayed quantity line and remark of the demand, filled by SetDetail or SetMyDetail
     * and handed to the chat screen and to the offer screen; they stay empty until a load
     * succeeds.
     */
    private String tex_1 = "", tex_2 = "", tex_3 = "";
    /**
     * Read from SPUtils in onResume and preferred over defaultUrl when the chat intent needs a
     * picture.
     */
    private String picUrl = "";
    /**
     * First album URL, set only when a load returns at least one album; it is the fallback picture
     * for sharing, chat and the offer screen.
     */
    private String defaultUrl;
    private int albumsSize;
    /**
     * Set by SetDetail only; the save toggle and the offer handler read its favorite flag and ids.
     */
    TransactionListEntity isbean;

    /**
     * Data is not loaded here but in onResume, which also runs after onCreate, so the first load
     * happens there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactiondetail);
        // Injection must come before initViews and initListener, which use injected views, and
        // after setContentView, which provides them.
        ViewUtils.inject(this);
        findViews();
        initViews();
        initListener();
    }

    /**
     * Picks the owner or non-owner request by comparing the stored int USER_ID, as a string, with
     * the User_Id extra. Example: stored 42 gives "42", and an extra of "42" matches, so the owner
     * branch runs. A missing extra becomes "null", which cannot equal a number's string, so that
     * case takes the non-owner branch.
     */
    private void requestData() {
        ID = getIntent().getStringExtra("ID");
        User_Id = getIntent().getStringExtra("User_Id");
        int GetUSER_ID = SPUtils.getInt(this, "USER_ID");
        if (String.valueOf(GetUSER_ID).equals(String.valueOf(User_Id))) {
            //自己查看
            tv_title.setText("报 价 详 情");
            lly_otherpeople_menu.setVisibility(View.GONE);
            lly_bjPeople.setVisibility(View.GONE);
            lly_MyBj.setVisibility(View.VISIBLE);
            //需求详情
            HashMap<String, String> map = new HashMap<>();
            map.put("want_id", "" + ID);
            map.put("sid", SPUtils.getString(this, "SID"));
            map.put("type", "1");
            // The sign is computed from the map before it holds a "sign" key, so it covers only
            // the other parameters; adding any parameter after this line would leave it out of the
            // signature.
            String sign = NetUtils.getSign(map, mContext);
            map.put("sign", sign);
            TransactionMyManager _TransactionMyManager = new TransactionMyManager();
            // On success the quantity goes into the static Constants.need_number, then photos,
            // text and received offers are filled before the wait dialog is closed; on failure the
            // dialog is closed and the message toasted.
            _TransactionMyManager.queryTransactionMy(new TransactionMyManager.TransactionMyListener() {
                @Override
                public void TransactionMySuccess(TransactionMyListEntity transactionListEntity) {
                    Constants.need_number = transactionListEntity.getWant_info().getNum();
                    SetMyIamgeData(transactionListEntity);
                    SetMyDetail(transactionListEntity);
                    setMyOffSetOrder(transactionListEntity);
                    PgproWatcher.getInstance().finishWaitDialog(TransactionDetails.this);
                }

                @Override
                public void TransactionMyFail(String msg) {
                    PgproWatcher.getInstance().finishWaitDialog(TransactionDetails.this);
                    ToastUtils.showShort(msg);
                }
            }, this, map);
        } else {
            //其他人查看
            //需求详情
            tv_title.setText("需 求 详 情");
            lly_otherpeople_menu.setVisibility(View.VISIBLE);
            lly_bjPeople.setVisibility(View.VISIBLE);
            lly_MyBj.setVisibility(View.GONE);
            // The non-owner request uses the key "id" rather than want_id and sends no type.
            HashMap<String, String> map = new HashMap<>();
            map.put("id", "" + ID);
            map.put("sid", SPUtils.getString(TransactionDetails.this, "SID"));
            String sign = NetUtils.getSign(map, mContext);
            map.put("sign", sign);
            TransactionManager _TransactionManager = new TransactionManager();
            _TransactionManager.queryTransaction(new TransactionManager.TransactionListener() {
                @Override
                public void TransactionSuccess(TransactionListEntity transactionListEntity) {
                    // Kept for the chat and offer handlers, which run after this callback has
                    // finished.
                    transactionListEntitys = transactionListEntity;
                    Constants.need_number = transactionListEntity.getDetails().getNum();
                    // Finished_at is parsed as an int, and any value above zero hides the action
                    // menu, so a finished demand cannot be chatted about, saved or offered on from
                    // here.
                    if (Integer.parseInt(transactionListEntitys.getDetails().getFinished_at()) > 0) {
                        lly_otherpeople_menu.setVisibility(View.GONE);
                    } else {
                        lly_otherpeople_menu.setVisibility(View.VISIBLE);
                    }

                    // Fills photos, detail text, the grid of users who offered and the current
                    // user's own offers, in that order, before closing the dialog.
                    SetIamgeData(transactionListEntity);
                    SetDetail(transactionListEntity);
                    SetOffSetOrder(transactionListEntity);
                    setMytoOffSetOrder(transactionListEntity);
                    PgproWatcher.getInstance().finishWaitDialog(TransactionDetails.this);
                }

                @Override
                public void TransactionFail(String msg) {
                    ToastUtils.showShort(msg);
                    PgproWatcher.getInstance().finishWaitDialog(TransactionDetails.this);
                }
            }, this, map);
        }
    }

    /**
     * 我的报价ITEM
     *
     * @param transactionListEntity
     */
    private void setMyOffSetOrder(TransactionMyListEntity transactionListEntity) {
        // Shows the offers received on the owner's demand. The list gets an explicit height equal
        // to all rows plus dividers, so it shows every row at full size instead of scrolling
        // within itself; with no offers it is hidden.
        if (transactionListEntity.getUsers().getList().size() > 0) {
            lst_view.setVisibility(View.VISIBLE);
            // Keeps the list from taking focus when it is filled.
            lst_view.setFocusable(false);
            myOffSetOrderListAdapter = new MyOffSetOrderListAdapter(lst_view, TransactionDetails.this, transactionListEntity.getUsers().getList());
            lst_view.setAdapter(myOffSetOrderListAdapter);
            ListAdapter listAdapter = lst_view.getAdapter();
            if (listAdapter != null) {
                int totalHeight = 0;
                for (int i = 0; i < listAdapter.getCount(); i++) {
                    // Each row is built fresh with no recycled view, and measure(0, 0) asks for
                    // its natural size with no limit.
                    View listItem = listAdapter.getView(i, null, lst_view);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
                ViewGroup.LayoutParams params = lst_view.getLayoutParams();
                // Example: three rows of 100 px and a 2 px divider give 300 + 2 × 2 = 304 px.
                params.height = totalHeight
                        + (lst_view.getDividerHeight() * (listAdapter.getCount() - 1));
                ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
                lst_view.setLayoutParams(params);
            }
        } else {
            lst_view.setVisibility(View.GONE);
        }
    }

    /**
     * 和我的报价ITEM
     *
     * @param transactionListEntity
     */
    private void setMytoOffSetOrder(TransactionListEntity transactionListEntity) {
        // Shows the current user's own offers on someone else's demand, sized the same way as
        // setMyOffSetOrder plus 60 dp more.
        if (transactionListEntity.getMy_offers().size() > 0) {
            view_myoffer.setVisibility(View.GONE);
            lst_view_myoffer.setVisibility(View.VISIBLE);
            lst_view_myoffer.setFocusable(false);
            myOffSetOrdertoListAdapter = new MyOffSetOrderToListAdapter(lst_view_myoffer, TransactionDetails.this, transactionListEntity.getMy_offers());
            lst_view_myoffer.setAdapter(myOffSetOrdertoListAdapter);
            ListAdapter listAdapter = lst_view_myoffer.getAdapter();
            if (listAdapter != null) {
                int totalHeight = 0;
                for (int i = 0; i < listAdapter.getCount(); i++) {
                    View listItem = listAdapter.getView(i, null, lst_view_myoffer);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
                ViewGroup.LayoutParams params = lst_view_myoffer.getLayoutParams();
                // dm.density turns 60 dp into pixels. Example: two 150 px rows, a 1 px divider and
                // density 2 give 300 + 1 + 120 = 421 px.
                params.height = totalHeight
                        + (lst_view_myoffer.getDividerHeight() * (listAdapter.getCount() - 1)) + (int) (60 * dm.density);
                ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
                lst_view_myoffer.setLayoutParams(params);
            }
        } else {
            lst_view_myoffer.setVisibility(View.GONE);
        }
    }

    /**
     * 报价列表
     *
     * @param transactionListEntity
     */
    private void SetOffSetOrder(TransactionListEntity transactionListEntity) {
        // Shows a grid of the users who made offers, or hides the grid when there are none.
        if (transactionListEntity.getDetails().getOffer_users().size() > 0) {
            offer_set_gridview.setVisibility(View.VISIBLE);
            // A white selector means a tapped grid cell shows no colored highlight.
            offer_set_gridview.setSelector(new ColorDrawable(Color.parseColor("#ffffff")));
            offersetImageAdapter = new OfferSetImageAdapter(transactionListEntity.getDetails().getOffer_users(), TransactionDetails.this);
            offer_set_gridview.setAdapter(offersetImageAdapter);
        } else {
            offer_set_gridview.setVisibility(View.GONE);
        }
    }

    /**
     * 详情数据
     *
     * @param transactionListEntity
     */
    private void SetDetail(TransactionListEntity transactionListEntity) {
        // Fills the text for the non-owner view and stores the entity in isbean for the button
        // handlers. It does nothing if the entity is null.
        if (transactionListEntity != null) {
            TransactionListEntity.TransactionListDetail bean = transactionListEntity.getDetails();
            isbean = transactionListEntity;
            //抬头
            if (bean.getTitle() != null) {
                tex_1 = bean.getTitle();
                tv_pgtitle.setText(bean.getTitle());
            }
            // INVISIBLE rather than GONE keeps the space of the state label, so the layout does
            // not shift when a demand is finished.
            if (Integer.parseInt(bean.getFinished_at()) > 0) {
                tv_state.setVisibility(View.INVISIBLE);
            } else {
                tv_state.setVisibility(View.VISIBLE);
            }
            // The favorite flag is a string; only "true" or "false" change the icon, and any other
            // value leaves it as it was.
            if (transactionListEntity.getIs_favorited().equals("true")) {
                img_save.setImageResource(R.drawable.icon_saved);
            } else if (transactionListEntity.getIs_favorited().equals("false")) {

                img_save.setImageResource(R.drawable.icon_save);
            }
            // The same offer-count line, with the count in red, goes to both the viewer's and the
            // owner's count views.
            tv_bj.setText(Html.fromHtml("已有" + "<font color=\"red\">" + bean.getOffers_num() + "</font>" + "人报价"));
            tv_mybj.setText(Html.fromHtml("已有" + "<font color=\"red\">" + bean.getOffers_num() + "</font>" + "人报价"));
            //发布者和时间
            tv_address.setText(bean.getUser_name() + "发于" + bean.getIp2address());
            // Expired_at is parsed as a long and formatted as yyyy-MM-dd.
            tv_date.setText("结束时间" + DateUtils.TimeLongToDate(Long.parseLong(bean.getExpired_at()), "yyyy-MM-dd"));
            String created_at_text = bean.getCreated_at_text();
            tv_time.setText(TextUtils.isEmpty(created_at_text) ? "" : created_at_text);
            //数量
            String mNum;
            // An empty or "0" quantity shows the word 找版 instead of a number. Example: num "500"
            // with a unit "kg" shows 需求数量：500kg with 500 in red.
            if (!Common.isEmpty(bean.getNum()) && !bean.getNum().equals("0")) {
                mNum = "需求数量：" + "<font color=\"red\">" + bean.getNum() + "</font>" + bean.getUnit();
            } else {
                mNum = "需求数量：" + "找版";
            }
            tv_number.setText(Html.fromHtml(mNum));
            // Taken from the view after Html.fromHtml, so tex_2 holds the plain displayed text
            // without font tags.
            tex_2 = tv_number.getText().toString();
            //描述
            String remark = TextUtils.isEmpty(bean.getRemark()) ? "" : bean.getRemark();
            tex_3 = remark;
            tv_detail.setText(remark);
        }
    }

    /**
     * 我的详情数据
     *
     * @param transactionListEntity
     */
    private void SetMyDetail(TransactionMyListEntity transactionListEntity) {
        // Same text filling as SetDetail but from want_info; it sets neither isbean nor the save
        // icon, since the owner view hides the action menu.
        if (transactionListEntity != null) {
            TransactionMyListEntity.TransactionMyListDetail bean = transactionListEntity.getWant_info();
            //抬头
            if (bean.getTitle() != null) {
                tex_1 = bean.getTitle();
                tv_pgtitle.setText(bean.getTitle());
            }
            if (Integer.parseInt(bean.getFinished_at()) > 0) {
                tv_state.setVisibility(View.INVISIBLE);
            } else {
                tv_state.setVisibility(View.VISIBLE);
            }
            tv_bj.setText(Html.fromHtml("已有" + "<font color=\"red\">" + bean.getOffers_num() + "</font>" + "人报价"));
            tv_mybj.setText(Html.fromHtml("已有" + "<font color=\"red\">" + bean.getOffers_num() + "</font>" + "人报价"));
            //发布者和时间
            tv_address.setText(bean.getUser_name() + "发于" + bean.getIp2address());
            tv_date.setText("结束时间" + DateUtils.TimeLongToDate(Long.parseLong(bean.getExpired_at()), "yyyy-MM-dd"));
            String created_at_text = bean.getCreated_at_text();
            tv_time.setText(TextUtils.isEmpty(created_at_text) ? "" : created_at_text);
            //数量
            String mNum;
            if (!Common.isEmpty(bean.getNum()) && !bean.getNum().equals("0")) {
                mNum = "需求数量：" + "<font color=\"red\">" + bean.getNum() + "</font>" + bean.getUnit();
            } else {
                mNum = "需求数量：" + "找版";
            }
            tv_number.setText(Html.fromHtml(mNum));
            tex_2 = tv_number.getText().toString();
            //描述
            String remark = TextUtils.isEmpty(bean.getRemark()) ? "" : bean.getRemark();
            tex_3 = remark;
            tv_detail.setText(remark);
        }
    }

    /**
     * 设置图片
     */
    private void SetIamgeData(TransactionListEntity transactionListEntity) {
        // Rebuilds the slider for the non-owner view. With no albums it shows one placeholder
        // slide with auto-cycling stopped; otherwise it adds one slide per URL, in order.
        mAd_lst.clear();
        if (transactionListEntity.getDetails().getAlbums() == null || transactionListEntity.getDetails().getAlbums().size() <= 0) {
            // Removing all slides first keeps slides from earlier resumes from piling up.
            slider.removeAllSliders();
            DefaultSliderView defaultSliderView = new DefaultSliderView(getApplicationContext());
            defaultSliderView.image(R.mipmap.loding_error).setScaleType(BaseSliderView.ScaleType.CenterCrop);
            slider.addSlider(defaultSliderView);
            slider.setPresetTransformer(SliderLayout.Transformer.Default);
            slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            slider.stopAutoCycle();
        } else {
            slider.setVisibility(View.VISIBLE);
            slider.removeAllSliders();
            mAd_lst.addAll(transactionListEntity.getDetails().getAlbums());
            albumsSize = mAd_lst.size();

            if (albumsSize > 0 && mAd_lst != null) {
                defaultUrl = mAd_lst.get(0);
                for (int i = 0; i < albumsSize; i++) {
                    final int finalI = i;
                    DefaultSliderView defaultSliderView = new DefaultSliderView(getApplicationContext());
                    // The listener set here is replaced on the next line, so the activity's empty
                    // onSliderClick is never the one that runs.
                    defaultSliderView.image(mAd_lst.get(i)).setOnSliderClickListener(this).setScaleType(BaseSliderView.ScaleType.CenterCrop);
                    defaultSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // finalI fixes each slide's own index, so tapping the third slide
                            // opens the image browser at index 2 over all album URLs.
                            PgproWatcher.getInstance().imageBrower(TransactionDetails.this, finalI, mAd_lst.toArray(new String[albumsSize]));
                        }
                    });
                    slider.addSlider(defaultSliderView);
                    slider.setPresetTransformer(SliderLayout.Transformer.Default);
                    slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                }
                // A single photo stops auto-cycling; with more, the slide duration is set to
                // 9000000.
                if (albumsSize == 1) {
                    slider.stopAutoCycle();
                } else {
                    slider.setDuration(9000000);
                }
            }
        }

    }

    /**
     * 设置图片
     */
    private void SetMyIamgeData(TransactionMyListEntity transactionListEntity) {
        // Owner-view version of SetIamgeData, reading want_info. It uses a new local list, which
        // each slide's click listener captures, instead of mAd_lst.
        List<String> ad_lst = new ArrayList<>();
        ad_lst.clear();
        if (transactionListEntity.getWant_info().getAlbums() == null || transactionListEntity.getWant_info().getAlbums().size() <= 0) {
            slider.removeAllSliders();
            DefaultSliderView defaultSliderView = new DefaultSliderView(getApplicationContext());
            defaultSliderView.image(R.mipmap.loding_error).setScaleType(BaseSliderView.ScaleType.CenterCrop);
            slider.addSlider(defaultSliderView);
            slider.setPresetTransformer(SliderLayout.Transformer.Default);
            slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            slider.stopAutoCycle();
        } else {
            slider.setVisibility(View.VISIBLE);
            slider.removeAllSliders();
            ad_lst.addAll(transactionListEntity.getWant_info().getAlbums());
            albumsSize = ad_lst.size();

            if (albumsSize > 0 && ad_lst != null) {
                defaultUrl = ad_lst.get(0);
                for (int i = 0; i < albumsSize; i++) {
                    final int finalI = i;
                    DefaultSliderView defaultSliderView = new DefaultSliderView(getApplicationContext());
                    defaultSliderView.image(ad_lst.get(i)).setOnSliderClickListener(this).setScaleType(BaseSliderView.ScaleType.CenterCrop);
                    defaultSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            PgproWatcher.getInstance().imageBrower(TransactionDetails.this, finalI, ad_lst.toArray(new String[albumsSize]));
                        }
                    });
                    slider.addSlider(defaultSliderView);
                    slider.setPresetTransformer(SliderLayout.Transformer.Default);
                    slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                    // Decided on each pass of the loop; the outcome is the same as deciding once
                    // after it, since albumsSize does not change.
                    if (albumsSize == 1) {
                        slider.stopAutoCycle();
                    } else {
                        slider.setDuration(9000000);
                    }
                }
            }
        }

    }

    /**
     * Sets the slider height to twice 211/480 of the screen width. Example: 1080 px wide gives
     * 1080 × 211 / 480 = 474 after integer division, so the height is 948 px; multiplying before
     * dividing keeps the fraction from being truncated to zero.
     */
    private void findViews() {

        //设置图片尺寸
        slider = findViewById(R.id.slider);
        int imageWidth = getResources().getDisplayMetrics().widthPixels * 211 / 480;
        ViewGroup.LayoutParams lps_one = slider.getLayoutParams();
        lps_one.height = (imageWidth * 2);
        slider.setLayoutParams(lps_one);
    }

    /**
     * Back, offer, chat and save all go to onClick, which tells them apart by view id.
     */
    private void initListener() {
        tv_back.setOnClickListener(this);
        lly_tobj.setOnClickListener(this);
        lly_toIM.setOnClickListener(this);
        lly_tosave.setOnClickListener(this);
    }

    /**
     * Turns the right-hand title image into the share button, also handled in onClick.
     */
    private void initViews() {
        img_right.setVisibility(View.VISIBLE);
        img_right.setImageResource(R.mipmap.icon_share);
        img_right.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onItemClick(View view, int postion) {

    }

    /**
     * The share, save, chat and offer actions all require the LOGIN_STATE flag; without it a login
     * prompt dialog is shown and nothing else happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.img_right://分享一个需求
                if (!SPUtils.getBoolean(TransactionDetails.this, "LOGIN_STATE")) {
                    Common.yesOrNoDialog(this);
                    return;
                }
                // The share request sends xpgWantsId and sid with no sign.
                HashMap<String, String> fMap = new HashMap<>();
                fMap.put("xpgWantsId","" + ID);
                fMap.put("sid", SPUtils.getString(TransactionDetails.this, "SID"));
                PgproWatcher.getInstance().startWaitDialog(TransactionDetails.this);
                ShareRespManager shareRespManager = new ShareRespManager();
                shareRespManager.requestShare(new ShareRespManager.ReqListener() {
                    @Override
                    public void reqSuccess(ShareRespEntity entity) {
                        // The dialog is closed and the share fields are filled only when the
                        // response entity is non-empty.
                        if (!Common.isEmpty(entity)) {
                            PgproWatcher.getInstance().finishWaitDialog(TransactionDetails.this);
                            String title = entity.getList().getMaterial_usage_text();
                            String portType = entity.getList().getPrice();
                            String remark = entity.getList().getRemark();

                            // The static Common share fields are filled before Common.showShare,
                            // which is called with only the activity.
                            Common.SHARE_TITLE = TextUtils.isEmpty(title)?"":title ;//标题
                            // The share link is built from this demand's ID.
                            Common.SHARE_TITLEURL = "https://api.example:8080/xpg/shareUrl/demandUrl/?id=" + ID;
                            // Description is price, a newline, then remark, each replaced by an
                            // empty string when empty.
                            Common.SHARE_DESC = (TextUtils.isEmpty(portType)?"":portType)+"\n"+(TextUtils.isEmpty(remark)?"":remark);
                            // Uses the first album photo, or Common's default picture when the
                            // demand has none loaded.
                            Common.SHARE_PATH_URL =   TextUtils.isEmpty(defaultUrl)? Common.DEFAULT_SHARE_PATH_URL : defaultUrl ; //分享路径
                            //跳转分享接口
                            Common.showShare(TransactionDetails.this);
                        }

                    }

                    @Override
                    public void reqFail(String msg) {
                        PgproWatcher.getInstance().finishWaitDialog(TransactionDetails.this);
                        ToastUtils.showShort("" + msg);
                        // A failed share request closes the whole screen, not just the dialog.
                        finish();
                    }
                }, this, fMap);
                break;
            case R.id.lly_tosave://收藏
                if (!SPUtils.getBoolean(TransactionDetails.this, "LOGIN_STATE")) {
                    Common.yesOrNoDialog(this);
                    return;
                }
                // Save request: object_id, sid and type "2", signed the same way as requestData.
                HashMap<String, String> map = new HashMap<>();
                map.put("object_id", "" + ID);
                map.put("sid", SPUtils.getString(this, "SID"));
                map.put("type", "2");//收藏需求
                String sign = NetUtils.getSign(map, mContext);
                map.put("sign", sign);
                AddSaveManager _AddSaveManager = new AddSaveManager();
                // Both branches call the same endpoint; which one runs depends on isbean's current
                // flag, and a flag other than "true" or "false" sends nothing.
                if (isbean.getIs_favorited().equals("true")) {//已经收藏
                    _AddSaveManager.requestAddSave(new AddSaveManager.AddSaveListener() {
                        @Override
                        public void AddSaveSuccess(BaseBeanEntity baseBeanEntity) {
                            // On success the icon and isbean's flag are flipped locally, so the
                            // next tap takes the other branch without reloading.
                            img_save.setImageResource(R.drawable.icon_save);
                            isbean.setIs_favorited("false");
                        }

                        @Override
                        public void AddSaveFail(String msg) {
                            ToastUtils.showShort(msg);
                        }
                    }, this, map, "https://apis.example/v20//Favorites/add");
                } else if (isbean.getIs_favorited().equals("false")) {//没有收藏
                    _AddSaveManager.requestAddSave(new AddSaveManager.AddSaveListener() {
                        @Override
                        public void AddSaveSuccess(BaseBeanEntity baseBeanEntity) {
                            img_save.setImageResource(R.drawable.icon_saved);
                            isbean.setIs_favorited("true");
                        }

                        @Override
                        public void AddSaveFail(String msg) {
                            ToastUtils.showShort(msg);
                        }
                    }, this, map, "https://apis.example/v20//Favorites/add");//收藏
                }

                break;
            case R.id.lly_toIM://联系买家
                if (!SPUtils.getBoolean(TransactionDetails.this, "LOGIN_STATE")) {
                    Common.yesOrNoDialog(this);
                    return;
                }
                // Chat opens only when Constants.isLoginHx is set; otherwise the tap does nothing.
                if (Constants.isLoginHx) {
                    String storeEMid = transactionListEntitys.getEasemob_user().getUser_id();
                    String storeLogo = transactionListEntitys.getEasemob_user().getAvatar();
                    // Compares the poster's chat account with the account logged in to EMClient
                    // and refuses a chat with oneself.
                    if (storeEMid.equals(EMClient.getInstance().getCurrentUser())) {
                        Toast.makeText(this, R.string.Cant_chat_with_yourself, Toast.LENGTH_LONG).show();
                        return;
                    }
                    VshareHelper.getInstance().setUserImageUrl(storeLogo);
                    VshareHelper.getInstance().setUserNickName(transactionListEntitys.getEasemob_user().getNickname());
                    VshareHelper.getInstance().setUserNickName(transactionListEntitys.getEasemob_user().getNickname());
                    Intent intents = new Intent(TransactionDetails.this, ChatActivity.class);
                    intents.putExtra("userId", storeEMid);
                    //附带需求信息
                    if (Common.isOverTime(storeEMid)) {
                        intents.putExtra("is_xpg_msg_1", true);
                        intents.putExtra("xpg_msg_test_1", "" + tex_1);
                        intents.putExtra("xpg_msg_test_2", tex_2);
                        intents.putExtra("xpg_msg_test_3", tex_3);
                        // The picture read in onResume wins; when it is empty the first album URL
                        // is used.
                        intents.putExtra("xpg_msg_pic_url_1", TextUtils.isEmpty(picUrl) ? defaultUrl : picUrl);
                        intents.putExtra("xpg_msg_fromView", "需求链接");
                    }
                    startActivity(intents);
                    // Runs after the chat activity is started, whether or not the summary was
                    // attached.
                    SPUtils.delLink(this);
                }
                break;
            case R.id.lly_tobj://我要报价
                if (!SPUtils.getBoolean(TransactionDetails.this, "LOGIN_STATE")) {
                    Common.yesOrNoDialog(this);
                    return;
                }
                Intent it = new Intent();
                // The full entity is handed to the offer screen through the static Common.entity
                // field, together with the demand and poster ids as extras.
                Common.entity = transactionListEntitys;
                it.setClass(TransactionDetails.this, OfferUI.class);
                it.putExtra("want_id", isbean.getDetails().getId());
                it.putExtra("want_user_id", isbean.getDetails().getUser_id());
                // The summary texts and picture are passed to the offer screen through SPUtils
                // rather than the intent.
                SPUtils.put(TransactionDetails.this, "REPORT_TEXT_1", "" + tex_1);
                SPUtils.put(TransactionDetails.this, "REPORT_TEXT_2", tex_2);
                SPUtils.put(TransactionDetails.this, "REPORT_TEXT_3", tex_3);
                // This local picUrl hides the field of the same name; it rereads the stored value
                // and falls back to defaultUrl.
                String picUrl = SPUtils.getString(TransactionDetails.this, "xpg_msg_pic_url_1");
                picUrl = TextUtils.isEmpty(picUrl) ? defaultUrl : picUrl;
                SPUtils.put(TransactionDetails.this, "REPORT_PIC_URL_1", picUrl);
                startActivity(it);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every return to this screen, including the first after onCreate, shows the wait dialog and
     * reloads, so lists and counts changed on other screens are refreshed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PgproWatcher.getInstance().startWaitDialog(this);
        requestData();
        // Read after the request is sent; the load callbacks do not use picUrl, only the chat
        // handler does.
        picUrl = SPUtils.getString(TransactionDetails.this, "xpg_msg_pic_url_1");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Left empty; each slide's own listener from SetIamgeData or SetMyIamgeData handles taps.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }
}
