/*
 * Shows the trading-center screen: a six-column grid of filter chips ("全部" first, type chips
 * between, "更多>>" last) above a pull-to-refresh list of entries loaded page by page. The chip
 * types come from the shared Constants lists, which are fetched through TypeManager when empty,
 * and getTypeData seeds the chips and makes the first list request. Selected chips become
 * comma-joined id strings in yt_result and cz_result. Every list request goes to
 * HomeFindSkinByOrderManager when cz_result is non-empty and to HomeFindSkinByIndexManager
 * otherwise. The field index is the page number shared by the pull listeners and both sets of
 * response callbacks, and tapping an entry fills static share fields and opens TransactionDetails.
 */
package com.sysavia.myapplication.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.TradinConditionsListAdapter;
import com.sysavia.myapplication.adapter.TransactionListAdapter;
import com.sysavia.myapplication.bean.TradinConditionsListEntity;
import com.sysavia.myapplication.bean.TypeListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.HomeFindSkinByIndexManager;
import com.sysavia.myapplication.manager.HomeFindSkinByOrderManager;
import com.sysavia.myapplication.manager.TypeManager;
import com.sysavia.myapplication.requestcallback.MyItemClickListener;
import com.sysavia.myapplication.ui.TransactionDetails;
import com.sysavia.myapplication.ui.base.BaseFragment;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.view.recyclerview.FullyGridLayoutManager;
import com.sysavia.myapplication.view.recyclerview.FullyLinearLayoutManager;
import com.sysavia.myapplication.view.refresh.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页-找版
 */
public class HomeFindSkinFragment extends BaseFragment implements View.OnClickListener, MyItemClickListener {

    /**
     * Static, so every instance of this fragment shares it. initList only builds chips or requests
     * data while it is false, and onViewCreated sets it to false before calling initList.
     */
    public static boolean isBack = false;
    @ViewInject(R.id.memberList_recycle)
    private RecyclerView memberList_recycle;
    @ViewInject(R.id.list_recycle)
    private RecyclerView list_recycle;
    @ViewInject(R.id.abPullToRefresh)
    private AbPullToRefreshView abPullToRefresh;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * Both adapters get the fragment's own list objects in initViews. The lists are only cleared
     * and refilled, never reassigned, so notifyDataSetChanged is enough to show changes.
     */
    private TradinConditionsListAdapter tradinConditionsListAdapter;
    private TransactionListAdapter transactionListAdapter;
    /**
     * yt_result is sent as surpose_ids and cz_result as category_ids; an empty string means no
     * filter, and a non-empty cz_result routes requests to the by-order manager.
     */
    String yt_result = "";
    String cz_result = "";
    /**
     * Index 0 is the "全部" chip and the last entry is "更多>>", with type chips between. Entries can
     * be null when setData finds no matching title.
     */
    public List<TypeListEntity.TypeListDetail> typeListDetails = new ArrayList<TypeListEntity.TypeListDetail>();
    List<TypeListEntity> typeListEntities = new ArrayList<TypeListEntity>();
    /**
     * onItemClick reads the tapped entry from this list by its position.
     */
    List<TradinConditionsListEntity.TradinConditionsDetails> tradinConditionsDetailses = new ArrayList<>();
    /**
     * 1-based page number. The callbacks read it when a response arrives and step it back when a
     * later page is empty or fails.
     */
    private int index = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wants, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // materialList is static and is emptied here, so on this path initList always takes its
        // wait-dialog and getTypeData branch.
        Constants.materialList.clear();
        isBack = false;
        // Injection must come first, because the @ViewInject fields stay null until it runs and
        // initViews uses them.
        ViewUtils.inject(this, view);
        initViews();
        initListener();
        // initList needs the adapters that initViews creates, since it notifies them.
        initList();
    }

    //----类型列表------------------------------------------------
    private void initList() {
        // When materialList already holds types, the chips are rebuilt from it with "全部"
        // unselected and the list is filtered by the current selection. Otherwise the wait dialog
        // opens and getTypeData loads or seeds the types.
        if (false == isBack) {
            if (Constants.materialList.size() > 0) {
                typeListDetails.clear();
                for (int i = 0; i < Constants.materialList.size(); i++) {
                    // setData returns the matching shared Constants.typelst object with its
                    // selection cleared, or null, and a null is added as is.
                    typeListDetails.add(setData(Constants.materialList.get(i)));
                }
                TypeListEntity.TypeListDetail bean_all = new TypeListEntity.TypeListDetail();
                bean_all.setTitle("全部");
                bean_all.setSelect(false);
                typeListDetails.add(0, bean_all);
                TypeListEntity.TypeListDetail bean = new TypeListEntity.TypeListDetail();
                bean.setTitle("更多>>");
                typeListDetails.add(bean);
                tradinConditionsListAdapter.notifyDataSetChanged();
                getDataByOrder();
            } else {
                PgproWatcher.getInstance().startWaitDialog(getActivity());
                getTypeData();
            }
        }
    }

    private void initListener() {
        // Pulling down restarts at page 1 and pulling up asks for the next page. Both choose the
        // endpoint by whether cz_result is empty, the same rule that getDataByOrder and
        // getTypeData use.
        abPullToRefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                index = 1;
                if (cz_result.length() > 0) {
                    getNeedDataByOrder(index, yt_result, cz_result);
                } else {
                    getNeedDataByIndex(index, yt_result, cz_result);
                }
            }
        });
        abPullToRefresh.setOnFooterRefreshListener(new AbPullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(AbPullToRefreshView view) {
                // The page is incremented before the request. The callbacks undo this when that
                // page is empty or the request fails, so the next pull asks for the same page
                // number again.
                index++;
                if (cz_result.length() > 0) {
                    getNeedDataByOrder(index, yt_result, cz_result);
                } else {
                    getNeedDataByIndex(index, yt_result, cz_result);
                }
            }
        });
    }


    private void initViews() {

        tv_title.setText("交易中心");

        memberList_recycle.setLayoutManager(new FullyGridLayoutManager(getActivity(), 6));

        // The chip adapter receives typeListDetails itself, and getDataByOrder reads the selection
        // back through getTeamBeanList.
        tradinConditionsListAdapter = new TradinConditionsListAdapter(memberList_recycle, this, getActivity(), typeListDetails, this);

        memberList_recycle.setAdapter(tradinConditionsListAdapter);

        list_recycle.setLayoutManager(new FullyLinearLayoutManager(getActivity()));

        transactionListAdapter = new TransactionListAdapter(list_recycle, getActivity(), tradinConditionsDetailses, this);

        list_recycle.setAdapter(transactionListAdapter);

    }

    /**
     * Ends both the header and the footer refresh state, because the callbacks do not track which
     * pull started the request.
     */
    private void setPullToRefreshComplete() {
        if (abPullToRefresh != null) {
            abPullToRefresh.onHeaderRefreshFinish();
            abPullToRefresh.onFooterLoadFinish();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onItemClick(View view, int postion) {
        // Only clicks that report the list_recycle id open the detail screen, and postion indexes
        // tradinConditionsDetailses.
        switch (view.getId()) {
            case R.id.list_recycle:
                Intent it = new Intent();
                it.setClass(getActivity(), TransactionDetails.class);
                TradinConditionsListEntity.TradinConditionsDetails mEntity = tradinConditionsDetailses.get(postion);
                // These static fields hold the tapped entry and its share data for other code to
                // read. All of them are written before startActivity.
                Common.tcdBean = mEntity;
                // An empty title gives only the prefix "[采购皮革] "; otherwise the title follows the
                // prefix.
                com.sysavia.myapplication.utils.Common.SHARE_TITLE = TextUtils.isEmpty(mEntity.getTitle()) ? "[采购皮革] " : "[采购皮革] " + mEntity.getTitle();
                // The share link carries the entry id as its id query parameter.
                com.sysavia.myapplication.utils.Common.SHARE_TITLEURL = "https://app.example:8080/app/shareUrl/demandUrl/?id=" + mEntity.getId();
                String num = mEntity.getNum();
                // An empty or "0" quantity shows "找版". Otherwise quantity and unit are joined, so
                // num "50" with unit "张" gives "数量：50张".
                if (TextUtils.isEmpty(num) || num.equals("0")) {
                    num = "找版";
                } else {
                    num = "数量：" + num + mEntity.getUnit();
                }
                com.sysavia.myapplication.utils.Common.SHARE_DESC = num;
                // Falls back to DEFAULT_SHARE_PATH_URL when the entry has no picture.
                com.sysavia.myapplication.utils.Common.SHARE_PATH_URL = TextUtils.isEmpty(mEntity.getPic()) ? com.sysavia.myapplication.utils.Common.DEFAULT_SHARE_PATH_URL : mEntity.getPic();
                // Appending the empty string passes both ids as strings.
                it.putExtra("ID", mEntity.getId() + "");
                it.putExtra("User_Id", mEntity.getUser_id() + "");
                Constants.need_number = mEntity.getNum();
                // The picture URL is also stored in SPUtils under the key xpg_msg_pic_url_1.
                SPUtils.put(getActivity(), "xpg_msg_pic_url_1", mEntity.getPic());
                startActivity(it);
                break;
        }
    }

    //----根据条件筛选数据----------------------------------------
    public void getDataByOrder() {
        PgproWatcher.getInstance().startWaitDialog(getActivity());
        List<String> yt = new ArrayList<>();
        List<String> cz = new ArrayList<>();
        yt.clear();
        cz.clear();
        if (typeListDetails.size() > 0) {
            // Each selected chip is matched by title against Constants.typelst_yt and typelst_cz.
            // A title found in both adds its id to both lists, and a chip whose title is in
            // neither adds nothing.
            for (TypeListEntity.TypeListDetail bean : tradinConditionsListAdapter.getTeamBeanList()) {
                if (bean.isSelect()) {
                    for (TypeListEntity.TypeListDetail bean_yt : Constants.typelst_yt) {
                        if (bean.getTitle().equals(bean_yt.getTitle())) {
                            yt.add(bean.getId());
                            break;
                        }
                    }
                    for (TypeListEntity.TypeListDetail bean_cz : Constants.typelst_cz) {
                        if (bean.getTitle().equals(bean_cz.getTitle())) {
                            cz.add(bean.getId());
                            break;
                        }
                    }
                }
            }
            yt_result = "";
            cz_result = "";
            // Ids are joined with commas in selection order, so yt ["3", "7"] gives "3,7". An
            // empty list leaves the result as the empty string.
            if (yt.size() > 0) {
                for (int i = 0; i < yt.size(); i++) {
                    if (yt_result.equals("")) {
                        yt_result = yt_result + yt.get(i);
                    } else {
                        if (i != yt.size()) {
                            yt_result = yt_result + "," + yt.get(i);
                        } else {
                            yt_result = yt_result + yt.get(i);
                        }

                    }
                }

            }
            if (cz.size() > 0) {
                for (int i = 0; i < cz.size(); i++) {
                    if (cz_result.equals("")) {
                        cz_result = cz_result + cz.get(i);
                    } else {
                        if (i != cz.size()) {
                            cz_result = cz_result + "," + cz.get(i);
                        } else {
                            cz_result = cz_result + cz.get(i);
                        }
                    }
                }
            }
            Log.d("----------选择条件  (用途)  ：", yt_result);
            Log.d("----------选择条件  (材质)  ：", cz_result);
            // Any new filter restarts from page 1.
            index = 1;
            // A non-empty cz_result sends the request to the by-order manager. Otherwise the
            // by-index manager gets it, even when yt_result is set.
            if (cz_result.length() > 0) {
                getNeedDataByOrder(index, yt_result, cz_result);
            } else {
                getNeedDataByIndex(index, yt_result, cz_result);
            }

        }
    }

    /**
     * Requests one page from HomeFindSkinByIndexManager with both filters, and an empty filter is
     * sent as an empty string.
     */
    public void getNeedDataByIndex(int page, String yt, String cz) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("category_ids", cz);//材质
        map.put("surpose_ids", yt);//用途
        map.put("page", page + "");
        map.put("sid", SPUtils.getString(getActivity(), "SID"));
        // The sign is computed before "sign" is put into the map, so it covers only category_ids,
        // surpose_ids, page and sid.
        String sign = NetUtils.getSign(map, getActivity());
        map.put("sign", sign);
        HomeFindSkinByIndexManager homeFindSkinByIndexManager = new HomeFindSkinByIndexManager();
        homeFindSkinByIndexManager.queryHomeFindSkin(new HomeFindSkinByIndexManager.HomeFindSkinByOrderDataListener() {

            @Override
            public void HomeFindSkinByOrderDataSuccess(TradinConditionsListEntity tradinConditionsEntity) {
                // A detached fragment drops the response without touching views, the list or the
                // wait dialog.
                if (getActivity() == null) {
                    return;
                }
                setPullToRefreshComplete();

                // The branches read the field index when the response arrives, not the page
                // argument. Page 1 replaces the list, and an empty page 1 clears it. Later pages
                // append, and an empty later page leaves the list unchanged and steps index back.
                if (index == 1 && tradinConditionsEntity.getList().size() == 0) {
                    tradinConditionsDetailses.clear();
                    transactionListAdapter.notifyDataSetChanged();
                } else if (index == 1 && tradinConditionsEntity.getList().size() > 0) {
                    if (null != transactionListAdapter && transactionListAdapter.getItemCount() > 0) {
                    }
                    tradinConditionsDetailses.clear();
                    tradinConditionsDetailses.addAll(tradinConditionsEntity.getList());
                    transactionListAdapter.notifyDataSetChanged();
                } else if ((index == 1 || tradinConditionsEntity.getList().size() == 0)) {
                    index--;
                } else if (index != 1 && tradinConditionsEntity.getList().size() > 0) {
                    tradinConditionsDetailses.addAll(tradinConditionsEntity.getList());
                    transactionListAdapter.notifyDataSetChanged();
                }
                PgproWatcher.getInstance().finishWaitDialog(getActivity());
            }

            @Override
            public void HomeFindSkinByOrderDataFail(String msg) {
                // On failure the page steps back unless it is 1. A failed page 3 leaves index at
                // 2, so the next pull-up asks for 3 again. The toast shows even when the fragment
                // is detached.
                setPullToRefreshComplete();
                if (index > 1) {
                    index--;
                }
                ToastUtils.showShort(msg);
                if (getActivity() != null) {
                    PgproWatcher.getInstance().finishWaitDialog(getActivity());
                }
            }
        }, getActivity(), map);
    }

    /**
     * Builds the same signed parameters and handles responses the same way as getNeedDataByIndex,
     * but sends the request through HomeFindSkinByOrderManager.
     */
    public void getNeedDataByOrder(int page, String yt, String cz) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("category_ids", cz);//材质
        map.put("surpose_ids", yt);//用途
        map.put("page", page + "");
        map.put("sid", SPUtils.getString(getActivity(), "SID"));
        String sign = NetUtils.getSign(map, getActivity());
        map.put("sign", sign);
        HomeFindSkinByOrderManager homeFindSkinByOrderManager = new HomeFindSkinByOrderManager();
        homeFindSkinByOrderManager.queryHomeFindSkin(new HomeFindSkinByOrderManager.HomeFindSkinByOrderDataListener() {

            @Override
            public void HomeFindSkinByOrderDataSuccess(TradinConditionsListEntity tradinConditionsEntity) {
                if (getActivity() == null) {
                    return;
                }
                setPullToRefreshComplete();

                if (index == 1 && tradinConditionsEntity.getList().size() == 0) {
                    tradinConditionsDetailses.clear();
                    transactionListAdapter.notifyDataSetChanged();
                } else if (index == 1 && tradinConditionsEntity.getList().size() > 0) {
                    if (null != transactionListAdapter && transactionListAdapter.getItemCount() > 0) {
                    }
                    tradinConditionsDetailses.clear();
                    tradinConditionsDetailses.addAll(tradinConditionsEntity.getList());
                    transactionListAdapter.notifyDataSetChanged();
                } else if ((index == 1 || tradinConditionsEntity.getList().size() == 0)) {
                    index--;
                } else if (index != 1 && tradinConditionsEntity.getList().size() > 0) {
                    tradinConditionsDetailses.addAll(tradinConditionsEntity.getList());
                    transactionListAdapter.notifyDataSetChanged();
                }
                // The dialog closes after every success that reaches this point, whichever branch
                // ran.
                PgproWatcher.getInstance().finishWaitDialog(getActivity());
            }

            @Override
            public void HomeFindSkinByOrderDataFail(String msg) {
                setPullToRefreshComplete();
                if (index > 1) {
                    index--;
                }
                ToastUtils.showShort(msg);
                if (getActivity() != null) {
                    PgproWatcher.getInstance().finishWaitDialog(getActivity());
                }
            }
        }, getActivity(), map);
    }

    //----类型列表------------------------------------------------
    public void getTypeData() {
        // Chips are seeded only when types are cached and no chips exist yet. The first three
        // typelst entries become unselected chips, so typelst needs at least three. Then "更多>>" is
        // appended and "全部" is inserted at index 0, already selected.
        if (Constants.typelst.size() > 0 && typeListDetails.size() == 0) {
            for (int i = 0; i < 3; i++) {
                TypeListEntity.TypeListDetail bean = Constants.typelst.get(i);
                bean.setSelect(false);
                typeListDetails.add(bean);
                // Recording the chips in materialList lets initList and onResume rebuild these
                // same chips later.
                Constants.materialList.add(bean);
            }
            TypeListEntity.TypeListDetail bean = new TypeListEntity.TypeListDetail();
            bean.setTitle("更多>>");
            typeListDetails.add(bean);
            TypeListEntity.TypeListDetail bean_all = new TypeListEntity.TypeListDetail();
            bean_all.setSelect(true);
            bean_all.setTitle("全部");
            typeListDetails.add(0, bean_all);
            tradinConditionsListAdapter.notifyDataSetChanged();
            // On a new fragment both filters are empty and index is 1, so this becomes a by-index
            // request for page 1.
            if (cz_result.length() > 0) {
                getNeedDataByOrder(index, yt_result, cz_result);
            } else {
                getNeedDataByIndex(index, yt_result, cz_result);
            }
        } else if (Constants.typelst.size() <= 0) {
            // With no cached types, they are fetched first, and TypeSuccess calls back into this
            // method.
            getTypesData();
        } else {
            // Chips already exist, so only the list is reloaded, without filters.
            getAllData();
        }
    }


    //----全部-----------------------------------------------------
    public void getAllData() {
        PgproWatcher.getInstance().startWaitDialog(getActivity());
        // Clearing both filters always routes the reload to getNeedDataByIndex for page 1.
        yt_result = "";
        cz_result = "";
        index = 1;
        getNeedDataByIndex(index, yt_result, cz_result);
    }

    //----获取全局类型-----------------------------------------------
    public void getTypesData() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sid", SPUtils.getString(getActivity(), "SID"));
        String sign = NetUtils.getSign(map, getActivity());
        map.put("sign", sign);
        TypeManager typeManager = new TypeManager();
        typeManager.getTypeData(new TypeManager.TypeListener() {

            @Override
            public void TypeSuccess(TypeListEntity typeListEntity) {
                // The shared caches are replaced before the attachment check, so they are updated
                // even after the fragment is gone. typelst holds the getCaizhis entries first,
                // then the getYongtus entries.
                Constants.typelst.clear();
                Constants.typelst_cz.clear();
                Constants.typelst_yt.clear();
                Constants.typelst.addAll(typeListEntity.getCaizhis());
                Constants.typelst.addAll(typeListEntity.getYongtus());
                Constants.typelst_cz.addAll(typeListEntity.getCaizhis());
                Constants.typelst_yt.addAll(typeListEntity.getYongtus());
                // Only an attached fragment continues to getTypeData, which finds typelst filled
                // when the response had entries.
                if (getActivity() == null) {
                    return;
                }
                getTypeData();
            }

            @Override
            public void TypeFail(String msg) {
                // Closes the wait dialog that initList opened, and the chips stay empty.
                ToastUtils.showShort(msg);
                if (getActivity() != null) {
                    PgproWatcher.getInstance().finishWaitDialog(getActivity());
                }
            }
        }, getActivity(), map);
    }

    /**
     * Looks up the first typelst entry whose title equals result's title, clears its selection and
     * returns that shared object, so the chip and the cache entry are one instance. Returns null
     * when typelst is empty or no title matches.
     */
    public TypeListEntity.TypeListDetail setData(TypeListEntity.TypeListDetail result) {
        if (Constants.typelst.size() > 0) {
            for (TypeListEntity.TypeListDetail bean : Constants.typelst) {
                if (bean.getTitle().equals(result.getTitle())) {
                    bean.setSelect(false);
                    return bean;
                }
            }
        }
        return null;
    }


    /**
     * Clears the selection on every chip except index 0 ("全部") and the last entry ("更多>>").
     */
    public void setData() {
        for (int i = 0; i < typeListDetails.size(); i++) {
            if (i != 0 && i != typeListDetails.size() - 1) {
                typeListDetails.get(i).setSelect(false);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        super.onResume();

        // The chips are rebuilt from materialList on every resume, keeping the current selection. No request
        // is sent here.
        if (Constants.materialList.size() > 0) {
            // Selections are remembered by title, because setData returns the cache objects with
            // their selection cleared.
            List<String> selectedTitles = new ArrayList<>();
            for (TypeListEntity.TypeListDetail detail : typeListDetails) {
                if (detail != null && detail.isSelect()) {
                    selectedTitles.add(detail.getTitle());
                }
            }
            typeListDetails.clear();
            for (int i = 0; i < Constants.materialList.size(); i++) {
                TypeListEntity.TypeListDetail detail = setData(Constants.materialList.get(i));
                if (detail != null) {
                    // A null from setData gets no selection but is still added at its position.
                    detail.setSelect(selectedTitles.contains(detail.getTitle()));
                }
                typeListDetails.add(detail);
            }
            TypeListEntity.TypeListDetail bean_all = new TypeListEntity.TypeListDetail();
            bean_all.setTitle("全部");
            // The "全部" chip also keeps the selection state it had before the rebuild.
            bean_all.setSelect(selectedTitles.contains("全部"));
            typeListDetails.add(0, bean_all);
            TypeListEntity.TypeListDetail bean = new TypeListEntity.TypeListDetail();
            bean.setTitle("更多>>");
            typeListDetails.add(bean);
            tradinConditionsListAdapter.notifyDataSetChanged();
        }
    }
}
