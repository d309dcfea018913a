/*
 * Lists a user's favorites, inflating a fresh item_collect row on every call instead of reusing
 * convertView. Each entry shows its title and category, and the rest depends on its type. Type 1
 * shows the price row filled from used; any other type shows the unit row and the reward row.
 * getCount treats a null list as empty.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.MyFavoriteEntity;

import java.util.List;

public class MyCollectAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyFavoriteEntity.FavoriteDetails> list;
    private LayoutInflater mInflate;

    public MyCollectAdapter(Context mContext, List<MyFavoriteEntity.FavoriteDetails> list) {
        this.mContext = mContext;
        this.list = list;
        mInflate = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            // Because every call inflates anew, text and visibility start from the layout
            // defaults, so nothing carries over between rows.
            convertView = mInflate.inflate(R.layout.item_collect, null);
            ImageView view1 = convertView.findViewById(R.id.iv_my_favorite);
            TextView tv_my_favorite_title = convertView.findViewById(R.id.tv_my_favorite_title);
            TextView tv_my_favorite_category = convertView.findViewById(R.id.tv_my_favorite_category);
            LinearLayout ll_my_favorite_num_unit = convertView.findViewById(R.id.ll_my_favorite_num_unit);
            TextView tv_my_favorite_num_unit = convertView.findViewById(R.id.tv_my_favorite_num_unit);
            LinearLayout ll_my_favorite_price= convertView.findViewById(R.id.ll_my_favorite_price);
            TextView tv_my_favorite_price = convertView.findViewById(R.id.tv_my_favorite_price);
            LinearLayout ll_my_favorite_reward= convertView.findViewById(R.id.ll_my_favorite_reward);
            TextView tv_my_favorite_reward = convertView.findViewById(R.id.tv_my_favorite_reward);


        MyFavoriteEntity.FavoriteDetails favoriteDetails = list.get(position);
        // An empty title leaves the layout's own text in place.
        String title = favoriteDetails.getTitle();if (!(TextUtils.isEmpty(title))){
            tv_my_favorite_title.setText(title);
        }
         String category_name = favoriteDetails.getCategory_name();
        if (!(TextUtils.isEmpty(category_name))){
            tv_my_favorite_category.setText(category_name);
        }else {
            // A missing category shows 未知.
            tv_my_favorite_category.setText("未知");
        }

        String pic = favoriteDetails.getPic();
        if (!(TextUtils.isEmpty(pic))){
        }

        int type = favoriteDetails.getType();
        if (type==1){
           // Rows are only ever set to VISIBLE; any row not shown here keeps the visibility the
           // freshly inflated layout gives it.
           ll_my_favorite_price.setVisibility(View.VISIBLE);
            String used = favoriteDetails.getUsed();
            if (!(TextUtils.isEmpty(used))){
                tv_my_favorite_price.setText(favoriteDetails.getUsed());
            }else {
                // An empty used value shows 未知 in the price row.
                tv_my_favorite_price.setText("未知");
            }
        }else {
            ll_my_favorite_num_unit.setVisibility(View.VISIBLE);
            String num_unit = favoriteDetails.getNum_unit();
            if (!(TextUtils.isEmpty(num_unit))){
                tv_my_favorite_num_unit.setText(num_unit);
            }else {
                // An empty unit clears the unit text.
                tv_my_favorite_num_unit.setText("");
            }
            ll_my_favorite_reward.setVisibility(View.VISIBLE);

            Double reward = favoriteDetails.getReward();
            // Concatenation turns the reward into text, so a null Double shows as "null" and 12.5
            // shows as 12.5.
            tv_my_favorite_reward.setText(reward+"");
        }

        return convertView;
    }

}
