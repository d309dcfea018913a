/*
 * Shows offer users as avatar images in an AdapterView and sizes each image from the screen width.
 * The constructor reads the display metrics once. getView then recycles rows through a ViewHolder,
 * sets the image height and loads the avatar with Glide, with a default icon while loading and on
 * error.
 */
package com.sysavia.myapplication.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.TransactionListEntity;

import java.util.List;

@SuppressLint({"ResourceAsColor", "HandlerLeak"})
public class OfferSetImageAdapter extends BaseAdapter {

    LayoutInflater mInflater;
    // Held by reference and returned by getListPartList; getCount reads its size, so it must not
    // be null.
    List<TransactionListEntity.OfferSetUser> listPartList;
    protected DisplayMetrics dm;

    public List<TransactionListEntity.OfferSetUser> getListPartList() {
        return listPartList;
    }

    public OfferSetImageAdapter(List<TransactionListEntity.OfferSetUser> list, Activity ctx) {
        contxt = ctx;

        mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listPartList = list;
        contxt = ctx;
        dm = contxt.getResources().getDisplayMetrics();
    }

    @Override
    public int getCount() {
        return listPartList.size();
    }

    @Override
    public Object getItem(int position) {
        return listPartList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private Activity contxt;
    // A field rather than a local: getView overwrites it on every call, so it refers only to the
    // holder of the row bound most recently.
    ViewHolder view = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_image_lst,
                    null);
            view = new ViewHolder();
            view.tv_image = convertView.findViewById(R.id.tv_image);
            convertView.setTag(view);
        } else {
            view = (ViewHolder) convertView.getTag();
        }
        int width = dm.widthPixels;
        // Width is 211/480 of the screen width, multiplied first so integer division loses little;
        // a 1080 px screen gives 211*1080/480 = 474.
        int imageWidth = 211 * width / 480; // 设置图片的相对于屏幕的宽高比
        ViewGroup.LayoutParams lps_one = view.tv_image.getLayoutParams();
        // Height is two fifths of that width, divided first: 474/5 = 94, times 2 = 188 px.
        lps_one.height = imageWidth / 5 * 2;
        view.tv_image.setLayoutParams(lps_one);
        TransactionListEntity.OfferSetUser offersetuser = listPartList.get(position);
        String url = offersetuser.getAvatar();
        // A null avatar becomes an empty string, so Glide receives a non-null model.
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        Glide.with(contxt).load(url).placeholder(R.mipmap.defult_icon).error(R.mipmap.defult_icon).into(view.tv_image);
        return convertView;
    }

    class ViewHolder {
        ImageView tv_image;
    }
}
