package com.sysavia.myapplication.bean;

/**
 * Response of Users/pushToken; only the status fields are read.
 */
public class PostClientIdEntity extends MyBaseBean {
}
