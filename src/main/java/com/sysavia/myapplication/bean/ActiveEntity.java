package com.sysavia.myapplication.bean;

/**
 * Response of users/active: the session sid issued to this device.
 */
public class ActiveEntity extends MyBaseBean {

    private String sid;

    public String getSid() {
        return sid;
    }

    @Override
    public String toString() {
        return "ActiveEntity{" +
                "code=" + getCode() +
                ", message='" + getMessage() + '\'' +
                ", error_url='" + getError_url() + '\'' +
                ", sid='" + sid + '\'' +
                '}';
    }
}
