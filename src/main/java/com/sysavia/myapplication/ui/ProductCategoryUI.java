/*
 * Shows the product lines of one category in a three-column grid. It loads them with the category
 * id and the saved SID, and a tap on a line opens ProductSelectUI for that line. The adapter and
 * the load callback share the same lines list.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.ProductCategoryAdapter;
import com.sysavia.myapplication.bean.LinesEntity;
import com.sysavia.myapplication.manager.LinesManager;
import com.sysavia.myapplication.requestcallback.MyItemClickListener;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类目下的材质（产品线），点击进入该材质的产品列表
 */
public class ProductCategoryUI extends BaseUI implements View.OnClickListener, MyItemClickListener {

    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.rv_product_category)
    private RecyclerView rv_product_category;

    private String title;
    private String id;
    /**
     * The adapter holds this same list, so it is filled in place rather than replaced, and the
     * grid only changes after notifyDataSetChanged.
     */
    private List<LinesEntity.MyLines> lines = new ArrayList<LinesEntity.MyLines>();
    private ProductCategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_category);
        ViewUtils.inject(this);
        // title and id come from the starting intent, and id is reused both for loading and when
        // opening a line.
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        tv_title.setText(title);
        tv_back.setOnClickListener(this);
        rv_product_category.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ProductCategoryAdapter(rv_product_category, this, lines, this);
        rv_product_category.setAdapter(adapter);
        loadLines();
    }

    private void loadLines() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("sid", SPUtils.getString(this, "SID"));
        // The sign is computed after id and sid are put, so it covers both. Any parameter added
        // after this line is not part of the sign.
        params.put("sign", NetUtils.getSign(params, this));
        LinesManager.initData(new LinesManager.MyListener() {
            @Override
            public void listenerSuccess(LinesEntity linesEntity) {
                // Clearing first keeps repeated loads from appending duplicates, and a null list
                // from the server leaves the grid empty.
                lines.clear();
                if (linesEntity.getList() != null) {
                    lines.addAll(linesEntity.getList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void listenerFail(String s) {
                // On failure the message is only shown in a toast, and the old lines stay in
                // place.
                ToastUtils.showShort(s);
            }
        }, this, params);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The category id is passed as "id", and the tapped line's id and title are passed as
        // catalog_id and title. position must be within the currently loaded lines.
        Intent intent = new Intent(this, ProductSelectUI.class);
        intent.putExtra("id", id);
        intent.putExtra("catalog_id", lines.get(position).getId());
        intent.putExtra("title", lines.get(position).getTitle());
        startActivity(intent);
    }

    /**
     * Only tv_back uses this listener, and grid taps go through onItemClick.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
