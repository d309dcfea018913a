package com.sysavia.myapplication.bean;

/**
 * Status response shared by several endpoints; orders/add also returns the new order id.
 */
public class BaseBeanEntity extends MyBaseBean {

    private String id;

    public String getId() {
        return id;
    }
}
