/*
 * Shows the user's favorited brand-street items (request type "1") as a paged list with
 * pull-to-refresh and an edit mode for batch deletion. onViewCreated injects the views, builds the
 * adapter and event listeners, wires the refresh callbacks and then loads page 1. A header refresh
 * reloads page 1, and a footer refresh asks for index + 1. Three EventService listeners, each
 * acting only on typeid "1", switch edit mode on or off and delete the selected rows, sharing
 * istrue, lstClick and brandLists with the item click handler. A successful delete reloads page 1
 * through ClearData, and onDestroy unregisters the listeners by the handles stored at
 * registration.
 */
package com.sysavia.myapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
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
import com.sysavia.myapplication.adapter.MyCollectCPtAdapter;
import com.sysavia.myapplication.bean.BaseBeanEntity;
import com.sysavia.myapplication.bean.BrandsStreetEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.DelManager;
import com.sysavia.myapplication.manager.FavoritesCPManager;
import com.sysavia.myapplication.ui.ProductDetailsUI;
import com.sysavia.myapplication.ui.base.BaseFragment;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.utils.event.EventListener;
import com.sysavia.myapplication.utils.event.EventService;
import com.sysavia.myapplication.view.refresh.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我收藏的品牌街的页面。
 */
public class MyCollectCPFragment extends BaseFragment {

    @ViewInject(R.id.lstview)
    private ListView lstview; // 产品列表数据展示 。

    @ViewInject(R.id.abPullToRefresh)
    private AbPullToRefreshView abPullToRefresh;

    @ViewInject(R.id.ll_loading)
    private LinearLayout ll_loading; // 加载中的布局

    @ViewInject(R.id.ll_my_wants)
    private LinearLayout ll_my_wants; // 收藏列表的布局

    @ViewInject(R.id.tv_my_wants)
    private TextView tv_my_wants; // 没有数据时的提示

    // 列表的适配器
    private MyCollectCPtAdapter listAdapter;

    // 产品的list数据
    List<BrandsStreetEntity.BrandList> brandLists = new ArrayList<BrandsStreetEntity.BrandList>();

    // 记载请求数据的分页
    private int index = 1;

    // 标记是否是批量删除的逻辑
    boolean istrue = false;


    // 记载选中的条目位置
    private List<Integer> lstClick = new ArrayList<Integer>();

    /**
     * Handles returned by registerEventListener for the cancel, delete and edit listeners; -1
     * means registration threw, and each handle is passed back to unregisterEventListener in
     * onDestroy.
     */
    int stub_cal = -1;
    int stub_del = -1;
    int stub_ed = -1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates with no parent, so the root's layout parameters are not resolved against a
        // container.
        return inflater.inflate(R.layout.fragment_my_collect_cp, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //让注解从属于我们自己的页面
        ViewUtils.inject(this, view);
        // Injection must come first because initViews and initListener dereference the annotated
        // view fields, and listAdapter must exist before the refresh callbacks that use it can
        // fire.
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
                // A pull from the top restarts paging at page 1 and drops the selection in both
                // the fragment list and the adapter's click list, since old positions would not
                // match the reloaded rows.
                index = 1;
                lstClick.clear();
                listAdapter.getLstClick().clear();
                listAdapter.notifyDataSetChanged();
                getNeedDataByOrder(index);
            }
        });
        abPullToRefresh.setOnFooterRefreshListener(new AbPullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(AbPullToRefreshView view) {
                // The page number is advanced before the request; FavoritesFail or an empty later
                // page steps it back so the next pull asks for the same page again.
                index++;
                getNeedDataByOrder(index);
            }
        });
    }

    // 初始化相应的视图控件
    private void initViews() {
        // 取消操作
        try {
            // Cancel event: it leaves edit mode, hides the adapter's selection UI and clears both
            // selection lists; events with any other typeid are ignored.
            stub_cal = EventService.getInstance().registerEventListener(Constants.NOTIFY_CAL, new EventListener() {

                @Override
                public void onEvent(String id, String typeid, String Status) {
                    if (id.equals(Constants.NOTIFY_CAL)) {
                        if (typeid.equals("1")) {
                            // The state changes and notifyDataSetChanged are posted to the UI
                            // thread, where views and the adapter's backing list must be touched.
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    istrue = false;
                                    listAdapter.setIsShow(false);
                                    listAdapter.getLstClick().clear();
                                    lstClick.clear();
                                    listAdapter.notifyDataSetChanged();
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
            // Delete event with typeid "1": it does nothing when nothing is selected, and
            // otherwise sends the favorite ids of the selected rows to DelManager.
            stub_del = EventService.getInstance().registerEventListener(Constants.NOTIFY_DEL, new EventListener() {

                @Override
                public void onEvent(String id, String typeid, String Status) {
                    if (id.equals(Constants.NOTIFY_DEL)) {
                        if (typeid.equals("1")) {
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (lstClick.size() > 0) {
                                        String ids = "";
                                        // Joins favorite ids in selection order, not list order:
                                        // selecting rows 2 then 0, whose favorite ids are 7 and 4,
                                        // yields "7,4". Each entry of lstClick must still be a
                                        // valid position in brandLists.
                                        for (int i = 0; i < lstClick.size(); i++) {
                                            if (ids.equals("")) {
                                                ids += brandLists.get(lstClick.get(i)).getFavorite_id();
                                            } else if (i != lstClick.size()) {
                                                ids += "," + brandLists.get(lstClick.get(i)).getFavorite_id();
                                            } else {
                                                ids += brandLists.get(lstClick.get(i)).getFavorite_id();
                                            }
                                        }
                                        // The delete request carries the stored SID and the id
                                        // list; the sign is computed over those two entries before
                                        // "sign" itself is added.
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        String sid1 = SPUtils.getString(getActivity(), "SID");// SP里面保存的sid的数据
                                        map.put("sid", sid1);
                                        map.put("ids", ids);
                                        String sign = NetUtils.getSign(map, getActivity());
                                        map.put("sign", sign);
                                        DelManager manager = new DelManager();
                                        manager.del(new DelManager.DelDataListener() {
                                            @Override
                                            public void DelSuccess(BaseBeanEntity entity) {
                                                // Success reloads page 1 and leaves edit mode;
                                                // failure only shows the message and keeps the
                                                // selection and edit mode as they are.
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
            // Edit event with typeid "1": enters edit mode, shows the adapter's selection UI and
            // starts from an empty selection.
            stub_ed = EventService.getInstance().registerEventListener(Constants.NOTIFY_ED, new EventListener() {

                @Override
                public void onEvent(String id, String typeid, String Status) {
                    if (id.equals(Constants.NOTIFY_ED)) {
                        if (typeid.equals("1")) {
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    istrue = true;
                                    listAdapter.setIsShow(true);
                                    listAdapter.getLstClick().clear();
                                    lstClick.clear();
                                    listAdapter.notifyDataSetChanged();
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

        // The adapter is built over brandLists; the loaders below change that list in place and
        // then call notifyDataSetChanged.
        listAdapter = new MyCollectCPtAdapter(lstview, getActivity(), brandLists);
        listAdapter.setIsShow(false);
        lstview.setAdapter(listAdapter);

        lstview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // In edit mode a tap toggles the row's position in lstClick and hands the list to
                // the adapter; otherwise it opens ProductDetailsUI with the row's id as the "id"
                // extra.
                if (istrue) {
                    addClickList(position);
                    listAdapter.setClickList(lstClick);
                } else {
                    // 外部整个点击的跳转, 这个跳转是以跳转到详情产品的对应说明
                    String brandId = brandLists.get(position).id + "";

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ProductDetailsUI.class);
                    intent.putExtra("id", brandId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * After a successful delete, this reloads the first page, empties the selection, leaves edit
     * mode and signals NOTIFY_HOME with empty type and status.
     */
    private void ClearData() {
        //刷新页面的请求
        index = 1;
        // Resets paging to page 1 before the reload so that FavoritesSuccess takes a first-page
        // branch and replaces the list.
        getNeedDataByOrder(index);
        lstClick.clear();
        istrue = false;
        EventService.getInstance().signEvent(Constants.NOTIFY_HOME, "", "");

    }

    // 切换条目的选中状态：已选中则取消，未选中则加入
    public void addClickList(int index) {
        // The int parameter forces each stored Integer to unbox, so positions compare by value,
        // while remove(i) removes by index. Example: [3, 5] with a tap on 5 becomes [3], and a tap
        // on 1 then gives [3, 1]. The parameter shadows the paging field index.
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

    @Override
    public void onDestroy() {
        // Releases the three listeners registered in initViews, using their stored handles, before
        // super.onDestroy.
        try {
            EventService.getInstance().unregisterEventListener(Constants.NOTIFY_DEL, stub_del);
            EventService.getInstance().unregisterEventListener(Constants.NOTIFY_CAL, stub_cal);
            EventService.getInstance().unregisterEventListener(Constants.NOTIFY_ED, stub_ed);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }

        super.onDestroy();
    }

    private void setPullToRefreshComplete() {
        // Finishes both the header and the footer animation, whichever one started the load; the
        // null check guards a call made when the view field is not set.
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
    public void getNeedDataByOrder(int pager) {
        // 准备网络请求的参数

        HashMap<String, String> map = new HashMap<String, String>();
        // Request parameters are the page number, the stored SID and type "1"; the sign is
        // computed over these three entries and added last.
        map.put("page", pager + "");

        String sid = SPUtils.getString(getActivity(), "SID");// SP里面保存的sid的数据
        map.put("sid", sid);
        //品牌街 默认传1
        map.put("type", "1");

        String sign = NetUtils.getSign(map, getActivity());
        map.put("sign", sign);

        //发送网络请求
        FavoritesCPManager fManager = new FavoritesCPManager();
        fManager.queryFavorites(new FavoritesCPManager.FavoritesListener() {

            @Override
            public void FavoritesSuccess(BrandsStreetEntity shopList) {

                // A null response returns without hiding the loading layout or finishing the
                // refresh animation.
                if (shopList != null) {
                    ll_loading.setVisibility(View.GONE);
                    setPullToRefreshComplete();
                    // The branches read the field index, not pager. Page 1 with no items empties
                    // the list and shows the no-data hint, and page 1 with items replaces the list
                    // wholesale.
                    if (index == 1 && shopList.getList().size() == 0) {
                        brandLists.clear();
                        // 绑定适配器
                        listAdapter.notifyDataSetChanged();
                        tv_my_wants.setVisibility(View.VISIBLE); // 显示没有数据

                    } else if (index == 1 && shopList.getList().size() > 0) { //加载第一页并且有数据的时候
                        ll_my_wants.setVisibility(View.VISIBLE); // 显示整个的列表数据
                        tv_my_wants.setVisibility(View.GONE);

                        if (listAdapter == null || listAdapter.getTeamBeanList().size() <= 0) {
                        }

                        brandLists.clear();
                        brandLists.addAll(shopList.getList());

                        // 绑定适配器
                        listAdapter.notifyDataSetChanged();
                    } else if ((index != 1 && shopList.getList().size() == 0) || index == 1 || shopList.getList().size() == 0) {
                        // The first two branches take every result where index == 1, so this
                        // branch runs only for a later page with no items. For example, a footer
                        // pull to page 3 that returns nothing sets index back to 2.
                        index--;
                    } else if (index != 1 && shopList.getList().size() > 0) { // 加载更多，并且页面的数据不为空的时候
                        ll_my_wants.setVisibility(View.VISIBLE); // 显示整个的列表数据

                        // Later pages append. An empty later page leaves the list as it is and steps
                        // index back.
                        brandLists.addAll(shopList.getList());

                        // 绑定适配器
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void FavoritesFail(String msg) {
                // A failed later page steps index back, never below 1, so the next footer pull
                // requests it again. Example: page 3 fails, index becomes 2, and the next pull
                // asks for 3.
                if (index > 1) {
                    index--;
                }
                setPullToRefreshComplete();
                ToastUtils.showShort(msg);
            }
        }, getActivity(), map);
    }

}
