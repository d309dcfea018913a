/*
 * Shows a list of brand entries, each with a picture, title, category and per-metre price, plus an
 * optional selection checkbox per row. Whether the checkboxes show follows the isShow flag. Each
 * row's checked state is rebuilt on every bind from lstClick, a list of selected row positions
 * that setClickList replaces before redrawing the list.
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
import com.sysavia.myapplication.bean.BrandsStreetEntity;

import java.util.ArrayList;
import java.util.List;

public class MyCollectCPtAdapter extends BaseAdapter {
    private Context mContext;
    private List<BrandsStreetEntity.BrandList> teamBeanList;
    private LayoutInflater mInflater;
    private ListView recyclerView;
    /**
     * When true, every bound row shows its checkbox. setIsShow does not refresh the list, so rows
     * change only at the next notifyDataSetChanged or rebind.
     */
    boolean isShow;
    /**
     * Holds row positions, not items, so if teamBeanList is reordered or trimmed, each entry marks
     * whatever item now sits at that position.
     */
    private List<Integer> lstClick = new ArrayList<Integer>();

    public MyCollectCPtAdapter(ListView recyclerView, Context mContext, List<BrandsStreetEntity.BrandList> teamBeanList) {
        this.recyclerView = recyclerView;
        this.mContext = mContext;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.teamBeanList = teamBeanList;
    }

    public List<BrandsStreetEntity.BrandList> getTeamBeanList() {
        return teamBeanList;
    }

    public void setTeamBeanList(List<BrandsStreetEntity.BrandList> teamBeanList) {
        this.teamBeanList = teamBeanList;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Returns the live list, so any change the caller makes shows at the next bind.
     */
    public List<Integer> getLstClick() {
        return lstClick;
    }

    /**
     * Copies arry into a fresh list, so later edits to the caller's list do not move the checks,
     * then redraws. For example, [0, 3] leaves only rows 0 and 3 checked.
     */
    public void setClickList(List<Integer> arry) {
        lstClick = new ArrayList<Integer>();
        lstClick.addAll(arry);
        notifyDataSetChanged();
    }

    /**
     * Linear scan of lstClick. The Integer entries unbox for ==, so this compares values, not
     * object identity.
     */
    private boolean IsExsit(int index) {
        boolean isExsit = false;
        for (int i = 0; i < this.lstClick.size(); i++) {
            if (lstClick.get(i) == index) {
                isExsit = true;
                break;
            }
        }
        return isExsit;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder view;
        // Only a new row inflates the layout and looks up its child views; a recycled row takes
        // the holder stored in its tag.
        if (convertView == null) {
            view = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_collect_cp, parent, false);
            view.iv_pic = convertView.findViewById(R.id.iv_pic);
            view.tv_name = convertView.findViewById(R.id.tv_name);
            view.tv_count = convertView.findViewById(R.id.tv_count);
            view.tv_type = convertView.findViewById(R.id.tv_type);
            view.cb_del = convertView.findViewById(R.id.cb_del);
            convertView.setTag(view);
        } else {
            view = (ViewHolder) convertView.getTag();
        }

        final BrandsStreetEntity.BrandList shopList = teamBeanList.get(position);
        String AString = shopList.pic;
        // A null or empty pic reaches Glide as an empty string, and the default icon set as
        // placeholder and error image fills the row.
        if (TextUtils.isEmpty(AString)) {
            AString = "";
        }
        Glide.with(mContext)
                .load(AString)
                .placeholder(R.mipmap.defult_icon)
                .error(R.mipmap.defult_icon)
                .into(view.iv_pic);
        view.tv_name.setText(shopList.title);
        view.tv_type.setText(shopList.category_name);
        // For price "12" this shows "价格：12元/米"; %s prints a null price as "null".
        view.tv_count.setText(String.format("价格：%s元/米", shopList.price));


        if (isShow) {
            view.cb_del.setVisibility(View.VISIBLE);
        } else {
            view.cb_del.setVisibility(View.GONE);
        }
        // The checked state is set on every bind, because a recycled checkbox would otherwise keep
        // the previous row's state.
        if (IsExsit(position)) {
            view.cb_del.setChecked(true);
        } else {
            view.cb_del.setChecked(false);
        }
        view.cb_del.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        return convertView;
    }


    class ViewHolder {
        public ImageView iv_pic;
        public TextView tv_name;
        public TextView tv_count;
        public TextView tv_type;
        public CheckBox cb_del;
    }
}
