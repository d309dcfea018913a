/*
 * RecyclerView adapter for a purchase request's image album. It creates one item per string in
 * albums, each inflated from a layout holding a single image view. A null albums list yields no
 * items.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sysavia.myapplication.R;

import java.util.List;

/**
 * 求购详情
 */
public class NeedCenterDetailAdapter extends RecyclerView.Adapter<NeedCenterDetailAdapter.MyViewHolder> {

    private LayoutInflater mInflate;
    private Context mContext;
    private List<String> albums;



    public NeedCenterDetailAdapter(Context context, List<String>albums) {
        mInflate = LayoutInflater.from(context);
        mContext = context;
        this.albums = albums;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView adds the view itself
        // and the parent's layout params apply.
        View view = mInflate.inflate(R.layout.item_need_center_detail, parent,
                false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {



    }
    @Override
    public int getItemCount() {

        // A null albums list gives an empty list.
        return albums == null ? 0 : albums.size();

    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_wants_detail;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and kept for reuse.
            iv_wants_detail = itemView.findViewById(R.id.iv_wants_detail);


        }
    }


}
