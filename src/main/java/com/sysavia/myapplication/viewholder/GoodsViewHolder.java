/*
 * Looks up the four views of one goods row once, in the constructor, and exposes them as public
 * fields, so an adapter can set the picture, title, type and count without calling findViewById
 * again.
 */
package com.sysavia.myapplication.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavia.myapplication.R;

/**
 * 商品列表项（base_home_hand_item）：图片、标题、类别、价格
 */
public class GoodsViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv_pic;
    public TextView tv_name;
    public TextView tv_type;
    public TextView tv_count;

    /**
     * Each id must exist in the inflated row layout.
     */
    public GoodsViewHolder(View itemView) {
        super(itemView);
        iv_pic = itemView.findViewById(R.id.iv_pic);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_type = itemView.findViewById(R.id.tv_type);
        tv_count = itemView.findViewById(R.id.tv_count);
    }
}
