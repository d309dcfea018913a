package com.sysavia.myapplication.bean;

/**
 * Response of Payments/checkResult; only the status fields are read.
 */
public class PayForCheckEntity extends MyBaseBean {
}
