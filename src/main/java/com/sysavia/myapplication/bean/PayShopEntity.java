package com.sysavia.myapplication.bean;

/**
 * Response of orders/add when buying a product: the new order id.
 */
public class PayShopEntity extends BaseBean {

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
