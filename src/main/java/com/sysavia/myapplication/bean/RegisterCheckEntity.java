package com.sysavia.myapplication.bean;

/**
 * Response of users/check and users/register: the session sid.
 */
public class RegisterCheckEntity extends MyBaseBean {

    private String sid;

    public String getSid() {
        return sid;
    }
}
