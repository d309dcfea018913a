package com.sysavia.myapplication.bean;

/**
 * Response of v16 Payments/create for WeChat; only the status fields are read.
 */
public class PayForWeiXinEntity extends MyBaseBean {
}
