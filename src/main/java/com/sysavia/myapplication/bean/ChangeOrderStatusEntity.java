package com.sysavia.myapplication.bean;

/**
 * Response of Orders/updateOrderStatus; only the status fields are read.
 */
public class ChangeOrderStatusEntity extends MyBaseBean {

    @Override
    public String toString() {
        return "ChangeOrderStatusEntity{" +
                "code=" + getCode() +
                ", message='" + getMessage() + '\'' +
                ", error_url='" + getError_url() + '\'' +
                '}';
    }
}
