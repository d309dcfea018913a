package com.sysavia.myapplication.bean;

/**
 * Response of users/resetPwd: the new session sid.
 */
public class ResetPasswordEntity extends MyBaseBean {

    private String sid;

    public String getSid() {
        return sid;
    }
}
