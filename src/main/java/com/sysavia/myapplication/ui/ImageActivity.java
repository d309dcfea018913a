/*
 * Shows a swipeable full-screen gallery. The launching intent supplies a list of image URLs under
 * IMAGE_DATA and a start index under IMAGE_POSITION. Each URL becomes a ZoomImageView filled by
 * Glide, and the pages go to ProductDetailAdapter before the pager jumps to the start index.
 */
package com.sysavia.myapplication.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.ProductDetailAdapter;
import com.sysavia.myapplication.ui.base.BaseFragmentUI;
import com.sysavia.myapplication.view.ZoomImageView;

import java.util.ArrayList;

public class ImageActivity extends BaseFragmentUI {
    public static final String IMAGE_DATA = "image_data";
    public static final String IMAGE_POSITION = "image_position";

    int mPosition;
    ArrayList<String> mDatas;
    ViewPager mViewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        mDatas = getIntent().getStringArrayListExtra(IMAGE_DATA);
        // Defaults to the first page when no index is passed.
        mPosition = getIntent().getIntExtra(IMAGE_POSITION, 0);
        mViewPager = findViewById(R.id.viewPager);
        ArrayList<ImageView> pages = new ArrayList<ImageView>();
        // IMAGE_DATA must be present, because the loop iterates the list directly. Glide shows the
        // default icon while loading and after a failed load.
        for (String url : mDatas) {
            ZoomImageView page = new ZoomImageView(this);
            Glide.with(this).load(url).placeholder(R.mipmap.defult_icon).error(R.mipmap.defult_icon).into(page);
            pages.add(page);
        }
        mViewPager.setAdapter(new ProductDetailAdapter(pages, mViewPager));
        mViewPager.setCurrentItem(mPosition);
    }
}
