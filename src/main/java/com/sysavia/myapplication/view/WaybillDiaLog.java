/*
 * Lets the user attach a logistics tracking number and a remark to an order. onCreate sizes the
 * panel to the whole screen and reads the order id, number and creation time from the bundle given
 * to the three-argument constructor, showing the number and time. Submit checks that a tracking
 * number was entered, builds a signed parameter map and sends it through WaybillManager. On
 * success the dialog closes and an event is posted so the waybill data reloads; on failure the
 * server message is shown and the dialog stays open.
 */
package com.sysavia.myapplication.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.BaseBeanEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.WaybillManager;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.utils.event.EventService;

import java.util.HashMap;

public class WaybillDiaLog extends Dialog implements
        android.view.View.OnClickListener {
    LinearLayout lly_view;
    Activity context;
    /**
     * These are static, so each instance created overwrites the values seen by every other user of
     * this class.
     */
    public static int screenWidth;
    public static int screenHeight;
    Bundle wBundle;
    String ydNumber;
    String id;
    String createtime;
    TextView tv_Number;
    TextView tv_Time;
    /**
     * Holds this dialog so the anonymous success callback can dismiss it.
     */
    Dialog dialog;
    EditText ed_remark, ed_number;


    public WaybillDiaLog(Activity context) {
        super(context);
        this.context = context;
    }

    public WaybillDiaLog(Activity context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public WaybillDiaLog(Activity context, int theme, Bundle bundle) {
        super(context, theme);
        this.context = context;
        wBundle = bundle;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_waybill);
        dialog = this;
        lly_view = findViewById(R.id.lly_view);
        // 获取屏幕的宽度和高度
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        ViewGroup.LayoutParams lps = lly_view.getLayoutParams();
        lps.width = screenWidth;
        lps.height = screenHeight;
        lly_view.setLayoutParams(lps);

        // Bundle keys must match what the caller stored. A missing key gives null, and the labels
        // below then read "null" after the prefix.
        id = wBundle.getString("id");
        ydNumber = wBundle.getString("ydNumber");
        createtime = wBundle.getString("createtime");

        tv_Number = findViewById(R.id.tv_Number);
        tv_Time = findViewById(R.id.tv_Time);

        tv_Number.setText("订单编号："+ydNumber);
        tv_Time.setText("创建时间："+createtime);

        ed_remark = findViewById(R.id.ed_remark);
        ed_number = findViewById(R.id.ed_number);
        ImageView iv_del = findViewById(R.id.iv_del);
        iv_del.setOnClickListener(this);
        TextView btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_del:
                // Closes without submitting and without clearing the entered fields.
                dismiss();
                break;
            case R.id.btn_submit:
                // Only the tracking number is required: a blank or whitespace-only entry shows a
                // toast and nothing is sent. The remark may be empty.
                if (ed_number.getText().toString().trim().equals("")) {
                    ToastUtils.showLong("请填写物流单号");
                } else {

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("order_id", id);
                    map.put("logistics_num", ed_number.getText().toString()
                            .trim());
                    // The session id is read from shared preferences through the activity context
                    // at submit time.
                    map.put("sid", SPUtils.getString(context, "SID"));
                    map.put("logistics_remark", ed_remark.getText().toString()
                            .trim());

                    // The sign entry is added only after getSign returns, so the map passed to
                    // getSign holds just the four request fields.
                    String sign = NetUtils.getSign(map, context);
                    map.put("sign", sign);

                    new WaybillManager();
                    // The result arrives later through this listener; the dialog stays open until
                    // the success path dismisses it.
                    WaybillManager.addWaybill(new WaybillManager.WaybillDataListener() {
                        @Override
                        public void WaybillDataSuccess(BaseBeanEntity baseBeanEntity) {
                            ToastUtils.showLong(baseBeanEntity.getMessage());
                            // Dismisses through the stored reference, then posts
                            // REFSH_WAYBILL_DATA so listeners reload the waybill list.
                            if (null != dialog) {
                                dialog.dismiss();
                            }
                            //刷新界面
                            EventService.getInstance().signEvent(Constants.REFSH_WAYBILL_DATA, "", "");
                        }

                        @Override
                        public void WaybillDataFail(String msg) {
                            // Failure only shows the message, so the dialog keeps the user's
                            // entries for another try.
                            ToastUtils.showLong(msg);
                        }
                    }, context, map);
                }
                break;

            default:
                break;
        }

    }

}
