/*
 * Shows the user's shipped-goods orders in a paged, pull-to-refresh list and lets each row open
 * details, start a chat, cancel the order or show a waybill dialog. The fragment owns the page
 * counter and the row list, and the nested adapter holds that same list instance, so each fetch
 * result is written into it and followed by notifyDataSetChanged. Pulling down, a waybill-refresh
 * event and a successful status change all restart from page 1, while pulling up asks for the next
 * page. Requests go through manager classes with a signed parameter map, and their success or
 * failure callbacks feed showUI or showLoadFail, which also stop the refresh indicators.
 */
package com.sysavia.myapplication.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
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
import com.sysavia.myapplication.bean.OrderSendGoodsListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.ChangeOrderStatusManager;
import com.sysavia.myapplication.manager.GetSendGoodsOrderListManager;
import com.sysavia.myapplication.requestcallback.MyItemClickListener;
import com.sysavia.myapplication.ui.OrderSendGoodsDetailsUI;
import com.sysavia.myapplication.ui.base.BaseFragment;
import com.sysavia.myapplication.ui.base.VshareHelper;
import com.sysavia.myapplication.ui.chat.ChatActivity;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.DateUtils;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.utils.event.EventListener;
import com.sysavia.myapplication.utils.event.EventService;
import com.sysavia.myapplication.view.AlertDiaLogActivity;
import com.sysavia.myapplication.view.WaybillDiaLog;
import com.sysavia.myapplication.view.recyclerview.FullyLinearLayoutManager;
import com.sysavia.myapplication.view.refresh.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also serves as the row click listener for its own adapter, opening the details screen for the
 * clicked order.
 */
public class SendGoodsFragment extends BaseFragment implements MyItemClickListener {
    @ViewInject(R.id.list_recycle)
    private RecyclerView list_recycle;
    @ViewInject(R.id.abPullToRefresh)
    private AbPullToRefreshView abPullToRefresh;

    private SendGoodsAdapter sendGoodsAdapter;
    /**
     * Backing rows shared by reference with the adapter; only showUI changes it, and each change
     * there is followed by notifyDataSetChanged.
     */
    List<OrderSendGoodsListEntity.OrderSendGoodsListDetails> orderSendGoodsListDetailses = new ArrayList<>();
    @ViewInject(R.id.ll_loading)
    private LinearLayout ll_loading;
    @ViewInject(R.id.ll_my_wants)
    private LinearLayout ll_my_wants;
    @ViewInject(R.id.tv_my_wants)
    private TextView tv_my_wants;
    /**
     * 1-based page of the latest request; pull-up raises it before fetching, and showUI or
     * showLoadFail lower it again when that page is empty or fails, so it ends at the last page
     * that loaded.
     */
    private int index = 1;//页数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_send_goods, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must run before initViews, which uses the @ViewInject fields; page 1 is
        // requested only after the adapter and listeners are in place.
        ViewUtils.inject(this, view);
        initViews();
        getSendGoodsOrderList(index);
    }


    private void initViews() {
        list_recycle.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        // The fragment is passed twice: as the owner whose changeOrderStatus the cancel button
        // calls, and as the row click callback.
        sendGoodsAdapter = new SendGoodsAdapter(list_recycle, this, getActivity(), orderSendGoodsListDetailses, this);
        list_recycle.setAdapter(sendGoodsAdapter);
        abPullToRefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // A pull-down always restarts at page 1, which showUI treats as a replace rather
                // than an append.
                index = 1;
                getSendGoodsOrderList(index);
            }
        });
        abPullToRefresh.setOnFooterRefreshListener(new AbPullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(AbPullToRefreshView view) {
                // The page is raised before the request; an empty or failed reply steps it back,
                // so a pull-up past the last page asks for the same page again next time.
                index++;
                getSendGoodsOrderList(index);
            }
        });
        try {
            // The returned id is kept so onDestroy can unregister the same listener. A waybill
            // refresh event reloads the list from the first page.
            stub_update_data = EventService.getInstance().registerEventListener(Constants.REFSH_WAYBILL_DATA, new EventListener() {
                @Override
                public void onEvent(String id, String UserID, String Status) {
                    // The reload is posted onto the UI thread, where the page counter is reset and
                    // the request started.
                    if (id.equals(Constants.REFSH_WAYBILL_DATA)){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                index = 1;
                                getSendGoodsOrderList(index);
                            }
                        });
                    }

                }
            });
        } catch (RemoteException e) {
            // -1 marks that no listener id was obtained.
            stub_update_data = -1;
            e.printStackTrace();
        }
    }
    /**
     * Listener id returned by registerEventListener and passed back to unregisterEventListener in
     * onDestroy; it stays -1 when registration threw.
     */
    int stub_update_data = -1;//用于刷新界面
    @Override
    public void onDestroy() {
        // 注销事件
        try {
            // Uses the id kept at registration so that this fragment's listener, and not another
            // one, is removed before the fragment goes away.
            EventService.getInstance().unregisterEventListener(Constants.REFSH_WAYBILL_DATA,stub_update_data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Builds the request from the session id stored under SID and the page as a decimal string.
     * The sign is computed from the map before it is put in, so it covers only sid and page. The
     * result comes back through the listener, not as a return value.
     */
    private void getSendGoodsOrderList(int index) {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("sid", SPUtils.getString(getActivity(), "SID"));
        dataMap.put("page", index + "");
        String sign = NetUtils.getSign(dataMap, getActivity());
        dataMap.put("sign", sign);
        GetSendGoodsOrderListManager getOrderListManager = new GetSendGoodsOrderListManager();
        getOrderListManager.queryOrderList(new GetSendGoodsOrderListManager.SendGoodsOrderListDataListener() {
            @Override
            public void SendGoodsOrderListDataSuccess(OrderSendGoodsListEntity orderSendGoodsListEntity) {
                showUI(orderSendGoodsListEntity);
            }

            @Override
            public void SendGoodsOrderListDataFail(String msg) {
                showLoadFail(msg);
            }
        }, getActivity(), dataMap);
    }

    /**
     * A null entity changes nothing, not even the refresh indicators, which keep running until a
     * later reply.
     */
    private void showUI(OrderSendGoodsListEntity orderSendGoodsListEntity) {
        if (orderSendGoodsListEntity != null) {
            // The loading view is hidden after the first non-null reply, and both indicators stop
            // before the rows change.
            ll_loading.setVisibility(View.GONE);
            setPullToRefreshComplete();
            // The branches test the field index, not the page number passed to the request. Page 1
            // replaces the shared list and shows the empty-state text when it is empty. Later
            // pages append, and an empty later page leaves the list unchanged and steps the page
            // number back, so the next pull-up asks for that page again.
            if (index == 1 && orderSendGoodsListEntity.getList().size() == 0) {
                orderSendGoodsListDetailses.clear();
                sendGoodsAdapter.notifyDataSetChanged();
                tv_my_wants.setVisibility(View.VISIBLE);
            } else if (index == 1 && orderSendGoodsListEntity.getList().size() > 0) {
                // Shows the list container and hides the empty-state text that an earlier empty
                // first page may have left visible.
                ll_my_wants.setVisibility(View.VISIBLE);
                tv_my_wants.setVisibility(View.GONE);
                if (sendGoodsAdapter != null && sendGoodsAdapter.getItemCount() > 0) {

                }
                // Clearing first makes page 1 replace rows from any earlier pages instead of
                // adding to them.
                orderSendGoodsListDetailses.clear();
                orderSendGoodsListDetailses.addAll(orderSendGoodsListEntity.getList());
                sendGoodsAdapter.notifyDataSetChanged();
            } else if (index != 1 && orderSendGoodsListEntity.getList().size() == 0) {
                index--;
            } else if (index != 1 && orderSendGoodsListEntity.getList().size() > 0) {
                ll_my_wants.setVisibility(View.VISIBLE);
                // Appends after the rows already shown; for example, 10 rows from page 1 plus a
                // page-2 reply of 10 give 20 rows.
                orderSendGoodsListDetailses.addAll(orderSendGoodsListEntity.getList());
                sendGoodsAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Steps back only above page 1: a failed pull-up for page 3 leaves index at 2, so the next
     * pull-up requests page 3 again, while a failed page 1 stays at 1. The rows are left as they
     * were.
     */
    private void showLoadFail(String msg) {
        if (index > 1) {
            index--;
        }
        setPullToRefreshComplete();
        ToastUtils.showShort(msg);
    }


    /**
     * Finishes both the header and the footer animation, so one call covers pull-down, pull-up and
     * event-driven reloads; the null check covers a call before the view is injected.
     */
    private void setPullToRefreshComplete() {
        if (abPullToRefresh != null) {
            abPullToRefresh.onHeaderRefreshFinish();
            abPullToRefresh.onFooterLoadFinish();
        }
    }


    //改变订单状态
    private void changeOrderStatus(String orderId, String status) {

        // Uses the same signed scheme as the list request, with the order id and new status added
        // before signing; the cancel dialog is the only caller here and always passes -1.
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("sid", SPUtils.getString(getActivity(), "SID"));
        dataMap.put("id", orderId);
        dataMap.put("status", status);
        String sign = NetUtils.getSign(dataMap, getActivity());
        dataMap.put("sign", sign);

        ChangeOrderStatusManager changeOrderStatusManager = new ChangeOrderStatusManager();
        changeOrderStatusManager.change(new ChangeOrderStatusManager.ChangeOrderStatusDataListener() {
            @Override
            public void changeOrderStatusSuccess(ChangeOrderStatusEntity changeOrderStatusEntity) {
                // After a successful status change, the list is reloaded from the first page so
                // the row's status and buttons update.
                index = 1;
                getSendGoodsOrderList(index);
            }

            @Override
            public void changeOrderStatusFail(String msg) {
                // On failure the list is not reloaded; only the message is shown as a short toast.
                ToastUtils.showShort(msg);
            }
        }, getActivity(), dataMap);
    }

    @Override
    public void onItemClick(View view, int postion) {
        // postion indexes the shared list as bound by the adapter; the order id goes out as a
        // string extra named orderId, and a null entry opens nothing.
        Intent intent = new Intent(getActivity(), OrderSendGoodsDetailsUI.class);
        OrderSendGoodsListEntity.OrderSendGoodsListDetails orderGoods = orderSendGoodsListDetailses.get(postion);
        if (orderGoods != null) {
            String orderId = orderGoods.getId() + "";
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        }
    }

    /**
     * Renders each order row and wires its buttons. It keeps the list it was given rather than a
     * copy, so after notifyDataSetChanged it shows the fragment's current rows.
     */
    public static class SendGoodsAdapter extends RecyclerView.Adapter<SendGoodsAdapter.ViewHolder> {
        private Activity mContext;
        private MyItemClickListener callback;
        private List<OrderSendGoodsListEntity.OrderSendGoodsListDetails> teamBeanList;
        RecyclerView recyclerView;
        SendGoodsFragment getGoodsFragment;

        public SendGoodsAdapter(RecyclerView recyclerViews, SendGoodsFragment getGoodsFragment, Activity mContext, List<OrderSendGoodsListEntity.OrderSendGoodsListDetails> teamBeanList, MyItemClickListener myItemClickListener) {
            this.mContext = mContext;
            this.teamBeanList = teamBeanList;
            this.callback = myItemClickListener;
            this.recyclerView = recyclerViews;
            this.getGoodsFragment = getGoodsFragment;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_send_goods, parent, false);
            return new ViewHolder(v);
        }


        /**
         * Looks each row view up once per holder, so rebinding a recycled row reuses these
         * references.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView tv_image;
            TextView tv_title;
            TextView tv_goods_status_text;//状态
            TextView tv_get_goods_name;
            TextView tv_number;
            TextView tv_time;
            TextView btn_detail;
            TextView btn_im;
            TextView btn_canlcel;
            TextView btn_yd;
            TextView tv_money;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_image = itemView.findViewById(R.id.tv_image);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_goods_status_text = itemView.findViewById(R.id.tv_goods_status_text);
                tv_get_goods_name = itemView.findViewById(R.id.tv_get_goods_name);
                tv_number = itemView.findViewById(R.id.tv_number);
                tv_time = itemView.findViewById(R.id.tv_time);
                btn_detail = itemView.findViewById(R.id.btn_detail);
                btn_im = itemView.findViewById(R.id.btn_im);
                btn_canlcel = itemView.findViewById(R.id.btn_canlcel);
                btn_yd = itemView.findViewById(R.id.btn_yd);
                tv_money = itemView.findViewById(R.id.tv_money);
            }
        }

        /**
         * Inserts _100x100 before the last dot-separated part and keeps the rest. For example,
         * img/a.b.jpg splits into img/a, b and jpg, and bb is built as img/a.b, so the result is
         * img/a.b_100x100.jpg. Null or empty input gives an empty string.
         */
        public String setUrl(String url) {
            if (url == null) {
                return "";
            } else if (url.equals("")) {
                return "";
            } else {
                String aa[] = url.split("[.]"); // 点要转义
                String bb = "";
                for (int i = 0; i < aa.length; i++) {
                    System.out.print(aa[i] + "\n");
                    if (i == 0) {
                        bb = aa[i];
                    } else if (i != aa.length - 1) {
                        bb = bb + "." + aa[i];
                    }
                }
                return bb + "_100x100." + aa[aa.length - 1];
            }
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The listener captures the position at bind time; this stays in step because every
            // change to the list is followed by notifyDataSetChanged, which rebinds the rows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onItemClick(recyclerView, position);
                }
            });
            final OrderSendGoodsListEntity.OrderSendGoodsListDetails bean = teamBeanList.get(position);
            if (bean != null) {
                holder.tv_title.setText(bean.getContacts());
                holder.tv_goods_status_text.setText(bean.getGoods_status_text());
                // created_at must be a numeric timestamp string; Long.parseLong throws
                // NumberFormatException for any other text or for null.
                holder.tv_time.setText(DateUtils.TimeLongToDate_format(Long.parseLong(teamBeanList.get(position).getCreated_at())));
                OrderSendGoodsListEntity.GoodDetails goodDetails = teamBeanList.get(position).getGoods_details();
                if (goodDetails != null) {
                    holder.tv_get_goods_name.setText(goodDetails.getTitle());
                    // Three lines of price, quantity and remark; for example, price 5, unit kg and
                    // quantity 10 give 5元/kg, then 10kg, then 备注： followed by the remark.
                    holder.tv_number.setText(goodDetails.getPrice() + "元/" + goodDetails.getCharge_unit() + "\n" + goodDetails.getQuantity() + goodDetails.getCharge_unit() + "\n备注：" + bean.getRemark());


                    String pay_type;
                    if (bean.getFee() != null) {
                        // Fee must be a numeric string, or parseDouble throws NumberFormatException.
                        // Zero, a negative fee or a null fee all show the freight-collect label.
                        if (Double.parseDouble(bean.getFee()) <= 0) {
                            pay_type = "(运费到付)";
                        } else {
                            Double fee = Double.parseDouble(bean.getFee());
                            pay_type = "(寄付)";
                        }
                    } else {
                        pay_type = "(运费到付)";
                    }
                    // The amount is wrapped in a red font tag and rendered with Html.fromHtml,
                    // then followed by the unit and the pay label, e.g. 合计：12.5元(寄付).
                    holder.tv_money.setText(Html.fromHtml("合计：" + "<font color=\"red\">" + bean.getAmount() + "</font>" + "元" + pay_type));

                    //设置图片
                    String urls = goodDetails.getPic();
                    if (TextUtils.isEmpty(urls)) {
                        urls = "";
                    } else {
                        urls = urls;
                    }
                    // A missing or empty picture is passed on as an empty string; the default icon
                    // is set both as the placeholder and as the error image.
                    Glide.with(mContext).load(urls).placeholder(R.mipmap.defult_icon).error(R.mipmap.defult_icon).into(holder.tv_image);
                }

                //详情
                holder.btn_detail.setVisibility(View.GONE);
                // Opens the same details screen as a row click, started from the context given to
                // the adapter.
                holder.btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //订单详情
                        Intent intent = new Intent(mContext, OrderSendGoodsDetailsUI.class);//发货
                        if (bean != null) {
                            String orderId = bean.getId() + "";
                            intent.putExtra("orderId", orderId);
                            mContext.startActivity(intent);
                        }
                    }
                });

                holder.btn_im.setVisibility(View.GONE);
                holder.btn_im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Chat opens only once the chat login flag is set, otherwise the tap does
                        // nothing. The receiver's id is compared with the current chat user to
                        // refuse a chat with oneself, and the receiver's avatar and nickname are
                        // stored in VshareHelper before ChatActivity starts.
                        if (Constants.isLoginHx) {
                            String storeEMid = bean.getEasemob_receiver_user().getUser_id();
                            String storeLogo = bean.getEasemob_receiver_user().getAvatar();
                            if (storeEMid.equals(EMClient.getInstance().getCurrentUser())) {
                                Toast.makeText(mContext, R.string.Cant_chat_with_yourself, Toast.LENGTH_LONG).show();
                            } else {
                                VshareHelper.getInstance().setUserImageUrl(storeLogo);
                                VshareHelper.getInstance().setUserNickName(bean.getEasemob_receiver_user().getNickname());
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
                        // Confirmation dialog; touching outside doesn't close it, so only the back
                        // or OK button ends it.
                        final Dialog dialog = new AlertDiaLogActivity(mContext, R.style.MyDialog);
                        dialog.setCanceledOnTouchOutside(false);// 触摸dialog旁边的灰色区域，dialog是否消失
                        dialog.show();

                        TextView view = dialog.findViewById(R.id.alert_title);
                        TextView tv_message = dialog.findViewById(R.id.alert_message);
                        tv_message.setText("是否确认取消订单？");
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
                                // OK closes the dialog, then asks for status -1 on this order; on
                                // success the fragment reloads page 1, and the rebind shows the
                                // buttons for the new status.
                                getGoodsFragment.changeOrderStatus(bean.getId(), "-1");
                            }
                        });
                    }
                });

                holder.btn_yd.setVisibility(View.GONE);
                holder.btn_yd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the order id, the goods_sn as the waybill number and the creation
                        // time converted by Common.timeStamp2String to the waybill dialog, which
                        // closes on an outside touch and gets its window animation before it is
                        // shown.
                        Bundle mBundle = new Bundle();
                        mBundle.putString("id", bean.getId());
                        mBundle.putString("ydNumber", bean.getGoods_sn());
                        String stringer = teamBeanList.get(position).getCreated_at();
                        mBundle.putString("createtime", Common.timeStamp2String(stringer));
                        Dialog dialog = new WaybillDiaLog(mContext, R.style.MyDialog, mBundle);// 创建自定义样式dialog
                        dialog.setCanceledOnTouchOutside(true);// 触摸dialog旁边的灰色区域，dialog是否消失
                        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                        dialog.show();
                    }
                });
                // The status string must not be null, since switching on null throws
                // NullPointerException. -1 and 1 show details and chat; 0 shows all four buttons;
                // 2 and -2 show cancel, details and chat; -3 and any other value leave all four
                // hidden.
                switch (bean.getGoods_status()) {
                    case "-1":
                        holder.btn_detail.setVisibility(View.VISIBLE);
                        holder.btn_im.setVisibility(View.VISIBLE);
                        break;
                    case "0":
                        holder.btn_canlcel.setVisibility(View.VISIBLE);
                        holder.btn_detail.setVisibility(View.VISIBLE);
                        holder.btn_im.setVisibility(View.VISIBLE);
                        holder.btn_yd.setVisibility(View.VISIBLE);
                        break;
                    case "1":
                        holder.btn_detail.setVisibility(View.VISIBLE);
                        holder.btn_im.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        holder.btn_canlcel.setVisibility(View.VISIBLE);
                        holder.btn_detail.setVisibility(View.VISIBLE);
                        holder.btn_im.setVisibility(View.VISIBLE);
                        break;
                    case "-2":
                        holder.btn_detail.setVisibility(View.VISIBLE);
                        holder.btn_im.setVisibility(View.VISIBLE);
                        holder.btn_canlcel.setVisibility(View.VISIBLE);
                        break;

                    case "-3":
                        break;
                }
            }
        }

        @Override
        public int getItemCount() {
            return teamBeanList.size();
        }

        /**
         * Returns null when the list is null or the position is at or past its end, instead of
         * throwing there.
         */
        public Object getItem(int position) {
            return teamBeanList != null && position < teamBeanList.size() ? teamBeanList.get(position) : null;
        }

    }
}
