/*
 * Lists the offer push messages held by the PgproWatcher singleton and opens the related
 * transaction for a tapped row. Each initViews run re-reads the offer list, calls
 * updateData("offer"), signs a NOTIFY_MESSAGE event and rebuilds the adapter and click listener,
 * so it serves both first display and refresh after deletion. A tap parses the row's message JSON
 * for offer.want_id and starts TransactionDetails with that id and the logged-in user's id.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.MessageOfferPriceAdapter;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.event.EventService;
import com.sysavia.myapplication.utils.push.PushBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报价消息
 */
public class MessageOfferPriceUI extends BaseUI implements View.OnClickListener {

    @ViewInject(R.id.tv_back)
    TextView tv_back;

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.img_del)
    ImageView img_del;

    @ViewInject(R.id.lstview)
    ListView lstview;
    //没有数据时显示
    @ViewInject(R.id.tv_my_wants)
    TextView tv_my_wants;
    @ViewInject(R.id.ll_my_wants)
    LinearLayout ll_my_wants;

    MessageOfferPriceAdapter messageOfferPriceAdapter;

    //设置数据基类集合
    List<PushBean> brandLists = new ArrayList<PushBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_offer_price);
        // Injection must run before initViews and initListener, because both dereference the
        // injected views, which are null until then.
        ViewUtils.inject(this);

        initViews();
        initListener();

    }
    private void initViews() {
        tv_title.setText("报价消息");

        // Replaces the field with the watcher's offer list; the adapter below is built on this
        // same list, so a row position indexes brandLists directly.
        brandLists = PgproWatcher.getInstance().getOfferMessageData();
        PgproWatcher.getInstance().updateData("offer");
        EventService.getInstance().signEvent(
                Constants.NOTIFY_MESSAGE, "", "");


        // An empty list shows the tv_my_wants placeholder and hides ll_my_wants; a non-empty one
        // only makes ll_my_wants visible and leaves tv_my_wants as it was.
        if (brandLists.size() == 0) {
            tv_my_wants.setVisibility(View.VISIBLE);
            ll_my_wants.setVisibility(View.GONE);
        } else if (brandLists.size() > 0) {
            ll_my_wants.setVisibility(View.VISIBLE);

        }
        messageOfferPriceAdapter = new MessageOfferPriceAdapter(MessageOfferPriceUI.this,brandLists);
        lstview.setAdapter(messageOfferPriceAdapter);
        lstview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Runs before the message is parsed, so it happens even when parsing fails and
                // nothing is opened.
                PgproWatcher.getInstance().updateLstData("offer");
                Intent intent = new Intent(mContext,TransactionDetails.class);
                PushBean pushBean =brandLists.get(position);
                JSONObject jsonObject;
                try {
                    // A message without an offer object or a want_id throws JSONException, and a
                    // non-numeric want_id throws NumberFormatException; both are caught and only
                    // printed, so the tap opens nothing.
                    jsonObject = new JSONObject(pushBean.getMessage());
                    JSONObject jsonObject1 = jsonObject.getJSONObject("offer");
                    if(jsonObject1.getString("want_id") != null){
                        String ID = jsonObject1.getString("want_id");
                        // Going through int normalises the id, e.g. "0042" becomes 42 and is sent
                        // as the string "42".
                        int mID= Integer.parseInt(ID);
                        intent.putExtra("ID",""+mID);
                        // The logged-in user id is read through SPUtils under the key USER_ID and
                        // sent as a string.
                        int loginUserID= SPUtils.getInt(mContext, "USER_ID");
                        intent.putExtra("User_Id",""+loginUserID);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void initListener() {
        tv_back.setOnClickListener(this);
        img_del.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.img_del:
                // Removes the offer messages, then reruns initViews so the list, the empty-state
                // views and the NOTIFY_MESSAGE event follow the watcher's data.
                PgproWatcher.getInstance().deleteDataByOrder("offer");
                initViews();
                break;
        }
    }
}
