package com.sysavia.myapplication.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.sysavia.myapplication.R;
import com.sysavia.myapplication.ui.base.BaseFragmentUI;

import java.util.ArrayList;

public class ImageActivity extends BaseFragmentUI {
    /**
     * Intent extra keys, public so callers can start this screen with the same names.
     */
    public static final String IMAGE_DATA = "image_data";
    public static final String IMAGE_POSITION = "image_position";

    int mPosition;
    ArrayList<String> mDatas;
    ViewPager mViewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
    }
}
