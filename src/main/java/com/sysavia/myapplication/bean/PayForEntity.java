package com.sysavia.myapplication.bean;

/**
 * Response of v16 Payments/create; only the status fields are read.
 */
public class PayForEntity extends MyBaseBean {
}
