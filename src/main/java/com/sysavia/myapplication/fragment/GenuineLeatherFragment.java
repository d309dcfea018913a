/*
 * Shows a pull-to-refresh list of wants entries for category "1000", loaded as soon as the
 * fragment's view exists. onViewCreated binds the annotated views, sets up the list, then builds a
 * signed parameter map and passes it with mHandler and a message code to queryWants. Results come
 * back as messages on mHandler. The first-page message swaps the loading layout for the list and
 * builds an adapter over the parsed entries. The more-data message appends to that same list and
 * refreshes the adapter. The two process methods turn JSON into a Wants object and post the
 * matching message.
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
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.NeedCenterAdapter;
import com.sysavia.myapplication.bean.Wants;
import com.sysavia.myapplication.ui.WantsDetailsUI;
import com.sysavia.myapplication.ui.base.BaseFragment;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.NetUtils;

import java.util.HashMap;
import java.util.List;

public class GenuineLeatherFragment extends BaseFragment {
    private static final String TAG = "GenuineLeatherFragment";
    private Wants wants;
    private List<Wants.WantsDetail> list;
    @ViewInject(R.id.ll_loading)
    private LinearLayout ll_loading;
    @ViewInject(R.id.ll_all_fragment_lv)
    private LinearLayout ll_all_fragment_lv;

    /**
     * Page counter starts at 1 and is increased by one on each pull.
     */
    int page = 1;
    private NeedCenterAdapter needCenterAdapter;
    @ViewInject(R.id.lv_genu_leather)
    private PullToRefreshListView lv_genu_leather;
    private ListView lv;

    private static final int SUCCESS_GET_GENUINE_LEATHER_WANT = 0;
    private static final int SUCCESS_GET_MORE_WANGS = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * UI updates here run on that thread whichever thread posts the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS_GET_GENUINE_LEATHER_WANT:
                    ll_loading.setVisibility(View.GONE);
                    ll_all_fragment_lv.setVisibility(View.VISIBLE);
                    wants = (Wants) msg.obj;
                    list = wants.getList();
                    // When the list is null or empty, no adapter is created, and the list view
                    // keeps whatever adapter it had.
                    if (list != null && list.size() > 0) {
                        needCenterAdapter = new NeedCenterAdapter(getActivity(), list);
                        lv.setAdapter(needCenterAdapter);
                    }
                    break;
                case SUCCESS_GET_MORE_WANGS:
                    wants = (Wants) msg.obj;
                    List<Wants.WantsDetail> listMore = wants.getList();
                    // Appends to the list object held by the first-page adapter, so
                    // notifyDataSetChanged makes that same adapter show the new rows; this relies
                    // on a first page having set list and needCenterAdapter.
                    list.addAll(listMore);
                    needCenterAdapter.notifyDataSetChanged();
                    // Ends the pull animation only after the new rows are in place.
                    lv_genu_leather.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_genuinel_leather, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before initViews, because the @ViewInject fields stay null until it
        // runs.
        ViewUtils.inject(this, view);
        initViews();
        getGenuineLeatherData();
    }

    private void initViews() {
        // The inner ListView takes the adapter and item clicks; the wrapper only handles pulling.
        lv = lv_genu_leather.getRefreshableView();
        // The (true, false) proxy covers the start (header) loading layout and (false, true) the
        // end (footer) one; empty labels hide the text when pulling in either direction.
        lv_genu_leather.getLoadingLayoutProxy(true, false).setPullLabel("");
        lv_genu_leather.getLoadingLayoutProxy(true, false).setRefreshingLabel("");
        lv_genu_leather.getLoadingLayoutProxy(true, false).setReleaseLabel("");
        lv_genu_leather.getLoadingLayoutProxy(false, true).setPullLabel("");
        lv_genu_leather.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
        lv_genu_leather.getLoadingLayoutProxy(false, true).setReleaseLabel("");
        lv_genu_leather.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // This only advances the page counter and ends the pull.
                page++;
                lv_genu_leather.onRefreshComplete();
            }
        });

        lv.setAdapter(needCenterAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by the pull-to-refresh header row
                Wants.WantsDetail wantsDetail = list.get(position - 1);
                // Concatenating with "" turns the id into a String for the "detailId" extra.
                String detailId = wantsDetail.getId() + "";
                Intent intent = new Intent(getActivity(), WantsDetailsUI.class);
                intent.putExtra("detailId", detailId);
                startActivity(intent);
            }
        });

    }

    public void getGenuineLeatherData() {
        // The map holds the same fields as the body parameters below; the signature is computed
        // from it.
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", sid);
        map.put("category", "1000");
        map.put("ckey", "YOUR_CKEY");
        map.put("man", "0");
        map.put("mod", "0");
        map.put("lon", "0");
        map.put("lat", "0");
        map.put("an", "1.3");
        map.put("pf_ver", Common.PF_VER);
        map.put("pf", "android");
        map.put("appVersion", Common.getVersionCode(getActivity()));
        map.put("ts", ts);
        map.put("dno", dno);
        // The sign is computed before "sign" is added to the map, so the signature covers every
        // field except itself.
        String sign = NetUtils.getSign(map, getActivity());
        RequestParams params = new RequestParams();
        params.addBodyParameter("sign", sign);
        params.addBodyParameter("sid", sid);
        params.addBodyParameter("category", "1000");
        params.addBodyParameter("ckey", "YOUR_CKEY");
        params.addBodyParameter("man", "0");
        params.addBodyParameter("mod", "0");
        params.addBodyParameter("lon", "0");
        params.addBodyParameter("lat", "0");
        params.addBodyParameter("an", "1.3");
        params.addBodyParameter("pf_ver", Common.PF_VER);
        params.addBodyParameter("pf", "android");
        params.addBodyParameter("appVersion", Common.getVersionCode(getActivity()));
        params.addBodyParameter("ts", ts);
        params.addBodyParameter("dno", dno);
        // Added after signing so that queryWants receives the signature along with the fields it
        // covers.
        map.put("sign", sign);
        queryWants(map, mHandler, SUCCESS_GET_GENUINE_LEATHER_WANT);
    }


    /**
     * Parses the response into Wants with Gson and hands it to mHandler as a first-page message,
     * so the UI work happens on the handler's thread.
     */
    private void processGenuineLeatherDatas(String json) {
        Gson gson = new Gson();
        Wants wants = gson.fromJson(json, Wants.class);
        Message message = mHandler.obtainMessage(SUCCESS_GET_GENUINE_LEATHER_WANT, wants);
        mHandler.sendMessage(message);
    }

    /**
     * Same parsing as above, but posts the append message, which adds the rows to the existing
     * list instead of replacing it.
     */
    private void processAllWantMoreDatas(String jsonAllWants) {
        Gson gson = new Gson();
        Wants wants = gson.fromJson(jsonAllWants, Wants.class);
        Message message = mHandler.obtainMessage(SUCCESS_GET_MORE_WANGS, wants);
        mHandler.sendMessage(message);
    }
}
