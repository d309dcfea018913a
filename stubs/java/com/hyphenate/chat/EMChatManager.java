// Stand-in for Hyphenate's EMChatManager: the current user's conversations, kept in a
// process-wide in-memory store keyed by owner and then by peer. Sending a text message files it
// under the sender's conversation with the peer and delivers it, unread, into the peer's own
// conversation with the sender.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {

    static final int ERROR_INVALID_USER = 101;

    private final EMClient client;
    /** owner user name -> (peer user name -> conversation) */
    private final Map<String, Map<String, EMConversation>> store = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** The current user's conversation with {@code username}, or null if there is none. */
    public synchronized EMConversation getConversation(String username) {
        return conversations(client.getCurrentUser()).get(username);
    }

    /** The current user's conversations keyed by peer (a copy). */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations(client.getCurrentUser()));
    }

    /** Unread messages over all of the current user's conversations. */
    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation c : conversations(client.getCurrentUser()).values()) {
            count += c.getUnreadMsgCount();
        }
        return count;
    }

    /** Removes the conversation with {@code username}; its messages are cleared if asked. */
    public synchronized boolean deleteConversation(String username, boolean deleteMessages) {
        EMConversation removed = conversations(client.getCurrentUser()).remove(username);
        if (removed != null && deleteMessages) {
            removed.clear();
        }
        return removed != null;
    }

    /** Sends a message from the current user; it fails with no user logged in. */
    public void sendMessage(EMMessage message) {
        String from = client.getCurrentUser();
        synchronized (this) {
            if (from == null || message.getTo() == null) {
                message.status = EMMessage.Status.FAIL;
                return;
            }
            message.from = from;
            message.status = EMMessage.Status.SUCCESS;
            conversation(from, message.getTo()).add(message);
            if (!message.getTo().equals(from)) {
                EMMessage received = message.copyReceived();
                conversation(message.getTo(), from).add(received);
            }
        }
    }

    private Map<String, EMConversation> conversations(String owner) {
        if (owner == null) {
            return new LinkedHashMap<>();
        }
        Map<String, EMConversation> map = store.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            store.put(owner, map);
        }
        return map;
    }

    private EMConversation conversation(String owner, String peer) {
        Map<String, EMConversation> map = conversations(owner);
        EMConversation c = map.get(peer);
        if (c == null) {
            c = new EMConversation(peer, EMConversation.EMConversationType.Chat);
            map.put(peer, c);
        }
        return c;
    }
}
