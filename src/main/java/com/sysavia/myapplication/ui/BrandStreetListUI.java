/*
 * Shows the paged list of brands, loading page 1 when created and the next page each time the last
 * row becomes visible. Each successful page is appended to totalList; the adapter is created on
 * the first page and only notified afterwards. The page field is shared by the scroll listener and
 * the callbacks, which step it back when a later page fails or is empty so it is asked for again.
 * Tapping a row opens BrandStreetDetailsUI with the id, title, pic and merchant_id extras it
 * reads.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.BrandStreetListAdapter;
import com.sysavia.myapplication.bean.BrandsStreetListEntity;
import com.sysavia.myapplication.manager.BrandStreetListManager;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.ParamsUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrandStreetListUI extends BaseUI implements View.OnClickListener,BrandStreetListManager.GetBrandsStreetListDataListener{

    private PullToRefreshListView pull_to_refresh_listView;
    private ListView lv_brand_street;
    private BrandStreetListAdapter brandStreetDetailsAdapter;
    /*
back
* */
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    /**
     * Grows by appending each page and is never cleared; the adapter reads it directly, so appends
     * show after notifyDataSetChanged.
     */
    List<BrandsStreetListEntity.ListBean> totalList = new ArrayList<>();
    /**
     * Page of the most recent request, stepped back when a later page fails. The first request, sent from initView, uses page 1.
     */
    int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_street_list);
        // Fills tv_back, which initListener needs, so it must run before that call.
        ViewUtils.inject(this);
        initView();
        initListener();
    }
    private void initView(){
        pull_to_refresh_listView = findViewById(R.id.pull_to_refresh_listView);
        // The inner ListView takes the adapter and item clicks, while the wrapper reports when the
        // last row becomes visible.
        lv_brand_street = pull_to_refresh_listView.getRefreshableView();
        /**
         * 获取品牌街列表
         */
        getBrandStreetListData(page);
        /**
         * item点击事件
         */
        lv_brand_street.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent  = new Intent(BrandStreetListUI.this , BrandStreetDetailsUI.class);
                // position is shifted down by one to index totalList, treating the first ListView
                // row as not a data row.
                BrandsStreetListEntity.ListBean entity = totalList.get(position - 1);
                String idBrand  = entity.getId()+"";
                intent.putExtra("id",idBrand);
                intent.putExtra("title",entity.getTitle());
                intent.putExtra("pic",entity.getPic());
                intent.putExtra("merchant_id",entity.getMerchant_id());
                startActivity(intent);
            }
        });


        pull_to_refresh_listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // page is raised before the request so the callback sees the number of the page it
                // answers.
                page++;
                getBrandStreetListData(page);
            }
        });
    }
    /**
     * 获取品牌街列表
     * @param page
     */
    private void getBrandStreetListData(int page) {
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("page",page + "");
        // ParamsUtils.getParamsMap builds the map that is actually sent, starting from the page
        // entry.
        HashMap<String, String> paramsMap = ParamsUtils.getParamsMap(hashMap);
        PgproWatcher.getInstance().startWaitDialog(this); //WaitDialog开始
        new BrandStreetListManager();
        BrandStreetListManager.queryBrandList(this,this,paramsMap);
    }

    private void initListener() {
        tv_back.setOnClickListener(this);
    }

    @Override
    public void getBrandsStreetDataSuccess(BrandsStreetListEntity brandsStreetListEntity) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        if(brandsStreetListEntity!=null){
            List<BrandsStreetListEntity.ListBean> list = brandsStreetListEntity.getList();
            // A null or empty page adds nothing and keeps the current adapter and rows; an empty
            // later page steps page back, so the next one asked for is this page again.
            if(list!=null && list.size()>0){
                totalList.addAll(list);
                // On page 1 the adapter is created and set; later pages reuse it and end the
                // pull-to-refresh state.
                if(page==1){
                    brandStreetDetailsAdapter = new BrandStreetListAdapter(this,totalList);
                    lv_brand_street.setAdapter(brandStreetDetailsAdapter);
                }else{
                    brandStreetDetailsAdapter.notifyDataSetChanged();
                    pull_to_refresh_listView.onRefreshComplete();
                }
            }else if(page>1){
                page--;
            }
        }
    }

    @Override
    public void getBrandsStreetDataFail(String msg) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        // A failed page 1 keeps page at 1; page 3 failing sets it to 2, so the next scroll to the
        // end asks for 3 again.
        if(page>1){
            page--;
        }
        ToastUtils.showShort(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
