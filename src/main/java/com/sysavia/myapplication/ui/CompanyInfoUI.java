/*
 * Shows a static screen from activity_company_info. Its only wired control is the back text, which
 * closes the activity.
 */
package com.sysavia.myapplication.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.ui.base.BaseUI;

/**
 * 关于我们
 */
public class CompanyInfoUI extends BaseUI implements View.OnClickListener {

    @ViewInject(R.id.tv_back)
    private TextView tv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        // This must follow setContentView so the @ViewInject fields can be found in the layout;
        // until then tv_back is null.
        ViewUtils.inject(this);
        tv_back.setOnClickListener(this);
    }

    /**
     * Only tv_back is given this listener, so any click here means back.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
