package com.sysavia.myapplication.bean;

/**
 * Response of useraddresses/addDefault; only the status fields are read.
 */
public class AddressDefaultEntity extends MyBaseBean {
}
