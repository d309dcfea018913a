/*
 * Shows a paged list of shops in a RecyclerView with pull-to-refresh. getNeedDataByOrder fetches
 * one page, sending the page number, the stored SID and a sign over those two values. Page 1
 * replaces the list and later pages are appended. The field index holds the page last asked for: a
 * header pull resets it to 1, a footer pull raises it, and an empty or failed later page lowers it
 * again. Tapping a row opens BrandStreetDetailsUI with that row's id, title, pic and merchant_id.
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
import com.sysavia.myapplication.adapter.ShopListAdapter;
import com.sysavia.myapplication.bean.ShopListEntity;
import com.sysavia.myapplication.manager.ShopBrandManager;
import com.sysavia.myapplication.requestcallback.MyItemClickListener;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.view.recyclerview.FullyLinearLayoutManager;
import com.sysavia.myapplication.view.refresh.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description : 店铺
 */

public class ShopUI extends BaseUI implements View.OnClickListener, MyItemClickListener{
	@ViewInject(R.id.list_recycle)
	private RecyclerView list_recycle;

	@ViewInject(R.id.abPullToRefresh)
	private AbPullToRefreshView abPullToRefresh;

	@ViewInject(R.id.tv_my_wants)
	private TextView tv_my_wants;

	@ViewInject(R.id.ll_my_wants)
	private LinearLayout ll_my_wants;

	@ViewInject(R.id.tv_back)
	private TextView tv_back;

	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	@ViewInject(R.id.ll_loading)
	private LinearLayout ll_loading;

	List<ShopListEntity.ShopList> shopLists = new ArrayList<>();

	private ShopListAdapter shopListAdapter;
	
	/**
	 * Page counter shared by the pull listeners and the response callback; the callback reads its
	 * value when the reply arrives, not the page that was sent.
	 */
	private int index = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);
		ViewUtils.inject(this);
		initViews();
		initListener();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from page 1 each time the screen resumes, including the first time
		// after onCreate.
		index = 1;
		getNeedDataByOrder(index);
	}
	@Override
	public void onItemClick(View view, int postion) {
		// postion indexes shopLists directly, so the list must stay in the same order as the
		// adapter's rows.
		ShopListEntity.ShopList mData = shopLists.get(postion);
		Intent intent = new Intent();
		intent.setClass(ShopUI.this, BrandStreetDetailsUI.class);
		Bundle data = new Bundle();
		data.putString("id",mData.id);
		data.putString("title",mData.title);
		data.putString("pic",mData.pic);
		data.putString("merchant_id",mData.merchant_id);
		intent.putExtras(data);
		startActivity(intent);
	}
	/**
	 * Ends both the header and footer animations whichever one started, so one helper serves every
	 * outcome.
	 */
	private void setPullToRefreshComplete(){
		if (abPullToRefresh != null) {
			abPullToRefresh.onHeaderRefreshFinish();
			abPullToRefresh.onFooterLoadFinish();
		}
	}

	private void initViews(){
		tv_title.setText("店铺");
		list_recycle.setLayoutManager(new FullyLinearLayoutManager(this));
		// The success callback changes shopLists in place and then calls notifyDataSetChanged on
		// this adapter.
		shopListAdapter = new ShopListAdapter(list_recycle,this,shopLists,this);
		list_recycle.setAdapter(shopListAdapter);
	}

	private void initListener(){
		abPullToRefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				index=1;
				getNeedDataByOrder(index);
			}
		});

		abPullToRefresh.setOnFooterRefreshListener(new AbPullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(AbPullToRefreshView view) {
				index++;
				getNeedDataByOrder(index);
			}
		});

		tv_back.setOnClickListener(this);
	}

	/**
	 * The sign is computed before "sign" itself is added, so it covers only page and sid; for
	 * example, page 2 is sent as "2".
	 */
	public void getNeedDataByOrder(int page){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("page",(page+ ""));
		map.put("sid", SPUtils.getString(this,"SID"));
		String sign = NetUtils.getSign(map, mContext);
		map.put("sign",sign);
		ShopBrandManager brandManager = new ShopBrandManager();
		brandManager.queryHomeFindSkin(new ShopBrandManager.ShopBrandDataListener() {
			@Override
			public void ShopBrandDataSuccess(ShopListEntity shopList) {
				// A null entity is ignored, so the loading view and the refresh animation stay as
				// they are.
				if (shopList != null){
					ll_loading.setVisibility(View.GONE);
					setPullToRefreshComplete();
					// First page and empty: the rows are cleared and tv_my_wants is shown, for
					// example after a header pull when the server has no shops.
					if (index==1&&shopList.getList().size()==0){
						shopLists.clear();
						shopListAdapter.notifyDataSetChanged();
						tv_my_wants.setVisibility(View.VISIBLE);
					}else if (index==1&&shopList.getList().size()>0){
						tv_my_wants.setVisibility(View.GONE);
						ll_my_wants.setVisibility(View.VISIBLE);
						if (shopListAdapter!=null&&shopListAdapter.getItemCount()>0){
						}
						shopLists.clear();
						shopLists.addAll(shopList.getList());
						shopListAdapter.notifyDataSetChanged();
					}else if ((index==1||shopList.getList().size()!=0)&&index!=1&&shopList.getList().size()>0){
						ll_my_wants.setVisibility(View.VISIBLE);
						shopLists.addAll(shopList.getList());
						shopListAdapter.notifyDataSetChanged();
					}else if (index>1){
						// An empty later page: the next pull-up asks for this page again.
						index--;
					}
				}
			}

			@Override
			public void ShopBrandDataFail(String msg) {
				ll_loading.setVisibility(View.GONE);
				// Undoing the increment makes the next footer pull retry the same page; page 1
				// never drops below 1.
				if (index > 1) {
					index--;
				}
				setPullToRefreshComplete();
				ToastUtils.showShort(msg);
			}
		}, this, map);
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
