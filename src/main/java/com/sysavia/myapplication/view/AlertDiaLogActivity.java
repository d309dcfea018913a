/*
 * A two-button confirmation dialog. setDialogHandler stores the message and the callback.
 * onCreate, which runs when the dialog is first shown, inflates the shared alert layout, makes its
 * panel the screen width minus 50 pixels, and binds the text and both buttons. OK runs the
 * callback if one was set and then closes; back only closes. The message is copied into the view
 * once, so setDialogHandler has to be called before the first show for the text to appear.
 */
package com.sysavia.myapplication.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavia.myapplication.R;
import com.sysavia.myapplication.requestcallback.DialogHandler;
import com.sysavia.myapplication.utils.Common;

/**
 *对话框封装
 */
public class AlertDiaLogActivity extends Dialog {
	private LinearLayout lly_view;
	private int screenWidth;
	private Context context;
	private String message;
	private DialogHandler dHandler;

	public AlertDiaLogActivity(Context context) {
		super(context);
		this.context = context;
	}

	public AlertDiaLogActivity(Context context, int theme) {
		super(context, theme);
		this.context = context;

	}

	public void setDialogHandler(String message,DialogHandler dHandler) {
		this.message = message;
		this.dHandler = dHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.all_alert_dialog);
		lly_view = findViewById(R.id.lly_view);
		// 获取屏幕的宽度
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		this.screenWidth = dm.widthPixels;
		ViewGroup.LayoutParams lps = lly_view.getLayoutParams();
		// The width is in raw pixels, so a 1080-pixel-wide screen gives a 1030-pixel panel
		// whatever the density.
		lps.width = screenWidth - 50;
		lly_view.setLayoutParams(lps);

		TextView alert_message = findViewById(R.id.alert_message) ;
		Button alert_back = findViewById(R.id.alert_back);
		Button alert_ok = findViewById(R.id.alert_ok);

		// A null or empty message shows as blank text.
		alert_message.setText(TextUtils.isEmpty(message) ? "" : message);
		
		
		alert_ok.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// dHandler is read at click time, so a handler set after the dialog is shown is
				// still called.
				if (!Common.isEmpty(dHandler)) {
					dHandler.onDialogClick();
				}
				// The dialog closes whether or not a handler ran.
				dismiss();
			}
		});
		
		alert_back.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
