/*
 * Shows the product class list from ProductClassAdapter inside a pull-to-refresh list and opens
 * the product detail screen when any row is tapped. Pulling shows the load-more labels and then
 * returns at once; no data is fetched in this class.
 */
package com.sysavia.myapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.ProductClassAdapter;
import com.sysavia.myapplication.ui.ProductDetailsUI;
import com.sysavia.myapplication.ui.base.BaseFragment;

public class ProductTotalFragment extends BaseFragment {
    @ViewInject(R.id.lv_total)
    private PullToRefreshListView lv_total;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_total, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.inject(this, view);
        initViews();
    }

    private void initViews() {

        // 实际的ListView
        ListView lv = lv_total.getRefreshableView();
        // Only the footer layout gets text from string resources, so these labels apply to pulling
        // up to load more.
        lv_total.getLoadingLayoutProxy(false,true).setPullLabel(getString(R.string.pull_to_load));
        lv_total.getLoadingLayoutProxy(false,true).setRefreshingLabel(getString(R.string.loading));
        lv_total.getLoadingLayoutProxy(false,true).setReleaseLabel(getString(R.string.release_to_load));

        // A pull changes no data here, so it ends at once.
        lv_total.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                lv_total.onRefreshComplete();
            }
        });

        // The adapter is built from the activity alone, so its rows come from the adapter itself
        // and not from this fragment.
        ProductClassAdapter productClassAdapter=new ProductClassAdapter(getActivity());
        productClassAdapter.notifyDataSetChanged();
        lv_total.onRefreshComplete();

        lv.setAdapter(productClassAdapter);

        // Every row opens the same detail screen with no extras, so the tapped position is not
        // passed on.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ProductDetailsUI.class);

                startActivity(intent);
            }
        });

    }


}
