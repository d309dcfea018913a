/*
 * Binds product category lines to RecyclerView items that show a thumbnail and a title. The
 * RecyclerView and click listener given to the constructor are used at each bind: a tap on an item
 * reports that RecyclerView and the bound position to the listener. Images are loaded through
 * Common.loadImage with a size suffix.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.LinesEntity;
import com.sysavia.myapplication.requestcallback.MyItemClickListener;
import com.sysavia.myapplication.utils.Common;

import java.util.List;

public class ProductCategoryAdapter extends RecyclerView.Adapter<ProductCategoryAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Not copied; getItemCount reads its size, so it must be non-null.
     */
    private List<LinesEntity.MyLines> myLines;
    private MyItemClickListener myItemClickListener;
    private RecyclerView recyclerView;

    public ProductCategoryAdapter(RecyclerView recyclerViews, Context context, List<LinesEntity.MyLines> myLines, MyItemClickListener myItemClickListener) {
        recyclerView = recyclerViews;
        this.mContext = context;
        this.myLines = myLines;
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_category, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Without a listener, no click handler is set on the item.
        if (myItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this item was bound.
                    myItemClickListener.onItemClick(recyclerView, position);
                }
            });
        }
        LinesEntity.MyLines lines = myLines.get(position);
        Common.loadImage(holder.iv_line, mContext, lines.getPic(),"_97x97");
        // A title that Common.isEmpty treats as empty is shown as empty text.
        holder.tv_title.setText(Common.isEmpty(lines.getTitle())?"":lines.getTitle());
    }

    @Override
    public int getItemCount() {
        return myLines.size();
    }

    /**
     * Bounds-checked lookup: a null list, or a position at or past the end, returns null. A
     * negative position still reaches get and throws IndexOutOfBoundsException.
     */
    public Object getItem(int position) {
        return (myLines != null && position < myLines.size()) ? myLines.get(position) : null;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_line;
        TextView tv_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_line = itemView.findViewById(R.id.iv_line);
            tv_title = itemView.findViewById(R.id.tv_lineTitle);
        }
    }

}
