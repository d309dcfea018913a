package com.sysavia.myapplication.fragment;

import com.sysavia.myapplication.ui.base.BaseFragment;

/**
 * 产品类目 -- 新款自荐
 */
public class ProductNewFragment extends BaseFragment {
}
