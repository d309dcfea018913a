/*
 * Shows paged search results for a keyword taken from the launching intent and loads the next page
 * each time the list is pulled. Each request builds a signed parameter map, opens a wait dialog
 * and hands the map to SearchDetails, passing this activity as the listener whose success or
 * failure method ends the request. The page counter and the accumulated listAll are shared state.
 * A pull advances the page, an empty or failed later page steps it back, and a new search from the
 * input box resets both. New keywords are saved to a local LitePal table when not already stored,
 * and tapping a row opens ProductDetailsUI for that item.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.SearchDetailAdapter;
import com.sysavia.myapplication.bean.DataSupportKeyWords;
import com.sysavia.myapplication.bean.SearchDetailsEntity;
import com.sysavia.myapplication.manager.SearchDetails;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * One instance handles the two buttons, row taps and the search callbacks, so every handler reads
 * and writes the same page and list fields.
 */
public class SearchDetailsUI extends BaseUI implements SearchDetails.SearchDetailsDataListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "SearchDetailsUI";
    @ViewInject(R.id.ib_search_detail_back)
    private ImageButton ib_search_detail_back;
    @ViewInject(R.id.lv_search_detail)
    private PullToRefreshListView lv_search_detail;
    @ViewInject(R.id.ev_search_detail_content)
    private EditText ev_search_detail_content;
    @ViewInject(R.id.ib_search_detail)
    private ImageButton ib_search_detail;
    @ViewInject(R.id.ll_content)
    private LinearLayout ll_content;
    @ViewInject(R.id.ll_loading)
    private LinearLayout ll_loading;
    private ListView refreshableView;
    private SearchDetailAdapter searchDetailAdapter;
    private String content;
    private List<SearchDetailsEntity.SearchDetailsEntityDetail> list;
    /**
     * One-based number of the page last requested. After a failure or an empty later page it is
     * stepped back, so the next pull asks for that page again.
     */
    int page = 1;
    /**
     * The adapter is bound to this same list object, so it is only ever cleared or appended to in
     * place, never replaced.
     */
    private List<SearchDetailsEntity.SearchDetailsEntityDetail> listAll = new ArrayList<>();
    private List<DataSupportKeyWords> mKeyWordsHostory = new ArrayList<DataSupportKeyWords>();
    /**
     * Keyword strings copied out of the stored history, used only for the duplicate check before
     * saving a new keyword.
     */
    private List<String> mKeyWordsStr = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_detail);
        // Injection must follow setContentView so the annotated views exist, and must precede
        // initView and initListener, which use those fields.
        ViewUtils.inject(this);
        initView();
        initListener();
    }

    private void initListener() {
        ib_search_detail_back.setOnClickListener(this);
        ib_search_detail.setOnClickListener(this);
        lv_search_detail.setOnItemClickListener(this);
        // Every refresh is treated as a request for the next page, never as a reload of page 1.
        lv_search_detail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                getSearchData(content, page);
            }
        });
    }
    private void initView() {
        // The first page is requested at once with this keyword while page is still 1.
        content = getIntent().getStringExtra("name");
        refreshableView = lv_search_detail.getRefreshableView();
        // The arguments select only the end loading layout, so these labels apply to loading more
        // rows.
        lv_search_detail.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        lv_search_detail.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
        lv_search_detail.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
        getSearchData(content, page);
    }

    public void getSearchData(String content, int page) {
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("ckey", "YOUR_CKEY");
        dataMap.put("man", "0");
        dataMap.put("mod", "0");
        dataMap.put("page", "" + page);
        dataMap.put("lon", "0");
        dataMap.put("lat", "0");
        dataMap.put("an", "1.3");
        dataMap.put("pf_ver", Common.PF_VER);
        dataMap.put("pf", "android");
        dataMap.put("appVersion", Common.getVersionCode(this));
        dataMap.put("ts", ts);
        dataMap.put("dno", dno);
        dataMap.put("sid", SPUtils.getString(this, "SID"));
        dataMap.put("keyword", content);
        // The sign is computed over the map before the sign entry is added, so it covers every
        // other parameter but not itself.
        String sign = NetUtils.getSign(dataMap, mContext);
        dataMap.put("sign", sign);
        // The wait dialog opened here is closed in both callbacks, so each request must end in one
        // of them.
        PgproWatcher.getInstance().startWaitDialog(this);
        new SearchDetails();
        SearchDetails.querySearchDetails(this, SearchDetailsUI.this, dataMap);
    }

    @Override
    public void getDetailsDataSuccess(SearchDetailsEntity searchDetailsEntity) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        if (searchDetailsEntity != null) {
            ll_content.setVisibility(View.VISIBLE);
            ll_loading.setVisibility(View.GONE);
            // Only this page's items arrive here. They are appended to listAll, so rows from
            // earlier pages stay visible.
            list = searchDetailsEntity.getList();
            lv_search_detail.onRefreshComplete();
            listAll.addAll(list);
            // An empty later page: the next pull asks for this page again.
            if (list.size() == 0 && page > 1) {
                page--;
            }
            if (listAll.size() > 0 && listAll != null) {
                // One adapter over the whole accumulated list is set once and notified on later
                // pages. For example, after pages 1 and 2 of 10 items each it shows 20 rows.
                if (searchDetailAdapter == null) {
                    searchDetailAdapter = new SearchDetailAdapter(this, listAll);
                    refreshableView.setAdapter(searchDetailAdapter);
                } else {
                    searchDetailAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void getDetailsDataFail(String msg) {
        // For example, if a pull from page 2 asks for page 3 and fails, page returns to 2 and the
        // next pull asks for page 3 again. A failure on page 1 leaves page at 1.
        PgproWatcher.getInstance().finishWaitDialog(this);
        lv_search_detail.onRefreshComplete();
        if (page > 1) {
            page--;
        }
        ToastUtils.showShort(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_search_detail:
                // Replacing content makes later pulls page through the new keyword.
                content = ev_search_detail_content.getText().toString();
                if (content == null || "".equals(content)) {
                    Toast.makeText(this,"请输入要搜索的关键字",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The list is reset before the request, and the adapter is notified so the old
                // rows disappear while the new search loads.
                page = 1;
                listAll.clear();
                if (searchDetailAdapter != null) {
                    searchDetailAdapter.notifyDataSetChanged();
                }
                getSearchData(content, page);
                // The saved history is read on every search. With no rows yet, the keyword is
                // saved without any comparison.
                mKeyWordsHostory = DataSupport.findAll(DataSupportKeyWords.class);
                if (mKeyWordsHostory == null || mKeyWordsHostory.size() <= 0){
                    DataSupportKeyWords dataSupportKeyWords = new DataSupportKeyWords();
                    dataSupportKeyWords.setKeyWords(content);
                    dataSupportKeyWords.save();
                    return;
                }
                mKeyWordsStr.clear();
                for (DataSupportKeyWords mKeyWordExist : mKeyWordsHostory){
                    String keyWords = mKeyWordExist.getKeyWords();
                    mKeyWordsStr.add(keyWords);
                }
                // The check is exact string equality, so keywords differing only in case or
                // spacing are saved as separate rows.
                if (!mKeyWordsStr.contains(content)){
                    DataSupportKeyWords dataSupportKeyWords = new DataSupportKeyWords();
                    dataSupportKeyWords.setKeyWords(content);
                    dataSupportKeyWords.save();
                }
                break;
            case R.id.ib_search_detail_back:
                // The back button starts MainUI as a new activity instead of closing this one.
                startActivity(new Intent(this, MainUI.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ProductDetailsUI.class);
        // the pull-to-refresh list adds a header row, so positions start at 1
        SearchDetailsEntity.SearchDetailsEntityDetail searchDetailsEntityDetail = listAll.get(position - 1);
        // The id is turned into a string by concatenation. The "to" extra tells ProductDetailsUI
        // that it was opened from this screen.
        String idDetail = "" + searchDetailsEntityDetail.getId();
        intent.putExtra("id", idDetail);
        intent.putExtra("to", "SearchDetailsUI");
        startActivity(intent);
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
