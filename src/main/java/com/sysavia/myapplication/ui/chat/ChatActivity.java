/*
 * Chat screen for one conversation with the account in "userId", using the Hyphenate SDK to load
 * and send text messages. onCreate titles the screen with the stored nickname, binds a simple list
 * adapter to lines and renders the conversation; each send adds to the SDK conversation and
 * re-renders the whole list. When opened with "is_xpg_msg_1", the first message sent carries item
 * fields from the launching intent as attributes, and received messages with that flag show their
 * first field above the text.
 */
package com.sysavia.myapplication.ui.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.ui.base.VshareHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面：参数 "userId" 对方环信账号，"chatType" 会话类型；
 * 从商品、需求进入时（"is_xpg_msg_1"）第一条消息带上该商品的信息
 */
public class ChatActivity extends BaseUI implements View.OnClickListener {

    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.lv_chat)
    private ListView lv_chat;
    @ViewInject(R.id.et_chat)
    private EditText et_chat;
    @ViewInject(R.id.btn_send)
    private Button btn_send;

    private String userId;
    /**
     * True until the first send, so only one message carries the item attributes.
     */
    private boolean withLink;
    /**
     * The adapter holds this same list, so clearing and refilling it then calling
     * notifyDataSetChanged redraws the chat.
     */
    private List<String> lines = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ViewUtils.inject(this);
        userId = getIntent().getStringExtra("userId");
        withLink = getIntent().getBooleanExtra("is_xpg_msg_1", false);
        String nickName = VshareHelper.getInstance().getUserNickName();
        // Falls back to the raw account id when the nickname is empty or null.
        tv_title.setText(TextUtils.isEmpty(nickName) ? userId : nickName);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines);
        lv_chat.setAdapter(adapter);
        tv_back.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        showMessages();
    }

    private void showMessages() {
        // Looked up by the partner's account id; null when no conversation exists yet, leaving the
        // list empty.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        lines.clear();
        if (conversation != null) {
            // Opening the screen marks every message in this conversation as read.
            conversation.markAllMessagesAsRead();
            for (EMMessage message : conversation.getAllMessages()) {
                // Casts each body to a text body, so the conversation is expected to hold only
                // text messages.
                String text = ((EMTextMessageBody) message.getBody()).getMessage();
                if (message.getBooleanAttribute("is_xpg_msg_1", false)) {
                    // Puts the first item field on its own line above the message text.
                    text = message.getStringAttribute("xpg_msg_test_1", "") + "\n" + text;
                }
                // Each row reads sender id, full-width colon, then text.
                lines.add(message.getFrom() + "：" + text);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == tv_back) {
            finish();
            return;
        }
        // Any click other than back is the send button; empty or whitespace-only input is ignored.
        String text = et_chat.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, userId);
        if (withLink) {
            message.setAttribute("is_xpg_msg_1", true);
            for (String key : new String[]{"xpg_msg_test_1", "xpg_msg_test_2", "xpg_msg_test_3", "xpg_msg_pic_url_1", "xpg_msg_fromView"}) {
                String value = getIntent().getStringExtra(key);
                // Missing extras are stored as "", so every key is present on the message.
                message.setAttribute(key, value == null ? "" : value);
            }
            withLink = false;
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        et_chat.setText("");
        // Rebuilds the list from the conversation, which now includes the sent message.
        showMessages();
    }
}
