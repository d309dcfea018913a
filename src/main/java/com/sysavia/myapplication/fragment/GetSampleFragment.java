/*
 * Shows a paged list of sample orders in a pull-to-refresh RecyclerView and lets the user act on
 * each order. getSampleOrderList sends a signed page request, and its callbacks pass the result to
 * ShowUI or ShowErrorMessage. ShowUI replaces or extends orderSamples, the same list object the
 * nested GetSampleAdapter reads from, and then tells the adapter to redraw. The field index is the
 * page counter shared by the refresh listeners, the callbacks and ShowUI. Row buttons for cancel
 * and confirm receipt call back into changeOrderStatus, which reloads page 1 on success.
 */
package com.sysavia.myapplication.fragment;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.ChangeOrderStatusEntity;
import com.sysavia.myapplication.bean.OrderGetSampleListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.ChangeOrderStatusManager;
import com.sysavia.myapplication.manager.GetSampleOrderListManager;
import com.sysavia.myapplication.requestcallback.MyItemClickListener;
import com.sysavia.myapplication.ui.OrderGetSampleDetailsUI;
import com.sysavia.myapplication.ui.TransactionDetails;
import com.sysavia.myapplication.ui.base.BaseFragment;
import com.sysavia.myapplication.ui.base.VshareHelper;
import com.sysavia.myapplication.ui.chat.ChatActivity;
import com.sysavia.myapplication.utils.DateUtils;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.view.AlertDiaLogActivity;
import com.sysavia.myapplication.view.recyclerview.FullyLinearLayoutManager;
import com.sysavia.myapplication.view.refresh.AbPullToRefreshView;
import com.sysavia.myapplication.wxapi.WXEntryActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc   :取样
 */
public class GetSampleFragment extends BaseFragment  implements MyItemClickListener {
    @ViewInject(R.id.list_recycle)
    private RecyclerView list_recycle;
    @ViewInject(R.id.abPullToRefresh)
    private AbPullToRefreshView abPullToRefresh;
    @ViewInject(R.id.ll_loading)
    private  LinearLayout ll_loading;
    @ViewInject(R.id.ll_my_wants)
    private  LinearLayout ll_my_wants;
    @ViewInject(R.id.tv_my_wants)
    private TextView tv_my_wants;
    /**
     * This is the same list object the adapter holds, so rows change only by mutating it here and
     * then calling notifyDataSetChanged, never by assigning a new list.
     */
    List<OrderGetSampleListEntity.OrderSample >  orderSamples =  new ArrayList<>();
    private GetSampleAdapter  getSampleAdapter;
    /**
     * Current page number, starting at 1; ShowUI reads this field rather than the page a request
     * was made with, so 1 means replace the rows and anything above means append them.
     */
    private int index=1;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_get_sample,null);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews, which uses list_recycle and abPullToRefresh straight
        // away.
        ViewUtils.inject(this, view);
        initViews();
        // The first load asks for page 1, so ShowUI takes one of its replace branches.
        getSampleOrderList(index);
    }
    private void initViews() {
        list_recycle.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        // The fragment is passed twice: once so row buttons can call changeOrderStatus, and once
        // as the MyItemClickListener for whole-row taps.
        getSampleAdapter =  new GetSampleAdapter(list_recycle,this,getActivity(),orderSamples,this);
        list_recycle.setAdapter(getSampleAdapter);
        abPullToRefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Pull-down starts from the first page again, so ShowUI clears the list instead of
                // appending.
                index = 1;
                getSampleOrderList(index);
            }
        });
        abPullToRefresh.setOnFooterRefreshListener(new AbPullToRefreshView.OnFooterRefreshListener() {
            public void onFooterRefresh(AbPullToRefreshView view) {
                // Pull-up asks for the next page, and ShowUI appends the rows. index is raised
                // before the request and lowered again if the request fails.
                index++;
                getSampleOrderList(index);
            }
        });

    }
    /**
     * The parameter shadows the field, so the request uses the page passed in while the callbacks
     * can still read the field through GetSampleFragment.this.index.
     */
    private  void  getSampleOrderList(int index){
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("sid", sid);
        dataMap.put("page", index+"");
        // The sign is built from the map holding only sid and page, so it must be computed before
        // "sign" itself is added.
        String sign = NetUtils.getSign(dataMap, getActivity());
        dataMap.put("sign", sign);
        GetSampleOrderListManager getSampleOrderListManager = new GetSampleOrderListManager();
        getSampleOrderListManager.queryOrderList(new GetSampleOrderListManager.GetSampleOrderListDataListener() {
            @Override
            public void GetSampleOrderListDataSuccess(OrderGetSampleListEntity orderGetSampleListEntity) {
                ShowUI(orderGetSampleListEntity);
            }

            @Override
            public void GetSampleOrderListDataFail(String msg) {
                // The page is only stepped back when it was a later page and no other request has
                // moved the counter since; for example a failed request for page 3 sets index to
                // 2, so the next pull-up asks for page 3 again, while a pull-down that already
                // reset index to 1 is left alone.
                if (index > 1 && GetSampleFragment.this.index == index) {
                    GetSampleFragment.this.index = index - 1;
                }
                ShowErrorMessage(msg);
            }
        },getActivity(),dataMap);

    }
    /**
     * 更新完成刷新
     */
    private void setPullToRefreshComplete() {
        // Ends both the header and the footer animation, whichever one started the load.
        if (abPullToRefresh != null) {
            abPullToRefresh.onHeaderRefreshFinish();
            abPullToRefresh.onFooterLoadFinish();
        }
    }
    /**
     * 加载失败，结束刷新并提示错误信息
     *
     */
    private void ShowErrorMessage(String msg){
        // Stopping the refresh animation first keeps the spinner from hanging after a failed load.
        setPullToRefreshComplete();
        ToastUtils.showShort(msg);
    }
    /**
     * 加载成功，显示ui
     *
     * @param orderGetSampleListEntity
     */
    private void ShowUI(OrderGetSampleListEntity orderGetSampleListEntity) {
        // All the branches below run only for a non-null result.
        if (orderGetSampleListEntity != null) {
            ll_loading.setVisibility(View.GONE);
            setPullToRefreshComplete();
            //后台没有数据返回,且之前也没有数据的情况
            if (index == 1 && orderGetSampleListEntity.getList().size() == 0) {
                orderSamples.clear();
                getSampleAdapter.notifyDataSetChanged();
                tv_my_wants.setVisibility(View.VISIBLE);

            } else if (index == 1 && orderGetSampleListEntity.getList().size() > 0) {
                ll_my_wants.setVisibility(View.VISIBLE);
                tv_my_wants.setVisibility(View.GONE);
                if(getSampleAdapter != null && getSampleAdapter.getItemCount()>0){

                }
                orderSamples.clear();
                orderSamples.addAll(orderGetSampleListEntity.getList());
                getSampleAdapter.notifyDataSetChanged();
            } else if ((index == 1 || orderGetSampleListEntity.getList().size() != 0) && index != 1
                    && orderGetSampleListEntity.getList().size() > 0) {
                ll_my_wants.setVisibility(View.VISIBLE);
                orderSamples.addAll(orderGetSampleListEntity.getList());
                getSampleAdapter.notifyDataSetChanged();
            } else if (index > 1) {
                // An empty later page: the next pull-up asks for this page again.
                index--;
            }
        }
    }

    @Override
    public void onItemClick(View view, int postion) {
        // The position comes from the adapter's click listener and indexes the same shared list.
        OrderGetSampleListEntity.OrderSample orderSample =   orderSamples.get(postion);
        String order_id  =   orderSample.getId()+"";
        Intent intent = new Intent(getActivity(), OrderGetSampleDetailsUI.class);
        // The details screen receives the order id as a string under "order_id".
        intent.putExtra("order_id", order_id);
        startActivity(intent);
    }
    /*
   * 改变订单状态
   *
   * @param orderId
   * @param status
   */
    private void changeOrderStatus(String orderId, String status) {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("sid", sid);
        dataMap.put("id", orderId);
        dataMap.put("status", status);
        // As in getSampleOrderList, the sign covers sid, id and status and is added after it is
        // computed.
        String sign = NetUtils.getSign(dataMap, getActivity());
        dataMap.put("sign", sign);
        ChangeOrderStatusManager changeOrderStatusManager = new ChangeOrderStatusManager();
        ChangeOrderStatusManager.change(new ChangeOrderStatusManager.ChangeOrderStatusDataListener() {
            @Override
            public void changeOrderStatusSuccess(ChangeOrderStatusEntity changeOrderStatusEntity) {
                // After a status change it reloads from page 1, and ShowUI replaces the whole
                // list as it would on a pull-down.
                index = 1;
                getSampleOrderList(index);
            }

            @Override
            public void changeOrderStatusFail(String msg) {
                // On failure the list is not reloaded, so the row keeps showing its old status.
                ToastUtils.showShort(msg);
            }
        },getActivity(),dataMap);
    }
    /**
     * Static nested adapter that reaches the fragment only through the references given to its
     * constructor.
     */
    public static  class   GetSampleAdapter  extends RecyclerView.Adapter<GetSampleAdapter.ViewHolder>  {
         private  Activity  mContext;
         private List<OrderGetSampleListEntity.OrderSample> teamBeanList;
         private MyItemClickListener callback;
         RecyclerView recyclerView ;
         GetSampleFragment  getSampleFragment;
        /**
         * The list is kept by reference, so changes the fragment makes to orderSamples appear here
         * once notifyDataSetChanged is called.
         */
        public GetSampleAdapter(RecyclerView recyclerViews,GetSampleFragment getSampleFragment,Activity mContext, List<OrderGetSampleListEntity.OrderSample>  teamBeanList,MyItemClickListener  myItemClickListener){
            this.mContext  =  mContext;
            this.teamBeanList  =   teamBeanList;
            this.callback  =  myItemClickListener;
            this.recyclerView  =  recyclerViews;
            this.getSampleFragment =  getSampleFragment;
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_get_sample, parent, false);
            return new ViewHolder(v);
        }
        /**
         * @param des
         * @return
         * @decrption 保留两位小数
         */
        public String Doublefrmat(double des) {
            DecimalFormat df = new DecimalFormat("#.##");
            return df.format(des);

        }

        /**
         * Inserts "_100x100" before the last dot-separated part: "a/b.c.jpg" splits into a/b, c
         * and jpg, the loop rejoins every part but the last into "a/b.c", and the result is
         * "a/b.c_100x100.jpg"; null or empty input gives "".
         */
        public String setUrl(String url) {
            String s = "";
            if (url == null) {
                s = "";
            } else if (url.equals("")) {
                s = "";
            } else {
                String[] aa = url.split("[.]");
                String bb = "";
                for (int i = 0; i < aa.length; i++) {
                    System.out.print(aa[i] + "\n");
                    if (i == 0) {
                        bb = aa[i];
                    } else if (i != (aa.length - 1)) {
                        bb = bb + "." + aa[i];
                    }

                }
                s = bb + "_100x100." + aa[aa.length - 1];
            }
            return s;
        }
        @Override
        public void onBindViewHolder(ViewHolder holder,final int position) {

            // The click listener captures the position as it was at bind time and passes it to the
            // fragment's onItemClick.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onItemClick(recyclerView, position);
                }
            });
            final   OrderGetSampleListEntity.OrderSample  bean =  teamBeanList.get(position);
            if(bean != null){
                holder.tv_title.setText(bean.getContacts());
                holder.tv_goods_status_text.setText(  bean.getGoods_status_text());
                // created_at must be a numeric string for Long.parseLong; DateUtils then turns
                // that number into the displayed time.
                holder.tv_time.setText(DateUtils.TimeLongToDate_format(Long.parseLong(teamBeanList.get(position).getCreated_at()))); //时间
                OrderGetSampleListEntity.SimpleDetails   simple_details  =   teamBeanList.get(position).getSimple_details();
                if(simple_details != null){
                    holder.tv_get_goods_name.setText(simple_details.getTitle()); //取样名称
                    String  unit;
                    // An empty unit shows just the currency, so a price of 12 with unit "kg" reads
                    // "12元/kg", and with no unit "12元".
                    if(TextUtils.isEmpty(simple_details.getUnit())){
                        unit =  "元";
                    }else {
                        unit =  "元/"+simple_details.getUnit();
                    }
                    holder.tv_number.setText(simple_details.getPrice()+unit+"\n"+"取样"+"\n"+"备注："+bean.getRemark()); //价格，描述，数量等
                    String pay_type =  "";
                    // A fee of zero or less is labelled as freight collect, and anything above as
                    // prepaid. The fee must parse as a number here.
                    if(Double.parseDouble(bean.getFee())<=0){
                        pay_type =  "(运费到付)";
                    }else {
                        Double  fee =  Double.parseDouble(bean.getFee()) ;
                        pay_type =  "(寄付)";

                    }
                    // The total is drawn in red through Html.fromHtml; for example amount "30"
                    // with fee "0" shows "合计：30元(运费到付)".
                    holder.tv_money.setText(Html.fromHtml("合计：" + "<font color=\"red\">"
                            + bean.getAmount() + "</font>" + "元"+pay_type));  //合计金额
                    String urls = simple_details.getPic();
                    if (TextUtils.isEmpty(urls)) {
                        urls = "";
                    }
                    // Glide shows the default icon while loading and again if the load fails.
                    Glide.with(mContext).load(urls).placeholder(R.mipmap.defult_icon).error(R.mipmap.defult_icon).into(holder.tv_image);
                }
                // Every action button is hidden before the status switch because recycled
                // ViewHolders keep the visibility from the row they showed before; the switch then
                // shows only the buttons for this order's status.
                holder.btn_detail.setVisibility(View.GONE);
                holder.btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, OrderGetSampleDetailsUI.class);
                        String order_id;
                        // The bean captured when the row was bound decides which order the details
                        // screen opens.
                        if (bean != null) {
                            order_id = bean.getId() + "";
                            intent.putExtra("order_id", order_id);
                            mContext.startActivity(intent);
                        }
                    }
                });
                holder.btn_im.setVisibility(View.GONE);
                holder.btn_im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chat button does nothing at all unless Constants.isLoginHx is set.
                        if (Constants.isLoginHx) {
                            String storeEMid = bean.getEasemob_saler_user().getUser_id();
                            String storeLogo =   bean.getEasemob_saler_user().getAvatar();
                            // Opening a chat with oneself is refused with a toast when the
                            // seller's chat user id matches the signed-in EMClient user.
                            if (storeEMid .equals( EMClient.getInstance().getCurrentUser())) {
                                Toast.makeText(mContext, R.string.Cant_chat_with_yourself, Toast.LENGTH_LONG).show();
                            } else {
                                // The seller's avatar and nickname go into the shared VshareHelper
                                // before the chat screen starts, with the seller's id passed as
                                // "userId".
                                VshareHelper.getInstance().setUserImageUrl(storeLogo);
                                VshareHelper.getInstance().setUserNickName(bean.getEasemob_saler_user().getNickname());
                                Intent intent = new Intent(mContext, ChatActivity.class);
                                intent.putExtra("userId", storeEMid);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
                holder.btn_canlcel.setVisibility(View.GONE);
                holder.btn_canlcel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog;
                        dialog = new AlertDiaLogActivity(mContext,
                                R.style.MyDialog);
                        dialog.setCanceledOnTouchOutside(false);
                        // The dialog's views are looked up only after show(), and the click
                        // handlers are set on those views.
                        dialog.show();
                        TextView view = dialog.findViewById(R.id.alert_title);
                        TextView alert_message = dialog.findViewById(R.id.alert_message);
                        alert_message.setText("是否确认取消订单？");
                        TextView alert_back = dialog.findViewById(R.id.alert_back);
                        alert_back.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        TextView alert_ok = dialog.findViewById(R.id.alert_ok);
                        alert_ok.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Confirming sends status "-1"; on success the fragment reloads
                                // page 1, and the redrawn row gets its buttons from the new
                                // status.
                                getSampleFragment.changeOrderStatus(bean.getId(), "-1");
                            }
                        });
                    }
                });
                holder.btn_pay.setVisibility(View.GONE);
                holder.btn_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, WXEntryActivity.class);
                        String id =bean.getId();
                        intent.putExtra("id", id);
                        // The amount string is parsed to a double and sent as "Reward", together
                        // with the order id, title, remark and a SHARE_TAG that names
                        // WXEntryActivity.
                        intent.putExtra("Reward", Double.parseDouble(bean.getAmount()));
                        intent.putExtra("Title", bean.getSimple_details().getTitle());
                        intent.putExtra("Remark", bean.getSimple_details().getRemark());
                        intent.putExtra(
                                "SHARE_TAG",
                                "WXEntryActivity");
                        mContext.startActivity(intent);
                    }
                });
                holder.btn_finish.setVisibility(View.GONE);
                holder.btn_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog;
                        dialog = new AlertDiaLogActivity(mContext,
                                R.style.MyDialog);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        TextView view = dialog.findViewById(R.id.alert_title);
                        TextView alert_message = dialog.findViewById(R.id.alert_message);
                        alert_message.setText("是否确认收货？");
                        TextView alert_back = dialog.findViewById(R.id.alert_back);
                        alert_back.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        TextView alert_ok = dialog.findViewById(R.id.alert_ok);
                        alert_ok.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Confirming receipt sends status "1", and on success the list
                                // reloads from page 1 as with a cancel.
                                getSampleFragment.changeOrderStatus(bean.getId(), "1");
                            }
                        });
                    }
                });
                holder.btn_toBuy.setVisibility(View.GONE);
                holder.btn_toBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent();
                        it.setClass(mContext, TransactionDetails.class);
                        // Parsing and reprinting the want id turns, for example, "007" into "7";
                        // it must be an integer string here.
                        String want_id = ""+ Integer.parseInt(bean.getSimple_details().getWant_id());
                        it.putExtra("ID", want_id);
                        // The signed-in user's id is read from SPUtils under "USER_ID" and passed
                        // on as a string.
                        int loginUserID = SPUtils.getInt(mContext,"USER_ID");
                        it.putExtra("User_Id", "" + loginUserID);
                        mContext.startActivity(it);
                    }
                });
                // Statuses are matched as strings; an order with a status not listed here shows no
                // action buttons, because all of them were hidden above.
                switch (bean.getGoods_status()){
                    case  "-2"://待支付
                        holder.btn_detail.setVisibility(View.VISIBLE);
                        holder.btn_im.setVisibility(View.VISIBLE);
                        holder.btn_canlcel.setVisibility(View.VISIBLE);
                        holder.btn_pay.setVisibility(View.VISIBLE);
                        break;
                    case "2": //已更新物流ID或者取样中
                        holder.btn_detail.setVisibility(View.VISIBLE);
                        holder.btn_im.setVisibility(View.VISIBLE);
                        holder.btn_finish.setVisibility(View.VISIBLE);
                        holder.btn_canlcel.setVisibility(View.GONE);

                        break;
                    case "0": //买家已付款
                        holder.btn_canlcel.setVisibility(View.VISIBLE);
                        holder.btn_detail.setVisibility(View.VISIBLE);
                        holder.btn_im.setVisibility(View.VISIBLE);
                        break;
                    case "1": //取样已完成
                        holder.btn_detail.setVisibility(View.VISIBLE);
                        holder.btn_im.setVisibility(View.VISIBLE);
                        holder.btn_toBuy.setVisibility(View.VISIBLE);

                        break;
                    case "-1"://交易取消
                        holder.btn_detail.setVisibility(View.VISIBLE);
                        holder.btn_im.setVisibility(View.VISIBLE);
                        break;

                }

            }
        }
        @Override
        public int getItemCount() {
            return  teamBeanList.size();
        }
        /**
         * Returns null instead of throwing when the position is past the end of the list or the
         * list is null.
         */
        public Object getItem(int position) {
            if (teamBeanList != null && position < teamBeanList.size()) {
                return teamBeanList.get(position);
            } else {
                return null;
            }
        }
        /**
         * Looks each row view up once when the row is inflated, so binding a recycled row does no
         * further findViewById calls.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView  tv_image;  //图片
            TextView  tv_title;  //标题
            TextView  tv_goods_status_text;  //商品状态
            TextView  tv_get_goods_name;  //取样商品名称
            TextView  tv_number;  //价格、备注
            TextView  tv_time;  //时间
            TextView  btn_detail;  //详情按钮
            TextView  btn_im;  //调起客户端聊天
            TextView  btn_canlcel;  //取消订单
            TextView  btn_pay;  //支付订单
            TextView  tv_money;  //合计
            TextView  btn_finish;  //确认收货
            TextView  btn_toBuy;  //去购买
            public ViewHolder(View itemView) {
                super(itemView);
                tv_image =  itemView.findViewById(R.id.tv_image);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_goods_status_text = itemView.findViewById(R.id.tv_goods_status_text);
                tv_get_goods_name = itemView.findViewById(R.id.tv_get_goods_name);
                tv_number = itemView.findViewById(R.id.tv_number);
                tv_time = itemView.findViewById(R.id.tv_time);
                btn_detail = itemView.findViewById(R.id.btn_detail);
                btn_im = itemView.findViewById(R.id.btn_im);
                btn_canlcel = itemView.findViewById(R.id.btn_canlcel);
                btn_pay = itemView.findViewById(R.id.btn_pay);
                tv_money = itemView.findViewById(R.id.tv_money);
                btn_finish = itemView.findViewById(R.id.btn_finish);
                btn_toBuy = itemView.findViewById(R.id.btn_toBuy);

            }
        }

    }
}
