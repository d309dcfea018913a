/*
 * Binds shop entries to cards inflated from base_brand_item: the shop picture through Glide, the
 * title and the count of goods on sale. Taps are not handled here but passed to the supplied
 * listener with the RecyclerView and the row's position, and the caller can resolve that position
 * back to an entry with getItem.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.ShopListEntity;
import com.sysavia.myapplication.requestcallback.MyItemClickListener;
import com.sysavia.myapplication.viewholder.ShopViewHolder;

import java.util.List;

public class ShopListAdapter extends RecyclerView.Adapter<ShopViewHolder> {
    private Context mContext;
    private List<ShopListEntity.ShopList> teamBeanList;
    private MyItemClickListener callback;
    private RecyclerView recyclerView;

    public ShopListAdapter(RecyclerView recyclerViews, Context mContext, List<ShopListEntity.ShopList> teamBeanList, MyItemClickListener myItemClickListener) {
        this.recyclerView = recyclerViews;
        this.mContext = mContext;
        this.teamBeanList = teamBeanList;
        callback = myItemClickListener;
    }


    @Override
    public ShopViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_brand_item, parent, false);
        return new ShopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShopViewHolder holder, final int position) {
        // The listener is replaced on every bind, so a recycled holder reports the position it is
        // bound to now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(recyclerView, position);
            }
        });

        ShopListEntity.ShopList shopList = teamBeanList.get(position);
        String url = shopList.pic;
        // A null or empty picture address is replaced by an empty string before loading; the
        // placeholder and the error image are both the default icon.
        if (TextUtils.isEmpty(url))
            url = "";
        Glide.with(mContext).load(url).placeholder(R.mipmap.defult_icon).error(R.mipmap.defult_icon).into(holder.iv_brand);
        //加载店铺名
        holder.tv_name.setText(shopList.title);
        //加载在售商品数量
        holder.tv_count.setText(String.format("在售商品：%s件", shopList.goods_quantity));
    }

    /**
     * Returns null instead of throwing when the list is null or the position is at or past its
     * end.
     */
    public Object getItem(int position) {
        if (teamBeanList != null && position < teamBeanList.size())
            return teamBeanList.get(position);
        else
            return null;
    }


    @Override
    public int getItemCount() {
        return teamBeanList.size();
    }

}
