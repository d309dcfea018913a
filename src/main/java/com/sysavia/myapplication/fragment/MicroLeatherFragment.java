/*
 * Lists the wants of one material category in a pull-to-refresh list. Once its view is created, it
 * queries the first page for the id held in Common.mlEntity, and results arrive as Handler
 * messages: the first-page message swaps the loading view for the list and builds a new adapter,
 * while the more message appends to that same list. Tapping a row opens its detail screen by id.
 */
package com.sysavia.myapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.NeedCenterAdapter;
import com.sysavia.myapplication.bean.Wants;
import com.sysavia.myapplication.ui.WantsDetailsUI;
import com.sysavia.myapplication.ui.base.BaseFragment;
import com.sysavia.myapplication.utils.Common;

import java.util.List;

public class MicroLeatherFragment extends BaseFragment {

    private static final String TAG = "MicroLeatherFragment";

    @ViewInject(R.id.lv_micro_leather)
    private PullToRefreshListView lv_micro_leather;
    private ListView lv;

    private NeedCenterAdapter needCenterAdapter;
    private Wants wants;
    /**
     * Backing list shared with the adapter; the more message appends to it, so a first-page
     * message must have set it first.
     */
    List<Wants.WantsDetail> list;

    /**
     * Handler message codes: the first-page code replaces the list and adapter, the more code
     * appends to the existing list.
     */
    private static final int SUCCESS_GET_MICRO_LEATHER_WANT = 0;
    private static final int SUCCESS_GET_MORE_WANGS = 1;

    @ViewInject(R.id.ll_loading)
    private LinearLayout ll_loading;
    @ViewInject(R.id.ll_all_fragment_lv)
    private LinearLayout ll_all_fragment_lv;

    /**
     * Page counter that starts at 1 and rises by one on each pull.
     */
    int page = 1;

    /**
     * Built with the no-arg constructor, so it is bound to the looper of the thread that creates
     * the fragment; every list update from query results happens in handleMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SUCCESS_GET_MICRO_LEATHER_WANT:

                    //show ListView
                    ll_loading.setVisibility(View.GONE);
                    ll_all_fragment_lv.setVisibility(View.VISIBLE);

                    wants = (Wants) msg.obj;
                    list = wants.getList();
                    // Each first-page message builds a new adapter around the fetched list,
                    // replacing any earlier one.
                    needCenterAdapter = new NeedCenterAdapter(getActivity(), list);
                    lv.setAdapter(needCenterAdapter);
                    break;

                case SUCCESS_GET_MORE_WANGS:
                    wants = (Wants) msg.obj;
                    List<Wants.WantsDetail> listMore = wants.getList();

                    //刷新数据
                    list.addAll(listMore);
                    needCenterAdapter.notifyDataSetChanged();
                    lv_micro_leather.onRefreshComplete();


                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_micro_leather, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.inject(this, view);


        initViews();
        // the wants of this tab's material, the home's 超纤 category
        queryWants(Common.mlEntity.getId() + "", mHandler, SUCCESS_GET_MICRO_LEATHER_WANT);
    }

    private void initViews() {

        // The inner ListView receives the adapter and the item listener, while the wrapper handles
        // the pull gestures.
        lv = lv_micro_leather.getRefreshableView();

        // Pull and refreshing labels are blanked for the start (pull-down) layout here and for the
        // end (pull-up) layout below.
        lv_micro_leather.getLoadingLayoutProxy(true, false).setPullLabel("");
        lv_micro_leather.getLoadingLayoutProxy(true, false).setRefreshingLabel("");
        lv_micro_leather.getLoadingLayoutProxy(true, false).setRefreshingLabel("");

        lv_micro_leather.getLoadingLayoutProxy(false, true).setPullLabel("");
        lv_micro_leather.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
        lv_micro_leather.getLoadingLayoutProxy(false, true).setRefreshingLabel("");

        lv.setAdapter(needCenterAdapter);

        //listview条目点击事件
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are one ahead of the list index, so position 1 maps to index 0; the
                // chosen want's id is sent to WantsDetailsUI as a string.
                Wants.WantsDetail wantsDetail = list.get(position-1);
                String detailId = wantsDetail.getId()+"";
                Intent intent = new Intent(getActivity(), WantsDetailsUI.class);
                intent.putExtra("detailId",detailId);
                startActivity(intent);
            }
        });


        //拉动列表时页码加一
        lv_micro_leather.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull only raises page and ends the refresh animation at once.
                page = page+1;
                lv_micro_leather.onRefreshComplete();
            }
        });
    }



    /**
     * Parses a JSON response with Gson into Wants and posts it as the more message, so the append
     * runs in the Handler's thread.
     */
    private void processAllWantMoreDatas(String jsonAllWants) {

        Gson gson = new Gson();
        Wants wants = gson.fromJson(jsonAllWants, Wants.class);

        Message message = mHandler.obtainMessage(SUCCESS_GET_MORE_WANGS, wants);
        mHandler.sendMessage(message);

    }
}
