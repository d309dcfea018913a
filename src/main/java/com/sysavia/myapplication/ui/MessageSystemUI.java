/*
 * Shows the system messages that the PgproWatcher singleton keeps under the "recommend" key, and
 * lets the user open one, delete one, or clear them all. initViews re-reads the list, calls
 * updateData("recommend"), signs NOTIFY_MESSAGE and rebuilds the adapter and both item listeners.
 * A long press stores the row in deleteIndex and shows a confirmation dialog whose callback,
 * onDialogClick, deletes that row by id and rebuilds. A tap parses the row's recommend JSON and,
 * by system type, opens TransactionDetails or SystemMessageUI.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.MessageMessageAdapter;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.requestcallback.DialogHandler;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.utils.event.EventService;
import com.sysavia.myapplication.utils.push.PushBean;
import com.sysavia.myapplication.view.AlertDiaLogActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSystemUI extends BaseUI implements View.OnClickListener,DialogHandler {

    /**
     * Log tag for the URL trace in the item-click handler.
     */
    private final String TAG = Common.getTag(MessageSystemUI.class);
    @ViewInject(R.id.tv_back)
    private TextView tv_back;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.lstview)
    private ListView lstview;
    @ViewInject(R.id.tv_my_wants)
    private TextView tv_my_wants;
    @ViewInject(R.id.ll_my_wants)
    private LinearLayout ll_my_wants;

    @ViewInject(R.id.img_del)
    ImageView img_del;


    MessageMessageAdapter messageMessageAdapter;

    //设置数据基类集合
    List<PushBean> brandLists = new ArrayList<PushBean>();


    /**
     * Handler given to the confirmation dialog; each long press sets it to this activity, so
     * onDialogClick is the callback.
     */
    private DialogHandler dHandler;
    /**
     * Position of the most recently long-pressed row; it is -1 until the first long press and is
     * read by onDialogClick.
     */
    private int deleteIndex=-1;

    private void setDialogHanler(DialogHandler dHandler){
        this.dHandler = dHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_system);
        ViewUtils.inject(this);
        initViews();
        initListener();
    }
    private void initViews() {
        tv_title.setText("系统消息");

        // The adapter shares this list, so list positions and deleteIndex both index brandLists.
        brandLists = PgproWatcher.getInstance().getSystemMessageData();
        PgproWatcher.getInstance().updateData("recommend");
        EventService.getInstance().signEvent(
                Constants.NOTIFY_MESSAGE, "", "");


        // An empty list shows the tv_my_wants placeholder and hides ll_my_wants; otherwise only
        // ll_my_wants is made visible.
        if (brandLists.size() == 0) {
            tv_my_wants.setVisibility(View.VISIBLE);
            ll_my_wants.setVisibility(View.GONE);
        } else if (brandLists.size() > 0) {
            ll_my_wants.setVisibility(View.VISIBLE);

        }
        messageMessageAdapter = new MessageMessageAdapter(MessageSystemUI.this,brandLists);
        lstview.setAdapter(messageMessageAdapter);

        lstview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                setDialogHanler(MessageSystemUI.this);
                // A new dialog is built for each long press, and touches outside it do not cancel
                // it.
                AlertDiaLogActivity myDialog = new AlertDiaLogActivity(mContext, R.style.MyDialog);

                if(!Common.isEmpty(dHandler))
                    myDialog.setDialogHandler("是否删除该信息",dHandler);
                deleteIndex=position;
                myDialog.setCanceledOnTouchOutside(false);
                myDialog.show();
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire for it.
                return true;
            }
        });


        lstview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PushBean pushBean = brandLists.get(position);
                String message = pushBean.getMessage();
                try {
                    JSONObject obj = new JSONObject(message);
                    // getString also accepts a nested object and returns its JSON text, so
                    // recommend may arrive either as an object or as a JSON string; both parse on
                    // the next line.
                    String rec = obj.getString("recommend");

                    JSONObject jsonUser = new JSONObject(rec);
                    String systemType = pushBean.getSystem_type();

                    // A null or empty system type becomes "", so the equals checks below cannot
                    // hit a null and simply match nothing.
                    if(TextUtils.isEmpty(systemType)){
                        systemType = "";
                    }

                    // Type "1" opens the transaction with want_id as ID and the message's own
                    // user_id as User_Id, each normalised through parseInt, e.g. "007" is sent as
                    // "7".
                    if(systemType.equals("1")) {
                        String user_id = jsonUser.getString("user_id");
                        String want_id = jsonUser.getString("want_id");
                        Intent it=new Intent();
                        it.setClass(mContext,TransactionDetails.class);
                        int uid=Integer.parseInt(want_id);
                        it.putExtra("ID",""+uid);
                        int ruid=Integer.parseInt(user_id);
                        it.putExtra("User_Id",""+ruid);
                        startActivity(it);
                    }else if(systemType.equals("2")){
                        String url = jsonUser.getString("url");
                        Intent intent = new Intent();
                        intent.setClass(MessageSystemUI.this, SystemMessageUI.class);
                        intent.putExtra("SYSMESSAGE_URL", url);
                        Log.d(TAG, "URL>> " + url);
                        startActivity(intent);
                    }else if(systemType.equals("3")){
                        //预留
                    }
                    // Reached for every system type, but skipped when any parse above throws,
                    // because the catch blocks come after it.
                    PgproWatcher.getInstance().updateLstData("recommend");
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
                // Clears all system messages and rebuilds the screen from the watcher.
                PgproWatcher.getInstance().deleteDataByOrder("recommend");
                initViews();
                break;
        }
    }

    @Override
    public void onDialogClick() {
        // Called through the DialogHandler that the long-press handler gave to the dialog.
        ToastUtils.showShort("已删除");
        // Deletes the row of the pressed list position, then rebuilds so the list matches the
        // watcher.
        PgproWatcher.getInstance().deleteItem(brandLists.get(deleteIndex).getId());
        initViews();
    }
}
