package com.sysavia.myapplication.bean;

/**
 * Response of Advices/add; only the status fields are read.
 */
public class BaseRespEntity extends MyBaseBean {
}
