/*
 * Shows the user's saved demand favorites (request type 2) in a paged list and lets the user
 * select and delete them. getNeedDataByOrder fetches one page through FavoritesXQManager, and its
 * callback either replaces the rows (page 1) or appends them (later pages), while index tracks the
 * page to ask for next. Three EventService listeners, registered in initViews and released in
 * onDestroy, turn selection mode on (NOTIFY_ED) or off (NOTIFY_CAL), or delete the selected rows
 * (NOTIFY_DEL). The selection is kept as row positions in lstClick and copied into the adapter, so
 * it names rows by their place in the list, not by identity.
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
import com.sysavia.myapplication.adapter.TransactionListXQAdapter;
import com.sysavia.myapplication.bean.BaseBeanEntity;
import com.sysavia.myapplication.bean.TradinConditionsListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.DelManager;
import com.sysavia.myapplication.manager.FavoritesXQManager;
import com.sysavia.myapplication.ui.TransactionDetails;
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
 * 描述：我的收藏中的 需求
 */
public class MyCollectXQFragment extends BaseFragment {
    @ViewInject(R.id.ll_loading)
    private LinearLayout ll_loading;
    @ViewInject(R.id.abPullToRefresh)
    private AbPullToRefreshView abPullToRefresh;
    @ViewInject(R.id.lstview)
    private ListView lstview;
    private TransactionListXQAdapter transactionListAdapter;
    /**
     * Rows shown in the list. It is handed to the adapter when the adapter is created, and after
     * that it is only changed in place with clear and addAll, each followed by
     * notifyDataSetChanged.
     */
    List<TradinConditionsListEntity.TradinConditionsDetails> tradinConditionsDetailses = new ArrayList<TradinConditionsListEntity.TradinConditionsDetails>();
    @ViewInject(R.id.ll_my_wants)
    private LinearLayout ll_my_wants;
    @ViewInject(R.id.tv_my_wants)
    private TextView tv_my_wants;

    /**
     * Page number for the next request. Header pull resets it to 1 and footer pull increments it;
     * the success callback reads the page argument of its request to choose between replace and
     * append.
     */
    private int index = 1;
    /**
     * True while selection mode is on, set by NOTIFY_ED and reset by NOTIFY_CAL or ClearData; item
     * taps then toggle the selection instead of opening details.
     */
    boolean istrue = false;
    /**
     * Handles returned by registerEventListener, passed back to unregister in onDestroy; -1 marks
     * a registration that threw RemoteException.
     */
    int stub_cal = -1;
    int stub_del = -1;
    int stub_ed = -1;
    /**
     * Selected row positions in tap order, with no duplicates because addClickList toggles them;
     * NOTIFY_DEL maps them to favorite ids.
     */
    private List<Integer> lstClick = new ArrayList<Integer>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_collect_xq, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to run before initViews, which uses the injected fields; the first page is
        // requested last, once the adapter that its callback updates exists.
        ViewUtils.inject(this, view);
        initViews();
        initListener();
        getNeedDataByOrder(index);
    }

    private void initListener() {

    }

    private void initViews() {
        abPullToRefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Page 1 replaces every row, so the old positions no longer point at the same
                // items and the selection is dropped both here and in the adapter.
                index = 1;
                lstClick.clear();
                transactionListAdapter.getLstClick().clear();
                transactionListAdapter.notifyDataSetChanged();
                getNeedDataByOrder(index);
            }
        });
        abPullToRefresh.setOnFooterRefreshListener(new AbPullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(AbPullToRefreshView view) {
                // The page advances before the request. An empty later page leaves the list as it
                // is and steps the page back.
                index++;
                getNeedDataByOrder(index);
            }
        });
        try {
            // NOTIFY_CAL leaves selection mode: the adapter hides its selection UI and both
            // selection lists are emptied.
            stub_cal = EventService.getInstance().registerEventListener(Constants.NOTIFY_CAL, new EventListener() {
                @Override
                public void onEvent(String id, String typeid, String Status) {
                    // Each listener acts only on its own event id with type "0", and moves to the
                    // UI thread with runOnUiThread before touching the views and lists.
                    if (id.equals(Constants.NOTIFY_CAL) && typeid.equals("0")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                istrue = false;
                                transactionListAdapter.setIsShow(false);
                                transactionListAdapter.getLstClick().clear();
                                lstClick.clear();
                                transactionListAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
        } catch (RemoteException e) {
            stub_cal = -1;
            e.printStackTrace();
        }

        try {
            // NOTIFY_DEL removes all selected favorites in one request; with nothing selected the
            // event does nothing.
            stub_del = EventService.getInstance().registerEventListener(Constants.NOTIFY_DEL, new EventListener() {
                @Override
                public void onEvent(String id, String typeid, String Status) {
                    if (id.equals(Constants.NOTIFY_DEL) && typeid.equals("0")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (lstClick.size() > 0) {
                                    // Favorite ids of the selected rows are joined with commas in
                                    // tap order; for example, selecting row 3 (id 41) and then row
                                    // 0 (id 7) gives "41,7".
                                    String ids = "";
                                    for (int i = 0; i < lstClick.size(); i++) {
                                        if (ids.equals("")) {
                                            ids += tradinConditionsDetailses.get(lstClick.get(i)).getFavorite_id();
                                        } else {
                                            if (i != lstClick.size()) {
                                                ids += "," + tradinConditionsDetailses.get(lstClick.get(i)).getFavorite_id();
                                            } else {
                                                ids += tradinConditionsDetailses.get(lstClick.get(i)).getFavorite_id();
                                            }
                                        }
                                    }
                                    HashMap<String, String> map = new HashMap<>();

                                    map.put("sid", SPUtils.getString(getActivity(), "SID"));
                                    map.put("ids", ids);

                                    // The sign is computed over sid and ids and added afterwards,
                                    // so it does not cover itself; getNeedDataByOrder signs in the
                                    // same order.
                                    String sign = NetUtils.getSign(map, getActivity());
                                    map.put("sign", sign);
                                    new DelManager();
                                    DelManager.del(new DelManager.DelDataListener() {
                                        @Override
                                        public void DelSuccess(BaseBeanEntity entity) {
                                            // Only success refreshes: ClearData fetches page 1
                                            // again, which rebuilds the list without the deleted
                                            // rows.
                                            ClearData();
                                        }

                                        @Override
                                        public void DelFail(String msg) {

                                        }
                                    }, getActivity(), map);
                                }
                            }
                        });
                    }
                }
            });
        } catch (RemoteException e) {
            stub_del = -1;
            e.printStackTrace();
        }
        try {
            // NOTIFY_ED enters selection mode with an empty selection.
            stub_ed = EventService.getInstance().registerEventListener(Constants.NOTIFY_ED, new EventListener() {
                @Override
                public void onEvent(String id, String typeid, String Status) {
                    if (id.equals(Constants.NOTIFY_ED) && typeid.equals("0")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                istrue = true;
                                transactionListAdapter.setIsShow(true);
                                transactionListAdapter.getLstClick().clear();
                                lstClick.clear();
                                transactionListAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
        } catch (RemoteException e) {
            stub_ed = -1;
            e.printStackTrace();
        }
        // The adapter gets the ListView, the activity and the shared row list, and starts with
        // selection hidden.
        transactionListAdapter = new TransactionListXQAdapter(lstview, getActivity(), tradinConditionsDetailses);
        transactionListAdapter.setIsShow(false);
        lstview.setAdapter(transactionListAdapter);
        lstview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                // In selection mode a tap toggles the row and passes the updated position list to
                // the adapter; otherwise it opens the detail screen for that row.
                if (istrue == true) {
                    addClickList(postion);
                    transactionListAdapter.setClickList(lstClick);
                } else {
                    Intent it = new Intent();
                    it.setClass(getActivity(), TransactionDetails.class);
                    // ID and User_Id are sent as strings, and the row's number is stored in the
                    // static Constants.need_number before the detail screen starts.
                    it.putExtra("ID", "" + tradinConditionsDetailses.get(postion).getId());
                    it.putExtra("User_Id", "" + tradinConditionsDetailses.get(postion).getUser_id());
                    Constants.need_number = tradinConditionsDetailses.get(postion).getNum();
                    startActivity(it);
                }
            }
        });
    }

    /**
     * Reloads from page 1, clears the selection, and signals NOTIFY_HOME with empty type and
     * status.
     */
    private void ClearData() {
        index = 1;
        getNeedDataByOrder(index);
        lstClick.clear();
        istrue = false;
        EventService.getInstance().signEvent(Constants.NOTIFY_HOME, "", "");
    }

    @Override
    public void onDestroy() {
        try {
            EventService.getInstance().unregisterEventListener(Constants.NOTIFY_DEL, stub_del);
            EventService.getInstance().unregisterEventListener(Constants.NOTIFY_CAL, stub_cal);
            EventService.getInstance().unregisterEventListener(Constants.NOTIFY_ED, stub_ed);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Requests one page signed over page, sid and type "2". Because page is final, the callback
     * knows which page it answers even if index has moved since the request.
     */
    public void getNeedDataByOrder(final int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("sid", SPUtils.getString(getActivity(), "SID"));
        map.put("type", "2");
        String sign = NetUtils.getSign(map, getActivity());
        map.put("sign", sign);
        new FavoritesXQManager();
        FavoritesXQManager.queryFavorites(new FavoritesXQManager.FavoritesListener() {
            @Override
            public void FavoritesSuccess(TradinConditionsListEntity tradinConditionsEntity) {
                // Success and failure both end the pull indicators and hide the loading view
                // before the list is touched.
                setPullToRefreshComplete();
                ll_loading.setVisibility(View.GONE);
                if (page == 1 && tradinConditionsEntity.getList().size() == 0) {
                    //您还没有此类收藏，请自己去选择收藏吧
                    tradinConditionsDetailses.clear();
                    transactionListAdapter.notifyDataSetChanged();
                    tv_my_wants.setVisibility(View.VISIBLE);
                } else if (page == 1 && tradinConditionsEntity.getList().size() > 0) {
                    ll_my_wants.setVisibility(View.VISIBLE);
                    tv_my_wants.setVisibility(View.GONE);
                    if (transactionListAdapter != null && transactionListAdapter.getTeamBeanList().size() > 0) {

                    }
                    tradinConditionsDetailses.clear();
                    tradinConditionsDetailses.addAll(tradinConditionsEntity.getList());
                    transactionListAdapter.notifyDataSetChanged();
                } else if (page == 1 || tradinConditionsEntity.getList().size() == 0) {
                    if (page > 1 && index == page) {
                        index--;
                    }
                } else if (page != 1 && tradinConditionsEntity.getList().size() > 0) {
                    ll_my_wants.setVisibility(View.VISIBLE);
                    tradinConditionsDetailses.addAll(tradinConditionsEntity.getList());
                    transactionListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void FavoritesFail(String msg) {
                // A failed later page steps index back in the same way, so the same page is asked
                // for again on the next pull.
                if (page > 1 && index == page) {
                    index--;
                }
                setPullToRefreshComplete();
                ll_loading.setVisibility(View.GONE);
                ToastUtils.showShort(msg);
            }
        }, getActivity(), map);
    }

    /**
     * Toggles a position: one already present is removed, otherwise it is appended. For example,
     * with [2,5], tapping 5 gives [2] and tapping 7 gives [2,5,7]. The parameter hides the field
     * index, and remove(i) removes by place using the loop counter.
     */
    public void addClickList(int index) {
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

    /**
     * 刷新结束以后调用.
     */
    private void setPullToRefreshComplete() {
        if (abPullToRefresh != null) {
            // Both finish calls are made because the callback cannot tell whether a header pull or
            // a footer pull started the request.
            abPullToRefresh.onHeaderRefreshFinish();
            abPullToRefresh.onFooterLoadFinish();
        }
    }
}
