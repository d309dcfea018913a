/*
 * Shows the wants for the material held in Common.pmEntity and opens a detail screen when a row is
 * tapped. Data reaches the list only through mHandler: a first-page message installs a new
 * NeedCenterAdapter over the received list, and a load-more message appends to that list.
 * processPeopleMakeDatas turns a JSON string into a first-page message. Pull gestures only advance
 * page and close the indicator.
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

public class PeopleMakeFragment extends BaseFragment {
    @ViewInject(R.id.lv_people_make)
    private PullToRefreshListView lv_people_make;
    @ViewInject(R.id.ll_loading)
    private LinearLayout ll_loading;
    @ViewInject(R.id.ll_all_fragment_lv)
    private LinearLayout ll_all_fragment_lv;
    /**
     * The plain ListView inside the pull-to-refresh wrapper, which gets the adapter and the item
     * clicks.
     */
    private ListView lv;
    private Wants wants;
    private NeedCenterAdapter needCenterAdapter;
    List<Wants.WantsDetail> list;
    /**
     * Page counter, starting at 1, advanced by each pull.
     */
    int page=1;

    private static final String TAG = "PeopleMakeFragment";
    /**
     * Message codes that handleMessage switches on: 0 replaces the list, 1 appends to it.
     */
    private static final int SUCCESS_GET_PEOPLE_MAKE_WANT = 0;
    private static final int SUCCESS_GET_MORE_WANGS = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_people_make, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.inject(this, view);
        initViews();
        // the wants of this tab's material, the home's 人造革 category
        queryWants(Common.pmEntity.getId() + "", mHandler, SUCCESS_GET_PEOPLE_MAKE_WANT);
    }

    private void initViews() {
        lv = lv_people_make.getRefreshableView();
        // Empty labels remove the text from the header and footer loading layouts and leave only
        // their indicators.
        lv_people_make.getLoadingLayoutProxy(true,false).setPullLabel("");
        lv_people_make.getLoadingLayoutProxy(true,false).setRefreshingLabel("");
        lv_people_make.getLoadingLayoutProxy(true,false).setReleaseLabel("");
        lv_people_make.getLoadingLayoutProxy(false,true).setPullLabel("");
        lv_people_make.getLoadingLayoutProxy(false,true).setRefreshingLabel("");
        lv_people_make.getLoadingLayoutProxy(false,true).setReleaseLabel("");
        // needCenterAdapter is still null at this point; the first handler message builds and sets
        // the real adapter.
        lv.setAdapter(needCenterAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The offset of one skips the pull-to-refresh header row in front of the data, so
                // a tap on position 1 reads list index 0.
                Wants.WantsDetail wantsDetail = list.get(position-1);
                String detailId = wantsDetail.getId()+"";
                //启动详情页面
                Intent intent = new Intent(getActivity(), WantsDetailsUI.class);
                intent.putExtra("to", "NeedCenterActivity");
                intent.putExtra("detailId", detailId);
                startActivity(intent);
            }
        });
        lv_people_make.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull only advances page and closes the refresh indicator at once.
                page= page+1;
                lv_people_make.onRefreshComplete();
            }
        });
    }

    /**
     * Parses the JSON into Wants with Gson and posts it as a first-page message, so the list is
     * updated in handleMessage.
     */
    private void processPeopleMakeDatas(String json) {
        Gson gson = new Gson();
        Wants wants = gson.fromJson(json, Wants.class);
        // 使用handler对象来获得消息
        Message message = mHandler.obtainMessage(SUCCESS_GET_PEOPLE_MAKE_WANT, wants);
        mHandler.sendMessage(message);

    }
    /**
     * handleMessage runs on the Handler's thread, and the message's what code decides whether the
     * received list replaces the shown one or is added to it.
     */
    private Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS_GET_PEOPLE_MAKE_WANT:
                    ll_loading.setVisibility(View.GONE);
                    ll_all_fragment_lv.setVisibility(View.VISIBLE);
                    wants = (Wants) msg.obj;
                    list = wants.getList();
                    // Each first-page message replaces both list and adapter, so later load-more
                    // messages append to this newest list.
                    needCenterAdapter = new NeedCenterAdapter(getActivity(), list);
                    lv.setAdapter(needCenterAdapter);
                    break;
                // This case needs an earlier first-page message, because it appends to list and
                // notifies needCenterAdapter, both of which that message sets.
                case SUCCESS_GET_MORE_WANGS:
                    wants = (Wants) msg.obj;
                    List<Wants.WantsDetail> listMore=wants.getList();
                    list.addAll(listMore);
                    needCenterAdapter.notifyDataSetChanged();
                    lv_people_make.onRefreshComplete();
                    break;
            }
        }
    };


}
