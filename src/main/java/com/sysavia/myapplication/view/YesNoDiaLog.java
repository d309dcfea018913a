/*
 * A confirmation dialog built on the shared alert layout. Its OK button calls Common.reLogin with
 * the stored context and then closes the dialog, while the back button only closes it. The
 * two-argument constructor supplies the message and applies the MyDialog style. The one-argument
 * constructor leaves the message null, so the text shows blank.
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
import com.sysavia.myapplication.utils.Common;

/**
 * 二次确认提示
 */
public class YesNoDiaLog extends Dialog{
	private LinearLayout lly_view;
	private int screenWidth;
	private Context context;
	private String message;
	
	public YesNoDiaLog(Context context) {
		super(context);
		this.context=context;
	}
	
	public YesNoDiaLog(Context context,String message) {
		super(context,R.style.MyDialog);
		this.context = context;
		this.message = message;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.all_alert_dialog);
		lly_view=findViewById(R.id.lly_view);
		//获取屏幕的宽度
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		this.screenWidth=dm.widthPixels;
		
		ViewGroup.LayoutParams lps = lly_view.getLayoutParams();
		// The same 50-pixel inset as the two-button dialog: a 720-pixel-wide screen gives a
		// 670-pixel panel.
		lps.width=screenWidth-50;
		lly_view.setLayoutParams(lps);
		
		TextView alert_message = findViewById(R.id.alert_message) ;
		// The message is set once here; a null or empty value is shown as an empty string.
		alert_message.setText(TextUtils.isEmpty(message) ? "" : message);
		
		Button alert_back = findViewById(R.id.alert_back);
		
		alert_back.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		Button alert_ok = findViewById(R.id.alert_ok);
		
		alert_ok.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// reLogin gets the context passed to the constructor and runs before the dialog is
				// dismissed.
				Common.reLogin(context);
				dismiss();
			}
		});
		
	}	
	
}
