/*
 * Shows the guide layout. Its enter button opens MainUI and finishes this activity, so pressing
 * back on the main screen does not return to the guide.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.ui.base.BaseUI;

/**
 * 引导页：首次启动时显示，进入主界面
 */
public class GuideUI extends BaseUI implements View.OnClickListener {

    @ViewInject(R.id.btn_guide_enter)
    private Button btn_guide_enter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ViewUtils.inject(this);
        btn_guide_enter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, MainUI.class));
        // Finishing removes the guide from the back stack after MainUI is started.
        finish();
    }
}
