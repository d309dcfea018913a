/*
 * Shows each hot keyword as one row of a RecyclerView and forwards taps to a MyItemClickListener.
 * onBindViewHolder writes the keyword and attaches a click handler. The list is kept by reference,
 * so the caller must refresh the adapter after changing it.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.HotSearchEntity;
import com.sysavia.myapplication.requestcallback.MyItemClickListener;

import java.util.List;

/**
 * 热门搜索词
 */
public class HotSearchListAdapter extends RecyclerView.Adapter<HotSearchListAdapter.MyViewHolder> {

    /**
     * Handed to onItemClick in place of the tapped row view, so the listener has to look the item
     * up by position.
     */
    private RecyclerView recyclerView;
    private Context mContext;
    private List<HotSearchEntity.HotWordBean> hotList;
    private MyItemClickListener myItemClickListener;

    public HotSearchListAdapter(RecyclerView recyclerView, Context context, List<HotSearchEntity.HotWordBean> hotList, MyItemClickListener myItemClickListener) {
        this.recyclerView = recyclerView;
        this.mContext = context;
        this.hotList = hotList;
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hot_search, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_hot_search.setText(hotList.get(position).getKeyword());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index reported is the one captured when this row was last bound. The
                // listener must be non-null, since it is invoked without a check.
                myItemClickListener.onItemClick(recyclerView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows.
        return hotList == null ? 0 : hotList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_hot_search;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_hot_search = itemView.findViewById(R.id.tv_hot_search);
        }
    }
}
