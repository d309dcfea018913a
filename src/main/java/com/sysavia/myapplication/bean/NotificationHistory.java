/*
 * LitePal model saved through the inherited DataSupport methods, with each private field persisted
 * as a column. model, body and contentDetails have both getters and setters, so a notification can
 * be filled in field by field and then saved.
 */
package com.sysavia.myapplication.bean;

import org.litepal.crud.DataSupport;

/**
 * LitePal model; each saved instance is one received push notification.
 */
public class NotificationHistory extends DataSupport {

    private String model;
    private String body;
    private String contentDetails;
    private String time;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getContentDetails() {
        return contentDetails;
    }

    public void setContentDetails(String contentDetails) {
        this.contentDetails = contentDetails;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
