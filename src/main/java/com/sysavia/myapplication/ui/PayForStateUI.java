/*
 * Shows the payment result screen, which has two links: one opens OrderGetSampleDetailsUI and the
 * other opens MainUI, both without extras. This activity never calls finish, so it stays on the
 * back stack under either screen.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.ui.base.BaseUI;

public class PayForStateUI extends BaseUI implements View.OnClickListener {
    @ViewInject(R.id.tv_pay_for_details)
    private TextView tv_pay_for_details;
    @ViewInject(R.id.tv_pay_for_next)
    private TextView tv_pay_for_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_state);
        // Injection has to run before initListener, which calls methods on the injected fields.
        ViewUtils.inject(this);
        initViews();
        initListener();
    }

    private void initViews() {

    }

    private void initListener() {
        tv_pay_for_next.setOnClickListener(this);
        tv_pay_for_details.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two injected links are registered here, so these cases cover every click that
        // reaches this method.
        switch (v.getId()) {
            case R.id.tv_pay_for_details:// 查看订单详情
                startActivity(new Intent(PayForStateUI.this, OrderGetSampleDetailsUI.class));
                break;
            case R.id.tv_pay_for_next:// 继续购物
                startActivity(new Intent(PayForStateUI.this, MainUI.class));
                break;
        }
    }
}
