/*
 * Search screen with two modes. While the user edits the box it shows saved history chips and
 * server hot words. After a search it shows one of three result lists: shop (3), product (1) or
 * transaction (2). A search from the box, a history chip or a hot word sets keyName and
 * selectIndex, resets index to 1 and calls getData. getData signs the request, records resultIndex
 * and sends it to the manager for selectIndex; the callbacks fill the matching list and adapter.
 * Pull-to-refresh moves the shared page counter index. Item taps go through onItemClick, which
 * uses resultIndex to pick the list and the detail screen.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.BrandListAdapter;
import com.sysavia.myapplication.adapter.HotSearchListAdapter;
import com.sysavia.myapplication.adapter.ShopListAdapter;
import com.sysavia.myapplication.adapter.TransactionListAdapter;
import com.sysavia.myapplication.bean.BrandsStreetEntity;
import com.sysavia.myapplication.bean.DataSupportKeyWords;
import com.sysavia.myapplication.bean.HotSearchEntity;
import com.sysavia.myapplication.bean.MenuBean;
import com.sysavia.myapplication.bean.ShopListEntity;
import com.sysavia.myapplication.bean.TradinConditionsListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.HotSearchManager;
import com.sysavia.myapplication.manager.SearchCPManager;
import com.sysavia.myapplication.manager.SearchShopManager;
import com.sysavia.myapplication.manager.SearchXQManager;
import com.sysavia.myapplication.requestcallback.MyItemClickListener;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.view.FlowLayout;
import com.sysavia.myapplication.view.PopMenu;
import com.sysavia.myapplication.view.recyclerview.FullyLinearLayoutManager;
import com.sysavia.myapplication.view.refresh.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 搜索的页面
 */
public class SearchUI extends BaseUI implements View.OnClickListener, MyItemClickListener {
    @ViewInject(R.id.search_lable)
    private ScrollView search_lable;
    @ViewInject(R.id.iv_delete_history)
    private ImageView iv_delete_history;
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.ev_search_content)
    private EditText ev_search_content;
    @ViewInject(R.id.search_history)
    private FlowLayout search_history;
    @ViewInject(R.id.tv_my_wants)
    private TextView tv_my_wants;
    @ViewInject(R.id.tv_history_null_recode)
    private TextView tv_history_null_recode;
    /**
     * Used only by initViews to inflate the history chips, so onCreate must set it before
     * initViews runs.
     */
    private LayoutInflater mInflater = null;
    /**
     * Set to true in initViews when saved keywords exist; it only repeats the history row's
     * visibility there.
     */
    private boolean flag = false;
    /**
     * Saved keyword rows loaded once in initViews to build the chips.
     */
    private List<DataSupportKeyWords> mKeyWords = new ArrayList<>();
    /**
     * Reloaded from the database on each search() so the duplicate check sees current rows;
     * mKeyWordsStr holds their plain strings for List.contains.
     */
    private List<DataSupportKeyWords> mKeyWordsHostory = new ArrayList<>();
    private List<String> mKeyWordsStr = new ArrayList<>();

    @ViewInject(R.id.framelayout)
    private FrameLayout framelayout;
    @ViewInject(R.id.text_type)
    private TextView text_type;
    @ViewInject(R.id.xq_recyclerView)
    private RecyclerView xq_recyclerView;
    private TransactionListAdapter transactionListAdapter;

    @ViewInject(R.id.dp_recyclerView)
    private RecyclerView dp_recyclerView;
    private ShopListAdapter shopListAdapter;

    @ViewInject(R.id.cp_recyclerView)
    private RecyclerView cp_recyclerView;
    private BrandListAdapter brandListAdapter;
    @ViewInject(R.id.ll_my_wants)
    private LinearLayout ll_my_wants;
    @ViewInject(R.id.ll_loading)
    private LinearLayout ll_loading;
    private HotSearchListAdapter hotAdapter;
    @ViewInject(R.id.searchHot_recv)
    private RecyclerView searchHot_recv;

    /**
     * Category drop-down under text_type; its items come from menuBeanList in the order the
     * pop-menu listener maps to codes.
     */
    private PopMenu popMenu;
    /**
     * Category code sent as "type" by getData and initHotData: 3 shop, 1 product, 2 transaction.
     * The pop menu or a tapped hot word changes it.
     */
    private int selectIndex = 3;
    /**
     * Category of the last request made by getData, which is the list on screen.
     */
    private int resultIndex = 3;
    /**
     * Must be filled as shop, product, transaction, because popmenuItemClickListener maps
     * positions 0, 1 and the rest to codes 3, 1 and 2.
     */
    private List<MenuBean> menuBeanList = new ArrayList<>();

    /**
     * Backing lists of the three result adapters. A first page replaces their contents and later
     * pages append.
     */
    private List<TradinConditionsListEntity.TradinConditionsDetails> tradinConditionsDetailses = new ArrayList<>();
    private List<ShopListEntity.ShopList> shopLists = new ArrayList<>();
    private List<BrandsStreetEntity.BrandList> brandLists = new ArrayList<>();

    @ViewInject(R.id.abPullToRefresh_xq)
    private AbPullToRefreshView abPullToRefresh_xq;
    /**
     * 1-based page number of the list on screen. A new search or a header pull resets it to 1, a
     * footer pull increments it, and an empty or failed later page steps it back.
     */
    private int index = 1;
    @ViewInject(R.id.abPullToRefresh_dp)
    private AbPullToRefreshView abPullToRefresh_dp;
    @ViewInject(R.id.abPullToRefresh_cp)
    private AbPullToRefreshView abPullToRefresh_cp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ViewUtils.inject(this);
        mInflater = LayoutInflater.from(this);
        initListener();
        initViews();
        // The loading row starts hidden and is shown again only when a search is sent.
        ll_loading.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the hot-word grid (three columns) with a new adapter on each successful hot-word
     * response.
     */
    private void hots(final List<HotSearchEntity.HotWordBean> hotList) {
        searchHot_recv.setLayoutManager(new GridLayoutManager(this, 3));
        hotAdapter = new HotSearchListAdapter(searchHot_recv, mContext, hotList, new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The hot word's type becomes the category of this search and must hold a decimal
                // integer, or parseInt throws NumberFormatException. The edit box and history are
                // not touched.
                selectIndex = Integer.parseInt(hotList.get(postion).getType());
                keyName = hotList.get(postion).getKeyword();
                ll_loading.setVisibility(View.VISIBLE);
                framelayout.setVisibility(View.VISIBLE);
                search_lable.setVisibility(View.GONE);
                index = 1;
                getData(index);
            }
        });
        searchHot_recv.setAdapter(hotAdapter);
        hotAdapter.notifyDataSetChanged();
    }

    /**
     * Requests hot words for the current selectIndex. It runs on each onResume and after each
     * category change, so the grid follows the chosen category.
     */
    private void initHotData() {
        HashMap<String, String> hasMap = new HashMap<>();
        hasMap.put("sid", SPUtils.getString(this, "SID"));
        hasMap.put("type", "" + selectIndex);
        // The signature is computed over sid and type before "sign" itself is put into the map.
        String sign = NetUtils.getSign(hasMap, mContext);
        hasMap.put("sign", sign);
        new HotSearchManager();
        HotSearchManager.request(new HotSearchManager.MyListener() {
            @Override
            public void getSuccess(HotSearchEntity entity) {
                // A failed or empty response leaves the previous grid in place; getFail below does
                // nothing.
                if (!Common.isEmpty(entity)) {
                    hots(entity.getHot_word());
                }
            }

            @Override
            public void getFail(String msg) {
            }
        }, this, hasMap);
    }

    private void initListener() {
        iv_delete_history.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        text_type.setOnClickListener(this);
        text_type.setOnClickListener(this);
        // Any edit in the box switches the screen back from results to the history and hot-word
        // area.
        ev_search_content.addTextChangedListener(textWatcher);
    }

    /**
     * Empties all three result lists without notifying the adapters; the next successful response
     * notifies its own adapter.
     */
    private void clearArry() {
        brandLists.clear();
        shopLists.clear();
        tradinConditionsDetailses.clear();
    }

    private void initViews() {
        // Each adapter gets this activity as its item listener, so taps on any of the three lists
        // arrive in onItemClick.
        xq_recyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
        transactionListAdapter = new TransactionListAdapter(xq_recyclerView, mContext, tradinConditionsDetailses, this);
        xq_recyclerView.setAdapter(transactionListAdapter);

        dp_recyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
        shopListAdapter = new ShopListAdapter(dp_recyclerView, mContext, shopLists, this);
        dp_recyclerView.setAdapter(shopListAdapter);

        cp_recyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
        brandListAdapter = new BrandListAdapter(cp_recyclerView, mContext, brandLists, this);
        cp_recyclerView.setAdapter(brandListAdapter);

        // Builds one chip per saved keyword, in the order LitePal returns the rows.
        mKeyWords = DataSupport.findAll(DataSupportKeyWords.class);
        if (mKeyWords.size() > 0 && mKeyWords != null) {
            flag = true;
            search_history.setVisibility(View.VISIBLE);
            tv_history_null_recode.setVisibility(View.GONE);
            for (DataSupportKeyWords keyWord : mKeyWords) {
                // Inflated with attachToRoot false so the layout params come from search_history;
                // addView then attaches the chip.
                final TextView tv = (TextView) mInflater.inflate(R.layout.tv_search, search_history, false);
                tv.setText(keyWord.getKeyWords());
                search_history.addView(tv);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        index = 1;
                        // setText must run first: it fires textWatcher, which shows search_lable
                        // and hides framelayout. The lines after it turn that back into the
                        // results view. The chip searches in the current selectIndex category.
                        ev_search_content.setText(tv.getText().toString().trim());
                        keyName = tv.getText().toString().trim();
                        ll_loading.setVisibility(View.VISIBLE);
                        framelayout.setVisibility(View.VISIBLE);
                        search_lable.setVisibility(View.GONE);
                        getData(index);
                    }
                });
            }
        }

        if (flag) {
            search_history.setVisibility(View.VISIBLE);
        }

        // Enter on the soft keyboard runs the same search as a typed query.
        ev_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null when the action comes from the IME rather than a hardware key, so
                // it is checked before getKeyCode. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    clearArry();
                    search();
                    return true;
                }
                return false;
            }
        });

        popMenu = new PopMenu(mContext);
        MenuBean bean_dp = new MenuBean();
        bean_dp.setName("店铺");
        bean_dp.setImage(R.mipmap.icon_sj);
        MenuBean bean_cp = new MenuBean();
        bean_cp.setName("产品");
        bean_cp.setImage(R.mipmap.icon_sp);
        MenuBean bean_jy = new MenuBean();
        bean_jy.setName("交易");
        bean_jy.setImage(R.mipmap.icon_jy);
        menuBeanList.add(bean_dp);
        menuBeanList.add(bean_cp);
        menuBeanList.add(bean_jy);
        popMenu.addItem(menuBeanList);
        popMenu.setOnItemClickListener(popmenuItemClickListener);

        // The header and footer listeners of all three pull views call getData, which asks for
        // whatever category selectIndex holds, not the category of the view that was pulled.
        abPullToRefresh_cp.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                index = 1;
                getData(index);
            }
        });

        // Footer pull asks for the next page. If that page is empty or fails, the callbacks step
        // index back so the next pull repeats the same page number.
        abPullToRefresh_cp.setOnFooterRefreshListener(new AbPullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(AbPullToRefreshView view) {
                index++;
                getData(index);
            }
        });

        abPullToRefresh_xq.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                index = 1;
                getData(index);
            }
        });

        abPullToRefresh_xq.setOnFooterRefreshListener(new AbPullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(AbPullToRefreshView view) {
                index++;
                getData(index);
            }
        });

        abPullToRefresh_dp.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                index = 1;
                getData(index);
            }
        });

        abPullToRefresh_dp.setOnFooterRefreshListener(new AbPullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(AbPullToRefreshView view) {
                index++;
                getData(index);
            }
        });
    }

    /**
     * The parameter is sent only as "page" and hides the field flag. The success callbacks below
     * branch on the field index instead, which a new search (box, history tap, hot word) sets to 1.
     */
    private void getData(final int flag) {
        // Request fields are page, sid, type and keyword. The sign is computed over those four and
        // then added as a fifth entry.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(flag));
        map.put("sid", SPUtils.getString(this, "SID"));
        map.put("type", String.valueOf(selectIndex));
        map.put("keyword", keyName);
        String sign = NetUtils.getSign(map, mContext);
        map.put("sign", sign);
        // Recorded at send time, so a later pop-menu change of selectIndex does not alter how taps
        // on the visible list are resolved.
        resultIndex = selectIndex;

        // Each branch hides the other two pull views first; its own view becomes visible only when
        // a response brings rows.
        if (selectIndex == 3) {//店铺
            abPullToRefresh_xq.setVisibility(View.GONE);
            abPullToRefresh_cp.setVisibility(View.GONE);
            new SearchShopManager();
            SearchShopManager.queryData(new SearchShopManager.SearchShopListener() {
                @Override
                public void SearchShopSuccess(ShopListEntity shopListEntity) {
                    if (shopListEntity != null) {
                        ll_loading.setVisibility(View.GONE);
                        setPullToRefreshComplete_dp();
                        // First page with no rows: the old list is emptied and tv_my_wants is
                        // shown instead.
                        if (index == 1 && shopListEntity.getList().size() == 0) {
                            shopLists.clear();
                            shopListAdapter.notifyDataSetChanged();
                            tv_my_wants.setVisibility(View.VISIBLE);
                        } else if (index == 1 && shopListEntity.getList().size() > 0) {
                            tv_my_wants.setVisibility(View.GONE);
                            ll_my_wants.setVisibility(View.VISIBLE);
                            abPullToRefresh_dp.setVisibility(View.VISIBLE);
                            if (shopListAdapter != null && shopListAdapter.getItemCount() > 0) {
                            }
                            shopLists.clear();
                            shopLists.addAll(shopListEntity.getList());
                            shopListAdapter.notifyDataSetChanged();
                        } else if (index == 1 || shopListEntity.getList().size() == 0) {
                            // flag is the page this call sent. Rolling back only when index still
                            // equals it leaves index alone if a header pull reset it to 1 in the
                            // meantime.
                            if (flag > 1 && index == flag) {
                                index--;
                            }
                        } else if (index != 1 && shopListEntity.getList().size() > 0) {
                            ll_my_wants.setVisibility(View.VISIBLE);
                            abPullToRefresh_dp.setVisibility(View.VISIBLE);
                            shopLists.addAll(shopListEntity.getList());
                            shopListAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void SearchShopFail(String msg) {
                    // On failure the refresh indicators are stopped, ll_loading is hidden and the
                    // message is shown. The list is left as it was.
                    setPullToRefreshComplete_dp();
                    ll_loading.setVisibility(View.GONE);
                    Toast.makeText(SearchUI.this, msg, Toast.LENGTH_SHORT).show();
                    // Same rollback as the empty-page case: a failed footer page, e.g. page 4,
                    // leaves index at 3 so that page is requested again.
                    if (flag > 1 && index == flag) {
                        index--;
                    }
                }
            }, this, map);
        } else if (selectIndex == 1) {//产品
            abPullToRefresh_xq.setVisibility(View.GONE);
            abPullToRefresh_dp.setVisibility(View.GONE);
            new SearchCPManager();
            SearchCPManager.queryData(new SearchCPManager.SearchCPListener() {
                @Override
                public void SearchCPSuccess(BrandsStreetEntity brandsStreetEntity) {
                    if (brandsStreetEntity != null) {
                        ll_loading.setVisibility(View.GONE);
                        setPullToRefreshComplete_cp();
                        if (index == 1 && brandsStreetEntity.getList().size() == 0) {
                            brandLists.clear();
                            brandListAdapter.notifyDataSetChanged();
                            tv_my_wants.setVisibility(View.VISIBLE);
                        } else if (index == 1 && brandsStreetEntity.getList().size() > 0) {
                            tv_my_wants.setVisibility(View.GONE);
                            ll_my_wants.setVisibility(View.VISIBLE);
                            abPullToRefresh_cp.setVisibility(View.VISIBLE);
                            if (brandListAdapter != null && brandListAdapter.getItemCount() > 0) {
                            }
                            brandLists.clear();
                            brandLists.addAll(brandsStreetEntity.getList());
                            brandListAdapter.notifyDataSetChanged();
                        } else if (index == 1 || brandsStreetEntity.getList().size() == 0) {
                            if (flag > 1 && index == flag) {
                                index--;
                            }
                        } else if (index != 1 && brandsStreetEntity.getList().size() > 0) {
                            ll_my_wants.setVisibility(View.VISIBLE);
                            abPullToRefresh_cp.setVisibility(View.VISIBLE);
                            brandLists.addAll(brandsStreetEntity.getList());
                            brandListAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // Same as the shop failure path: indicators stop, loading hides, the message is
                // shown, the list stays, and a failed later page rolls index back.
                @Override
                public void SearchCPFail(String msg) {
                    setPullToRefreshComplete_cp();
                    ll_loading.setVisibility(View.GONE);
                    Toast.makeText(SearchUI.this, msg, Toast.LENGTH_SHORT).show();
                    if (flag > 1 && index == flag) {
                        index--;
                    }
                }
            }, this, map);
        } else if (selectIndex == 2) {//交易
            abPullToRefresh_cp.setVisibility(View.GONE);
            abPullToRefresh_dp.setVisibility(View.GONE);
            new SearchXQManager();
            SearchXQManager.queryData(new SearchXQManager.SearchXQListener() {

                @Override
                public void SearchXQSuccess(TradinConditionsListEntity tradinConditionsListEntity) {
                    if (tradinConditionsListEntity != null) {
                        ll_loading.setVisibility(View.GONE);
                        setPullToRefreshComplete_xq();
                        if (index == 1 && tradinConditionsListEntity.getList().size() == 0) {
                            tradinConditionsDetailses.clear();
                            transactionListAdapter.notifyDataSetChanged();
                            tv_my_wants.setVisibility(View.VISIBLE);
                        } else if (index == 1 && tradinConditionsListEntity.getList().size() > 0) {
                            tv_my_wants.setVisibility(View.GONE);
                            ll_my_wants.setVisibility(View.VISIBLE);
                            abPullToRefresh_xq.setVisibility(View.VISIBLE);
                            if (transactionListAdapter != null && transactionListAdapter.getItemCount() > 0) {
                            }
                            tradinConditionsDetailses.clear();
                            tradinConditionsDetailses.addAll(tradinConditionsListEntity.getList());
                            transactionListAdapter.notifyDataSetChanged();
                        } else if (index == 1 || tradinConditionsListEntity.getList().size() == 0) {
                            if (flag > 1 && index == flag) {
                                index--;
                            }
                        } else if (index != 1 && tradinConditionsListEntity.getList().size() > 0) {
                            ll_my_wants.setVisibility(View.VISIBLE);
                            abPullToRefresh_xq.setVisibility(View.VISIBLE);
                            tradinConditionsDetailses.addAll(tradinConditionsListEntity.getList());
                            transactionListAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // Same failure handling as the other two categories, for the _xq views.
                @Override
                public void SearchXQFail(String msg) {
                    setPullToRefreshComplete_xq();
                    ll_loading.setVisibility(View.GONE);
                    Toast.makeText(SearchUI.this, msg, Toast.LENGTH_SHORT).show();
                    if (flag > 1 && index == flag) {
                        index--;
                    }
                }
            }, this, map);
        }
    }

    /**
     * Stops both the header and footer indicators, whichever gesture started the request; the null
     * check covers views that injection did not find.
     */
    private void setPullToRefreshComplete_cp() {
        if (abPullToRefresh_cp != null) {
            abPullToRefresh_cp.onHeaderRefreshFinish();
            abPullToRefresh_cp.onFooterLoadFinish();
        }
    }

    private void setPullToRefreshComplete_xq() {
        if (abPullToRefresh_xq != null) {
            abPullToRefresh_xq.onHeaderRefreshFinish();
            abPullToRefresh_xq.onFooterLoadFinish();
        }
    }

    private void setPullToRefreshComplete_dp() {
        if (abPullToRefresh_dp != null) {
            abPullToRefresh_dp.onHeaderRefreshFinish();
            abPullToRefresh_dp.onFooterLoadFinish();
        }
    }

    /**
     * Runs a typed search: saves the trimmed keyword to history if new, then loads page 1 of the
     * current category. An empty box only shows a prompt.
     */
    private void search() {
        String searchWord = ev_search_content.getText().toString().trim();
        if (searchWord != null && !"".equals(searchWord)) {
            mKeyWordsHostory = DataSupport.findAll(DataSupportKeyWords.class);
            DataSupportKeyWords dataSupportKeyWords = null;
            if (mKeyWordsHostory != null && mKeyWordsHostory.size() > 0) {
                mKeyWordsStr.clear();
                for (DataSupportKeyWords mKeyWordExist : mKeyWordsHostory) {
                    String keyWords = mKeyWordExist.getKeyWords();
                    mKeyWordsStr.add(keyWords);
                }
                // List.contains uses String.equals, so the check is exact and case-sensitive.
                // "Shoe" and "shoe" are saved as two rows, and repeating "shoe" saves nothing.
                if (!mKeyWordsStr.contains(searchWord)) {
                    dataSupportKeyWords = new DataSupportKeyWords();
                    dataSupportKeyWords.setKeyWords(searchWord);
                    dataSupportKeyWords.save();
                }
            } else {
                dataSupportKeyWords = new DataSupportKeyWords();
                dataSupportKeyWords.setKeyWords(searchWord);
                dataSupportKeyWords.save();
            }
            // The saved keyword shows up as a chip only when initViews builds the row again. The
            // chips on screen were made once in initViews.
            index = 1;
            // keyName keeps this text for later header and footer pulls, even if the box is edited
            // afterwards.
            keyName = ev_search_content.getText().toString().trim();
            ll_loading.setVisibility(View.VISIBLE);
            framelayout.setVisibility(View.VISIBLE);
            search_lable.setVisibility(View.GONE);
            getData(index);
        } else {
            // Toast asking the user to enter a keyword to search.
            Toast.makeText(this, "请输入要搜索的关键字", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the back arrow, the history delete icon and the category label.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_delete_history:
                // Deletes every saved keyword row, then hides the chip row and shows the
                // empty-history text; the chip views themselves stay in search_history.
                DataSupport.deleteAll(DataSupportKeyWords.class);
                search_history.setVisibility(View.GONE);
                tv_history_null_recode.setVisibility(View.VISIBLE);
                break;
            case R.id.text_type:
                popMenu.showAsDropDown(text_type);
                break;
        }
    }

    /**
     * Also runs right after onCreate, so the hot words are first loaded here for the default
     * selectIndex.
     */
    @Override
    protected void onResume() {
        super.onResume();

        menuBeanList.clear();
        initHotData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(View view, int postion) {
        // position indexes the list of the category last requested, which is the one on screen.
        if (resultIndex == 1) {
            // The product id is passed as a string extra named "id".
            String brandId = "" + brandLists.get(postion).id;
            Intent intent = new Intent();
            intent.setClass(this, ProductDetailsUI.class);
            intent.putExtra("id", brandId);
            startActivity(intent);
        } else if (resultIndex == 3) {
            ShopListEntity.ShopList mData = shopLists.get(postion);
            // A missing title is passed as "" so IndexShopUI always receives a non-null
            // COMMON_TITLE.
            String s = TextUtils.isEmpty(mData.title) ? "" : mData.title;
            String url = "https://pro.api2.example:8080/xpg/show/indexShop?sid=" + Common.COMMON_SID + "&brandId="
                    + mData.id + "&productType=&what=detail";
            Intent intent = new Intent();
            intent.setClass(this, IndexShopUI.class);
            intent.putExtra("COMMON_TITLE", s);
            intent.putExtra("COMMON_URL", url);
            startActivity(intent);
        } else if (resultIndex == 2) {
            Intent intent = new Intent();
            intent.setClass(this, TransactionDetails.class);
            // These two static fields stay set after this activity starts TransactionDetails, so
            // that screen can read the whole tapped item and its num without extras.
            Common.tcdBean = tradinConditionsDetailses.get(postion);
            intent.putExtra("ID", "" + tradinConditionsDetailses.get(postion).getId());
            intent.putExtra("User_Id", "" + tradinConditionsDetailses.get(postion).getUser_id());
            Constants.need_number = tradinConditionsDetailses.get(postion).getNum();
            startActivity(intent);
        }
    }

    /**
     * Both callbacks force the history view on every edit, including programmatic setText calls
     * such as the chip tap.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            search_lable.setVisibility(View.VISIBLE);
            framelayout.setVisibility(View.GONE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            search_lable.setVisibility(View.VISIBLE);
            framelayout.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Keyword sent by every getData call; empty until a search, chip tap or hot-word tap sets it.
     */
    String keyName = "";

    /**
     * Changes only the category and the hot words. The result list on screen keeps its category
     * until the next search.
     */
    AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions follow the order menuBeanList was filled in initViews: 0 shop, 1 product,
            // anything else transaction.
            if (position == 0) {
                text_type.setText("店铺");
                selectIndex = 3;
            } else if (position == 1) {
                text_type.setText("产品");
                selectIndex = 1;
            } else {
                text_type.setText("交易");
                selectIndex = 2;
            }
            // Reloads hot words so the grid matches the newly chosen category.
            initHotData();
            popMenu.dismiss();
        }
    };
}
