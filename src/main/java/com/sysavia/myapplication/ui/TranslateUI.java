/*
 * Confirmation screen shown after a request is submitted. Its content comes from the static
 * Constants.xs_bean and Constants.xs_drr. onCreate must run findViews before initViews and
 * initData, because both use the views it looks up. A modal dialog with a fixed message appears
 * over the page, and a Handler closes both the dialog and the activity after 5000 ms.
 */
package com.sysavia.myapplication.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.ImageAdapter;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 委托页
 */

public class TranslateUI extends BaseUI implements View.OnClickListener{
	TextView tv_back;
	TextView tv_title;
	TextView tv_num;
	TextView tv_xxms;
	TextView tv_userName;
	TextView tv_userPhone;
	LinearLayout lly_userNum;
	LinearLayout lly_userRemark;
	LinearLayout lly_userName;
	LinearLayout lly_userPhone;
	GridView lst_photo;
	ImageAdapter imageAdapter;

	MessageDialog dialog;

	List<String> adappter_lst = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translate);
		ViewUtils.inject(this);
		findViews();
		initViews();
		initListener();
		initData();
		//5秒钟后页面自动关闭
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Dismisses the dialog before finish so it is not left showing when the activity
				// closes; it runs even if the user has already left.
				if (dialog!=null) {
					dialog.dismiss();
				}
				finish();
			}
		}, 5000);
	}
	private void initData(){
		tv_title.setText(Constants.xs_bean.getTitle());
		// Each detail row is made visible only when its field is non-null. num and unit are joined
		// with no separator, so "5" and "个" show as "5个".
		if (Constants.xs_bean.getNum()!=null) {
			lly_userNum.setVisibility(View.VISIBLE);
			tv_num.setText(Constants.xs_bean.getNum() + Constants.xs_bean.getUnit());
		}
		if (Constants.xs_bean.getRemark()!=null) {
			lly_userRemark.setVisibility(View.VISIBLE);
			// The empty-string prefix turns the remark into text whatever its type.
			tv_xxms.setText(""+Constants.xs_bean.getRemark());
		}
		if (Constants.xs_bean.getUserName()!=null) {
			lly_userName.setVisibility(View.VISIBLE);
			tv_userName.setText(Constants.xs_bean.getUserName());
		}
		if (Constants.xs_bean.getUserPhone()!=null) {
			lly_userPhone.setVisibility(View.VISIBLE);
			tv_userPhone.setText(Constants.xs_bean.getUserPhone());
		}
	}
	private void findViews(){
		tv_back = findViewById(R.id.tv_back);
		tv_title = findViewById(R.id.tv_title);
		tv_num = findViewById(R.id.tv_num);
		tv_xxms = findViewById(R.id.tv_xxms);
		tv_userName = findViewById(R.id.tv_userName);
		tv_userPhone = findViewById(R.id.tv_userPhone);
		lly_userNum = findViewById(R.id.lly_userNum);
		lly_userRemark = findViewById(R.id.lly_userRemark);
		lly_userName = findViewById(R.id.lly_userName);
		lly_userPhone = findViewById(R.id.lly_userPhone);
		// The grid is looked up and filled only when there are photo entries; otherwise lst_photo
		// and imageAdapter stay null.
		if (Constants.xs_drr.size()>0){
			lst_photo = findViewById(R.id.lst_photo);
			// Clearing first makes the adapter list an exact copy of xs_drr.
			adappter_lst.clear();
			adappter_lst.addAll(Constants.xs_drr);
			lst_photo.setVisibility(View.VISIBLE);
			// A white selector replaces the default press highlight on grid cells.
			lst_photo.setSelector(new ColorDrawable(Color.parseColor("#ffffff")));
			imageAdapter = new ImageAdapter(adappter_lst,this);
			lst_photo.setAdapter(imageAdapter);
		}
	}
	private void initListener(){
		tv_back.setOnClickListener(this);
	}
	private void initViews(){
		dialog = new MessageDialog(this,R.style.MyDialog);
		// Touches outside do not close the dialog; it closes only through alert_back or the
		// 5-second timer.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// The lookups come after show(), since a Dialog runs its onCreate on its first show.
		TextView alert_message = dialog.findViewById(R.id.alert_message);
		alert_message.setText("您的需求我们已经收到我们会在第一时间联系您，请您耐心等待！");
		TextView alert_title = dialog.findViewById(R.id.alert_title);
		alert_title.setText("委托消息提示");
		Button alert_back = dialog.findViewById(R.id.alert_back);
		alert_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
			default:
				break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
}
