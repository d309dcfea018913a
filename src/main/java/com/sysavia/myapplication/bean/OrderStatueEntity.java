/*
 * Carries the outcome of an order status request: status code, message, error_url and the order id
 * it concerns. isSuccess reads only code, so code 0, including a never-assigned code, counts as
 * success even while id is still null.
 */
package com.sysavia.myapplication.bean;

/**
 * 订单状态Bean
 */

public class OrderStatueEntity extends BaseBean {

    private int code;
    private String message;
    private String error_url;
    private String id;

    public OrderStatueEntity() {
    }

    /**
     * Stores the four values as given; no argument is checked.
     */
    public OrderStatueEntity(int code, String message, String error_url,String id) {
        this.code = code;
        this.message = message;
        this.error_url = error_url;
        this.id = id;
    }

    public Boolean isSuccess() {
        return getCode() == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError_url() {
        return error_url;
    }

    public void setError_url(String error_url) {
        this.error_url = error_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
