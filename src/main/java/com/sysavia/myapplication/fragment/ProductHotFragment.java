package com.sysavia.myapplication.fragment;

import com.sysavia.myapplication.ui.base.BaseFragment;

/**
 * 产品类目 -- 皮革尾货
 */
public class ProductHotFragment extends BaseFragment {
}
