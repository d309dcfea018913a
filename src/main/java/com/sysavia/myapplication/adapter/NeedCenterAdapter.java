/*
 * Fills ListView rows for a list of purchase requests with a title, a publish time, a quantity
 * text and a category. Rows are recycled through a static ViewHolder kept in the view tag. Each
 * bind overwrites every text field, so values from an item shown earlier do not remain. A null
 * list yields zero rows.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.Wants;
import com.sysavia.myapplication.utils.DateUtils;

import java.util.List;

/**
 * 求购列表
 */
public class NeedCenterAdapter extends BaseAdapter {
    /**
     * May be null; getCount and getView both guard against that.
     */
    private List<Wants.WantsDetail> list;

    private Context mContext;

    public NeedCenterAdapter(Context mContext, List<Wants.WantsDetail> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns null for every position, so items cannot be fetched through the adapter.
     */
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_need_center, null);
            viewHolder.tv_all_fragment_want_title = convertView.findViewById(R.id.tv_all_fragment_want_title);
            viewHolder.iv_all_fragment = convertView.findViewById(R.id.iv_all_fragment);
            viewHolder.tv_all_fragment_want_publish = convertView.findViewById(R.id.tv_all_fragment_want_publish);
            viewHolder.tv_all_fragment_want_sum = convertView.findViewById(R.id.tv_all_fragment_want_sum);
            viewHolder.tv_all_fragment_wants_category = convertView.findViewById(R.id.tv_all_fragment_wants_category);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }



        // Also covers an empty list, although getCount already returns zero in that case.
        if (list != null && list.size() > 0) {
            Wants.WantsDetail wantsDetail = list.get(position);

            //数据填充

            String url = wantsDetail.getPic();
            if (!TextUtils.isEmpty(url)) {
            }

            String title = wantsDetail.getTitle();
            // A null or empty title clears the text view instead of leaving the previous row's
            // title.
            if (!TextUtils.isEmpty(title)) {
                viewHolder.tv_all_fragment_want_title.setText(title);
            } else {
                viewHolder.tv_all_fragment_want_title.setText("");
            }


            // The publish time is set on every bind. The text fields below are cleared when their
            // value is empty.
            int created_at = wantsDetail.getCreated_at();
            // The integer creation time is turned into display text by DateUtils.getExpireTime.
            String stringTime = DateUtils.getExpireTime(created_at);
            viewHolder.tv_all_fragment_want_publish.setText(stringTime);

            String num_unit = wantsDetail.getNum_unit();
            if (!TextUtils.isEmpty(num_unit)) {
                viewHolder.tv_all_fragment_want_sum.setText(num_unit);

            } else {
                viewHolder.tv_all_fragment_want_sum.setText("");
            }
            String category = wantsDetail.getCategory();
            if (!TextUtils.isEmpty(category)) {
                viewHolder.tv_all_fragment_wants_category.setText(category);
            } else {
                viewHolder.tv_all_fragment_wants_category.setText("");
            }

        }
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ViewHolder {
        public TextView tv_all_fragment_want_title;
        public TextView tv_all_fragment_wants_category;
        public TextView tv_all_fragment_want_sum;
        public ImageView iv_all_fragment;
        public TextView tv_all_fragment_want_publish;

    }

}
