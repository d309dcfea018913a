/*
 * Shows the user's shipping addresses in a RecyclerView and reloads page index on every resume and
 * on pull-down or pull-up. A row can be picked, made default or deleted. Requests go through
 * AddressListManager, AddressDefaultManager and DeleteAddressManager with a map of sid and other
 * fields signed by NetUtils.getSign. List results arrive in GetAddressDataSuccess and
 * GetAddressDataFail. Picking a row returns its fields as a RESULT_OK result and finishes, which
 * is how AddOrderUI receives a chosen address.
 */
package com.sysavia.myapplication.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.AddressListAdapter;
import com.sysavia.myapplication.bean.AddressDefaultEntity;
import com.sysavia.myapplication.bean.AddressListEntity;
import com.sysavia.myapplication.bean.MyBaseBean;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.AddressDefaultManager;
import com.sysavia.myapplication.manager.AddressListManager;
import com.sysavia.myapplication.manager.DeleteAddressManager;
import com.sysavia.myapplication.requestcallback.MyItemClickListener;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.view.AlertDiaLogActivity;
import com.sysavia.myapplication.view.recyclerview.FullyLinearLayoutManager;
import com.sysavia.myapplication.view.refresh.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the adapter's item click listener and as the listener for address list requests.
 */
public class AddressListUI extends BaseUI implements MyItemClickListener, View.OnClickListener, AddressListManager.GetAddressListDataListener {
    private static final String TAG = Common.getTag(AddressListUI.class);
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.list_recycle)
    private RecyclerView list_recycle;
    @ViewInject(R.id.ll_add_address)
    private LinearLayout ll_add_address;
    @ViewInject(R.id.abPullToRefresh)
    private AbPullToRefreshView abPullToRefresh;
    @ViewInject(R.id.ll_my_wants)
    private LinearLayout ll_my_wants;
    @ViewInject(R.id.tv_my_wants)
    private TextView tv_my_wants;
    @ViewInject(R.id.ll_loading)
    private LinearLayout ll_loading;
    private AddressListAdapter listAdapter;
    /**
     * Page sent as "page"; reset to 1 in onResume, and showUI treats 1 as replace rather than
     * append.
     */
    private int index = 1;

    /**
     * Handed to the adapter at construction; each change to it is followed by
     * notifyDataSetChanged.
     */
    private List<AddressListEntity.AddressDetails> listAddress = new ArrayList<AddressListEntity.AddressDetails>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        ViewUtils.inject(this);
        initListener();
        initData();
    }

    private void initListener() {
        ll_add_address.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    private void initData() {
        tv_title.setText("我的地址");
        list_recycle.setLayoutManager(new FullyLinearLayoutManager(mContext));
        // The adapter gets this activity as its item listener, so row, checkbox and delete taps
        // arrive in onItemClick together with the tapped view.
        listAdapter = new AddressListAdapter(list_recycle, mContext, listAddress, this);
        listAdapter.setSid(SPUtils.getString(this, "SID"));
        list_recycle.setAdapter(listAdapter);

        // Both pull directions request the page currently held in index.
        abPullToRefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                getMyAddressData(index);//获取地址列表
            }
        });
        abPullToRefresh.setOnFooterRefreshListener(new AbPullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(AbPullToRefreshView view) {
                getMyAddressData(index);//获取地址列表
            }
        });
    }

    /**
     * sid and page go into the map before getSign runs, and sign is added last. The static
     * queryAddress is given this activity for both leading parameters.
     */
    private void getMyAddressData(int indexs) {
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("sid", SPUtils.getString(this, "SID"));
        dataMap.put("page", String.valueOf(indexs));
        String sign = NetUtils.getSign(dataMap, mContext);
        dataMap.put("sign", sign);
        AddressListManager manager = new AddressListManager();
        AddressListManager.queryAddress(this, this, dataMap);
    }


    @Override
    public void onClick(View v) {
        Intent intent_start = new Intent();
        switch (v.getId()){
            case R.id.tv_back://返回键
                finish();
                break;
            case R.id.ll_add_address://添加地址
                intent_start.setClass(this,AddAddressUI.class);
                intent_start.putExtra("id", "");
                startActivity(intent_start);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 on each resume makes showUI replace the list, so after returning
        // from AddAddressUI the list reflects the server's first page.
        index = 1;
        getMyAddressData(index);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void GetAddressDataSuccess(AddressListEntity addressListEntity) {
        showUI(addressListEntity);
    }

    private void showUI(AddressListEntity addListEntity) {
        // A null entity changes nothing, not even the loading view or the refresh indicators.
        if (addListEntity != null) {
            ll_loading.setVisibility(View.GONE);
            setPullToRefreshComplete();
            // Page 1 with no rows clears the list and shows the empty message. Page 1 with rows
            // replaces the list. Any other page with rows appends. Any other page with no rows
            // only ends the refresh. The third test reduces to index != 1 && size > 0.
            int size = addListEntity.list.size();
            if (index == 1 && size == 0) {//暂无地址
                listAddress.clear();
                listAdapter.notifyDataSetChanged();
                tv_my_wants.setVisibility(View.VISIBLE);
            } else if(index == 1 && size > 0) {//用户下拉刷新获取信息
                tv_my_wants.setVisibility(View.GONE);
                ll_my_wants.setVisibility(View.VISIBLE);
                if (null != listAdapter && listAdapter.getItemCount() > 0) {
                }
                listAddress.clear();
                listAddress.addAll(addListEntity.getList());
                listAdapter.notifyDataSetChanged();
            } else if ((index == 1 || size != 0) && index != 1 && size > 0) {//上拉刷新获取信息
                ll_my_wants.setVisibility(View.VISIBLE);
                listAddress.addAll(addListEntity.getList());
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 结束刷新或加载
     */
    private void setPullToRefreshComplete() {
        if (abPullToRefresh != null) {
            abPullToRefresh.onHeaderRefreshFinish();//头部刷新
            abPullToRefresh.onFooterLoadFinish();//底部加载
        }
    }

    @Override
    public void GetAddressDataFail(String msg) {
        // Like success, failure hides the loading view and stops the refresh indicators.
        ll_loading.setVisibility(View.GONE);
        setPullToRefreshComplete();
        ToastUtils.showShort(msg);
    }

    @Override
    public void onItemClick(View view, int postion) {
        final Intent intent = new Intent();
        int id = view.getId();
        switch ((id)) {
            case R.id.item_ll://item
                // The picked row is stored in Constants.select_address, and its fields go back as
                // extras under the keys AddOrderUI reads in onActivityResult.
                AddressListEntity.AddressDetails bean = listAddress.get(postion);
                Constants.select_address = bean;
                intent.putExtra("contacts", bean.contacts);
                intent.putExtra("mobile", bean.mobile);
                intent.putExtra("address", bean.address);
                intent.putExtra("User_address_id", bean.id);

                setResult(RESULT_OK, intent);

                finish();
                break;
            case R.id.cb_set_default_address://设置默认地址
                // oldRows copies the list, but its elements are the same row objects. oldDefaults
                // records each row's is_default value by position so a failed request can put it
                // back.
                final List<AddressListEntity.AddressDetails> oldRows = new ArrayList<AddressListEntity.AddressDetails>(listAddress);
                final List<String> oldDefaults = new ArrayList<String>();
                for (AddressListEntity.AddressDetails row : oldRows) {
                    oldDefaults.add(row.getIs_default());
                }
                // Every other row is set to "0" locally before any request, whether or not one is
                // then sent.
                for (int i = 0; i < listAddress.size(); i++) {
                    if (i != postion) {
                        listAddress.get(i).setIs_default("0");
                    }
                }
                // A request is sent only when the tapped row is not already default. The row is
                // marked "1" at once and the rows are reset if the request fails.
                if (listAddress.get(postion).getIs_default().equalsIgnoreCase("0")) {
                    HashMap<String, String> dMap = new HashMap<>();
                    dMap.clear();
                    // Example: rows A="1" and B="0", tap B. A becomes "0", B's id is sent and B is
                    // set to "1". If the request fails, A returns to "1" and B to "0".
                    dMap.put("id", listAddress.get(postion).id);
                    dMap.put("sid", SPUtils.getString(this, "SID"));
                    String sign = NetUtils.getSign(dMap, mContext);
                    dMap.put("sign", sign);
                    AddressDefaultManager manager = new AddressDefaultManager();
                    manager.addDefaultAddress(new AddressDefaultManager.MyListener() {
                        @Override
                        public void defaultSuccess(AddressDefaultEntity entity) {
                            ToastUtils.showShort(entity.getMessage());
                        }

                        @Override
                        public void defaultFail(String msg) {
                            ToastUtils.showShort(msg);
                            // Restores each snapshotted row object to its recorded value, then
                            // redraws.
                            for (int i = 0; i < oldRows.size(); i++) {
                                oldRows.get(i).setIs_default(oldDefaults.get(i));
                            }
                            listAdapter.notifyDataSetChanged();
                        }
                    }, (Activity) mContext, dMap);

                    // Marked before the response arrives, in both the activity's list and the
                    // adapter's list; defaultFail undoes this along with the clearing above.
                    listAddress.get(postion).setIs_default("1");
                    listAdapter.getList().get(postion).setIs_default("1");
                }
                listAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_delete:
                // Deletion asks for confirmation first.
                deleteAddress(postion);
        }
    }

    /**
     * 删除地址
     *
     * @param postion
     */
    private void deleteAddress(int postion) {
        // id, sid and sign are fixed when the dialog opens, so confirming deletes the row that was
        // tapped.
        final HashMap<String, String> dMap = new HashMap<>();
        dMap.put("id", listAddress.get(postion).id);
        dMap.put("sid", SPUtils.getString(this, "SID"));
        String sign = NetUtils.getSign(dMap, mContext);
        dMap.put("sign", sign);
        final Dialog dialog = new AlertDiaLogActivity(mContext, R.style.MyDialog);
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView alert_message = dialog.findViewById(R.id.alert_message);
        alert_message.setText("是否确认删除地址？");
        TextView alert_back = dialog.findViewById(R.id.alert_back);
        alert_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView alert_ok = dialog.findViewById(R.id.alert_ok);
        alert_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteAddressManager manager = new DeleteAddressManager();
                // On success the current page is reloaded instead of removing the row locally; on
                // either outcome the message is toasted and the dialog dismissed.
                manager.deleteAddress(new DeleteAddressManager.MyListener() {
                    @Override
                    public void deleteSuccess(MyBaseBean entity) {
                        ToastUtils.showShort(entity.getMessage());
                        getMyAddressData(index);
                        dialog.dismiss();
                    }

                    @Override
                    public void deleteFail(String msg) {
                        ToastUtils.showShort(msg);
                        dialog.dismiss();
                    }
                }, ((Activity) mContext), dMap);
            }
        });
        // Runs as soon as the dialog is shown, before any confirmation.
        listAdapter.notifyDataSetChanged();
    }
}
