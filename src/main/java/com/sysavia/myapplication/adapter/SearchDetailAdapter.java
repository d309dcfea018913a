/*
 * BaseAdapter for a ListView of product search results, each row showing a picture, a title and a
 * price. getView reuses a recycled row when one is offered. It finds the row's three views only
 * once and caches them in a ViewHolder stored as the view's tag. The list is read directly on
 * every call, so it must not be null.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.SearchDetailsEntity;
import com.sysavia.myapplication.utils.Common;

import java.util.List;

/**
 * 搜索结果（产品）
 */
public class SearchDetailAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchDetailsEntity.SearchDetailsEntityDetail> list;

    public SearchDetailAdapter(Context context, List<SearchDetailsEntity.SearchDetailsEntityDetail> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay with an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_detail, parent, false);
            holder = new ViewHolder();
            holder.iv_search_detail = convertView.findViewById(R.id.iv_search_detail);
            holder.tv_search_detail_title = convertView.findViewById(R.id.tv_search_detail_title);
            holder.tv_search_detail_price = convertView.findViewById(R.id.tv_search_detail_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SearchDetailsEntity.SearchDetailsEntityDetail detail = list.get(position);
        holder.tv_search_detail_title.setText(detail.getTitle());
        // An empty price sets empty text, which clears any price left over from a recycled row.
        // For example, price "12.5" is shown as 价格：12.5元.
        holder.tv_search_detail_price.setText(Common.isEmpty(detail.getPrice()) ? "" : "价格：" + detail.getPrice() + "元");
        // Runs for every row, recycled or not, so a reused ImageView always gets the current
        // item's picture.
        Common.loadImage(holder.iv_search_detail, mContext, detail.getPic(), "_100x100");
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_search_detail;
        TextView tv_search_detail_title;
        TextView tv_search_detail_price;
    }
}
