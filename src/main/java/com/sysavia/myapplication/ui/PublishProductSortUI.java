/*
 * Shows a product-category screen where a tab strip sits above a ViewPager holding four product
 * fragments. onCreate inflates the layout and binds the annotated views, then builds the pages and
 * wires the back button. Each tab title is looked up in the names array by page position, so the
 * array order must match the order in which fragments are added to contentFragment. Tapping back
 * closes the screen.
 */
package com.sysavia.myapplication.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.viewpagerindicator.TabPageIndicator;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.fragment.ProductHotFragment;
import com.sysavia.myapplication.fragment.ProductMakeFragment;
import com.sysavia.myapplication.fragment.ProductNewFragment;
import com.sysavia.myapplication.fragment.ProductTotalFragment;
import com.sysavia.myapplication.ui.base.BaseFragmentUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：PublishProductSortUI
 * 功能：界面 -- 分类
 */
public class PublishProductSortUI extends BaseFragmentUI implements View.OnClickListener {
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.vp)
    private ViewPager vp;
    @ViewInject(R.id.tabPageIndicator)
    private TabPageIndicator tabPageIndicator;

    /**
     * Tab titles, read by getPageTitle at the same index as contentFragment: index 0 titles
     * ProductTotalFragment and index 3 titles ProductHotFragment.
     */
    private String[] names = { "全部", "新款自荐", "皮革成品", "皮革尾货" };
    private List<TextView> views = new ArrayList<>();
    private List<Fragment> contentFragment = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_product_sort);
        // Fills the @ViewInject fields from the layout just set, so it must run after
        // setContentView and before any of those fields are used.
        ViewUtils.inject(this);
        initViews();
        initListener();
    }

    private void initViews() {
        tv_title.setText("产品类目");

        for (String name : names) {
            TextView tv = new TextView(this);
            tv.setText(name);
            tv.setTextSize(18);
            tv.setTextColor(Color.BLUE);
            tv.setGravity(Gravity.CENTER);
            views.add(tv);
        }


        // The order of insertion fixes the page order and has to stay aligned with names.
        ProductTotalFragment productTotalFragment = new ProductTotalFragment();
        contentFragment.add(productTotalFragment);
        ProductNewFragment productNewFragment = new ProductNewFragment();
        contentFragment.add(productNewFragment);
        ProductMakeFragment productMakeFragment = new ProductMakeFragment();
        contentFragment.add(productMakeFragment);
        ProductHotFragment productHotFragment = new ProductHotFragment();
        contentFragment.add(productHotFragment);

        // getItem hands back the instances built above rather than new ones, and the count comes
        // from the list, so a fragment added without a matching name would overrun names in
        // getPageTitle.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int pos) {

                return contentFragment.get(pos);
            }

            @Override
            public int getCount() {
                return contentFragment.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return names[position];
            }
        });

        // The indicator reads the titles and page count from the pager's adapter, so it is
        // attached only after setAdapter.
        tabPageIndicator.setViewPager(vp);

    }

    private void initListener() {
        tv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

}
