package com.sysavia.myapplication.bean;

/**
 * Response of orders/add when buying a product: the new order id.
 */
public class PayShopEntity extends MyBaseBean {

    private String id;

    public String getId() {
        return id;
    }
}
