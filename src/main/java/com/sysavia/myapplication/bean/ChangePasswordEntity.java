package com.sysavia.myapplication.bean;

/**
 * Response of Users/changePwd; only the status fields are read.
 */
public class ChangePasswordEntity extends MyBaseBean {
}
