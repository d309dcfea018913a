/*
 * Binds a list of collected shops to ListView rows that show a picture, a title, a goods count and
 * a delete checkbox. The isShow flag decides whether every row's checkbox is visible, and lstClick
 * holds the positions that should appear checked. setClickList replaces that set and redraws the
 * list. Rows are recycled through a ViewHolder stored in the view tag, so every bind resets both
 * visibility and checked state instead of keeping what the old row showed.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.ShopListEntity;

import java.util.ArrayList;
import java.util.List;

public class MycollectShopAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private ListView recyclerView;

    /**
     * Not copied: getTeamBeanList returns and setTeamBeanList replaces this same reference, and
     * getCount reads its size, so it must not be null.
     */
    private List<ShopListEntity.ShopList> teamBeanList;
    boolean isShow;

    public MycollectShopAdapter(ListView recyclerViews, Context context, List<ShopListEntity.ShopList> teamBeans) {
        recyclerView = recyclerViews;
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        teamBeanList = teamBeans;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Only stores the flag; rows already on screen change after the caller triggers a redraw such
     * as notifyDataSetChanged.
     */
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public List<ShopListEntity.ShopList> getTeamBeanList() {
        return teamBeanList;
    }

    public void setTeamBeanList(List<ShopListEntity.ShopList> teamBeanList) {
        this.teamBeanList = teamBeanList;
    }

    /**
     * Holds row positions, that is indexes into teamBeanList, not item ids.
     */
    private List<Integer> lstClick = new ArrayList<Integer>();

    public List<Integer> getLstClick() {
        return lstClick;
    }

    /**
     * Copies the given list into a new one, so later changes to the caller's list do not alter the
     * checked state, then redraws.
     */
    public void setClickList(List<Integer> lst) {
        lstClick = new ArrayList<Integer>();
        lstClick.addAll(lst);
        notifyDataSetChanged();
    }

    /**
     * Linear scan of lstClick. Comparing the Integer element with the int position unboxes it, so
     * the match is by value; for example, a stored 3 matches position 3.
     */
    private boolean IsExsit(int iCheckPos) {
        Boolean blCheck = false;
        for (int i = 0; i < lstClick.size(); i++) {
            if (lstClick.get(i) == iCheckPos) {
                blCheck = true;
                break;
            }
        }
        return blCheck;
    }

    @Override
    public int getCount() {
        return teamBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return teamBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_collect_shop, parent, false);
            holder.iv_brand = convertView.findViewById(R.id.iv_pic);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_count = convertView.findViewById(R.id.tv_count);
            holder.cb_del = convertView.findViewById(R.id.cb_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShopListEntity.ShopList shopList = teamBeanList.get(position);
        String url = shopList.pic;
        // A null or empty picture becomes an empty string, so load always receives a non-null
        // string.
        if (TextUtils.isEmpty(shopList.pic)) {
            url = "";
        }
        Glide.with(mContext).load(url).placeholder(R.mipmap.defult_icon).error(R.mipmap.defult_icon).into(holder.iv_brand);
        holder.tv_name.setText(shopList.title);
        holder.tv_count.setText(String.format("在售商品：%s件", shopList.goods_quantity));

        // Set on every bind because a recycled row may still carry the other visibility.
        if (isShow) {
            holder.cb_del.setVisibility(View.VISIBLE);
        } else {
            holder.cb_del.setVisibility(View.GONE);
        }
        if (IsExsit(position)) {
            holder.cb_del.setChecked(true);
        } else {
            holder.cb_del.setChecked(false);
        }
        // Replaces any listener from an earlier bind of this recycled row; this one does nothing
        // on a change.
        holder.cb_del.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        return convertView;
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_count;
        public ImageView iv_brand;
        public CheckBox cb_del;
    }

}
