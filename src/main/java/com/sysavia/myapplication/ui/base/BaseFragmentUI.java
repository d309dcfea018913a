package com.sysavia.myapplication.ui.base;

import android.support.v4.app.FragmentActivity;

/**
 * 含 Fragment 的界面基类
 */
public class BaseFragmentUI extends FragmentActivity {
}
