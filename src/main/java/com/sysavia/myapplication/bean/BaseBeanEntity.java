package com.sysavia.myapplication.bean;

/**
 * Status response shared by several endpoints; orders/add also returns the new order id.
 */
public class BaseBeanEntity extends BaseBean {

    private int code;
    private String message;
    private String error_url;
    private String id;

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

    public String getId() {
        return id;
    }
}
