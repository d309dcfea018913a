/*
 * Shows the message_dialog layout and stretches its panel to the full screen width in pixels when
 * the dialog is first created; no text or listeners are set in this code.
 */
package com.sysavia.myapplication.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sysavia.myapplication.R;

/**
 * 只带提示语的信息框
 */
public class MessageDialog extends Dialog {
    private LinearLayout lly_view;
    private int screenWidth;
    private Context context;

    public MessageDialog(Context context) {
        super(context);
        this.context = context;
    }

    public MessageDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is the same layout HandlerDialog uses, but here its message and button keep
        // whatever the layout defines, and the button gets no click listener.
        setContentView(R.layout.message_dialog);
        lly_view = findViewById(R.id.lly_view);
        // 获取屏幕的宽度
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        this.screenWidth = dm.widthPixels;
        ViewGroup.LayoutParams lps = lly_view.getLayoutParams();
        lps.width = screenWidth;
        // setLayoutParams is needed for the changed width to take effect; editing the params
        // object alone does not resize the view.
        lly_view.setLayoutParams(lps);

    }
}
