/*
 * Shows a paged, pull-to-refresh list of sample-shipping orders and lets the user open an order,
 * chat with its receiver, cancel it or view its waybill. getSendSampleOrder signs a request for
 * the page in the index field. Its callbacks go to showUI or showLoadData, which update the shared
 * orderSendSampleLists and index. The adapter holds that same list instance, so in-place changes
 * followed by notifyDataSetChanged redraw the rows. A header pull, a REFSH_WAYBILL_DATA event and
 * a successful status change all reset index to 1, and a footer pull advances it. The event
 * listener is registered in initViews and unregistered in onDestroy.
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
import com.sysavia.myapplication.bean.OrderSendSampleListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.ChangeOrderStatusManager;
import com.sysavia.myapplication.manager.GetSendSampleOrderListManager;
import com.sysavia.myapplication.requestcallback.MyItemClickListener;
import com.sysavia.myapplication.ui.OrderSendSampleDetailsUI;
import com.sysavia.myapplication.ui.base.BaseFragment;
import com.sysavia.myapplication.ui.base.VshareHelper;
import com.sysavia.myapplication.ui.chat.ChatActivity;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.DateUtils;
import com.sysavia.myapplication.utils.NetUtils;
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
 * Implements MyItemClickListener so the adapter can route row taps back to onItemClick. Requests
 * use the sid field, which is not declared in this class and so comes from BaseFragment.
 */
public class SendSampleFragment extends BaseFragment implements MyItemClickListener {

    /**
     * Hidden once the first non-null response arrives in showUI.
     */
    @ViewInject(R.id.ll_loading)
    private LinearLayout ll_loading;
    @ViewInject(R.id.list_recycle)
    private RecyclerView list_recycle;
    /**
     * The adapter receives this exact instance, so it must be changed in place with clear and
     * addAll. Reassigning it would leave the adapter drawing a stale list.
     */
    List<OrderSendSampleListEntity.OrderSendSimplesListDetails> orderSendSampleLists = new ArrayList<OrderSendSampleListEntity.OrderSendSimplesListDetails>();
    private SendSampleAdapter sendSampleAdapter;

    @ViewInject(R.id.abPullToRefresh)
    private AbPullToRefreshView abPullToRefresh;

    /**
     * Current 1-based page number. showUI reads it to choose between replacing and appending, so
     * it must match the page last requested.
     */
    private int index = 1;

    @ViewInject(R.id.ll_my_wants)
    private LinearLayout ll_my_wants;
    /**
     * Empty-state view, made visible only when page 1 comes back with no orders.
     */
    @ViewInject(R.id.tv_my_wants)
    private TextView tv_my_wants;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_send_sample, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @ViewInject fields from the inflated view. It must run before initViews, which
        // uses list_recycle and abPullToRefresh.
        ViewUtils.inject(this, view);


        initViews();
        getSendSampleOrder(index);
    }

    private void initViews() {
        list_recycle.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        // The fragment is passed twice: as sendSampleFragment so rows can call changeOrderStatus,
        // and as the click callback for onItemClick.
        sendSampleAdapter = new SendSampleAdapter(list_recycle, this, getActivity(), orderSendSampleLists, this);
        list_recycle.setAdapter(sendSampleAdapter);
        abPullToRefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // A header pull restarts at page 1, so showUI replaces the list instead of
                // appending to it.
                index = 1;
                getSendSampleOrder(index);
            }
        });
        abPullToRefresh.setOnFooterRefreshListener(new AbPullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(AbPullToRefreshView view) {
                // The page is advanced before the request. showLoadData, or showUI on an empty
                // page, steps it back so the next pull-up retries the same page.
                index++;
                getSendSampleOrder(index);
            }
        });


        try {
            // The returned id is kept in stub_update_data so onDestroy can unregister the same
            // listener. It stays -1 if registration throws.
            stub_update_data = EventService.getInstance().registerEventListener(Constants.REFSH_WAYBILL_DATA, new EventListener() {
                @Override
                public void onEvent(String id, String UserID, String Status) {
                    if (id.equals(Constants.REFSH_WAYBILL_DATA)) {
                        // Posted to the UI thread so the reload starts there, whatever thread
                        // delivers the event. It reloads the list from page 1.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                index = 1;
                                getSendSampleOrder(index);
                            }
                        });
                    }
                }
            });
        } catch (RemoteException e) {
            stub_update_data = -1;
            e.printStackTrace();
        }
    }

    /**
     * Listener id from EventService, set in initViews. -1 means registration failed.
     */
    int stub_update_data = -1;

    @Override
    public void onDestroy() {
        try {
            // Removes the listener registered in initViews, so waybill-refresh events stop
            // reaching this fragment once it is destroyed.
            EventService.getInstance().unregisterEventListener(Constants.REFSH_WAYBILL_DATA, stub_update_data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The parameter shadows the index field, but showUI and showLoadData read the field. Every
     * caller passes the field itself, so the two agree.
     */
    private void getSendSampleOrder(int index) {

        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("sid", sid);
        dataMap.put("page", index + "");
        // The signature is computed over sid and page before "sign" is put into the map, so the
        // signature does not include itself.
        String sign = NetUtils.getSign(dataMap, getActivity());
        dataMap.put("sign", sign);


        GetSendSampleOrderListManager getSendSampleOrderListManager = new GetSendSampleOrderListManager();
        getSendSampleOrderListManager.queryOrderList(new GetSendSampleOrderListManager.SendSampleOrderListDataListener() {

            @Override
            public void GetSampleOrderListDataSuccess(OrderSendSampleListEntity orderSendSampleListEntity) {
                showUI(orderSendSampleListEntity);

            }

            @Override
            public void GetSampleOrderListDataFail(String msg) {
                showLoadData(msg);

            }
        }, getActivity(), dataMap);


    }

    /**
     * Stops both the header and the footer indicator, whichever one started the load. The null
     * check covers a call before injection.
     */
    private void setPullToRefreshComplete() {
        if (abPullToRefresh != null) {
            abPullToRefresh.onHeaderRefreshFinish();
            abPullToRefresh.onFooterLoadFinish();
        }
    }

    /**
     * On failure the page number steps back, for example from 3 to 2, so the next pull-up asks for
     * page 3 again. Page 1 is never decremented.
     */
    private void showLoadData(String msg) {
        if (index > 1) {
            index--;
        }
        setPullToRefreshComplete();
        ToastUtils.showShort(msg);
    }

    /**
     * Page 1 replaces the list and later pages append. An empty later page only steps the page
     * number back. A null entity changes nothing at all, including the indicators.
     */
    private void showUI(OrderSendSampleListEntity orderSendSampleListEntity) {
        if (orderSendSampleListEntity != null) {
            ll_loading.setVisibility(View.GONE);
            setPullToRefreshComplete();

            // Page 1 with no orders: the list is emptied and the empty-state text is shown.
            if (index == 1 && orderSendSampleListEntity.getList().size() == 0) {
                orderSendSampleLists.clear();
                sendSampleAdapter.notifyDataSetChanged();
                tv_my_wants.setVisibility(View.VISIBLE);
            } else if (index == 1 && orderSendSampleListEntity.getList().size() > 0) {
                ll_my_wants.setVisibility(View.VISIBLE);
                tv_my_wants.setVisibility(View.GONE);
                if (sendSampleAdapter != null && sendSampleAdapter.getItemCount() > 0) {

                }

                // Page 1 with orders: contents are replaced in place so the adapter, which shares
                // the list, sees them.
                orderSendSampleLists.clear();
                orderSendSampleLists.addAll(orderSendSampleListEntity.getList());
                sendSampleAdapter.notifyDataSetChanged();

            } else if ((index != 1 && orderSendSampleListEntity.getList().size() != 0 || (index == 1))) {
                if (index != 1 && orderSendSampleListEntity.getList().size() > 0) {
                    ll_my_wants.setVisibility(View.VISIBLE);
                    orderSendSampleLists.addAll(orderSendSampleListEntity.getList());
                    sendSampleAdapter.notifyDataSetChanged();
                }
            } else if (index > 1) {
                // An empty later page: the next pull-up asks for this page again.
                index--;
            }
        }


    }

    /**
     * The position indexes into the shared list, so it is valid only while the adapter shows that
     * same list.
     */
    @Override
    public void onItemClick(View view, int postion) {

        Intent intent = new Intent(getActivity(), OrderSendSampleDetailsUI.class);
        OrderSendSampleListEntity.OrderSendSimplesListDetails ordersimple = orderSendSampleLists.get(postion);
        if (ordersimple != null) {
            // Appending "" turns the id into the String extra that the details screen reads as
            // "orderId".
            String orderId = ordersimple.getId() + "";
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        }


    }

    /**
     * Sends a signed status change for one order. On success it reloads from page 1 so the
     * row shows the new status. Failures only show a toast.
     */
    private void changeOrderStatus(String orderId, String status) {
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("sid", sid);
        dataMap.put("id", orderId);
        // The cancel button is the caller shown here, and it passes "-1".
        dataMap.put("status", status);
        // Signed the same way as the list request: over sid, id and status, before "sign" itself
        // is added.
        String sign = NetUtils.getSign(dataMap, getActivity());
        dataMap.put("sign", sign);


        ChangeOrderStatusManager changeOrderStatusManager = new ChangeOrderStatusManager();
        changeOrderStatusManager.change(new ChangeOrderStatusManager.ChangeOrderStatusDataListener() {
            @Override
            public void changeOrderStatusSuccess(ChangeOrderStatusEntity changeOrderStatusEntity) {
                index = 1;
                getSendSampleOrder(index);
            }

            @Override
            public void changeOrderStatusFail(String msg) {
                ToastUtils.showShort(msg);
            }
        }, getActivity(), dataMap);

    }

    /**
     * Being static, the adapter holds no implicit fragment reference. It keeps the fragment
     * explicitly to call changeOrderStatus, and it reads the fragment's own list.
     */
    public static class SendSampleAdapter extends RecyclerView.Adapter<SendSampleAdapter.ViewHolder> {

        private List<OrderSendSampleListEntity.OrderSendSimplesListDetails> teamBeanList;
        private Activity mContext;
        private MyItemClickListener callback;
        RecyclerView recyclerView;
        SendSampleFragment sendSampleFragment;

        public SendSampleAdapter(RecyclerView recyclerViews, SendSampleFragment sendSampleFragment, Activity mContext, List<OrderSendSampleListEntity.OrderSendSimplesListDetails> teamBeanList, MyItemClickListener myItemClickListener) {

            this.mContext = mContext;
            this.teamBeanList = teamBeanList;
            this.callback = myItemClickListener;
            this.recyclerView = recyclerViews;
            this.sendSampleFragment = sendSampleFragment;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_simples, parent, false);
            return new ViewHolder(v);
        }


        /**
         * Looks each row view up once per inflated row, so binding does not repeat findViewById.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {

            ImageView tv_image;
            TextView tv_title, tv_goods_status_text, tv_get_goods_name, tv_number, tv_time, btn_detail, btn_im, btn_canlcel, tv_money, btn_yd;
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
         * Builds the 100x100 thumbnail URL for an image URL.
         */
        public String setUrl(String url) {
            String s = "";
            if (url == null) {
                s = "";
            } else if (url.equals("")) {
                s = "";
            } else {
                // Splits on a literal dot, rejoins every part but the last, and inserts the suffix
                // before the last part. For example, "a/b.c.jpg" gives parts "a/b", "c", "jpg" and
                // the result "a/b.c_100x100.jpg".
                String[] aa = url.split("[.]");
                String bb = "";
                for (int i = 0; i < aa.length; i++) {
                    System.out.print(aa[i] + "\n");
                    if (i == 0) {
                        bb = aa[i];
                    } else if (i != aa.length - 1) {
                        bb = bb + "." + aa[i];
                    }
                }
                s = bb + "_100x100." + aa[aa.length - 1];

            }
            return s;
        }


        /**
         * Called again each time a holder is reused. Every listener and visibility is therefore
         * set anew here, and each click closure holds this bind's position and bean.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the RecyclerView rather than the row view, together with the bound
                    // position.
                    callback.onItemClick(recyclerView, position);

                }
            });
            final OrderSendSampleListEntity.OrderSendSimplesListDetails bean = teamBeanList.get(position);
            if (bean != null) {
                holder.tv_title.setText(bean.getContacts());
                holder.tv_goods_status_text.setText(bean.getGoods_status_text());
                // created_at must parse as a long, or NumberFormatException is thrown. DateUtils
                // then turns it into the shown date text.
                holder.tv_time.setText(DateUtils.TimeLongToDate_format(Long.parseLong(teamBeanList.get(position).getCreated_at())));
                OrderSendSampleListEntity.GoodDetails simple_details = teamBeanList.get(position).getSimple_details();
                if (simple_details != null) {
                    holder.tv_get_goods_name.setText(simple_details.getTitle());
                    // Puts price and unit on the first line, a fixed label on the second and the
                    // remark on the third.
                    holder.tv_number.setText(simple_details.getPrice() + "\u5143/" + simple_details.getUnit() + "\n"+"\u53d6\u6837"+"\n"+"\u5907\u6ce8\uff1a"+bean.getRemark());
                    String pay_type = "";
                    // fee must parse as a number, or NumberFormatException is thrown. Zero or less
                    // selects the first label, anything above zero the second.
                    if (Double.parseDouble(bean.getFee()) <= 0) {
                        pay_type = "(\u8fd0\u8d39\u5230\u4ed8)";
                    } else {
                        pay_type = "(\u5bc4\u4ed8)";
                    }
                    // Html.fromHtml renders the amount in red, followed by the pay-type label
                    // chosen above.
                    holder.tv_money.setText(Html.fromHtml("\u5408\u8ba1\uff1a<font color=\"red\">" + bean.getAmount() + "</font>\u5143" + pay_type));

                    String urls = simple_details.getPic();
                    String s;

                    // A null or empty picture URL becomes "". The placeholder and the error image
                    // are both the default icon, so a failed load shows that icon.
                    if (TextUtils.isEmpty(urls)) {
                        s = "";
                    } else {
                        s = urls;
                    }

                    // Glide.with(Activity) ties the load to the activity's lifecycle.
                    Glide.with(mContext).load(s).placeholder(R.mipmap.defult_icon).error(R.mipmap.defult_icon).into(holder.tv_image);

                }


                // Every action button is hidden first and the status switch below re-shows the
                // allowed ones. Without this, a recycled holder would keep buttons from the order
                // it showed before.
                holder.btn_detail.setVisibility(View.GONE);
                holder.btn_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, OrderSendSampleDetailsUI.class);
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
                        // Chat opens only while Constants.isLoginHx is set. Otherwise the tap does
                        // nothing.
                        if (Constants.isLoginHx) {
                            String storeEMid = bean.getEasemob_receiver_user().getUser_id();
                            String storeLogo = bean.getEasemob_receiver_user().getAvatar();

                            // Compares the receiver with the chat account currently logged in, so
                            // a user cannot open a chat with themselves.
                            if (storeEMid.equals(EMClient.getInstance()
                                    .getCurrentUser())) {
                                Toast.makeText(mContext,
                                        R.string.Cant_chat_with_yourself, Toast.LENGTH_LONG)
                                        .show();
                            } else {
                                // The receiver's avatar and nickname go onto the shared
                                // VshareHelper instance before ChatActivity starts.
                                VshareHelper.getInstance().setUserImageUrl(storeLogo);
                                VshareHelper.getInstance().setUserNickName(bean.getEasemob_receiver_user().getNickname());
                                Intent intent = new Intent(mContext,
                                        ChatActivity.class);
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
                        dialog.setCanceledOnTouchOutside(false);
                        // The views are looked up after show(), because a Dialog's onCreate, where
                        // its content is normally set, runs on the first show.
                        dialog.show();

                        TextView view = dialog.findViewById(R.id.alert_title);
                        TextView alert_message = dialog.findViewById(R.id.alert_message);
                        alert_message.setText("\u662f\u5426\u786e\u8ba4\u53d6\u6d88\u8ba2\u5355\uff1f");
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
                                // Confirming asks the fragment to set the order's status to "-1".
                                // On success the fragment reloads from page 1.
                                sendSampleFragment.changeOrderStatus(bean.getId(), "-1");
                            }
                        });

                    }
                });


                holder.btn_yd.setVisibility(View.GONE);
                holder.btn_yd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The waybill dialog receives the order id, goods_sn as the waybill
                        // number, and created_at formatted by Common.timeStamp2String.
                        bundle.putString("id", bean.getId());
                        bundle.putString("ydNumber", bean.getGoods_sn());
                        bundle.putString("createtime", Common.timeStamp2String(teamBeanList.get(position).getCreated_at()));
                        final Dialog dialog = new WaybillDiaLog(mContext, R.style.MyDialog, bundle);
                        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                    }
                });


                // Show the action buttons allowed for the order's goods status
                String status = bean.getGoods_status();
                // A String switch throws NullPointerException if goods_status is null. Any status
                // without a case leaves all four buttons hidden. For example, "0" shows all four
                // buttons, while "-1" and "1" show only detail and chat.
                switch (status) {
                    case "-1":
                        holder.btn_detail.setVisibility(View.VISIBLE);
                        holder.btn_im.setVisibility(View.VISIBLE);
                        break;

                    case "-2":
                        holder.btn_detail.setVisibility(View.VISIBLE);
                        holder.btn_im.setVisibility(View.VISIBLE);
                        holder.btn_canlcel.setVisibility(View.VISIBLE);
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
                }

            }

        }

        @Override
        public int getItemCount() {
            // Reads the shared list directly, so the count changes as soon as the fragment edits
            // the list. The fragment calls notifyDataSetChanged after each edit.
            return teamBeanList.size();
        }


        public Object getItem(int position) {
            // Returns null, instead of throwing, when the list is null or the position is past its
            // end.
            return teamBeanList != null && position < teamBeanList.size() ? teamBeanList.get(position) : null;
        }

    }
}
