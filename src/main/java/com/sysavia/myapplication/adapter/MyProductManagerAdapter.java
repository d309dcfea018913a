/*
 * Supplies a fixed count of fifty identical product rows. Each row has a tappable area that flips
 * a status label between two texts and two colours. Each getView call inflates a fresh row and
 * gives it a new click listener with its own flag, so the label state belongs to that row view
 * only.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavia.myapplication.R;

public class MyProductManagerAdapter extends BaseAdapter {
    private Context mContext;
  private   TextView tv_close;
    public MyProductManagerAdapter(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    public int getCount() {
        // The row count is constant and does not depend on any data.
        return 50;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    boolean close=true;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused here; every call inflates a new row with no parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_product_manager, null);

        LinearLayout ll_close_product= view.findViewById(R.id.ll_close_product);
        final TextView tv_close= view.findViewById(R.id.tv_close);
        ll_close_product.setOnClickListener(new View.OnClickListener() {
            // Starts true, so the first tap applies the first label and the bd00000 colour, and
            // each later tap alternates.
            boolean close=true;
            @Override
            public void onClick(View v) {
                if (close==true){
                    tv_close.setText("上 架");
                    tv_close.setTextColor(mContext.getResources().getColor(R.color.font_color_bd00000));
                    close=false;
                }else if (close==false){
                    tv_close.setText("下 架");
                    tv_close.setTextColor(mContext.getResources().getColor(R.color.font_color_595757));
                    close=true;
                }
            }
        });
        return view;
    }
}
