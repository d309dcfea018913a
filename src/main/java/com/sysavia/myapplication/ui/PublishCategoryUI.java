/*
 * Shows a fixed list of three product categories, 人造革, 真皮 and 超纤, and highlights the row the user
 * taps. The tapped row gets a white background and red text, and the adapter is given its
 * position. lastTextView remembers the previous row's text view so its colors can be reset on the
 * next tap. The back button finishes the screen.
 */
package com.sysavia.myapplication.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.PublishProductTextAdapter;
import com.sysavia.myapplication.ui.base.BaseUI;

import java.util.ArrayList;

/**
 * 发布左边产品的类别
 */
public class PublishCategoryUI extends BaseUI implements View.OnClickListener {
    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.gv)
    private GridView gv;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    private ArrayList<String> groups = new ArrayList<>();
    /**
     * Text view of the last tapped row, or null before the first tap; the next tap resets its
     * colors.
     */
    private TextView lastTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ViewUtils.inject(this);
        initView();
        initListener();
    }

    private void initListener() {
        tv_back.setOnClickListener(this);
    }

    private void initView() {
        tv_title.setText("产品类别");
        groups.add("人造革");
        groups.add("真皮");
        groups.add("超纤");
        final PublishProductTextAdapter publishProductTextAdapter = new PublishProductTextAdapter(PublishCategoryUI.this,  R.layout.item_publish_category, groups);
        lv.setAdapter(publishProductTextAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(lastTextView != null){
                    // Resets the previous highlight before the new row is marked.
                    lastTextView.setBackgroundColor(Color.parseColor("#f4f4f4"));
                    lastTextView.setTextColor(Color.BLACK);
                }
                view.setBackgroundColor(Color.WHITE);
                TextView tv = view.findViewById(R.id.tv);
                tv.setTextColor(Color.RED);
                // The adapter is given the selected position.
                publishProductTextAdapter.setSelectPos(position);
               // Kept so the next tap can reset this row.
               lastTextView = view.findViewById(R.id.tv);
            }

        });
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
            finish();
                break;
            default:
                break;
        }
    }
}
