/*
 * Binds brand list entries into rows built from base_home_hand_item and GoodsViewHolder. Each row
 * loads its picture with Glide and shows the title, category and market price. A tap on a row
 * reports the RecyclerView and the bound position to the click listener.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.BrandsStreetEntity;
import com.sysavia.myapplication.requestcallback.MyItemClickListener;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.viewholder.GoodsViewHolder;

import java.util.List;

/**
 * 品牌街列表适配器
 */
public class BrandListAdapter extends RecyclerView.Adapter<GoodsViewHolder> {


  private List<BrandsStreetEntity.BrandList> brandLists;
  private Context mContext;
  private MyItemClickListener callback;
  private RecyclerView recyclerView;

  public BrandListAdapter(RecyclerView recyclerViews, Context mContext, List<BrandsStreetEntity.BrandList> beanList, MyItemClickListener myItemClickListener) {
    this.recyclerView = recyclerViews;
    this.mContext = mContext;
    this.brandLists = beanList;
    this.callback = myItemClickListener;
  }

  @Override
  public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_home_hand_item, parent, false);
    return new GoodsViewHolder(view);
  }

  @Override
  public void onBindViewHolder(GoodsViewHolder holder, final int position) {

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The source passed is the RecyclerView, not the tapped row, so listeners must use the
        // position to find the entry.
        callback.onItemClick(recyclerView, position);
      }
    });

    final BrandsStreetEntity.BrandList shopList = brandLists.get(position);
    // The picture path goes through Common.setUrl before loading; the default icon shows while
    // loading and when the load fails.
    String url = Common.setUrl(shopList.pic);
    Glide.with(mContext)
        .load(url)
        .placeholder(R.mipmap.defult_icon)
        .error(R.mipmap.defult_icon)
        .into(holder.iv_pic);

    holder.tv_name.setText(shopList.title);
    holder.tv_type.setText(shopList.category_name);
    // Example: a price_market of "12.5" renders as 价格：12.5元/米.
    holder.tv_count.setText(String.format("价格：%s元/米", shopList.price_market));
  }

  public Object getItem(int position) {

    // Null when the list is null or the position is past its end.
    return (brandLists != null && position < brandLists.size()) ? brandLists.get(position) : null;
  }

  @Override
  public int getItemCount() {
    return brandLists.size();
  }

}
