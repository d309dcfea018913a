/*
 * ArrayAdapter over a fixed list of three category names, each shown in the tv TextView of an
 * item_publish_category row.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.sysavia.myapplication.R;

/**
 * 产品类目列表适配器
 */
public class ProductClassAdapter extends ArrayAdapter<String> {

    public ProductClassAdapter(Context context) {
        super(context, R.layout.item_publish_category, R.id.tv, new String[]{"人造革", "真皮", "超纤"});
    }
}
