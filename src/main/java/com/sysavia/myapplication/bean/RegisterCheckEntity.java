package com.sysavia.myapplication.bean;

/**
 * Response of users/check and users/register: the session sid.
 */
public class RegisterCheckEntity extends BaseBean {

    private int code;
    private String message;
    private String error_url;
    private String sid;

    public Boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getError_url() {
        return error_url;
    }

    public String getSid() {
        return sid;
    }
}
