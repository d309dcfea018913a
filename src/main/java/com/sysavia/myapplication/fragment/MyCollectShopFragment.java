/*
 * Shows the user's favorited shops (request type "3") as a paged, pull-to-refresh list with the
 * same edit-mode selection and batch delete as the brand-street list, but it answers only events
 * whose typeid is "2". Outside edit mode, a tap opens IndexShopUI with a title and a URL built
 * from Common.COMMON_SID and the shop id. The refresh callbacks and the load callbacks share the
 * paging field index. A load rolls index back only when its response still belongs to the latest
 * requested page.
 */
package com.sysavia.myapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.MycollectShopAdapter;
import com.sysavia.myapplication.bean.BaseBeanEntity;
import com.sysavia.myapplication.bean.ShopListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.DelManager;
import com.sysavia.myapplication.manager.FavoritesShopManager;
import com.sysavia.myapplication.ui.IndexShopUI;
import com.sysavia.myapplication.ui.base.BaseFragment;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.utils.event.EventListener;
import com.sysavia.myapplication.utils.event.EventService;
import com.sysavia.myapplication.view.refresh.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我收藏的店铺的页面。
 */
public class MyCollectShopFragment extends BaseFragment {

	@ViewInject(R.id.lstview)
	private ListView lstview; // 店铺列表数据展示 。

	@ViewInject(R.id.abPullToRefresh)
	private AbPullToRefreshView abPullToRefresh;

	@ViewInject(R.id.ll_loading)
	private LinearLayout ll_loading; // 加载中的布局

	@ViewInject(R.id.ll_my_wants)
	private LinearLayout ll_my_wants; // 收藏列表的布局

	@ViewInject(R.id.tv_my_wants)
	private TextView tv_my_wants; // 没有数据时的提示

	// 列表的适配器
	private MycollectShopAdapter shopListAdapter;

	// 店铺的list数据
	List<ShopListEntity.ShopList> shopLists = new ArrayList<ShopListEntity.ShopList>();


	// 记载请求数据的分页
	private int index = 1;

	// 标记是否是批量删除的逻辑
	boolean istrue = false;



	// 记载选中的条目位置
	private List<Integer> lstClick = new ArrayList<Integer>();

	/**
	 * Listener handles from EventService, -1 when registration threw; onDestroy passes each one to
	 * unregisterEventListener.
	 */
	int stub_cal = -1;
	int stub_del = -1;
	int stub_ed = -1;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_my_collect_shop, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		//让注解从属于我们自己的页面
		ViewUtils.inject(this, view);
		// Views are injected first because initViews and initListener use the annotated fields,
		// and page 1 is requested only once the adapter exists.
		initViews();
		initListener();

		// 进行对网络数据的加载。
		getNeedDataByOrder(index);
	}


	// 初始化相应的监听事件
	private void initListener() {
		abPullToRefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				// A header refresh restarts at page 1 and clears both selection lists, since old
				// positions would point at reloaded rows.
				index = 1;
				lstClick.clear();
				shopListAdapter.getLstClick().clear();
				shopListAdapter.notifyDataSetChanged();
				getNeedDataByOrder(index);
			}
		});
		abPullToRefresh.setOnFooterRefreshListener(new AbPullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(AbPullToRefreshView view) {
				// A footer refresh advances index before requesting; the pager check in the
				// callbacks decides whether it is rolled back.
				index++;
				getNeedDataByOrder(index);
			}
		});
	}


	// 切换条目的选中状态：已选中则取消，未选中则加入
	public void addClickList(int index) {
		// Toggles a position: unboxing makes the comparison by value, and remove(i) drops by
		// index. Example: [4] plus a tap on 4 gives [], and a tap on 2 then gives [2]. The
		// parameter shadows the paging field index.
		boolean isExsit = false;
		for (int i = 0; i < lstClick.size(); i++) {
			if (lstClick.get(i) == index) {
				lstClick.remove(i);
				isExsit = true;
				break;
			}
		}
		if (!isExsit) {
			lstClick.add(index);
		}
	}
	// 初始化相应的视图控件
	private void initViews() {
		// 取消操作
		try {
			// The cancel and edit events with typeid "2" switch edit mode off or on and start from
			// an empty selection; events for any other typeid are ignored.
			stub_cal = EventService.getInstance().registerEventListener(Constants.NOTIFY_CAL, new EventListener() {

				@Override
				public void onEvent(String id, String typeid, String Status) {
					if (id.equals(Constants.NOTIFY_CAL)) {
						if (typeid.equals("2")) {
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									istrue = false;
									shopListAdapter.setIsShow(false);
									shopListAdapter.getLstClick().clear();
									lstClick.clear();
									shopListAdapter.notifyDataSetChanged();
								}
							});
						}
					}
				}
			});
		} catch (RemoteException e) {
			stub_cal = -1;
			e.printStackTrace();
		}
		// 删除操作
		try {
			// Delete event with typeid "2": with a non-empty selection, it joins the selected
			// rows' favorite ids with commas in selection order and sends them to DelManager.
			stub_del = EventService.getInstance().registerEventListener(Constants.NOTIFY_DEL, new EventListener() {

				@Override
				public void onEvent(String id, String typeid, String Status) {
					if (id.equals(Constants.NOTIFY_DEL)) {
						if (typeid.equals("2")) {
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (lstClick.size() > 0) {
										String ids = "";
										for (int i = 0; i < lstClick.size(); i++) {
											if (ids.equals("")) {
												ids += shopLists.get(lstClick.get(i)).getFavorite_id();
											} else if (i != lstClick.size()) {
												ids += "," + shopLists.get(lstClick.get(i)).getFavorite_id();
											} else {
												ids += shopLists.get(lstClick.get(i)).getFavorite_id();
											}
										}
										// The request holds sid and ids; the sign is computed over
										// those two entries and then added.
										HashMap<String, String> map = new HashMap<String, String>();
										map.put("sid", sid);
										map.put("ids", ids);
										String sign = NetUtils.getSign(map, getActivity());
										map.put("sign", sign);
										DelManager manager = new DelManager();
										manager.del(new DelManager.DelDataListener() {
											@Override
											public void DelSuccess(BaseBeanEntity entity) {
												// Success reloads page 1 via ClearData; failure
												// shows the message and keeps the selection as it
												// is.
												ClearData();
											}

											@Override
											public void DelFail(String msg) {
												ToastUtils.showShort(msg);
											}
										}, getActivity(), map);
									}
								}
							});
						}
					}
				}
			});
		} catch (RemoteException e) {
			stub_del = -1;
			e.printStackTrace();
		}
		// 编辑操作
		try {
			stub_ed = EventService.getInstance().registerEventListener(Constants.NOTIFY_ED, new EventListener() {

				@Override
				public void onEvent(String id, String typeid, String Status) {
					if (id.equals(Constants.NOTIFY_ED)) {
						if (typeid.equals("2")) {
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									istrue = true;
									shopListAdapter.setIsShow(true);
									shopListAdapter.getLstClick().clear();
									lstClick.clear();
									shopListAdapter.notifyDataSetChanged();
								}
							});
						}
					}
				}
			});
		} catch (RemoteException e) {
			stub_ed = -1;
			e.printStackTrace();
		}

		// The adapter is built over shopLists, which the loaders change in place before calling
		// notifyDataSetChanged.
		shopListAdapter = new MycollectShopAdapter(lstview, getActivity(), shopLists);
		shopListAdapter.setIsShow(false);
		lstview.setAdapter(shopListAdapter);

		lstview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
				// In edit mode a tap toggles the selection and passes lstClick to the adapter;
				// otherwise the row opens IndexShopUI.
				if (istrue) {
					addClickList(postion);
					shopListAdapter.setClickList(lstClick);
				} else {
					//点击之后的跳转是进入到一个h5 的连接页面
					ShopListEntity.ShopList mData = shopLists.get(postion);

					// TextUtils.isEmpty treats null and "" alike, so a missing title is sent as an
					// empty string. The URL puts Common.COMMON_SID and the shop id into its query
					// and leaves productType empty.
					String COMMON_TITLE = TextUtils.isEmpty(mData.title) ? "" : mData.title;
					String COMMON_URL = "https://pro.api.example:8080/xpg/show/indexShop?sid=" + Common.COMMON_SID
							+ "&brandId=" + mData.id + "&productType=&what=detail";

					Intent intent = new Intent();
					intent.setClass(getActivity(), IndexShopUI.class);
					intent.putExtra("COMMON_TITLE", COMMON_TITLE);
					intent.putExtra("COMMON_URL", COMMON_URL);
					startActivity(intent);
				}
			}
		});
	}


	/**
	 * After a successful delete, this reloads the first page, empties the selection, leaves edit
	 * mode and signals NOTIFY_HOME.
	 */
	private void ClearData() {
		//刷新页面的请求
		index = 1;
		// Sets index to 1 before the reload so that FavoritesSuccess takes a first-page branch and
		// replaces the list.
		getNeedDataByOrder(index);
		lstClick.clear();
		istrue = false;
		EventService.getInstance().signEvent(Constants.NOTIFY_HOME, "", "");

	}





	@Override
	public void onDestroy() {
		try {
			// Releases the three listeners by their stored handles before super.onDestroy.
			EventService.getInstance().unregisterEventListener(Constants.NOTIFY_DEL, stub_del);
			EventService.getInstance().unregisterEventListener(Constants.NOTIFY_CAL, stub_cal);
			EventService.getInstance().unregisterEventListener(Constants.NOTIFY_ED, stub_ed);
		} catch (RemoteException e1) {
			e1.printStackTrace();
		}

		super.onDestroy();
	}

	private void setPullToRefreshComplete() {
		// Finishes both refresh animations, whichever one started the load.
		if (abPullToRefresh != null) {
			abPullToRefresh.onHeaderRefreshFinish();
			abPullToRefresh.onFooterLoadFinish(); // 底部的刷新
		}
	}
	/**
	 * 得到对应的页面数据
	 *
	 * @param pager 页码
	 */
	public void getNeedDataByOrder(final int pager) {
		// 准备网络请求的参数

		HashMap<String, String> map = new HashMap<String, String>();
		// Page, sid and type "3" are signed together; sign is added after it is computed, so it is
		// not part of its own input.
		map.put("page", pager + "");
		map.put("sid",sid);
		//店铺收藏传3
		map.put("type", "3");

		String sign = NetUtils.getSign(map, getActivity());
		map.put("sign", sign);

		//发送网络请求
		FavoritesShopManager fManager = new FavoritesShopManager();
		fManager.queryFavorites(new FavoritesShopManager.FavoritesListener() {
			@Override
			public void FavoritesSuccess(ShopListEntity shopList) {
				// A null response leaves the loading layout and the refresh animation as they are.
				if (shopList != null) {
					ll_loading.setVisibility(View.GONE);
					setPullToRefreshComplete();
					// The branches read the field index. Page 1 with no items empties the list and
					// shows the no-data hint, and page 1 with items replaces the list.
					if (index == 1 && shopList.getList().size() == 0) {
						shopLists.clear();
						// 绑定适配器
						shopListAdapter.notifyDataSetChanged();
						tv_my_wants.setVisibility(View.VISIBLE); // 显示没有数据

					} else if (index == 1 && shopList.getList().size() > 0) { //加载第一页并且有数据的时候
						ll_my_wants.setVisibility(View.VISIBLE); // 显示整个的列表数据
						tv_my_wants.setVisibility(View.GONE);

						if (shopListAdapter == null || shopListAdapter.getTeamBeanList().size() <= 0) {
						}

						shopLists.clear();
						shopLists.addAll(shopList.getList());

						// 绑定适配器
						shopListAdapter.notifyDataSetChanged();
					} else if ((index != 1 && shopList.getList().size() == 0) || index == 1 || shopList.getList().size() == 0) {
						// Reached only for an empty later page. Index steps back only if this
						// response is for the page last requested: after footer pulls to 2 and 3,
						// an empty reply for page 2 that arrives while index is 3 leaves index at
						// 3.
						if (pager > 1 && index == pager) {
							index--;
						}
					} else if (index != 1 && shopList.getList().size() > 0) { // 加载更多，并且页面的数据不为空的时候
						ll_my_wants.setVisibility(View.VISIBLE); // 显示整个的列表数据

						// Later pages append. An empty later page only steps index back.
						shopLists.addAll(shopList.getList());

						// 绑定适配器
						shopListAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void FavoritesFail(String msg) {
				// Same guard on failure. Page 3 failing while index is 3 sets index to 2, so the
				// next pull retries page 3. If a header refresh reset index to 1 in between, 1 !=
				// 3 and index stays 1.
				if (pager > 1 && index == pager) {
					index--;
				}
				setPullToRefreshComplete();
				ToastUtils.showShort(msg);
			}
		}, getActivity(), map);
	}
}
