/*
 * Looks up one shop row's icon, name and count views once, in the constructor, so an adapter can
 * fill them directly.
 */
package com.sysavia.myapplication.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavia.myapplication.R;

/**
 * 店铺列表项（base_brand_item）：店铺图标、店铺名、在售商品数
 */
public class ShopViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv_brand;
    public TextView tv_name;
    public TextView tv_count;

    public ShopViewHolder(View itemView) {
        super(itemView);
        // The shop icon is looked up under iv_pic, the same id the goods row uses for its picture.
        iv_brand = itemView.findViewById(R.id.iv_pic);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_count = itemView.findViewById(R.id.tv_count);
    }
}
