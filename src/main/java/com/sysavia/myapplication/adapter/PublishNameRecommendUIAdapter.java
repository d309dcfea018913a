/*
 * Lists the recommended names from a String array, one item_publish_category row each. A listener
 * is attached later through setOnItemClickListener and may be absent, in which case taps are
 * ignored. Unlike HotSearchListAdapter, the listener receives the tapped row view.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysavia.myapplication.R;

/**
 * 推荐产品名称适配器
 */
public class PublishNameRecommendUIAdapter extends RecyclerView.Adapter<PublishNameRecommendUIAdapter.MyViewHolder> {

    private Context mContext;
    private String[] names;
    /**
     * Null until setOnItemClickListener is called. onClick reads this field at tap time, so a
     * listener set after rows are bound still takes effect.
     */
    private MyItemClickListener myItemClickListener;

    public PublishNameRecommendUIAdapter(Context context, String[] names) {
        this.mContext = context;
        this.names = names;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_publish_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv.setText(names[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myItemClickListener != null) {
                    myItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // names must not be null; its length alone fixes the row count.
        return names.length;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.myItemClickListener = listener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        MyViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }
}
