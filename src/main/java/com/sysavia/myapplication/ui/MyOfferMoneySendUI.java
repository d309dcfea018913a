/*
 * Shows the offers the user has sent as a paged list. Each page request is signed and sent through
 * OfferPriceSendManager, and its callbacks replace or extend the list that OfferAdapter displays.
 * The field index holds the current page: pull-down resets it to 1, pull-up increments it, and a
 * failed or empty later page steps it back so the next pull-up asks for the same number again. A
 * tap opens TransactionDetails for that item. A long press stores the position in the static
 * deleteIndex and opens a confirm dialog whose callback deletes that offer and reloads page 1.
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
import com.sysavia.myapplication.manager.OfferPriceSendManager;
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
 * Acts as its own data listener, click listener, item-click listener and dialog handler, so
 * callbacks from the manager, the adapter and the confirm dialog all arrive on this instance.
 */
public class MyOfferMoneySendUI extends BaseUI implements OfferPriceSendManager.OfferPriceSendDataListener, View.OnClickListener,MyItemClickListener,DialogHandler {
    private static final String TAG = "OfferMoneySend" ;
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.list_recycle)
    private RecyclerView list_recycle;
    @ViewInject(R.id.abPullToRefresh)
    private AbPullToRefreshView abPullToRefresh;
    private OfferAdapter offerAdapter;
    /**
     * Handed to OfferAdapter by reference, so it is only changed in place with clear and addAll;
     * assigning a new list here would leave the adapter showing the old one.
     */
    List<OfferPriceGetEntity.OfferPriceGetEntityDetail> offerPriceGetEntityDetailses = new ArrayList<>();
    /**
     * Page last requested, starting at 1; the success and fail callbacks read it to decide between
     * replacing, appending or stepping back.
     */
    private int index = 1;
    @ViewInject(R.id.ll_loading)
    private LinearLayout ll_loading;
    @ViewInject(R.id.ll_my_wants)
    private LinearLayout ll_my_wants;
    @ViewInject(R.id.tv_my_wants)
    private TextView tv_my_wants;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_price_send);
        // Fills the @ViewInject fields, which initViews and initListener use, so it must come
        // after setContentView and before them.
        ViewUtils.inject(this);
        initViews();
        initListener();
        getOfferMoneyGetData(index);
    }

    private void initListener() {
        tv_back.setOnClickListener(this);
    }

    private void initViews() {
        tv_title.setText("发出报价");
        list_recycle.setLayoutManager(new FullyLinearLayoutManager(this));
        offerAdapter = new OfferAdapter(list_recycle,this, offerPriceGetEntityDetailses, this);
        offerAdapter.setDialogHanler(this);
        list_recycle.setAdapter(offerAdapter);

        abPullToRefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Pull-down restarts at page 1 so the success callback replaces the list instead
                // of appending.
                index = 1;
                getOfferMoneyGetData(index);
            }
        });
        abPullToRefresh.setOnFooterRefreshListener(new AbPullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(AbPullToRefreshView view) {
                // If the next page comes back empty or fails, the callbacks decrement index again.
                index++;
                getOfferMoneyGetData(index);
            }
        });
    }

    //下拉刷新和加载更多结束刷新状态
    private void setPullToRefreshComplete() {
        // Both indicators are finished whichever gesture started the load.
        if (abPullToRefresh != null) {
            abPullToRefresh.onHeaderRefreshFinish();
            abPullToRefresh.onFooterLoadFinish();
        }
    }


    @Override
    public void onItemClick(View view, int postion) {
        // postion indexes the shared list directly. Ids are turned into string extras by
        // concatenation, so a want_id of 42 is sent as "42".
        OfferPriceGetEntity.OfferPriceGetEntityDetail offerPriceGetEntityDetail = offerPriceGetEntityDetailses.get(postion);
        Intent it = new Intent();
        it.setClass(this, TransactionDetails.class);
        it.putExtra("ID", ""+offerPriceGetEntityDetail.getWant_id());
        it.putExtra("User_Id", ""+offerPriceGetEntityDetail.getWant_user_id());
        startActivity(it);
    }

    /**
     * The parameter shadows the field and only sets the page that is sent. dno is inherited from
     * BaseUI. The sign is computed over dno, sid and page before it is added, so it is not part of
     * its own input.
     */
    private void getOfferMoneyGetData(int index) {

        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("dno", dno);
        dataMap.put("sid", SPUtils.getString(this, "SID"));
        dataMap.put("page", index + "");

        String sign = NetUtils.getSign(dataMap, mContext);
        dataMap.put("sign", sign);
        // The wait dialog opened here is closed in both getOfferPriceSendDataSuccess and
        // getOfferPriceSendDataFail.
        PgproWatcher.getInstance().startWaitDialog(this);
        OfferPriceSendManager offerPriceSendManager = new OfferPriceSendManager();
        offerPriceSendManager.queryOfferPriceSend(this, this, dataMap);
    }

    @Override
    public void getOfferPriceSendDataSuccess(OfferPriceGetEntity offerPriceSendEntity) {
        // The dialog and refresh indicators are stopped before the entity is checked, so they end
        // even when it is null.
        PgproWatcher.getInstance().finishWaitDialog(this);
        setPullToRefreshComplete();
        if (offerPriceSendEntity != null) {
            ll_loading.setVisibility(View.GONE);
            // The field index, not the method parameter, tells which page this response belongs
            // to. Page 1 replaces the list and page 2 onward appends to it. For example, page 1
            // with 0 rows clears the list and shows tv_my_wants, while page 3 with 0 rows only steps
            // index back to 2.
            if (index == 1 && offerPriceSendEntity.getList().size() == 0) {
                offerPriceGetEntityDetailses.clear();
                offerAdapter.notifyDataSetChanged();
                tv_my_wants.setVisibility(View.VISIBLE);
            } else if (index == 1 && offerPriceSendEntity.getList().size() > 0) {
                ll_my_wants.setVisibility(View.VISIBLE);
                tv_my_wants.setVisibility(View.GONE);
                if (offerAdapter==null || offerAdapter.getItemCount()<=0){
                }
                offerPriceGetEntityDetailses.clear();
                offerPriceGetEntityDetailses.addAll(offerPriceSendEntity.getList());
                offerAdapter.notifyDataSetChanged();
            } else if ((index == 1 || offerPriceSendEntity.getList().size() == 0) && index != 1) {
                index--;
            } else if (index != 1 && offerPriceSendEntity.getList().size() > 0) {
                ll_my_wants.setVisibility(View.VISIBLE);
                offerPriceGetEntityDetailses.addAll(offerPriceSendEntity.getList());
                offerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getOfferPriceSendDataFail(String msg) {
        PgproWatcher.getInstance().finishWaitDialog(this);
        // Unlike the success path, the loading view is hidden here whatever the state.
        ll_loading.setVisibility(View.GONE);
        setPullToRefreshComplete();
        // Page 1 is never stepped back, so index stays at least 1; a failed load of page 4 leaves
        // index at 3.
        if (index > 1) {
            index--;
        }
        ToastUtils.showShort(msg);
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Written by the adapter's long-press handler before the dialog is shown, and read by
     * deleteItemOffer as a position in offerPriceGetEntityDetailses.
     */
    private static int deleteIndex = -1;
    @Override
    public void onDialogClick() {
        // Called by the confirm dialog that OfferAdapter opens on a long press.
        deleteItemOffer();
    }

    /**
     * Signs id and sid and asks DeleteOfferManager to delete the offer at deleteIndex. On success
     * it reloads from page 1; on failure it only shows the message and leaves the list as it is.
     */
    private void deleteItemOffer(){
        HashMap<String, String> dMap = new HashMap<>();
        dMap.put("id", offerPriceGetEntityDetailses.get(deleteIndex).getId()+"");
        dMap.put("sid", SPUtils.getString(this, "SID"));

        String sign = NetUtils.getSign(dMap, this);
        dMap.put("sign", sign);
        PgproWatcher.getInstance().startWaitDialog(this);
        DeleteOfferManager deleteOfferManager = new DeleteOfferManager();
        deleteOfferManager.deleteAddress(new DeleteOfferManager.MyListener() {
            @Override
            public void deleteSuccess(MyBaseBean entity) {
                PgproWatcher.getInstance().finishWaitDialog(MyOfferMoneySendUI.this);
                ToastUtils.showShort(entity.getMessage());
                // Resetting to page 1 makes the reload replace the whole list, so the deleted row
                // disappears.
                index = 1;
                getOfferMoneyGetData(index);
            }

            @Override
            public void deleteFail(String msg) {
                PgproWatcher.getInstance().finishWaitDialog(MyOfferMoneySendUI.this);
                ToastUtils.showShort(msg);
            }
        }, this, dMap);
    }

    /**
     * Displays the list it was given but never changes it. Taps go to callback; long presses open
     * a confirm dialog that reports to dHandler.
     */
    public static class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.ViewHolder> {
        private List<OfferPriceGetEntity.OfferPriceGetEntityDetail> teamBeanList;
        private Context mContext;
        private MyItemClickListener callback;
        RecyclerView recyclerView;

        private DialogHandler dHandler;
        private void setDialogHanler(DialogHandler dHandler) {
            this.dHandler = dHandler;
        }

        public OfferAdapter(RecyclerView recyclerViews, Context mContext, List<OfferPriceGetEntity.OfferPriceGetEntityDetail> teamBeanList, MyItemClickListener myItemClickListener) {
            super();
            this.mContext = mContext;
            this.teamBeanList = teamBeanList;
            this.callback = myItemClickListener;
            this.recyclerView = recyclerViews;
        }

        @Override
        public OfferAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer_price_get, parent, false);
            return new ViewHolder( v );
        }
        /**
         * Inserts _100x100 before the last dot-separated part. For "a/b.c/pic.jpg" the parts are
         * [a/b, c/pic, jpg], the rebuilt prefix is "a/b.c/pic" and the result is
         * "a/b.c/pic_100x100.jpg". A null url gives "", and "pic" with no dot gives
         * "pic_100x100.pic".
         */
        public String setUrl(String url){
            String s = "";
            if (url!=null) {
                String[] aa = url.split("[.]");
                String bb = "";
                for (int i = 0; i < aa.length; i++) {
                    System.out.print(aa[i] + "\n");
                    //先去掉最后一个元素.
                    if (i == 0) {
                        bb = aa[i];
                    } else if (i != aa.length - 1) {
                        //再拼接之前的元素
                        bb = bb + "." + aa[i];
                    }
                }
                //在拼接一个_100x100以及最后一个元素(.jpg  .png)
                s = bb + "_100x100" + "." + aa[aa.length - 1];
            }
            return s;
        }
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The listeners capture position as it was bound. The item-click callback receives the
            // RecyclerView, not the row view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onItemClick(recyclerView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDiaLogActivity myDialog = new AlertDiaLogActivity(mContext, R.style.MyDialog);
                    if (!Common.isEmpty(dHandler)) {
                        myDialog.setDialogHandler("是否删除该报价", dHandler);
                    }
                    // The dialog's confirm callback carries no position, so the row is passed
                    // through the activity's static deleteIndex.
                    deleteIndex = position;
                    myDialog.setCanceledOnTouchOutside(false);
                    myDialog.show();
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });
            // Skipped for an empty list, where getItemCount is already 0.
            if (teamBeanList!=null && teamBeanList.size()>0){
                OfferPriceGetEntity.OfferPriceGetEntityDetail offerPriceGetEntityDetail = teamBeanList.get(position);
                String url = offerPriceGetEntityDetail.getPic();
                // Null becomes "", so Glide always gets a non-null string; the default icon is
                // used as both placeholder and error image.
                if (TextUtils.isEmpty(url)){
                    url = "";
                }
                Glide.with(mContext).load(url).placeholder(R.mipmap.defult_icon).error(R.mipmap.defult_icon).into(holder.iv_offer_price_send);
                holder.tv_offer_price_send_title.setText(offerPriceGetEntityDetail.getTitle());
                holder.tv_offer_price_send_price.setText("价格："+ offerPriceGetEntityDetail.getPrice());
                holder.tv_offer_price_send_goods_state.setText("货源状态：" + offerPriceGetEntityDetail.getGoods_state());
                holder.tv_offer_price_send_create_time.setText(DateUtils.TimeLongToDate_format(offerPriceGetEntityDetail.getCreated_at()));
                // Only null falls back to 暂无数据; an empty name is shown as is.
                holder.tv_number.setText(offerPriceGetEntityDetail.getUser_name()!=null ? offerPriceGetEntityDetail.getUser_name()  : "暂无数据");
            }
        }

        @Override
        public int getItemCount() {
            return teamBeanList.size();
        }

        public Object getItem(int position) {
            // A null list or a position at or past the end yields null instead of throwing.
            return (teamBeanList == null || position >= teamBeanList.size()) ? null : teamBeanList.get(position);
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {

            ImageView iv_offer_price_send;
            TextView tv_offer_price_send_title;
            TextView tv_offer_price_send_price;
            TextView tv_offer_price_send_goods_state;
            TextView tv_offer_price_send_create_time;
            TextView tv_number;

            public ViewHolder(View itemView) {
                super( itemView );
                iv_offer_price_send = itemView.findViewById(R.id.iv_offer_price_send);
                tv_offer_price_send_title = itemView.findViewById(R.id.tv_offer_price_send_title);
                tv_offer_price_send_price = itemView.findViewById(R.id.tv_offer_price_send_price);
                tv_offer_price_send_goods_state = itemView.findViewById(R.id.tv_offer_price_send_goods_state);
                tv_offer_price_send_create_time = itemView.findViewById(R.id.tv_offer_price_send_create_time);
                tv_number = itemView.findViewById(R.id.tv_number);
            }
        }
    }

}
