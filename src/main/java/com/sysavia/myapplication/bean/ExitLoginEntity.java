package com.sysavia.myapplication.bean;

/**
 * Response of users/exit; only the status fields are read.
 */
public class ExitLoginEntity extends MyBaseBean {
}
