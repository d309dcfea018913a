package com.sysavia.myapplication.bean;

/**
 * Response of address/add; only the status fields are read.
 */
public class AddAddressStatusEntity extends MyBaseBean {
}
