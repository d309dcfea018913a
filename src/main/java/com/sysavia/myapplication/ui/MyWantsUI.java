/*
 * Lists the current user's wants in a RecyclerView with pull-to-refresh paging. The page counter
 * index starts at 1. A header pull resets it to 1 and a footer pull increments it, and each pull
 * sends a signed request to MyWantsManager. The success callback then replaces the list, appends
 * to it, or steps index back. The list myWantsEntityDetailses is shared by reference with the
 * nested WantsAdapter, so callbacks change it in place and notify the adapter. Tapping a row opens
 * TransactionDetails, and a long press stores the row in the static deleteIndex and shows a
 * confirm dialog whose confirmation deletes that want and reloads page 1.
 */
package com.sysavia.myapplication.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.MyBaseBean;
import com.sysavia.myapplication.bean.MyWantsEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.DeleteWantsManager;
import com.sysavia.myapplication.manager.MyWantsManager;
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
 * 我的寻琵
 *
 */
public class MyWantsUI extends BaseUI implements View.OnClickListener, MyWantsManager.GetMyWantsDataListener, MyItemClickListener, DialogHandler {
    private static final String TAG = MyWantsUI.class.getSimpleName();
    @ViewInject(R.id.list_recycle)
    private RecyclerView list_recycle;
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.ll_my_wants)
    private LinearLayout ll_my_wants;
    @ViewInject(R.id.abPullToRefresh)
    private AbPullToRefreshView abPullToRefresh;
    @ViewInject(R.id.tv_my_wants)
    private TextView tv_my_wants;
    @ViewInject(R.id.ll_loading)
    private LinearLayout ll_loading;

    private WantsAdapter wantsAdapter;
    /**
     * This same list instance is handed to WantsAdapter. It has to be changed in place with clear
     * and addAll; a reassigned list would leave the adapter showing the old one.
     */
    List<MyWantsEntity.MyWantsEntityDetails> myWantsEntityDetailses = new ArrayList<MyWantsEntity.MyWantsEntityDetails>();
    /**
     * Page number of the last requested page, 1-based. Both pull listeners and both result
     * callbacks read and write it.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need);
        ViewUtils.inject(this);
        initViews();
        initListener();
        getMyWantsListData(index);
    }

    private void initViews() {
        tv_title.setText("我 的 寻 琵");
        // 管理器
        list_recycle.setLayoutManager(new FullyLinearLayoutManager(this));
        // This activity is passed as the item click listener. The adapter hands the RecyclerView
        // itself back in onItemClick.
        wantsAdapter = new WantsAdapter(list_recycle, this, myWantsEntityDetailses, this);
        // The adapter passes this handler to each long-press dialog, so confirming a delete calls
        // onDialogClick.
        wantsAdapter.setDialogHanler(MyWantsUI.this);
        list_recycle.setAdapter(wantsAdapter);
        abPullToRefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Reset before the request so that the success handler treats the response as page
                // 1 and replaces the list.
                index = 1;
                getMyWantsListData(index);
            }
        });
        abPullToRefresh.setOnFooterRefreshListener(new AbPullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(AbPullToRefreshView view) {
                // Incremented before the request. It is stepped back if that page comes back empty
                // or the request fails.
                index++;
                getMyWantsListData(index);
            }
        });
    }

    private void initListener() {
        tv_back.setOnClickListener(this);
    }

    /**
     * The parameter shadows the field. The page is sent as a string, so index 3 becomes "3". The
     * sign is computed over every other entry and then added last.
     */
    private void getMyWantsListData(int index) {
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("ckey", "YOUR_CKEY");
        dataMap.put("man", "0");
        dataMap.put("mod", "0");
        dataMap.put("lon", "0");
        dataMap.put("lat", "0");
        dataMap.put("an", "1.3");
        dataMap.put("pf_ver", Common.PF_VER);
        dataMap.put("pf", "android");
        dataMap.put("appVersion", Common.getVersionCode(this));
        dataMap.put("ts", ts);
        dataMap.put("dno", dno);
        String sid = SPUtils.getString(this, "SID");
        dataMap.put("sid", sid);
        dataMap.put("page", index+"");
        String sign = NetUtils.getSign(dataMap, mContext);
        dataMap.put("sign", sign);
        MyWantsManager myWantsManager = new MyWantsManager();
        myWantsManager.queryWants(this, this, dataMap);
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
    public void GetMyWantsDataSuccess(MyWantsEntity myWantsEntity) {
        // A null entity leaves the refresh indicators running and the loading view showing.
        if (myWantsEntity != null) {
            ll_loading.setVisibility(View.GONE);
            setPullToRefreshComplete();
            // There are four cases. An empty first page clears the list and shows the empty text.
            // A non-empty first page replaces the list. An empty later page leaves the list
            // unchanged and steps index back. A non-empty later page is appended. getList() is expected to be non-null.
            if (index == 1 && myWantsEntity.getList().size() == 0) {
                myWantsEntityDetailses.clear();
                wantsAdapter.notifyDataSetChanged();
                tv_my_wants.setVisibility(View.VISIBLE);
            } else if(index == 1 && myWantsEntity.getList().size() > 0) {
                ll_my_wants.setVisibility(View.VISIBLE);
                tv_my_wants.setVisibility(View.GONE);
                if (wantsAdapter != null && wantsAdapter.getItemCount() > 0) {
                }
                myWantsEntityDetailses.clear();
                myWantsEntityDetailses.addAll(myWantsEntity.getList());
                wantsAdapter.notifyDataSetChanged();
            } else if((index != 1) && (myWantsEntity.getList().size() == 0)) {
                // For example, with pages 1 and 2 loaded, a footer pull requests page 3. If page 3
                // is empty, index goes back to 2, so the next pull asks for page 3 again.
                index--;
            } else if(index != 1 && myWantsEntity.getList().size() > 0){
                ll_my_wants.setVisibility(View.VISIBLE);
                myWantsEntityDetailses.addAll(myWantsEntity.getList());
                wantsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void GetMyWantsDataFail(String msg) {
        ll_loading.setVisibility(View.GONE);
        // Only later pages roll back, so page 1 never drops to 0. A failed page 4, for example,
        // leaves index at 3.
        if (index > 1) {
            index--;
        }
        setPullToRefreshComplete();
        ToastUtils.showShort(msg);
    }

    /**
     * Finishes both the header and the footer indicator, because callers do not track which pull
     * started the request.
     */
    private void setPullToRefreshComplete() {
        if (abPullToRefresh != null) {
            abPullToRefresh.onHeaderRefreshFinish();
            abPullToRefresh.onFooterLoadFinish();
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

    @Override
    public void onItemClick(View view, int postion) {
        Intent it = new Intent();
        it.setClass(this, TransactionDetails.class);
        // ID and User_Id go as string extras. The quantity is passed through the static
        // Constants.need_number instead of an extra.
        it.putExtra("ID", myWantsEntityDetailses.get(postion).getId()+"");
        it.putExtra("User_Id", myWantsEntityDetailses.get(postion).getUser_id()+"");
        Constants.need_number = myWantsEntityDetailses.get(postion).getNum();
        startActivity(it);
    }



    /**
     * Position of the row long-pressed most recently. The adapter sets it before showing the
     * dialog, and deleteItem reads it. It is static so the static nested adapter can write it, and
     * it stays -1 until a row is long-pressed.
     */
    private static int deleteIndex = -1;

    @Override
    public void onDialogClick() {
        deleteItem();
    }

    /**
     * Sends only id, sid and sign, without the client fields that the list request carries. On
     * success it reloads from page 1 rather than removing the row locally. On failure the list is
     * left as it is.
     */
    private void deleteItem() {
        HashMap<String, String> dMap = new HashMap<String, String>();
        dMap.put("id", myWantsEntityDetailses.get(deleteIndex).getId()+"");
        String sid = SPUtils.getString(this, "SID");
        dMap.put("sid", sid);
        String sign = NetUtils.getSign(dMap, this);
        dMap.put("sign", sign);
        PgproWatcher.getInstance().startWaitDialog(this);
        DeleteWantsManager dWantsManager = new DeleteWantsManager();
        dWantsManager.deleteAddress(new DeleteWantsManager.MyListener() {
            @Override
            public void deleteSuccess(MyBaseBean entity) {
                PgproWatcher.getInstance().finishWaitDialog(MyWantsUI.this);
                ToastUtils.showShort(entity.getMessage());
                index = 1;
                getMyWantsListData(index);
            }

            @Override
            public void deleteFail(String msg) {
                PgproWatcher.getInstance().finishWaitDialog(MyWantsUI.this);
                ToastUtils.showShort(msg);
            }
        }, this, dMap);
    }

    /**
     * Static nested class with no implicit reference to the activity. The context, the list, the
     * click callback and the dialog handler are all supplied explicitly.
     */
    public static class WantsAdapter extends RecyclerView.Adapter<WantsAdapter.ViewHolder> {

        private DialogHandler dHandler;
        /**
         * Private, but the enclosing activity can still call it because it is a nested class.
         */
        private void setDialogHanler(DialogHandler dHandler){
            this.dHandler = dHandler;
        }
        /**
         * Caches the child views of one item_transaction_lst row so binding does not search the
         * layout again.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView tv_image;
            public TextView tv_username;
            public TextView remark;
            public TextView time;
            public TextView num_unit;
            public TextView offers_num;
            public TextView txt_money;
            public RelativeLayout rlly_money;
            public ImageView img_finish;
            public TextView tv_search;
            public ViewHolder(View itemView) {
                super(itemView);
                this.tv_image = itemView.findViewById(R.id.tv_image);
                this.tv_username = itemView.findViewById(R.id.name);
                this.remark = itemView.findViewById(R.id.remark);
                this.time = itemView.findViewById(R.id.time);
                this.num_unit = itemView.findViewById(R.id.num_unit);
                this.offers_num = itemView.findViewById(R.id.offers_num);
                this.txt_money = itemView.findViewById(R.id.txt_money);
                this.rlly_money = itemView.findViewById(R.id.rlly_money);
                this.img_finish = itemView.findViewById(R.id.img_finish);
                this.tv_search = itemView.findViewById(R.id.tv_search);
            }
        }
        private Context mContext;
        private List<MyWantsEntity.MyWantsEntityDetails> teamBeanList;
        private MyItemClickListener callback;
        RecyclerView recyclerView;
        /**
         * Keeps the caller's list reference, so the activity's clear and addAll calls show up here
         * after a notify.
         */
        public WantsAdapter(RecyclerView recyclerViews, Context mContext, List<MyWantsEntity.MyWantsEntityDetails> teamBeanList, MyItemClickListener myItemClickListener) {
            this.mContext = mContext;
            this.teamBeanList = teamBeanList;
            this.callback = myItemClickListener;
            this.recyclerView = recyclerViews;
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()) .inflate(R.layout.item_transaction_lst, parent, false);
            return new ViewHolder(v);
        }

        public String setUrl(String url) {
            String[] aa = url.split("[.]");
            String bb = "";
            for (int i = 0; i < aa.length; i++) {
                System.out.print(aa[i] + "\n");
                if (i == 0) {
                    bb = aa[i];
                } else if (i == (aa.length - 1)) {

                } else {
                    bb = bb + "." + aa[i];
                }
            }
            return bb + "_100x100." + aa[aa.length - 1];
        }
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the RecyclerView, not the row view, along with the row position.
                    callback.onItemClick(recyclerView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDiaLogActivity myDialog = new AlertDiaLogActivity(mContext, R.style.MyDialog);
                    // The dialog is given a handler only when one has been set through
                    // setDialogHanler.
                    if(!Common.isEmpty(dHandler)){
                        myDialog.setDialogHandler("是否删除该信息",dHandler);
                    }
                    // Recorded before the dialog opens, so a confirmation deletes this row.
                    MyWantsUI.deleteIndex = position;
                    myDialog.setCanceledOnTouchOutside(false); // 设置点击模糊区域不会销毁Alertdialog
                    myDialog.show();
                    return true;
                }
            });
            String url = teamBeanList.get(position).getPic();
            // A null or empty URL is normalised to an empty string before loading. The placeholder
            // and error drawables are both the default icon.
            if (TextUtils.isEmpty(url)) {
                url = "";
            }
            Glide.with(mContext).load(url).placeholder(R.mipmap.defult_icon).error(R.mipmap.defult_icon).into(holder.tv_image);
            holder.tv_username.setText(teamBeanList.get(position).getTitle());
            holder.remark.setText(teamBeanList.get(position).getRemark());
            holder.time.setText(DateUtils.TimeLongToDate_format(teamBeanList.get(position).getCreated_at()));
            // Html.fromHtml colours only the number red. For example, num 5 with unit "kg" shows
            // 求购, then a red 5, then kg.
            holder.num_unit.setText(Html.fromHtml("求购<font color=\"red\">" + teamBeanList.get(position).getNum() + "</font>" + teamBeanList.get(position).getUnit()));
            holder.offers_num.setText(Html.fromHtml("已有<font color=\"red\">" + teamBeanList.get(position).getOffers_num() + "</font>家报价"));
            // A reward above zero shows the money badge. Both branches set visibility because
            // recycled holders keep the state of their previous row.
            if(teamBeanList.get(position).getReward() > 0.0){
                holder.rlly_money.setVisibility(View.VISIBLE);
                holder.txt_money.setText("赏金\n" + teamBeanList.get(position).getReward());
            }else{
                holder.rlly_money.setVisibility(View.GONE);
            }
            // A finish_at above zero marks the want finished: the finish image shows and tv_search
            // is hidden, and the reverse otherwise.
            if(teamBeanList.get(position).getFinish_at() > 0){
                holder.img_finish.setVisibility(View.VISIBLE);
                holder.tv_search.setVisibility(View.GONE);
            }else{
                holder.img_finish.setVisibility(View.GONE);
                holder.tv_search.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public int getItemCount() {
            return teamBeanList.size();
        }

        /**
         * Returns null for a null list or a position past the end. A negative position still
         * reaches get and throws.
         */
        public Object getItem(int position) {
            return (teamBeanList != null && position < teamBeanList.size()) ?  teamBeanList.get(position) : null;
        }
    }


}
