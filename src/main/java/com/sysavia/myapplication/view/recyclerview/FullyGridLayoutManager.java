/*
 * Grid layout manager that reports auto-measure as enabled, so a wrap_content RecyclerView sizes
 * itself by laying out its children.
 */
package com.sysavia.myapplication.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 可放在 ScrollView 中的 GridLayoutManager：按全部子项测量 RecyclerView 的高度
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
