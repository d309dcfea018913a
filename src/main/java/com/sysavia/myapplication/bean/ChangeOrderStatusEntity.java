package com.sysavia.myapplication.bean;

/**
 * Response of Orders/updateOrderStatus; only the status fields are read.
 */
public class ChangeOrderStatusEntity extends BaseBean {

    private int code;
    private String message;
    private String error_url;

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

    @Override
    public String toString() {
        return "ChangeOrderStatusEntity{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", error_url='" + error_url + '\'' +
                '}';
    }
}
