/*
 * Shows the loading layout with its panel sized to half the screen width and one sixth of the
 * screen height, both measured once when the dialog is first created.
 */
package com.sysavia.myapplication.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sysavia.myapplication.R;

public class LodingDiaLog extends Dialog{
	private LinearLayout lly_view;
	private int screenWidth;
	private int screenHeight;
	private Context context;
	
	public LodingDiaLog(Context context) {
		super(context);
		this.context=context;
	}
	
	public LodingDiaLog(Context context, int theme) {
		super(context, theme);
		this.context=context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.lodingdialog);
		lly_view=findViewById(R.id.lly_view);
		//获取屏幕的宽度和高度
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		this.screenWidth=dm.widthPixels;
		this.screenHeight=dm.heightPixels;
		// Changing the params and setting them back on the view is what applies the new size to
		// the inflated panel.
		ViewGroup.LayoutParams lps = lly_view.getLayoutParams();
		lps.width=screenWidth/2;
		// Integer division, so a 1080 by 1920 screen gives a 540 by 320 pixel panel.
		lps.height=screenHeight/6;
		lly_view.setLayoutParams(lps);
	}	
}
