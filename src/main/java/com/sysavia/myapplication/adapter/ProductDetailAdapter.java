/*
 * Pages through a prepared list of ImageViews in a ViewPager. It adds a position's view when the
 * page is created and removes it when the page is destroyed. Views are added to and removed from
 * the ViewPager passed to the constructor, not the container argument.
 */
package com.sysavia.myapplication.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 界面顶部viewpager适配器
 */
public class ProductDetailAdapter extends PagerAdapter {
    private List<ImageView> views;
    //用于将View添加到viewpager
    private ViewPager vp;

    public ProductDetailAdapter(List<ImageView> views, ViewPager vp) {
        this.views = views;
        this.vp = vp;
    }
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the ImageView itself as the page key, so comparing by identity
        // matches a page to its view.
        return arg0 == arg1;
    }
    //当view创建时会调用该方法
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView v = views.get(position);
        vp.addView(v);
        return v;
    }

    //当View销毁时会调用该方法
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView v = views.get(position);
        vp.removeView(v);
    }
    @Override
    public int getCount() {
        // A null views list gives zero pages.
        return views == null ? 0 : views.size();
    }
}
