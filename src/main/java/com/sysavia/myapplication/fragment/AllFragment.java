package com.sysavia.myapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.NeedCenterAdapter;
import com.sysavia.myapplication.bean.Wants;
import com.sysavia.myapplication.manager.GetAllFragmentManager;
import com.sysavia.myapplication.ui.WantsDetailsUI;
import com.sysavia.myapplication.ui.base.BaseFragment;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists wants page by page; each page loaded is appended to listMore, which backs the adapter.
 */
public class AllFragment extends BaseFragment {
    private static final String TAG = "AllFragment";
    private NeedCenterAdapter needCenterAdapter;
    private List<Wants.WantsDetail> list;
    private PullToRefreshListView lv_all;
    private ListView lv;
    private Wants wants;
    int page = 1;
    @ViewInject(R.id.ll_all_fragment_lv)
    private LinearLayout ll_all_fragment_lv;
    @ViewInject(R.id.ll_loading)
    private LinearLayout ll_loading;

    private List<Wants.WantsDetail> listMore = new ArrayList<Wants.WantsDetail>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all, null);
        lv_all = view.findViewById(R.id.lv_all);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @ViewInject fields; this must run before any load result arrives, because the
        // success callback uses ll_loading and ll_all_fragment_lv.
        ViewUtils.inject(this, view);
        initViews();
    }

    private void initViews() {
        lv = lv_all.getRefreshableView();
        lv_all.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Each time the last row shows, the page number advances and that page is appended
                // below the rows already loaded.
                page++;
                getNeedData(page);
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The refreshable ListView counts a header row before the data, so position 1 is
                // listMore[0].
                Wants.WantsDetail wantsDetail = listMore.get(position - 1);
                String detailId = "" + wantsDetail.getId();
                Intent intent = new Intent(getActivity(), WantsDetailsUI.class);
                intent.putExtra("to", "NeedCenterActivity");
                intent.putExtra("detailId", detailId);
                startActivity(intent);
            }
        });
    }

    public void getNeedData(final int page) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page", page + "");
        map.put("sid", SPUtils.getString(getActivity(), "SID"));
        map.put("ckey", "CKEY_PLACEHOLDER");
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
        // The sign is computed over every parameter above and added last, so it never covers
        // itself.
        String sign = NetUtils.getSign(map, getActivity());
        map.put("sign", sign);

        new GetAllFragmentManager();
        GetAllFragmentManager.queryAllFragment(new GetAllFragmentManager.GetAllFragmentDataListener() {
            @Override
            public void getAllFragmentDataSuccess(Wants wants) {
                ll_loading.setVisibility(View.GONE);
                ll_all_fragment_lv.setVisibility(View.VISIBLE);
                list = wants.getList();
                // listMore keeps every page loaded so far, in load order.
                listMore.addAll(list);
                // An empty later page: the next one asked for is this page again.
                if (list.size() == 0 && page > 1) {
                    AllFragment.this.page = page - 1;
                }
                // Only page 1 creates the adapter; later pages rely on it already being bound to
                // listMore.
                if (page == 1) {
                    needCenterAdapter = new NeedCenterAdapter(getActivity(), listMore);
                    lv.setAdapter(needCenterAdapter);
                } else {
                    // The adapter holds listMore itself, so notifying is enough to show the
                    // appended rows.
                    needCenterAdapter.notifyDataSetChanged();
                    lv_all.onRefreshComplete();
                }
            }

            @Override
            public void getAllFragmentDataFail(String msg) {
                AllFragment.this.page = page - 1;
                ToastUtils.showShort(msg);
            }
        }, getActivity(), map);


    }


}
