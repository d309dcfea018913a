package com.sysavia.myapplication.ui;

import com.sysavia.myapplication.ui.base.BaseUI;

/**
 * 发布新款/尾货（PublishNameRecommendUI 的结果 Intent 指向此界面）
 */
public class PublishNewHotUI extends BaseUI {
}
