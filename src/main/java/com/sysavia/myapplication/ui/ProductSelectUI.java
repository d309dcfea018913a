/*
 * Shows a paged list of brands that the server returns for the "id" and "catalog_id" extras of the
 * launching intent, and opens ProductDetailsUI for a tapped brand. The field index holds the
 * current page: onResume and a header pull reset it to 1, and a footer pull advances it.
 * getNeedDataByOrder sends a signed request, and its callback reads index, not its page argument,
 * to decide between replacing and appending rows. brandLists is the same list object the adapter
 * shows, so results are written into it in place and then the adapter is notified.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.BrandListAdapter;
import com.sysavia.myapplication.bean.BrandsStreetEntity;
import com.sysavia.myapplication.manager.ProductSelectManager;
import com.sysavia.myapplication.requestcallback.MyItemClickListener;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.view.recyclerview.FullyLinearLayoutManager;
import com.sysavia.myapplication.view.refresh.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择品牌
 */
public class ProductSelectUI extends BaseUI implements View.OnClickListener,MyItemClickListener {

    private String TAG = Common.getTag(ProductSelectUI.class);
    /**
     * Current page, starting at 1. A footer load that fails or comes back empty steps it back by
     * one, so the next footer pull asks for the same page again.
     */
    private int index = 1;//页数
    private TextView tv_back;
    private TextView tv_title;
    private String title = "";
    private String id="";
    private String catalog_id="";
    @ViewInject(R.id.abPullToRefresh)
    private AbPullToRefreshView abPullToRefresh;
    @ViewInject(R.id.list_recycle)
    private RecyclerView list_recycle;
    @ViewInject(R.id.ll_loading)
    private LinearLayout ll_loading;
    @ViewInject(R.id.tv_my_wants)
    private TextView tv_my_wants;
    @ViewInject(R.id.ll_my_wants)
    private LinearLayout ll_my_wants;
    private BrandListAdapter listAdapter;
    /**
     * The adapter holds this exact list, so it is only ever cleared or added to and never
     * reassigned; a new list would not be seen by the adapter.
     */
    List<BrandsStreetEntity.BrandList> brandLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        // Must come after setContentView and before initViews, because the @ViewInject fields stay
        // null until the layout is injected and initViews uses list_recycle.
        ViewUtils.inject(this);
        initViews();
        initListener();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first load happens here. It runs again
        // each time the screen returns, and then it reloads from the first page.
        index = 1;
        getNeedDataByOrder(index);
    }

    private void initViews() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        id =  intent.getStringExtra("id");
        // If an extra is absent, getStringExtra returns null and that null is what goes into the
        // request map.
        catalog_id =  intent.getStringExtra("catalog_id");
        list_recycle.setLayoutManager(new FullyLinearLayoutManager(this));
        // The activity is passed as the item click listener, so row taps reach onItemClick below.
        listAdapter = new BrandListAdapter(list_recycle,this,brandLists,this);
        list_recycle.setAdapter(listAdapter);

        tv_back = findViewById(R.id.tv_back);
        // The title text view is looked up inside the included title view rather than from the
        // whole layout.
        tv_title = findViewById(R.id.title).findViewById(R.id.tv_title);
        tv_title.setText(title);
    }


    private void initListener() {
        tv_back.setOnClickListener(this);
        abPullToRefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
                index = 1;
                getNeedDataByOrder(index);
            }
        });
        abPullToRefresh.setOnFooterRefreshListener(new AbPullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(AbPullToRefreshView abPullToRefreshView) {
                // The page is advanced before the request is sent; the callback rolls it back if
                // the page is empty or the request fails.
                index++;
                getNeedDataByOrder(index);
            }
        });

    }
    /**
     * Description:网络请求
     *
     * @return void
     */
    public void getNeedDataByOrder(int page) {
        // The sign is computed over page, id, catalog_id and sid before "sign" itself is added, so
        // the signature never covers its own value.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("id", id);
        map.put("catalog_id", catalog_id);
        map.put("sid", SPUtils.getString(this, "SID"));
        String sign = NetUtils.getSign(map, mContext);
        map.put("sign", sign);
        ProductSelectManager manager = new ProductSelectManager();
        manager.queryBrand(new ProductSelectManager.MyListener() {
            @Override
            public void getSuccess(BrandsStreetEntity shopList) {
                if (shopList != null) {
                    ll_loading.setVisibility(View.GONE);
                    setPullToRefreshComplete();
                    // For example, a refresh (index 1) that returns 0 rows clears the list and
                    // shows tv_my_wants, while a refresh that returns 5 rows replaces the list
                    // with those 5.
                    if (index == 1 && shopList.getList().size() == 0) {//刷新时查无数据
                        brandLists.clear();
                        listAdapter.notifyDataSetChanged();
                        tv_my_wants.setVisibility(View.VISIBLE);
                    } else if (index == 1 && shopList.getList().size() > 0) {//刷新时返回数据
                        tv_my_wants.setVisibility(View.GONE);
                        ll_my_wants.setVisibility(View.VISIBLE);
                        if (listAdapter != null && listAdapter.getItemCount() > 0) {
                        }
                        brandLists.clear();
                        brandLists.addAll(shopList.getList());
                        listAdapter.notifyDataSetChanged();
                    } else if (index != 1 && shopList.getList().size() == 0) {//加载时查无数据
                        // For example, if a footer pull to page 3 returns nothing, index goes back
                        // to 2 and the shown rows are left untouched.
                        index--;
                    } else if (index != 1 && shopList.getList().size() > 0) {//加载时返回数据
                        ll_my_wants.setVisibility(View.VISIBLE);
                        brandLists.addAll(shopList.getList());
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void getFail(String msg) {
                // On failure the indicators stop, the loading view is hidden and a page loaded by
                // footer is stepped back. The list contents are kept.
                ll_loading.setVisibility(View.GONE);
                if (index > 1) {
                    index--;
                }
                setPullToRefreshComplete();
                ToastUtils.showShort(msg);
            }
        }, ProductSelectUI.this, map);
    }

    /**
     * Both the header and the footer indicators are finished, whichever of the two started the
     * load.
     */
    private void setPullToRefreshComplete() {
        if (abPullToRefresh != null) {
            abPullToRefresh.onHeaderRefreshFinish();
            abPullToRefresh.onFooterLoadFinish();
        }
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

    @Override
    public void onItemClick(View view, int postion) {
        // The position indexes brandLists, the list the adapter draws from; the numeric id is
        // turned into a string by concatenation.
        String id = brandLists.get(postion).id+"";
        Intent intent = new Intent();
        intent.setClass(this, ProductDetailsUI.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }
}
