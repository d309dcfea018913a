/*
 * Android screen shown after a price offer, with three tappable texts that lead to a chat, to
 * transaction details, or back to the main screen. Each text shares one click handler that
 * switches on the view id. The chat and details routes read global state: the login flag in
 * Constants, plus Common.entity and Common.tcdBean. The details route also writes
 * Constants.need_number before launching. Each route ends by finishing this activity, so the
 * screen is never returned to through the back stack.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.ui.base.VshareHelper;
import com.sysavia.myapplication.ui.chat.ChatActivity;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.SPUtils;

public class OfferPriceStateUI extends BaseUI implements View.OnClickListener {
    private TextView tv_offer_price_state_next;
    private TextView tv_offer_price_state_back_home,tv_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content, or Android
        // throws, so this call must stay ahead of the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_offer_price_state);
        tv_offer_price_state_next = findViewById(R.id.tv_offer_price_state_next);
        tv_offer_price_state_back_home = findViewById(R.id.tv_offer_price_state_back_home);
        tv_detail = findViewById(R.id.tv_detail);
        // Listeners are attached only after all three views are looked up, because the handler
        // switches on these view ids.
        initListener();
    }

    private void initListener() {
        tv_offer_price_state_next.setOnClickListener(this);
        tv_offer_price_state_back_home.setOnClickListener(this);
        tv_detail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_offer_price_state_next:

                // The chat route is taken only when the chat login flag is set; otherwise the same
                // button opens transaction details, provided Common.tcdBean is not empty.
                if (Constants.isLoginHx) {
                    String storeEMid = Common.entity.getEasemob_user().getUser_id();
                    String storeLogo = Common.entity.getEasemob_user().getAvatar();
                    // Comparing the target id with the signed-in chat user stops a chat with
                    // oneself, which shows a toast instead.
                    if (!storeEMid.equals(EMClient.getInstance().getCurrentUser())) {
                        VshareHelper.getInstance().setUserImageUrl(storeLogo);
                        VshareHelper.getInstance().setUserNickName(Common.entity.getEasemob_user().getNickname());
                        VshareHelper.getInstance().setUserNickName(Common.entity.getEasemob_user().getNickname());
                        Intent intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("userId", storeEMid);
                        // When Common.isOverTime holds for this id, the chat also receives the
                        // saved report texts, a picture URL read from SPUtils under fixed keys,
                        // and a fixed source label.
                        if (Common.isOverTime(storeEMid)) {
                            intent.putExtra("is_xpg_msg_1", true);
                            intent.putExtra("xpg_msg_test_1", SPUtils.getString(this, "REPORT_TEXT_1"));
                            intent.putExtra("xpg_msg_test_2", SPUtils.getString(this, "REPORT_TEXT_2"));
                            intent.putExtra("xpg_msg_test_3", SPUtils.getString(this, "REPORT_TEXT_3"));
                            intent.putExtra("xpg_msg_pic_url_1", SPUtils.getString(this, "REPORT_PIC_URL_1"));
                            intent.putExtra("xpg_msg_fromView", "需求链接");
                        }
                        startActivity(intent);
                        SPUtils.delLink(this);
                    } else {
                        Toast.makeText(this, R.string.Cant_chat_with_yourself, Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (!Common.isEmpty(Common.tcdBean)) {
                        Intent intent = new Intent(this, TransactionDetails.class);
                        // Concatenating with "" turns the numeric ids into strings, so an id of 42
                        // is sent as "42".
                        intent.putExtra("ID", "" + Common.tcdBean.getId());
                        intent.putExtra("User_Id", "" + Common.tcdBean.getUser_id());
                        Constants.need_number = Common.tcdBean.getNum();
                        startActivity(intent);
                    }
                }
                // This runs in every branch of this case, including the toast and the empty-bean
                // path, so the screen closes even when nothing new was started.
                finish();
                break;
            case R.id.tv_detail:
                // With no transaction bean there is nothing to show, so the screen just closes.
                if (Common.isEmpty(Common.tcdBean)) {
                    finish();
                } else {
                    Intent intent = new Intent(this, TransactionDetails.class);
                    intent.putExtra("ID", "" + Common.tcdBean.getId());
                    intent.putExtra("User_Id", "" + Common.tcdBean.getUser_id());
                    Constants.need_number = Common.tcdBean.getNum();
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.tv_offer_price_state_back_home:
                Intent intent = new Intent(this, MainUI.class);
                // The index is passed as the string "0", not as an int extra.
                intent.putExtra("index", "0");
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
