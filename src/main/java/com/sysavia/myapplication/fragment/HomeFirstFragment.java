/*
 * Home tab screen. When its view is created, it binds its tiles to one click handler and requests
 * the home data, signing a map that carries the stored session id. A successful response fills the
 * banner slider with image slides and copies three categories with matching titles into static
 * fields on Common, which the category tiles and other screens read later; a failure shows the
 * message as a toast. Several tiles open their screen only when the stored login flag is true and
 * show a dialog from Common otherwise. onDetach clears the three static categories again.
 */
package com.sysavia.myapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.lidroid.xutils.ViewUtils;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.HomeEntity;
import com.sysavia.myapplication.manager.MainHomeManager;
import com.sysavia.myapplication.ui.FactorySupplyUI;
import com.sysavia.myapplication.ui.FindSkinByMoneyUI;
import com.sysavia.myapplication.ui.FindSkinByOtherUI;
import com.sysavia.myapplication.ui.FindSkinUI;
import com.sysavia.myapplication.ui.ProductCategoryUI;
import com.sysavia.myapplication.ui.ProductSelectUI;
import com.sysavia.myapplication.ui.SearchUI;
import com.sysavia.myapplication.ui.SystemMessageUI;
import com.sysavia.myapplication.ui.base.BaseFragment;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class HomeFirstFragment extends BaseFragment implements View.OnClickListener {

    private final String TAG = Common.getTag(HomeFirstFragment.class);
    private TextView tv_home_search;

    private LinearLayout ll_home_find_skin, ll_home_find_skin_by_money, ll_home_find_skin_by_other,
            ll_home_brand, ll_home_factory_sell, ll_home_end_product;

    private RelativeLayout rl_home_people_make, rl_home_true_skin, rl_home_micro_line;

    private SliderLayout slider;
    private List<com.sysavia.myapplication.bean.HomeEntity.BannerBean> ad_lst;
    private ImageView iv_peopMakeIco, iv_trueSkin, iv_micro_line;
    /**
     * Screen width in pixels, read once in onCreateView; initCategory halves it.
     */
    private int width;

    /**
     * Title and id of the chosen category, set in onClick just before an Intent is built from
     * them; mIntent reads these fields, so they must be assigned before it is called.
     */
    private String title = "";
    private String id = "";
    /**
     * Not reassigned anywhere in this class, so every ProductSelectUI launch receives an empty
     * string for catalog_id.
     */
    private String catalog_id = "";
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; root is kept because findViews looks up every view through
        // it.
        root = inflater.inflate(R.layout.fragment_home, null);
        slider = root.findViewById(R.id.slider);

        WindowManager wm = getActivity().getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection runs first. findViews must come before initListener because the listeners are
        // set on the fields it fills, and loadHomeData comes last since its callbacks write into
        // the slider.
        ViewUtils.inject(this, view);

        findViews();
        initListener();
        loadHomeData();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private void findViews() {
        tv_home_search = ((TextView) root.findViewById(R.id.tv_home_search));

        ll_home_find_skin = ((LinearLayout)root.findViewById(R.id.ll_home_find_skin));
        ll_home_find_skin_by_money = ((LinearLayout)root.findViewById(R.id.ll_home_find_skin_by_money));
        ll_home_find_skin_by_other = ((LinearLayout)root.findViewById(R.id.ll_home_find_skin_by_other));

        ll_home_brand = ((LinearLayout)root.findViewById(R.id.ll_home_brand));
        ll_home_factory_sell = ((LinearLayout)root.findViewById(R.id.ll_home_factory_sell));
        ll_home_end_product = ((LinearLayout)root.findViewById(R.id.ll_home_end_product));

        rl_home_people_make = ((RelativeLayout)root.findViewById(R.id.rl_home_people_make));
        rl_home_true_skin = ((RelativeLayout)root.findViewById(R.id.rl_home_true_skin));
        rl_home_micro_line = ((RelativeLayout)root.findViewById(R.id.rl_home_micro_line));

        iv_peopMakeIco = ((ImageView)root.findViewById(R.id.iv_peopMakeIco));
        iv_trueSkin = ((ImageView)root.findViewById(R.id.iv_trueSkin));
        iv_micro_line = ((ImageView)root.findViewById(R.id.iv_micro_line));
    }

    private void initListener() {
        tv_home_search.setOnClickListener(this);

        ll_home_find_skin.setOnClickListener(this);
        ll_home_find_skin_by_money.setOnClickListener(this);
        ll_home_find_skin_by_other.setOnClickListener(this);

        ll_home_brand.setOnClickListener(this);
        ll_home_factory_sell.setOnClickListener(this);
        ll_home_end_product.setOnClickListener(this);

        rl_home_people_make.setOnClickListener(this);
        rl_home_true_skin.setOnClickListener(this);
        rl_home_micro_line.setOnClickListener(this);
    }

    /**
     * 加载主页数据
     */
    private void loadHomeData() {
        // The signature is computed while the map holds only sid, and sign is added afterwards, so
        // the signature is not part of its own input.
        HashMap<String, String> dataMap = new HashMap<String, String>();
        //把sid传过去
        dataMap.put("sid", SPUtils.getString(getActivity(), "SID"));
        String sign = NetUtils.getSign(dataMap, getActivity());
        dataMap.put("sign", sign);

        MainHomeManager mainHomeManager = new MainHomeManager();
        // On success the banner is built before the categories; both read the same entity, and its
        // host is shared for building banner image addresses.
        mainHomeManager.loadHome(new MainHomeManager.ADDataListener() {
            @Override
            public void advertiseSuccess(HomeEntity entity) {

                showAdvertiseUI(entity);

                List<HomeEntity.CategorysBean> categorys = entity.getCategorys();
                initCategory(categorys, entity.getHost());
            }

            @Override
            public void advertiserFail(String msg) {
                // The failure text from the manager is shown as is and nothing on screen changes.
                ToastUtils.showShort(msg);
            }
        }, getActivity(), dataMap);
    }

    /**
     * 轮播图UI显示
     */
    private void showAdvertiseUI(HomeEntity entity) {

        // A null entity, or a null or empty banner list, leaves the slider untouched.
        if(entity != null){

            String host = entity.getHost();
            ad_lst = entity.getBanner();

            if(ad_lst != null && ad_lst.size()>0){

                for (int i = 0 ; i < ad_lst.size(); i ++) {

                    final DefaultSliderView defaultSliderView = new DefaultSliderView(getContext());
                    // Each image address is host concatenated with the banner code, e.g. host "h/"
                    // and code "b1.png" give "h/b1.png".
                    String urlCode = host + ad_lst.get(i).getCode();

                    defaultSliderView.image(urlCode)
                            .setScaleType(BaseSliderView.ScaleType.Fit);


                    slider.addSlider(defaultSliderView);
                    // Transformer, indicator position and a 5000 ms cycle delay are applied to the
                    // slider.
                    slider.setPresetTransformer(SliderLayout.Transformer.Default);
                    slider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
                    slider.setDuration(5000);

                    // The loop index is copied to a final local so the anonymous listener can
                    // capture it, which ties slide i to banner i.
                    final int finalI = i;
                    defaultSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), SystemMessageUI.class);
                            // The banner is looked up in ad_lst at click time rather than when the
                            // slide was built, so the field must still hold the same list for the
                            // index to match.
                            intent.putExtra("SYSMESSAGE_URL", ad_lst.get(finalI).getUrl().toString());
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    /**
     * 首页 人工革 真皮 微纤维 数据
     */
    private void initCategory(List<HomeEntity.CategorysBean> categorys, String host) {

        // When Common.isEmpty reports the list empty, nothing is stored and the static entities
        // keep their earlier values.
        if(!Common.isEmpty(categorys)){

            int count = categorys.size();
            width = width/2;

            for(int i=0;i<count;i++){
                HomeEntity.CategorysBean bean = categorys.get(i);

                // Each bean's title is compared with three fixed literals and a match is stored in
                // the corresponding static field of Common; a later bean with the same title
                // replaces an earlier one.
                if(bean.getTitle().equals("\u4eba\u9020\u9769")){
                    Common.pmEntity = bean;//人造革
                }
                if (bean.getTitle().equals("\u771f\u76ae")) {
                    Common.tsEntity = bean;//真皮
                }
                if(bean.getTitle().equals("\u8d85\u7ea4")){
                    Common.mlEntity = bean;//超纤/微纤维
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every view registered in initListener is dispatched here by id; any other id falls to
        // default and does nothing.
        switch (v.getId()){
            case R.id.tv_home_search:
                Intent intent = new Intent(getActivity(), SearchUI.class);
                startActivity(intent);
                break;

            case R.id.ll_home_find_skin:
                startActivity(new Intent(getActivity(), FindSkinUI.class));
                break;
            case R.id.ll_home_find_skin_by_money:
                startActivity(new Intent(getActivity(), FindSkinByMoneyUI.class));
                break;
            case R.id.ll_home_find_skin_by_other:
                startActivity(new Intent(getActivity(), FindSkinByOtherUI.class));
                break;

            case R.id.ll_home_brand:

                // Gated by the stored LOGIN_STATE flag: when it is false, the dialog from Common
                // is shown and no screen opens.
                if(!SPUtils.getBoolean(getActivity(), "LOGIN_STATE")){
                    Common.yesOrNoDialog(getActivity());
                }else {
                    Intent intent1 = new Intent(getActivity(), FactorySupplyUI.class);
                    intent1.putExtra("COMMON_TITLE", "店铺");
                    // COMMON_SID is reloaded from preferences before it goes into the query
                    // string, so the page gets the session id stored at click time.
                    Common.COMMON_SID = SPUtils.getString(getActivity(), "SID");
                    // The three login-gated tiles differ only in the title extra and the
                    // productType query value: newProduct here, oldProduct and directProduct
                    // below.
                    intent1.putExtra("COMMON_URL", "https://api.leathermarket.example:8080/xpg/show/product?sid="+Common.COMMON_SID+"&what=main&productType=newProduct");
                    startActivity(intent1);
                }
                break;

            case R.id.ll_home_end_product:
                // Logs only whether COMMON_SID is null, masking its value; it runs before the
                // reload below, so it reflects the previous value.
                Log.d(TAG, "SID = " + (Common.COMMON_SID == null ? "null" : "***"));
                if(!SPUtils.getBoolean(getActivity(), "LOGIN_STATE")){
                    Common.yesOrNoDialog(getActivity());

                }else {
                    Intent intent2 = new Intent(getActivity(), FactorySupplyUI.class);
                    intent2.putExtra("COMMON_TITLE", "尾货");
                    Common.COMMON_SID = SPUtils.getString(getActivity(), "SID");
                    intent2.putExtra("COMMON_URL", "https://api.leathermarket.example:8080/xpg/show/product?sid="+Common.COMMON_SID+"&what=main&productType=oldProduct");
                    startActivity(intent2);
                }

                break;

            case R.id.ll_home_factory_sell:
                Log.d(TAG, "SID = " + (Common.COMMON_SID == null ? "null" : "***"));
                if(!SPUtils.getBoolean(getActivity(), "LOGIN_STATE")){
                    Common.yesOrNoDialog(getActivity());
                }else {
                    Intent intent3 = new Intent(getActivity(), FactorySupplyUI.class);
                    intent3.putExtra("COMMON_TITLE","厂家直销");
                    Common.COMMON_SID = SPUtils.getString(getActivity(), "SID");
                    intent3.putExtra("COMMON_URL", "https://api.leathermarket.example:8080/xpg/show/product?sid="+Common.COMMON_SID+"&what=main&productType=directProduct");
                    startActivity(intent3);
                }
                break;

            case R.id.rl_home_people_make:

                // Falls back to an empty title and id when this category was not found in the home
                // data or was cleared in onDetach.
                if(!Common.isEmpty(Common.pmEntity)){
                    title = Common.pmEntity.getTitle();
                    id = Integer.toString(Common.pmEntity.getId());
                }else {
                    title = "";
                    id = "";
                }
                // This tile opens ProductCategoryUI directly, while the two tiles below go through
                // mIntent to ProductSelectUI.
                Intent intent4 = new Intent(getActivity(), ProductCategoryUI.class);
                intent4.putExtra("title",title);
                intent4.putExtra("id",id);
                startActivity(intent4);

                break;
            case R.id.rl_home_true_skin:

                if(!Common.isEmpty(Common.tsEntity)){
                    id = Integer.toString(Common.tsEntity.getId());
                    // Unlike the tile above, the title passes through Common.isEmpty and is
                    // replaced by an empty string when it reports empty.
                    title = Common.isEmpty(Common.tsEntity.getTitle())?"":Common.tsEntity.getTitle();
                }else {
                    title = "";
                    id = "";
                }
                // mIntent reads the id and title fields just assigned.
                mIntent();

                break;
            case R.id.rl_home_micro_line:

                if(!Common.isEmpty(Common.mlEntity)){
                    id = Integer.toString(Common.mlEntity.getId());
                    title = Common.isEmpty(Common.mlEntity.getTitle())?"":Common.mlEntity.getTitle();
                }else {
                    title = "";
                    id = "";
                }
                mIntent();

                break;

            default:
                break;
        }
    }

    /**
     * Opens ProductSelectUI from the id, catalog_id and title fields; without assigning id and
     * title first, values left from an earlier click would be sent.
     */
    private void mIntent() {
        Intent intent5 = new Intent(getActivity(), ProductSelectUI.class);
        intent5.putExtra("id",id);
        intent5.putExtra("catalog_id",catalog_id);
        intent5.putExtra("title",title);
        startActivity(intent5);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, screens that read these static categories, such as MicroLeatherFragment's
        // first query, find them null until initCategory runs again.
        Common.pmEntity = null;
        Common.tsEntity = null;
        Common.mlEntity = null;
    }
}
