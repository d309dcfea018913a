/*
 * Backs a list of plain strings, drawing each row from the layout id passed in and highlighting
 * one chosen row. A caller stores the chosen index with setSelectPos and then refreshes the list.
 * getView compares each position with that index and gives the chosen row a white background with
 * red text, and every other row grey with black text.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sysavia.myapplication.R;

import java.util.List;

/**
 * TextView列表适配器
 */
public class PublishProductTextAdapter extends ArrayAdapter<String> {

    private Context mContext;
    private List<String> mListData;//数据源
    private int resourceId;//布局id
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until
     * setSelectPos is called.
     */
    private int selectPos;


    public PublishProductTextAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;
        mListData = objects;
        this.resourceId = textViewResourceId;
    }

    //选中某条ITEM,变红
    public void setSelectPos(int selectPos) {
        // Only stores the index; rows repaint the next time the adapter is refreshed.
        this.selectPos = selectPos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(resourceId, null);
        TextView tv = view.findViewById(R.id.tv);
        tv.setText(mListData.get(position));
        //选中效果:文字变红,选中项变为白色背景
        if (selectPos == position) {
            tv.setBackgroundColor(Color.WHITE);
            tv.setTextColor(Color.RED);
        } else {
            tv.setBackgroundColor(Color.parseColor("#f4f4f4"));
            tv.setTextColor(Color.BLACK);
        }

        return view;
    }
}
