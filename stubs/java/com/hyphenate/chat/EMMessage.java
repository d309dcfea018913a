// Stand-in for Hyphenate's EMMessage: a one-to-one text message with typed extension attributes,
// a send time and a read flag.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Status {
        CREATE, SUCCESS, FAIL
    }

    String from;
    private final String to;
    private final EMMessageBody body;
    private final long msgTime;
    private final Map<String, Object> attributes;
    boolean unread;
    Status status = Status.CREATE;

    private EMMessage(String from, String to, EMMessageBody body, long msgTime, Map<String, Object> attributes) {
        this.from = from;
        this.to = to;
        this.body = body;
        this.msgTime = msgTime;
        this.attributes = attributes;
    }

    /** A text message to {@code toUser}, sent with EMChatManager.sendMessage. */
    public static EMMessage createTxtSendMessage(String text, String toUser) {
        EMMessage m = new EMMessage(EMClient.getInstance().getCurrentUser(), toUser,
                new EMTextMessageBody(text), System.currentTimeMillis(), new HashMap<String, Object>());
        return m;
    }

    /** The copy that lands in the recipient's conversation, unread. */
    EMMessage copyReceived() {
        EMMessage m = new EMMessage(from, to, body, msgTime, new HashMap<>(attributes));
        m.unread = true;
        m.status = Status.SUCCESS;
        return m;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** Send time in milliseconds since the epoch. */
    public long getMsgTime() {
        return msgTime;
    }

    /** The content; an EMTextMessageBody for text messages. */
    public EMMessageBody getBody() {
        return body;
    }

    public Status status() {
        return status;
    }

    public synchronized void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    public synchronized void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public synchronized boolean getBooleanAttribute(String name, boolean defaultValue) {
        Object v = attributes.get(name);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public synchronized String getStringAttribute(String name, String defaultValue) {
        Object v = attributes.get(name);
        return v instanceof String ? (String) v : defaultValue;
    }
}
