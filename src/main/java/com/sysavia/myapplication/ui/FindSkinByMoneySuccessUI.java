/*
 * Shows the reward request stored in the static Constants.xs_bean, plus its photos from
 * Constants.xs_drr, and lets the user pay for it. On creation it publishes itself in a static
 * field, looks up views, shows a notice dialog about reward payout, wires clicks and fills the
 * text. Paying signs a parameter map with NetUtils.getSign and sends it through OderPayManager. On
 * success it opens WXEntryActivity with the returned id and the reward details. The static
 * reference is cleared on destroy only if it still points at this instance.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.ImageAdapter;
import com.sysavia.myapplication.bean.BaseBeanEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.OderPayManager;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.view.MessageDialog;
import com.sysavia.myapplication.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindSkinByMoneySuccessUI extends BaseUI implements View.OnClickListener  {

    TextView tv_back, tv_title, tv_pay;
    TextView tv_num, tv_xxms, tv_remark;
    GridView lst_photo;

    /**
     * Public static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static FindSkinByMoneySuccessUI findSkinByMoneySuccessUI = null;

    ImageAdapter imageAdapter;
    /**
     * Backing list for the photo grid, copied from Constants.xs_drr.
     */
    List<String> adappter_lst = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findskinmoney_success);
        ViewUtils.inject(this);
        findSkinByMoneySuccessUI = this;
        // The views must be found first, because the later setup steps all use them.
        findViews();
        initViews();
        initListener();
        
        initData();
    }
    
    private void initData() {
    	
		tv_title.setText(Constants.xs_bean.getTitle());
		
		// A num of "0" shows "找版". Otherwise the number is followed by the unit text from
		// Common.unit2String, with the unit turned into a string by concatenating "".
		String s = Constants.xs_bean.getNum().equals("0")? "找版" :Constants.xs_bean.getNum()+Common.unit2String(Constants.xs_bean.getUnit()+"");
		tv_num.setText(s);
		tv_xxms.setText(Constants.xs_bean.getRemark()+"");
		// The reward is shown in red and followed by 元, so a reward of "20" reads as a red 20 then
		// 元.
		tv_remark.setText(Html.fromHtml("<font color=\"red\">"+Constants.xs_bean.getReward()+"</font>"+"元"));
	}

	private void findViews() {
        tv_back = findViewById(R.id.tv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_num = findViewById(R.id.tv_num);
        tv_xxms = findViewById(R.id.tv_xxms);
        tv_remark = findViewById(R.id.tv_remark);

        tv_pay = findViewById(R.id.tv_pay);
        // The grid is looked up, filled and made visible only when photos exist. Otherwise
        // lst_photo and imageAdapter stay null.
        if (Constants.xs_drr.size()>0){
	       	lst_photo = findViewById(R.id.lst_photo);
		       adappter_lst.clear();
		       adappter_lst.addAll(Constants.xs_drr);
		       lst_photo.setVisibility(View.VISIBLE);
		       // A white selector so a tapped cell highlights in white.
		       lst_photo.setSelector(new ColorDrawable(Color.parseColor("#ffffff")));
		       imageAdapter = new ImageAdapter(adappter_lst,this);
		       lst_photo.setAdapter(imageAdapter);
       }
    }

  
    private void initListener() {
        tv_back.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
    }

    private void initViews() {
        // Shown at once on creation. Touching outside does not close it, and its alert_back button
        // dismisses it.
        final MessageDialog dialog = new MessageDialog(this, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // 填值
        ((TextView) dialog.findViewById(R.id.alert_message)).setText("提示：\n1.打赏金额会在您第一个订单发出后三个工作日内进入卖家账户，清及时更新订单状态！\n2.如果您的悬赏在有效期内没有形成有效订单赏金原路返回。");
        ((TextView) dialog.findViewById(R.id.alert_title)).setText("悬赏消息提示");
        Button alert_back = dialog.findViewById(R.id.alert_back);
        
	    alert_back.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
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
            case R.id.tv_pay:
                toPay();
                break;
        }
    }

    public void toPay(){
    	HashMap<String, String> paramsMap = new HashMap<String, String>();

    	// product_type is fixed at "3" for this payment, and the id is turned into text by
    	// concatenating "".
    	paramsMap.put("product_id", Constants.xs_bean.getId()+"");
    	paramsMap.put("product_type", "3");
    	paramsMap.put("sid", SPUtils.getString(this, "SID"));

    	// The signature is computed over the three entries before sign is added, so it is not part
    	// of its own input.
    	String sign = NetUtils.getSign(paramsMap, mContext);
    	paramsMap.put("sign", sign);
    	
    	// Finished in both the success and failure callbacks.
    	PgproWatcher.getInstance().startWaitDialog(this);
    	OderPayManager oderPayManager = new OderPayManager();
    	oderPayManager.requestOrderPay(new OderPayManager.OrderPayListener() {
			
			@Override
			public void OrderPaySuccess(BaseBeanEntity entity) {
				PgproWatcher.getInstance().finishWaitDialog(FindSkinByMoneySuccessUI.this);
				//创建支付单
                Intent intent = new Intent();
                intent.setClass(FindSkinByMoneySuccessUI.this, WXEntryActivity.class);
                String	id = entity.getId();
                intent.putExtra("id", id);
                // The reward string is parsed to a double, so a non-numeric value throws
                // NumberFormatException here.
                intent.putExtra("Reward", Double.parseDouble(Constants.xs_bean.getReward()));
                intent.putExtra("Title", Constants.xs_bean.getTitle());
                intent.putExtra("Remark", Constants.xs_bean.getRemark());
                intent.putExtra("SHARE_TAG", "WXEntryActivity");
                startActivity(intent);
			}
			
			@Override
			public void OrderPayFail(String msg) {
				PgproWatcher.getInstance().finishWaitDialog(FindSkinByMoneySuccessUI.this);
				ToastUtils.showShort(msg);
			}
		}, this, paramsMap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checking identity keeps a newer instance's reference from being cleared when an older
        // instance is destroyed.
        if (findSkinByMoneySuccessUI == this) {
            findSkinByMoneySuccessUI = null;
        }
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
