/*
 * Lists the stored notification history records, newest first, and opens a detail screen chosen
 * from a tapped record's model and JSON details. initView loads every NotificationHistory row
 * through LitePal's DataSupport.findAll, reverses the list in place and hands that same list to
 * the inner MessageAdapter, which shows each record's body. A tap deletes the record from the
 * database and then, for the offer, order and recommend models, parses contentDetails to pick the
 * target activity and the id it passes.
 */
package com.sysavia.myapplication.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.NotificationHistory;
import com.sysavia.myapplication.ui.base.BaseUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 消息中心界面
 */

public class MessageUI extends BaseUI implements AdapterView.OnItemClickListener {


    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    private double code_client;
    private double code_service;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    /**
     * Holds the reversed records; onItemClick indexes it by list position, so it must stay in the
     * order given to the adapter.
     */
    private List<NotificationHistory> mList = new ArrayList<>();
    @ViewInject(R.id.lv_message)
    private ListView lv_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ViewUtils.inject(MessageUI.this);
        initView();
        initListener();
    }

    private void initView() {
        tv_title.setText("消息");
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageUI.this.finish();
            }
        });
        // findAll replaces the initial empty list; because reverse works in place, the adapter and
        // the click handler both see the reversed order.
        mList = DataSupport.findAll(NotificationHistory.class);
        //倒序显示
        Collections.reverse(mList);
        // With no records no adapter is set and the list stays blank.
        if (mList != null && mList.size() > 0) {
            MessageAdapter messageAdapter = new MessageAdapter(MessageUI.this, mList);
            lv_message.setAdapter(messageAdapter);
        }

    }

    private void initListener() {
        lv_message.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NotificationHistory notificationHistory = mList.get(position);
        // Deletes the stored record before its details are read, so a tapped message is gone the
        // next time initView loads from the database.
        notificationHistory.delete();
        String model = notificationHistory.getModel();
        // Records with an empty model, or with a model other than offer, order, recommend or soft,
        // open nothing.
        if(!TextUtils.isEmpty(model)){
            if("offer".equals(model)){
                String contentDetails = notificationHistory.getContentDetails();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(contentDetails);
                    // The cast expects offer to be a JSON object; a missing key throws
                    // JSONException, which is caught so nothing opens.
                    JSONObject offer = (JSONObject) jsonObject.get("offer");
                    // Appending "" turns the id into text whatever its JSON type, e.g. a numeric
                    // 42 becomes "42".
                    String offer_price_id = offer.get("id") + "";
                    Intent intent  = new Intent(MessageUI.this, OfferPriceDetailgetUI.class);
                    intent.putExtra("offerPrice_id",offer_price_id);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if ("order".equals(model)){
                String contentDetails = notificationHistory.getContentDetails();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(contentDetails);
                    JSONObject order = (JSONObject) jsonObject.get("order");
                    String order_id = order.get("id") + "";
                    // Worked case: user_flag false with order_type "goods" skips the first two
                    // branches and opens OrderSendGoodsDetailsUI; any order_type other than sample
                    // or goods opens nothing.
                    boolean user_flag= (Boolean) order.get("user_flag");
                    String order_type= (String) order.get("order_type");
                    if(true == user_flag && "sample".equals(order_type)){
                        //跳到收样详情
                        Intent intent  = new Intent(MessageUI.this, OrderGetSampleDetailsUI.class);
                        // This screen receives the id under the key order_id, while the other
                        // three order screens get it under orderId.
                        intent.putExtra("order_id",order_id);
                        startActivity(intent);
                    }else if(true == user_flag && "goods".equals(order_type)){
                        //跳到收货详情
                        Intent intent  = new Intent(MessageUI.this, OrderGetGoodsDetailsUI.class);
                        intent.putExtra("orderId",order_id);
                        startActivity(intent);
                    }else if( !user_flag && "goods".equals(order_type)){
                        //跳到发货详情
                        Intent intent  = new Intent(MessageUI.this, OrderSendGoodsDetailsUI.class);
                        intent.putExtra("orderId",order_id);
                        startActivity(intent);
                    }else if(!user_flag && "sample".equals(order_type)){
                        //跳到发样详情
                        Intent intent  = new Intent(MessageUI.this, OrderSendSampleDetailsUI.class);
                        intent.putExtra("orderId",order_id);
                        startActivity(intent);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if("recommend".equals(model)){
                String contentDetails = notificationHistory.getContentDetails();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(contentDetails);
                    JSONObject recommend = (JSONObject) jsonObject.get("recommend");
                    // Only the type "wants" leads anywhere; other recommend types are parsed and
                    // then ignored.
                    String type= (String) recommend.get("type");
                    if("wants".equals(type)){
                        //跳到需求详情
                        String want_id = recommend.get("id") + "";
                        Intent intent = new Intent(MessageUI.this, WantsDetailsUI.class);
                        intent.putExtra("detailId",want_id);
                        intent.putExtra("to", "");
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if("soft".equals(model)){
                String contentDetails = notificationHistory.getContentDetails();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(contentDetails);
                    JSONObject soft = (JSONObject) jsonObject.get("soft");
                    String s = (String) soft.get("url");
                    String s1 = (String) soft.get("version_code");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adapter over the list passed in, which is the activity's mList itself, so adapter positions
     * match those used in onItemClick.
     */
    private class MessageAdapter extends BaseAdapter {

        private Context mContext;
        private List<NotificationHistory> mList;

        public MessageAdapter(Context mContext, List<NotificationHistory> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on each call rather than reusing convertView, so no text carries
            // over between rows.
            View v = LayoutInflater.from(MessageUI.this).inflate(R.layout.item_message, null);
            TextView tv_body = v.findViewById(R.id.tv_body);

            NotificationHistory notificationHistory = mList.get(position);

            String body = notificationHistory.getBody();
            // An empty or null body leaves the text view with whatever the item_message layout
            // sets.
            if (!TextUtils.isEmpty(body)) {
                tv_body.setText(body);
            }
            return v;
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
