/*
 * Message tab screen with a fixed title and three rows, each opening its own message screen
 * through one click handler. The rows are looked up by hand in onCreateView, while the title view
 * is filled by annotation injection in onViewCreated before the title is set and listeners are
 * attached.
 */
package com.sysavia.myapplication.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.ui.MessageOfferPriceUI;
import com.sysavia.myapplication.ui.MessageOrderUI;
import com.sysavia.myapplication.ui.MessageSystemUI;
import com.sysavia.myapplication.ui.base.BaseFragment;

public class HomeMessageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled by ViewUtils.inject in onViewCreated, so it stays null until then.
     */
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * Looked up by hand in onCreateView rather than injected, so they already exist when
     * onViewCreated attaches listeners.
     */
    private LinearLayout ll_order_message, ll_offer_message, ll_system_message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_home_message, null);

        ll_order_message = ((LinearLayout)view.findViewById(R.id.ll_order_message));
        ll_offer_message = ((LinearLayout)view.findViewById(R.id.ll_offer_message));
        ll_system_message = ((LinearLayout)view.findViewById(R.id.ll_system_message));
        return view;
    }

    @TargetApi(21)
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before initViews, which writes to the injected title view.
        ViewUtils.inject(this, view);

        initViews();
        initListener();
    }

    private void initViews() {
        // Fixed title text for this tab.
        tv_title.setText("\u6d88\u606f");
    }

    /**
     * 设置事件监听
     */
    private void initListener() {
        ll_order_message.setOnClickListener(this);
        ll_offer_message.setOnClickListener(this);
        ll_system_message.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id to the order, offer price or system message screen; any other id
        // is ignored.
        switch (v.getId()){
            //跳到订单消息界面
            case R.id.ll_order_message:
                Intent intent = new Intent(getActivity(), MessageOrderUI.class);
                startActivity(intent);
                break;
            //跳到报价消息界面
            case R.id.ll_offer_message:
                Intent intent2 = new Intent(getActivity(), MessageOfferPriceUI.class);
                startActivity(intent2);
                break;
            //跳到系统消息界面
            case R.id.ll_system_message:
                Intent intent1 = new Intent(getActivity(), MessageSystemUI.class);
                startActivity(intent1);
                break;

            default:
                break;
        }
    }

}
