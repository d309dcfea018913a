/*
 * Fills a list of brand-street entries with a logo, a name and a goods count. Row views are reused
 * through a ViewHolder kept in each view's tag. The image and the name are set on every call so a
 * recycled row shows the new entry.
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

import com.bumptech.glide.Glide;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.BrandsStreetListEntity;

import java.util.List;

/**
 * 品牌街适配器
 */
public class BrandStreetListAdapter extends BaseAdapter {
    private Context mContext;
    private List<BrandsStreetListEntity.ListBean> list;
    private LayoutInflater mInflate;

    public BrandStreetListAdapter(Context mContext, List<BrandsStreetListEntity.ListBean> list) {
        this.mContext = mContext;
        this.list = list;
        mInflate = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a row.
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
        ViewHolder viewHolder=null;
        if (convertView==null){
            viewHolder=new ViewHolder();
            // Inflated without a parent; the AdapterView supplies layout params when it adds the
            // row.
            convertView = mInflate.inflate(R.layout.item_brand_street_list, null);
            viewHolder.iv_brand_street_list_logo=convertView.findViewById(R.id.iv_brand_street_list_logo);
            viewHolder.tv_brand_street_list_name=convertView.findViewById(R.id.tv_brand_street_list_name);
            viewHolder.tv_brand_street_list_sum=convertView.findViewById(R.id.tv_brand_street_list_sum);
            //使用 setTag() 方法来存一个对象，在这里将对象 mViewHolder 储存起来以便复用
            convertView.setTag(viewHolder);
        }else{
            // This is a recycled row, so its child views come from the holder stored in the tag
            // without another lookup.
            viewHolder=(ViewHolder)convertView.getTag();
        }

        BrandsStreetListEntity.ListBean listBean=list.get(position);

        String pic = listBean.getPic();
        if (!(TextUtils.isEmpty(pic))){
            Glide.with(mContext)
                    .load(pic)
                    .placeholder(R.mipmap.defult_icon)
                    .error(R.mipmap.defult_icon)
                    .into(viewHolder.iv_brand_street_list_logo);
        }else{
            // Loading null still lets Glide apply the default icon, which replaces the logo a
            // recycled row showed before.
            Glide.with(mContext)
                    .load((String) null)
                    .placeholder(R.mipmap.defult_icon)
                    .error(R.mipmap.defult_icon)
                    .into(viewHolder.iv_brand_street_list_logo);
        }

        String title = listBean.getTitle();
        if (!(TextUtils.isEmpty(title))){
            viewHolder.tv_brand_street_list_name.setText(title);
        }else{
            // The name is cleared explicitly so a recycled row does not keep the previous entry's
            // name.
            viewHolder.tv_brand_street_list_name.setText("");
        }

        // The count is turned into text by concatenation before the emptiness check; when that
        // text is empty, the row keeps the count it showed before.
        String good_quantity=listBean.getGoods_quantity()+"";
        if (!(TextUtils.isEmpty(good_quantity))){
            viewHolder.tv_brand_street_list_sum.setText(good_quantity);
        }

        return convertView;
    }
    /**
     * Holds the three child views, looked up once per inflated row.
     */
    static class ViewHolder {
        ImageView iv_brand_street_list_logo;
        TextView tv_brand_street_list_name;
        TextView tv_brand_street_list_sum;
    }
}
