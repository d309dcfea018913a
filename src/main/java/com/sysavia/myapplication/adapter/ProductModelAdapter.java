/*
 * Edits a list of product models in a RecyclerView, each item showing a picture, an editable model
 * text and a delete button. setDatas must be called before the list is laid out, because the list
 * is null until then and getItemCount reads its size. An editor action writes the edited text back
 * into the bound ItemEntity, and a delete tap reports the RecyclerView and position to the
 * listener.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.ItemEntity;
import com.sysavia.myapplication.requestcallback.MyItemClickListener;
import com.sysavia.myapplication.utils.Common;

import java.util.List;

public class ProductModelAdapter extends RecyclerView.Adapter<ProductModelAdapter.MyViewHolder> {

    private Context mContext;
    private List<ItemEntity> myLines;
    private MyItemClickListener myItemClickListener;
    private RecyclerView recyclerView;

    public ProductModelAdapter(RecyclerView recyclerViews, Context context, MyItemClickListener myItemClickListener) {
        recyclerView = recyclerViews;
        this.mContext = context;
        this.myItemClickListener = myItemClickListener;
    }

    /**
     * Stores the reference only and does not notify, so the caller must refresh the RecyclerView
     * after replacing the data.
     */
    public void setDatas(List<ItemEntity> datas) {
        myLines = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_model, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (myItemClickListener != null) {
            // Only the delete button reports clicks; a tap elsewhere on the item is not handled
            // here.
            holder.bt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myItemClickListener.onItemClick(recyclerView, position);
                }
            });
        }
        final ItemEntity lines = myLines.get(position);
        // Shows the default head image while loading; no separate error image is set.
        Glide.with(mContext).load(lines.getType_pic()).placeholder(R.mipmap.defalt_head).into(holder.iv_ShopModel);
        // Set from the entity on every bind, so a recycled item does not keep the previous item's
        // text.
        holder.et_shopModel.setText(Common.isEmpty(lines.getType_product()) ? "" : lines.getType_product());
        // The hint is set only when the model text is empty.
        if (Common.isEmpty(lines.getType_product())) {
            holder.et_shopModel.setHint("请填写");
        }
        // Replaces the listener from any earlier bind, so actions on a recycled view update the
        // entity that is currently bound.
        holder.et_shopModel.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Re-sets the text and puts the cursor at its end before storing the value in the
                // entity; returning true marks the action as handled.
                holder.et_shopModel.setText(v.getText().toString());
                holder.et_shopModel.setSelection(v.getText().toString().length());
                lines.setType_product(v.getText().toString());
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return myLines.size();
    }

    /**
     * Bounds-checked lookup: a null list, or a position at or past the end, returns null.
     */
    public Object getItem(int position) {
        return (myLines != null && position < myLines.size()) ? myLines.get(position) : null;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_ShopModel;
        EditText et_shopModel;
        Button bt_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_ShopModel = itemView.findViewById(R.id.iv_ShopModel);
            et_shopModel = itemView.findViewById(R.id.et_shopModel);
            bt_delete = itemView.findViewById(R.id.bt_delete);
        }
    }
}
