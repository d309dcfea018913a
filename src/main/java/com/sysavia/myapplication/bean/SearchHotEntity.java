package com.sysavia.myapplication.bean;

/**
 * Response of search/tags; only the status fields are read.
 */
public class SearchHotEntity extends MyBaseBean {
}
