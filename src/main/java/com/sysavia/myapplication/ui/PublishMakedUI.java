/*
 * Shows the activity_publish_maked layout and does nothing else.
 */
package com.sysavia.myapplication.ui;

import android.os.Bundle;

import com.sysavia.myapplication.R;
import com.sysavia.myapplication.ui.base.BaseUI;

public class PublishMakedUI extends BaseUI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_maked);
    }
}
