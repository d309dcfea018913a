package com.sysavia.myapplication.fragment;

import com.sysavia.myapplication.ui.base.BaseFragment;

/**
 * 产品类目 -- 皮革成品
 */
public class ProductMakeFragment extends BaseFragment {
}
