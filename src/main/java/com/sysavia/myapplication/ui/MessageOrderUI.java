/*
 * Shows the order push messages from the PgproWatcher singleton and routes a tapped row to the
 * buyer or seller order screen. initViews re-reads the order list, calls updateData("order"),
 * signs a NOTIFY_MESSAGE event and rebuilds the adapter and listener; it runs from onCreate and
 * again after the delete icon clears the order messages.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.MessageOrderAdapter;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.event.EventService;
import com.sysavia.myapplication.utils.push.PushBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单消息
 */
public class MessageOrderUI extends BaseUI implements View.OnClickListener {

    @ViewInject(R.id.tv_back)
    private TextView tv_back;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.lstview)
    private ListView lstview;
    @ViewInject(R.id.tv_my_wants)
    private TextView tv_my_wants;
    @ViewInject(R.id.ll_my_wants)
    private LinearLayout ll_my_wants;
    @ViewInject(R.id.img_del)
    ImageView img_del;


    MessageOrderAdapter messageOrderAdapter;

    //设置数据基类集合
    List<PushBean> brandLists = new ArrayList<PushBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_order);
        // Injection must precede initViews and initListener, which use the injected views.
        ViewUtils.inject(this);

        initViews();
        initListener();

    }
    private void initViews() {
        tv_title.setText("订单消息");

        // The adapter is built on this same list, so a tapped position indexes brandLists
        // directly.
        brandLists = PgproWatcher.getInstance().getOrderMessageData();
        PgproWatcher.getInstance().updateData("order");
        EventService.getInstance().signEvent(
                Constants.NOTIFY_MESSAGE, "", "");


        // An empty list shows the tv_my_wants placeholder and hides ll_my_wants; otherwise only
        // ll_my_wants is made visible.
        if (brandLists.size() == 0) {
            tv_my_wants.setVisibility(View.VISIBLE);
            ll_my_wants.setVisibility(View.GONE);
        } else if (brandLists.size() > 0) {
            ll_my_wants.setVisibility(View.VISIBLE);

        }
        messageOrderAdapter = new MessageOrderAdapter(MessageOrderUI.this,brandLists);
        lstview.setAdapter(messageOrderAdapter);
        lstview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Called on every tap, before the order type is checked.
                PgproWatcher.getInstance().updateLstData("order");
                // The order type is compared as text: "true" opens MyIsBuyerUI, "false" opens
                // MyIsSellerUI, and any other value opens nothing; neither intent carries extras,
                // so no order id is passed from here.
                if(brandLists.get(position).getOrderType().equals("true")) {
                    startActivity(new Intent(MessageOrderUI.this, MyIsBuyerUI.class));
                }else if(brandLists.get(position).getOrderType().equals("false")){
                    startActivity(new Intent(MessageOrderUI.this, MyIsSellerUI.class));
                }
            }
        });

    }

    private void initListener() {
        tv_back.setOnClickListener(this);
        img_del.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.img_del:
                // Clears the order messages and reruns initViews so the list and empty-state views
                // are rebuilt from the watcher.
                PgproWatcher.getInstance().deleteDataByOrder("order");
                initViews();
                break;
        }
    }
}
