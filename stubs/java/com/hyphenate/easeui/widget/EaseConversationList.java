// Stand-in for EaseUI's EaseConversationList: a ListView of the current user's chat
// conversations (newest first), each row showing the peer with its unread count and the last
// message text.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EaseConversationList extends ListView {

    private final List<EMConversation> conversations = new ArrayList<>();
    private final Adapter adapter = new Adapter();

    public EaseConversationList(Context context) {
        this(context, null);
    }

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    /** The conversation at a row, or null. */
    public EMConversation getItem(int position) {
        return position >= 0 && position < conversations.size() ? conversations.get(position) : null;
    }

    /** Reloads the conversations from the chat client. */
    public void refresh() {
        List<EMConversation> list = new ArrayList<>(
                EMClient.getInstance().chatManager().getAllConversations().values());
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(time(b), time(a));
            }
        });
        conversations.clear();
        conversations.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private static long time(EMConversation c) {
        EMMessage last = c.getLastMessage();
        return last == null ? 0 : last.getMsgTime();
    }

    private final class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row here is the platform's two-line list item, with any unread count put after
            // the peer's name, unlike EaseUI, whose rows also show an avatar and the last
            // message's time.
            View row = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
            EMConversation c = conversations.get(position);
            int unread = c.getUnreadMsgCount();
            ((TextView) row.findViewById(android.R.id.text1))
                    .setText(unread > 0 ? c.getUserName() + " (" + unread + ")" : c.getUserName());
            EMMessage last = c.getLastMessage();
            String text = last != null && last.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) last.getBody()).getMessage() : "";
            ((TextView) row.findViewById(android.R.id.text2)).setText(text);
            return row;
        }
    }
}
