/*
 * Shows a paged, pull-to-refresh list of orders and lets the user open an order's details, chat
 * with its seller, start a payment, cancel it or confirm receipt. The fragment keeps a 1-based
 * page counter: a header pull sets it to 1 and a footer pull increments it. getGoodsOrder then
 * sends a signed request, and showUI either replaces the list (page 1) or appends to it (later
 * pages). The list object is shared by reference with the nested adapter, so every change is made
 * on that one list and followed by notifyDataSetChanged. Each row shows action buttons chosen by
 * its goods status. Cancel and confirm go back through changeOrderStatus, which reloads from page
 * 1 when it succeeds.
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
import com.sysavia.myapplication.bean.OrderGetGoodsListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.ChangeOrderStatusManager;
import com.sysavia.myapplication.manager.GetGoodsOrderListManager;
import com.sysavia.myapplication.requestcallback.MyItemClickListener;
import com.sysavia.myapplication.ui.OrderGetGoodsDetailsUI;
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
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 *帮我取
 */
public class GetGoodsFragment extends BaseFragment implements MyItemClickListener {
    @ViewInject(R.id.abPullToRefresh)
    private AbPullToRefreshView abPullToRefresh;
    @ViewInject(R.id.list_recycle)
    private RecyclerView list_recycle;
    /**
     * ll_my_wants is made visible whenever a page with rows arrives.
     */
    @ViewInject(R.id.ll_my_wants)
    private LinearLayout ll_my_wants;
    @ViewInject(R.id.ll_loading)
    private LinearLayout ll_loading;
    /**
     * tv_my_wants is shown only when page 1 comes back with no rows, and hidden again when page 1
     * has rows.
     */
    @ViewInject(R.id.tv_my_wants)
    private TextView tv_my_wants;
    private GetGoodsAdapter getGoodsAdapter;
    /**
     * The one list the adapter reads. Page 1 replaces its contents and later pages append to it.
     * It is never reassigned, because the adapter holds this same object.
     */
    List<OrderGetGoodsListEntity.OrderGoods> orderGoodses = new ArrayList<>();

    /**
     * Inflated with no parent; the fragment framework attaches the returned view to its container
     * itself.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_get_goods, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come first, because initViews and every later callback use the injected
        // views.
        ViewUtils.inject(this, view);
        initViews();
        // Loads the first page, since index starts at 1.
        getGoodsOrder(index);
    }

    private void initViews() {
        list_recycle.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        // The fragment is passed twice: once as the host whose changeOrderStatus the cancel and
        // confirm dialogs call, and once as the row-click listener. The adapter receives
        // orderGoodses itself, not a copy.
        getGoodsAdapter = new GetGoodsAdapter(list_recycle, this, getActivity(), orderGoodses, this);
        list_recycle.setAdapter(getGoodsAdapter);
        abPullToRefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // A header pull always restarts from page 1, so showUI then replaces the whole
                // list.
                index = 1;
                getGoodsOrder(index);
            }
        });
        abPullToRefresh.setOnFooterRefreshListener(new AbPullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(AbPullToRefreshView view) {
                // A footer pull moves to the next page before asking for it. If that page fails or
                // comes back empty, the counter is stepped back so the same page is requested on
                // the next pull.
                index++;
                getGoodsOrder(index);
            }
        });
    }

    /**
     * Current 1-based page. It is a field because showUI reads it to choose between replacing and
     * appending, and the failure callback compares it with the page it requested.
     */
    private int index = 1;

    /**
     * The parameter index shadows the field. Inside the anonymous listener below, index means the
     * page this request carried, and GetGoodsFragment.this.index means the field.
     */
    private void getGoodsOrder(final int index) {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("sid", SPUtils.getString(getActivity(), "SID"));
        dataMap.put("page", index + "");
        dataMap.put("mod", "android");
        dataMap.put("man", "");
        // The sign is computed over sid, page, mod and man before it is added, so it is not part
        // of its own input. Every other entry must already be in the map at this point.
        String sign = NetUtils.getSign(dataMap, getActivity());
        dataMap.put("sign", sign);
        GetGoodsOrderListManager mGetGoodsOrderListManager = new GetGoodsOrderListManager();
        mGetGoodsOrderListManager.queryOrderList(new GetGoodsOrderListManager.GetGoodsOrderListDataListener() {
            @Override
            public void GetGoodsOrderListDataSuccess(OrderGetGoodsListEntity orderSendGoodsListEntity) {
                // showUI decides between replacing and appending from the field index, not from
                // the page this request carried.
                showUI(orderSendGoodsListEntity);
            }

            @Override
            public void GetGoodsOrderListDataFail(String msg) {
                // Rolls back a failed page only while the counter still points at it. Example: a
                // footer pull sets index to 3 and page 3 fails, so index goes back to 2. If a
                // header pull had set index to 1 before that failure arrived, 3 != 1 and the
                // counter stays at 1. Page 1 is never rolled back.
                if (index > 1 && index == GetGoodsFragment.this.index) {
                    GetGoodsFragment.this.index--;
                }
                // The indicators are stopped on failure as well; otherwise the header or footer
                // would keep showing a load in progress.
                setPullToRefreshComplete();
                ToastUtils.showShort(msg);
            }
        }, getActivity(), dataMap);
    }

    /**
     * 加载完毕
     */
    private void setPullToRefreshComplete() {
        // Both indicators are finished because the caller does not track which pull started the
        // request.
        if (abPullToRefresh != null) {
            abPullToRefresh.onHeaderRefreshFinish();
            abPullToRefresh.onFooterLoadFinish();
        }
    }

    private void showUI(OrderGetGoodsListEntity orderSendGoodsListEntity) {
        // A null entity is ignored: the loading view, the indicators and the list are all left as
        // they were.
        if (orderSendGoodsListEntity != null) {
            ll_loading.setVisibility(View.GONE);
            setPullToRefreshComplete();
            /**
             * 1,先刷新,数据是空
             */
            if (index == 1 && orderSendGoodsListEntity.getList().size() == 0) {
                // Page 1 with no rows empties the list, so rows from an earlier load disappear and
                // tv_my_wants shows in their place.
                orderGoodses.clear();
                getGoodsAdapter.notifyDataSetChanged();
                tv_my_wants.setVisibility(View.VISIBLE);
            } else if (index == 1 && orderSendGoodsListEntity.getList().size() > 0) {
                {
                    ll_my_wants.setVisibility(View.VISIBLE);
                    tv_my_wants.setVisibility(View.GONE);
                    if (getGoodsAdapter != null && getGoodsAdapter.getItemCount() > 0) {
                    }
                    // Page 1 replaces rather than appends, so a header refresh or a reload after a
                    // status change never duplicates rows.
                    orderGoodses.clear();
                    orderGoodses.addAll(orderSendGoodsListEntity.getList());
                    getGoodsAdapter.notifyDataSetChanged();
                }
            }
            /**
             * 2,先加载
             */
            else if ((index == 1 || orderSendGoodsListEntity.getList().size() != 0) && index != 1 && orderSendGoodsListEntity.getList().size() > 0) {
                {
                    // The condition above reduces to index != 1 with at least one row, so a later
                    // page is appended after the rows already shown. Example: if page 1 gave 10
                    // rows and page 2 gives 10, the list then holds 20.
                    ll_my_wants.setVisibility(View.VISIBLE);
                    orderGoodses.addAll(orderSendGoodsListEntity.getList());
                    getGoodsAdapter.notifyDataSetChanged();
                }
            } else if (index > 1) {
                // An empty later page: the next pull-up asks for this page again.
                index--;
            }

        }
    }

    @Override
    public void onItemClick(View view, int postion) {
        // postion is the adapter position captured when the row was bound. The row's id goes to
        // the details screen as a String under "orderId", the same key btn_detail uses.
        Intent intent = new Intent(getActivity(),OrderGetGoodsDetailsUI.class);
        OrderGetGoodsListEntity.OrderGoods orderGoods = orderGoodses.get(postion);
        if (orderGoods!=null){
            String orderId= orderGoods.getId()+"";
            intent.putExtra("orderId",orderId);
            startActivity(intent);
        }
    }

    /**
     * Sends a signed status change for one order. The adapter's dialogs call it with "-1" from
     * cancel and "1" from confirm receipt.
     */
    private void changeOrderStatus(String orderId,String status) {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("sid",SPUtils.getString(getActivity(), "SID"));
        dataMap.put("id",orderId);
        dataMap.put("status",status);
        String sign = NetUtils.getSign(dataMap,getActivity());
        dataMap.put("sign",sign);
        ChangeOrderStatusManager changeOrderStatusManager = new ChangeOrderStatusManager();
        changeOrderStatusManager.change(new ChangeOrderStatusManager.ChangeOrderStatusDataListener() {
            @Override
            public void changeOrderStatusSuccess(ChangeOrderStatusEntity changeOrderStatusEntity) {
                // After a status change, the list is reloaded from page 1 so its rows show the
                // new status.
                index = 1;
                getGoodsOrder(index);//刷新
            }

            @Override
            public void changeOrderStatusFail(String msg) {
                // On failure the list is left unchanged and only the message is shown.
                ToastUtils.showShort(msg);
            }
        },getActivity(),dataMap);
    }

    /**
     * The adapter is static, so it reaches the fragment only through the getGoodsFragment
     * reference it is given, which it uses to call changeOrderStatus.
     */
    public static class GetGoodsAdapter extends RecyclerView.Adapter<GetGoodsAdapter.ViewHolder> {
        private MyItemClickListener callback;
        /**
         * This is the fragment's orderGoodses object. The adapter only reads it and relies on the
         * fragment calling notifyDataSetChanged after each change.
         */
        private List<OrderGetGoodsListEntity.OrderGoods> teamBeanList;
        private Activity mContext;
        /**
         * recyclerView is used only as the view argument passed to onItemClick.
         */
        RecyclerView recyclerView;
        GetGoodsFragment getGoodsFragment;

        public GetGoodsAdapter(RecyclerView recyclerViews,GetGoodsFragment getGoodsFragment, Activity mContext, List<OrderGetGoodsListEntity.OrderGoods> teamBeanList, MyItemClickListener myItemClickListener) {
            this.mContext = mContext;
            this.teamBeanList = teamBeanList;
            this.callback = myItemClickListener;
            this.recyclerView = recyclerViews;
            this.getGoodsFragment = getGoodsFragment;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_get_goods, parent, false);
            return new ViewHolder(v);
        }

        /**
         * Shared by all rows and overwritten on every bind that has goods details. Each bind
         * copies it into itemPrice straight away, before another row can overwrite it.
         */
        String totalPrice = "";

        /**
         * Formats with at most two decimals, dropping trailing zeros and using no grouping: 16.0
         * gives "16" and 7.456 gives "7.46". Locale.US fixes the decimal separator to '.', which
         * Double.parseDouble needs when the pay button reads the text back.
         */
        public String Doublefrmat(double des) {
            DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
            return df.format(des);
        }
        /**
         * Inserts "_100x100" before the last dot-separated part. "[.]" is a regex that matches a
         * literal dot, so "a/b.c.jpg" splits into a/b, c and jpg and becomes "a/b.c_100x100.jpg".
         * Null or empty input returns an empty string. Each part is also printed to System.out.
         */
        public String setUrl(String url) {
            String s = "";
            if (url == null) {
                return s;
            }else if(url.equals("")){
                return s;
            }else{
                String []aa= url.split("[.]");
                String bb="";
                for(int i=0;i<aa.length;i++){
                    System.out.print(aa[i]+"\n");
                    if(i==0){
                        bb=aa[i];
                    }else if(i==aa.length-1){

                    }else{
                        bb=bb+"."+aa[i];
                    }
                }
                bb=bb+"_100x100."+aa[aa.length-1];
                return bb;
            }
        }
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The row click listener is set again on every bind and reports the position this bind
            // received, with the RecyclerView as the view argument.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onItemClick(recyclerView, position);
                }
            });
            final OrderGetGoodsListEntity.OrderGoods bean = teamBeanList.get(position);
            if (bean != null) {
                holder.tv_title.setText(bean.getContacts());
                holder.tv_goods_status_text.setText(bean.getGoods_status_text());
                // created_at must be a numeric string, because Long.parseLong throws
                // NumberFormatException otherwise.
                holder.tv_time.setText(DateUtils.TimeLongToDate_format(Long.parseLong(teamBeanList.get(position).getCreated_at())));
                OrderGetGoodsListEntity.GoodsDetails goodsDetails = teamBeanList.get(position).getGoods_details();
                if (goodsDetails != null) {
                    holder.tv_get_goods_name.setText(goodsDetails.getTitle());
                    holder.tv_unit.setText(goodsDetails.getPrice()+"元/"+ goodsDetails.getCharge_unit());
                    holder.tv_number.setText(goodsDetails.getQuantity()+goodsDetails.getCharge_unit());
                    double yf = 0.0;
                    String pay_type ="";
                    // A null fee, or one that parses to 0 or less, means freight is paid on
                    // delivery and adds nothing to the total. Only a positive fee is added. The
                    // fee must be a numeric string here, since it goes through
                    // Double.parseDouble first.
                    if (bean.getFee()!=null) {
                        if (Double.parseDouble(bean.getFee()) <= 0) {
                            pay_type ="(运费到付)";
                        } else {
                            yf = Double.parseDouble(bean.getFee());
                            pay_type ="(寄付)";
                        }
                    }else {
                        pay_type ="(运费到付)";
                    }

                    // sl takes the price and dj the quantity. Either one stays 0 when its string
                    // is empty, which makes the product 0, so the total is then just the fee.
                    double sl = 0.0;
                    if (!TextUtils.isEmpty(goodsDetails.getPrice())) {
                        sl = Double.parseDouble(goodsDetails.getPrice());
                    }
                    double dj = 0.0;
                    if(!TextUtils.isEmpty(goodsDetails.getQuantity())){
                        dj = Double.parseDouble(goodsDetails.getQuantity());
                    }
                    // Total = price * quantity + positive fee. Example: price "2.5", quantity "4"
                    // and fee "6" give 10 + 6 = 16, shown as "16" with (寄付). With fee "0" the
                    // total is "10" with (运费到付).
                    totalPrice = Doublefrmat(sl*dj+yf);
                    // Html.fromHtml renders only the total in red inside the otherwise plain text.
                    holder.tv_money.setText(Html.fromHtml("合计："+"<font color=\"red\">" + totalPrice+ "</font>" +"元"+pay_type));
                    String urls = goodsDetails.getPic();
                    // A null pic becomes "" so Glide never receives null; the default icon serves
                    // as both the placeholder and the error image.
                    String s = TextUtils.isEmpty(urls) ? "" : urls;

                    Glide.with(mContext).load(s).placeholder(R.mipmap.defult_icon).error(R.mipmap.defult_icon).into(holder.tv_image);
                }
                // price of this item, kept for its pay button
                final String itemPrice = totalPrice;
                // Every action button is hidden first and listeners are set on all of them; the
                // switch at the end shows the buttons the status allows. Hiding first matters
                // because holders are reused: a holder last bound to a row with a pay button would
                // otherwise keep that button.
                holder.btn_detail.setVisibility(View.GONE);
                holder.btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext,OrderGetGoodsDetailsUI.class);
                        if (bean!=null){
                            String orderId= bean.getId()+"";
                            intent.putExtra("orderId",orderId);
                            mContext.startActivity(intent);
                        }
                    }
                });
                holder.btn_im.setVisibility(View.GONE);
                holder.btn_im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Nothing happens unless Constants.isLoginHx is true.
                        if (Constants.isLoginHx) {
                            // easemob_saler_user must be non-null on this order when the button is
                            // pressed.
                            String storeEMid = bean.getEasemob_saler_user().getUser_id();
                            String storeLogo = bean.getEasemob_saler_user().getAvatar();
                            // A chat with the current EMClient user is refused with a toast.
                            if (storeEMid.equals(EMClient.getInstance().getCurrentUser())) {
                                Toast.makeText(mContext, R.string.Cant_chat_with_yourself, Toast.LENGTH_LONG).show();
                            } else {
                                // The seller's avatar and nickname are stored on VshareHelper
                                // before ChatActivity starts with the seller's id as userId.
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
                        final Dialog dialog = new AlertDiaLogActivity(mContext, R.style.MyDialog);
                        // Touching outside does not close the dialog, so it ends only through
                        // alert_back or alert_ok.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        TextView alert_title = dialog.findViewById(R.id.alert_title);
                        TextView alert_message = dialog.findViewById(R.id.alert_message);
                        alert_message.setText("是否确认取消订单？");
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
                                dialog.dismiss();
                                // The dialog is dismissed before the request. On success
                                // changeOrderStatus reloads page 1, which rebinds this row with
                                // its new status.
                                getGoodsFragment.changeOrderStatus(bean.getId(), "-1");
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
                        String id = bean.getId();
                        intent.putExtra("id", id);
                        // Reward is this row's itemPrice parsed back to a double; for example "16"
                        // becomes 16.0.
                        intent.putExtra("Reward", Double.parseDouble(itemPrice));
                        // Title and Remark come from goods_details, which must be non-null when
                        // this button is pressed.
                        intent.putExtra("Title", bean.getGoods_details().getTitle());
                        intent.putExtra("Remark", bean.getGoods_details().getRemark());
                        intent.putExtra("SHARE_TAG", "WXEntryActivity");
                        mContext.startActivity(intent);
                    }
                });
                holder.btn_finish.setVisibility(View.GONE);
                holder.btn_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same confirmation pattern as cancel: it cannot be closed by an outside
                        // touch, and only alert_ok sends the change.
                        final Dialog dialog = new AlertDiaLogActivity(mContext, R.style.MyDialog);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        TextView alert_title = dialog.findViewById(R.id.alert_title);
                        TextView alert_message = dialog.findViewById(R.id.alert_message);
                        alert_message.setText("是否确认收货？");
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
                                dialog.dismiss();
                                // Confirm receipt sends status "1", where cancel sends "-1".
                                getGoodsFragment.changeOrderStatus(bean.getId(), "1");
                            }
                        });
                    }
                });
                // A switch on a String throws NullPointerException when goods_status is null. Any
                // value other than the five cases leaves every action button hidden.
                switch (bean.getGoods_status()) {
                    // Only "-2" shows the pay button, alongside details, chat and cancel.
                    case "-2":
                        holder.btn_detail.setVisibility(View.VISIBLE);
                        holder.btn_im.setVisibility(View.VISIBLE);//聊天
                        holder.btn_canlcel.setVisibility(View.VISIBLE);//取消订单
                        holder.btn_pay.setVisibility(View.VISIBLE);//付款
                        break;
                    case "-1":
                        holder.btn_detail.setVisibility(View.VISIBLE);//订单详情
                        holder.btn_im.setVisibility(View.VISIBLE);//聊天

                        break;
                    case "0":
                        holder.btn_canlcel.setVisibility(View.VISIBLE);//取消订单
                        holder.btn_detail.setVisibility(View.VISIBLE);//订单详情
                        holder.btn_im.setVisibility(View.VISIBLE);//聊天
                        break;
                    case "1":
                        holder.btn_detail.setVisibility(View.VISIBLE);//订单详情
                        holder.btn_im.setVisibility(View.VISIBLE);//聊天
                        break;
                    // "2" is the only case that shows confirm receipt; the GONE for cancel repeats
                    // the hiding done above.
                    case "2":
                        holder.btn_canlcel.setVisibility(View.GONE);//取消订单
                        holder.btn_detail.setVisibility(View.VISIBLE);//订单详情
                        holder.btn_im.setVisibility(View.VISIBLE);//聊天
                        holder.btn_finish.setVisibility(View.VISIBLE);//收货
                        break;
                }
            }
        }

        @Override
        public int getItemCount() {
            // Reads the shared list directly, so the count follows the fragment's clear and addAll
            // once notifyDataSetChanged is called.
            return teamBeanList.size();
        }

        /**
         * Returns null for a null list or a position past the end, instead of throwing.
         */
        public Object getItem(int position) {
            if (teamBeanList == null || position >= teamBeanList.size()) {
                return null;
            }
            return teamBeanList.get(position);

        }

        /**
         * Looks up each row view once when the holder is created, so binding needs no view
         * lookups.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView tv_image;
            TextView tv_title;
            TextView tv_goods_status_text;
            TextView tv_get_goods_name;
            TextView tv_unit;
            TextView tv_number;
            TextView tv_time;
            TextView btn_detail;
            TextView btn_im;
            TextView btn_canlcel;//取消
            TextView btn_pay;//支付
            TextView tv_money;//合计
            TextView btn_finish;//确认收货

            public ViewHolder(View itemView) {
                super(itemView);
                tv_image = itemView.findViewById(R.id.tv_image);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_goods_status_text = itemView.findViewById(R.id.tv_goods_status_text);
                tv_get_goods_name = itemView.findViewById(R.id.tv_get_goods_name);
                tv_unit = itemView.findViewById(R.id.tv_unit);
                tv_number = itemView.findViewById(R.id.tv_number);
                tv_time = itemView.findViewById(R.id.tv_time);
                btn_detail = itemView.findViewById(R.id.btn_detail);
                btn_im = itemView.findViewById(R.id.btn_im);
                btn_canlcel = itemView.findViewById(R.id.btn_canlcel);
                btn_pay = itemView.findViewById(R.id.btn_pay);
                tv_money = itemView.findViewById(R.id.tv_money);
                btn_finish = itemView.findViewById(R.id.btn_finish);
            }
        }
    }

}
