/*
 * Shows the price offers the logged-in user has received, loaded from the server one page at a
 * time into a RecyclerView. onCreate injects the views, wires the adapter and pull-to-refresh,
 * then asks for page 1. Pulling down resets index to 1 and pulling up raises it; the success and
 * fail callbacks then update the shared list and index. A tap opens TransactionDetails for the
 * row's want id. A long press stores the row in deleteIndex and shows a confirm dialog, and
 * confirming sends a delete request and then reloads page 1.
 */
package com.sysavia.myapplication.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.MyBaseBean;
import com.sysavia.myapplication.bean.OfferPriceGetEntity;
import com.sysavia.myapplication.manager.DeleteOfferManager;
import com.sysavia.myapplication.manager.OfferPriceGetManager;
import com.sysavia.myapplication.requestcallback.DialogHandler;
import com.sysavia.myapplication.requestcallback.MyItemClickListener;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.DateUtils;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.view.AlertDiaLogActivity;
import com.sysavia.myapplication.view.recyclerview.FullyLinearLayoutManager;
import com.sysavia.myapplication.view.refresh.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收到报价
 */
public class MyOfferMoneyGetUI extends BaseUI implements View.OnClickListener,
        OfferPriceGetManager.OfferPriceGetDataListener, MyItemClickListener, DialogHandler {
    private static final String TAG = "MyOfferMoneyGetUI";
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.abPullToRefresh)
    private AbPullToRefreshView abPullToRefresh;
    @ViewInject(R.id.list_recycle)
    private RecyclerView list_recycle;
    /**
     * The adapter holds this same list instance, so any change made here must be followed by
     * notifyDataSetChanged. Reassigning the field would disconnect the adapter from it.
     */
    List<OfferPriceGetEntity.OfferPriceGetEntityDetail> offerPriceGetEntityDetailses = new ArrayList<>();
    private OfferAdapter offerAdapter;
    @ViewInject(R.id.ll_my_wants)
    private LinearLayout ll_my_wants;
    @ViewInject(R.id.ll_loading)
    private LinearLayout ll_loading;
    @ViewInject(R.id.tv_my_wants)
    private TextView tv_my_wants;
    /**
     * Page number of the most recent request, starting at 1. Pull-up raises it before the request
     * is sent, and the callbacks step it back when a later page is empty or fails.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_money);
        // Fills the @ViewInject fields from the layout set just above. It must run before
        // initViews, or those fields are still null.
        ViewUtils.inject(this);
        initViews();
        initListener();
        getOfferMoneySendData(index);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        tv_back.setOnClickListener(this);
    }

    private void initViews() {
        tv_title.setText("收到报价");
        list_recycle.setLayoutManager(new FullyLinearLayoutManager(this));
        // The activity is passed both as the Context and as the MyItemClickListener that receives
        // row taps.
        offerAdapter = new OfferAdapter(list_recycle, this, offerPriceGetEntityDetailses, this);
        // The adapter hands this handler to the long-press dialog, which is how confirming a
        // delete reaches onDialogClick.
        offerAdapter.setDialogHanler(this);
        list_recycle.setAdapter(offerAdapter);
        abPullToRefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Pull-down always starts over, so the success callback replaces the list instead
                // of appending to it.
                index = 1;
                getOfferMoneySendData(index);
            }
        });
        abPullToRefresh.setOnFooterRefreshListener(new AbPullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(AbPullToRefreshView view) {
                // The page number is raised before its data arrives, so that request carries the
                // new value.
                index++;
                getOfferMoneySendData(index);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public void getOfferPriceGetDataSuccess(OfferPriceGetEntity offerPriceGetEntity) {
        // With a null entity nothing changes, and the refresh indicators are not finished either.
        if (offerPriceGetEntity != null) {
            ll_loading.setVisibility(View.GONE);
            setPullToRefreshComplete();
            // Page 1 replaces the whole list and any later page appends to it. An empty later page
            // leaves the list as it is and steps index back, so the next pull-up asks for it again.
            if (index == 1 && offerPriceGetEntity.getList().size() == 0) {
                // An empty first page clears any rows already shown and shows the empty-state
                // text.
                offerPriceGetEntityDetailses.clear();
                offerAdapter.notifyDataSetChanged();
                tv_my_wants.setVisibility(View.VISIBLE);
            } else if (index == 1 && offerPriceGetEntity.getList().size() > 0) {
                ll_my_wants.setVisibility(View.VISIBLE);
                tv_my_wants.setVisibility(View.GONE);
                if (offerAdapter != null && offerAdapter.getItemCount() > 0) {
                }
                offerPriceGetEntityDetailses.clear();
                offerPriceGetEntityDetailses.addAll(offerPriceGetEntity.getList());
                offerAdapter.notifyDataSetChanged();
            } else if (index != 1 && offerPriceGetEntity.getList().size() == 0) { //获取更多时，没有数据
                index--;
            } else if (index != 1 && offerPriceGetEntity.getList().size() > 0) {
                ll_my_wants.setVisibility(View.VISIBLE);
                offerPriceGetEntityDetailses.addAll(offerPriceGetEntity.getList());
                offerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getOfferPriceGetDataFail(String msg) {
        // Only later pages are stepped back. For example, if page 3 fails, index returns to 2 and
        // the next pull-up retries page 3; a failed page 1 leaves index at 1.
        if (index > 1) {
            index--;
        }
        ll_loading.setVisibility(View.GONE);
        setPullToRefreshComplete();
        ToastUtils.showShort(msg);
    }

    /**
     * 没有数据也要刷新视图
     */
    private void setPullToRefreshComplete() {
        // Finishes both the header and the footer indicator, whichever one started the load.
        if (abPullToRefresh != null) {
            abPullToRefresh.onHeaderRefreshFinish();
            abPullToRefresh.onFooterLoadFinish();
        }
    }

    /**
     * 获取收到报价的数据
     */
    private void getOfferMoneySendData(int index) {
        HashMap<String, String> dataMap = new HashMap<>();
        // sid comes from SPUtils under "SID", and the page is sent as a decimal string.
        dataMap.put("sid", SPUtils.getString(this, "SID"));
        dataMap.put("page", "" + index);
        // The signature is computed before "sign" is added to the map, so it covers only sid and
        // page.
        String sign = NetUtils.getSign(dataMap, mContext);
        dataMap.put("sign", sign);
        new OfferPriceGetManager();
        // The activity is passed as both the context and the listener, so the result arrives in
        // getOfferPriceGetDataSuccess or getOfferPriceGetDataFail.
        OfferPriceGetManager.queryOfferPriceGet(this, this, dataMap);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(View view, int postion) {
        // postion is the position captured when the row was bound, and it indexes the shared list.
        OfferPriceGetEntity.OfferPriceGetEntityDetail offerPriceGetEntityDetail = offerPriceGetEntityDetailses.get(postion);
        Intent it=new Intent();
        it.setClass(this, TransactionDetails.class);
        it.putExtra("ID", "" + offerPriceGetEntityDetail.getWant_id());
        int loginUserID = SPUtils.getInt(MyOfferMoneyGetUI.this, "USER_ID");
        // The want id and the logged-in user id (read with SPUtils.getInt) are both passed as
        // strings.
        it.putExtra("User_Id", "" + loginUserID);
        startActivity(it);
    }

    @Override
    public void onDialogClick() {
        deleteItemOffer();
    }

    /**
     * Static, so it is shared by every instance of this screen. The adapter's long press sets it
     * before the dialog opens, and deleteItemOffer reads it once the user confirms.
     */
    private static int deleteIndex = -1;

    /**
     * 删除收到的报价
     */
    private void deleteItemOffer() {
        HashMap<String, String> dMap = new HashMap<String, String>();
        // Sends the server id of the row stored in deleteIndex, not its list position.
        dMap.put("id", "" + offerPriceGetEntityDetailses.get(deleteIndex).getId());
        dMap.put("sid", SPUtils.getString(MyOfferMoneyGetUI.this, "SID"));
        String sign = NetUtils.getSign(dMap, MyOfferMoneyGetUI.this);
        dMap.put("sign", sign);
        // Both callbacks below close this wait dialog.
        PgproWatcher.getInstance().startWaitDialog(this);
        new DeleteOfferManager();
        DeleteOfferManager.deleteAddress(new DeleteOfferManager.MyListener() {
            @Override
            public void deleteSuccess(MyBaseBean entity) {
                PgproWatcher.getInstance().finishWaitDialog(MyOfferMoneyGetUI.this);
                ToastUtils.showShort(entity.getMessage());
                // After a delete the list is reloaded from page 1, so it matches the server's
                // current state.
                index = 1;
                getOfferMoneySendData(index);
            }

            @Override
            public void deleteFail(String msg) {
                PgproWatcher.getInstance().finishWaitDialog(MyOfferMoneyGetUI.this);
                // On failure the list and index are left as they were.
                ToastUtils.showShort(msg);
            }
        }, MyOfferMoneyGetUI.this, dMap);
    }

    /**
     * A static nested adapter, so it holds no hidden reference to the activity; everything it uses
     * arrives through the constructor or setDialogHanler. It reads the list it is given by
     * reference.
     */
    public static class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.ViewHolder> {
        private Context mContext;
        private List<OfferPriceGetEntity.OfferPriceGetEntityDetail> teamBeanList;
        private MyItemClickListener callback;
        RecyclerView recyclerView;
        private DialogHandler dHandler;

        /**
         * Private, yet still callable from the enclosing activity because it is a nested class.
         */
        private void setDialogHanler(DialogHandler dHandler) {
            this.dHandler = dHandler;
        }


        public OfferAdapter(RecyclerView recyclerViews, Context mContext,
                            List<OfferPriceGetEntity.OfferPriceGetEntityDetail> teamBeanList, MyItemClickListener myItemClickListener) {
            this.mContext = mContext;
            this.teamBeanList = teamBeanList;
            this.callback = myItemClickListener;
            recyclerView = recyclerViews;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false so that RecyclerView can attach the row itself, while the
            // parent's layout params still apply.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer_price_get, parent, false);
            return new ViewHolder(v);
        }

        /**
         * Puts "_100x100" before the last dot-separated segment. For example, "a/b.c.jpg" splits
         * into [a/b, c, jpg], rebuilds "a/b.c" and returns "a/b.c_100x100.jpg". A null url returns
         * "".
         */
        public String setUrl(String url) {
            String newUrl = "";
            if (url != null) {
                String[] parts = url.split("[.]");
                newUrl = "";
                for (int i = 0; i < parts.length; i++) {
                    System.out.print(parts[i] + "\n");
                    if (i == 0) {
                        newUrl = parts[i];
                    } else {
                        if (i != parts.length - 1) {
                            newUrl = newUrl + "." + parts[i];
                        }
                    }
                }
                newUrl = newUrl + "_100x100." + parts[parts.length - 1];
            }
            return newUrl;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Listeners are set again on every bind, and each one captures the position the row
            // had when it was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onItemClick(recyclerView, position);
                }
            });
            //删除报价
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDiaLogActivity myDialog = new AlertDiaLogActivity(mContext, R.style.MyDialog);
                    if (!Common.isEmpty(dHandler)) {
                        myDialog.setDialogHandler("是否删除该报价", dHandler);
                    }
                    // Set before the dialog is shown, so that confirming deletes this row.
                    deleteIndex = position;
                    myDialog.setCanceledOnTouchOutside(false);
                    myDialog.show();
                    // Returning true consumes the long press, so the click listener does not fire
                    // as well.
                    return true;
                }
            });
            if (teamBeanList != null && teamBeanList.size() > 0) {
                OfferPriceGetEntity.OfferPriceGetEntityDetail offerPriceGetEntityDetail = teamBeanList.get(position);
                String url = offerPriceGetEntityDetail.getPic();
                // A null pic is turned into an empty string before it reaches Glide, and the
                // default icon is used as both placeholder and error image.
                if (TextUtils.isEmpty(url)) {
                    url = "";
                }
                Glide.with(mContext).load(url).placeholder(R.mipmap.defult_icon).error(R.mipmap.defult_icon).into(holder.iv_offer_price_send);
                holder.tv_offer_price_send_title.setText(offerPriceGetEntityDetail.getTitle());
                holder.tv_offer_price_send_price.setText("价格：" + offerPriceGetEntityDetail.getPrice());
                holder.tv_offer_price_send_goods_state.setText("货源状态：" + offerPriceGetEntityDetail.getGoods_state());
                holder.tv_offer_price_send_create_time.setText(DateUtils.TimeLongToDate_format(offerPriceGetEntityDetail.getCreated_at()));
                // Shows fallback text when the user name is null.
                holder.tv_number.setText(offerPriceGetEntityDetail.getUser_name() != null ? offerPriceGetEntityDetail.getUser_name() : "暂无数据");
            }
        }

        @Override
        public int getItemCount() {
            // Reads the shared list's size directly, so the count follows the activity's clear and
            // addAll calls.
            return teamBeanList.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_offer_price_send;
            TextView tv_offer_price_send_title;
            TextView tv_offer_price_send_price;
            TextView tv_offer_price_send_goods_state;
            TextView tv_offer_price_send_create_time;
            TextView tv_number;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_offer_price_send = itemView.findViewById(R.id.iv_offer_price_send);
                tv_offer_price_send_title = itemView.findViewById(R.id.tv_offer_price_send_title);
                tv_offer_price_send_price = itemView.findViewById(R.id.tv_offer_price_send_price);
                tv_offer_price_send_goods_state = itemView.findViewById(R.id.tv_offer_price_send_goods_state);
                tv_offer_price_send_create_time = itemView.findViewById(R.id.tv_offer_price_send_create_time);
                tv_number = itemView.findViewById(R.id.tv_number);
            }
        }

        /**
         * Returns null when the list is null or when the position is at or past its size.
         */
        public Object getItem(int position) {
            return this.teamBeanList != null && position < this.teamBeanList.size() ? this.teamBeanList.get(position) : null;
        }
    }
}
