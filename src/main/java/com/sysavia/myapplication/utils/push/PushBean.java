/*
 * LitePal model for one push message. LitePal maps each field to a table column when an instance
 * is saved, and instances are read back through the same class. All payload values are kept as
 * strings, including the flags and the creation time.
 */
package com.sysavia.myapplication.utils.push;

import org.litepal.crud.DataSupport;

/**
 * LitePal model; each saved instance is one push message kept for the message center.
 */
public class PushBean extends DataSupport {

    /**
     * Row id of the saved record, exposed through getId so a single message can be found again.
     */
    private long id;
    private String type;
    private String isRed;
    private String isRedMessage;
    private String message;
    private String system_type;
    private String orderType;
    /**
     * Kept exactly as received; no date parsing is done here.
     */
    private String createTime;

    public long getId() {
        return id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIsRed(String isRed) {
        this.isRed = isRed;
    }

    public void setIsRedMessage(String isRedMessage) {
        this.isRedMessage = isRedMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSystem_type() {
        return system_type;
    }

    public void setSystem_type(String system_type) {
        this.system_type = system_type;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // The text includes every field except id.
        return "PushBean{" +
                "type='" + type + '\'' +
                ", isRed='" + isRed + '\'' +
                ", isRedMessage='" + isRedMessage + '\'' +
                ", message='" + message + '\'' +
                ", system_type='" + system_type + '\'' +
                ", orderType='" + orderType + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
