/*
 * Shows product colour options as image-and-label items and highlights one selected item with a
 * border background. mIndex holds the selected position, and setSelectItem changes it without
 * redrawing, so the caller refreshes the adapter afterwards. Clicks go to the listener interface
 * declared here. The listener is checked when an item is bound, so it must be set before binding
 * to take effect.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.ProductDetailsEntity;
import com.sysavia.myapplication.utils.Common;

import java.util.List;

public class ProductTypeSelectAdapter extends RecyclerView.Adapter<ProductTypeSelectAdapter.MyViewHolder> {

    private Context mContext;
    private List<ProductDetailsEntity.ColorBean> list;
    private MyItemClickListener myItemClickListener;
    /**
     * -1 never equals a bound position, so no item starts highlighted.
     */
    private int mIndex = -1;


    public ProductTypeSelectAdapter(Context context, List<ProductDetailsEntity.ColorBean> list) {
        this.mContext = context;
        this.list = list;
    }


    //选 择
    public void setSelectItem(int index) {
        mIndex = index;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_product_type_select, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Items bound before setOnItemClickListener get no click handler until they are bound
        // again.
        if (myItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        ProductDetailsEntity.ColorBean colorBean = list.get(position);

        // Uses the default icon both while loading and on error.
        Glide.with(mContext).load(colorBean.goods_album).placeholder(R.mipmap.defult_icon).error(R.mipmap.defult_icon).into(holder.iv);
        holder.tv_type.setText(Common.isEmpty(colorBean.catalog_text)?"":colorBean.catalog_text);

        /**
         * 设置背景
         */
        if (mIndex == position) {
            holder.itemView.setBackgroundResource(R.drawable.border_link_color);
        } else {
            holder.itemView.setBackgroundResource(R.color.color_white);
        }

    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.myItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // list must be non-null.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv;
        private final TextView tv_type;
        public MyViewHolder(View itemView) {
            super(itemView);
            iv= itemView.findViewById(R.id.iv);
            tv_type= itemView.findViewById(R.id.tv_type);
        }
    }


    /**
     * Receives the clicked item view and the position captured at bind time.
     */
    public interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }

}
