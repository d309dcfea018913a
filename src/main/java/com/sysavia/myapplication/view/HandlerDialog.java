/*
 * A single-button notice dialog whose only button runs an optional callback and then closes the
 * dialog. setDialogHandler stores the text and the callback. onCreate, run on first show, inflates
 * message_dialog, stretches its panel to the full screen width and binds both. The text is copied
 * into the view only then, so later calls change the callback but not the displayed message.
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
 *带回调的单按钮提示框
 */
public class HandlerDialog extends Dialog {
	private LinearLayout lly_view;
	private int screenWidth;
	private Context context;
	private String message;
	private DialogHandler dHandler;

	public HandlerDialog(Context context) {
		super(context);
		this.context = context;
	}

	public HandlerDialog(Context context, int theme) {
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

		setContentView(R.layout.message_dialog);
		lly_view = findViewById(R.id.lly_view);
		// 获取屏幕的宽度
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		this.screenWidth = dm.widthPixels;
		ViewGroup.LayoutParams lps = lly_view.getLayoutParams();
		// This is the full width in pixels, with none of the 50-pixel inset the two-button dialogs
		// use.
		lps.width = screenWidth;
		lly_view.setLayoutParams(lps);
		
		TextView alert_message = findViewById(R.id.alert_message) ;
		Button alert_back = findViewById(R.id.alert_back);
		
		// A null or empty message is shown as an empty string.
		alert_message.setText(TextUtils.isEmpty(message) ? "" : message);
		
		alert_back.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Common.isEmpty(dHandler)) {
					dHandler.onDialogClick();
				}
				// The dialog closes even when no handler was supplied, so this button always
				// closes it.
				dismiss();
			}
		});
	}
}
